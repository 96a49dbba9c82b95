package com.ralrino.projectl9.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class StageSecScreen extends RalriNoScreen {
	private Stage flowstage = null;
	private CompositeItem cmItem = null;
	private TweenManager manager = new TweenManager();
	private ButtonGroup[] menuButton = new ButtonGroup[9];
	public int shopMode;
	private ScrollPane shopPane = null;
	private SceneLoader scld = null;

	private boolean flowflag;      
	private boolean chgflg;        
	private boolean newflag;       
	private int unlockDis;        
	private int unx,uny;          
	private boolean lockflag;
	private int secstage;          
	private boolean bShopping;     
	private String sceneString;   
	private boolean setvitflag;
	
	public void setStagePointInputProcess(){
		int ufrontnum;
		// The next playable mission is unlock count + 1, capped at 100 because missions only go up
		// to mission100 (unlock count 100 gives 101, which becomes 100).
		if(RalriNoSystem.game.MainData.getUnlockNum() + 1>100){
			ufrontnum = 100;
		}
		else{
			ufrontnum = RalriNoSystem.game.MainData.getUnlockNum() + 1;
		}
		// Derived scroll distance: for a mapFront height of 3000 and a mission center Y of 1200,
		// this gives 3000 - 960 - 1200 + 544 = 1384.
		unlockDis = (int)cmItem.getCompositeById("mapFront").getHeight() -
				960 - (int)cmItem.getCompositeById("mapFront").getCompositeById("mission"+
						ufrontnum).getY(Align.center) + 544;
		
		newflag = true;
		
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);
		CompositeItem mapFront = cmItem.getCompositeById("mapFront");
		LabelStyle worldstagetyle = new LabelStyle();
		worldstagetyle.font = GameAssets.getInstance().fnt_worldstagenum;
		
		for (int i = 0; i < 9; i++) {
			CompositeItem lockButton = mapFront.getCompositeById("btnLock"+(i+1));
			if(RalriNoSystem.game.MainData.isRankUnLock(i)){
				lockButton.setVisible(true);
				// Listeners are cleared before adding, so calling this method again does not stack
				// extra click handlers.
				lockButton.clearListeners();
				// The name holds the rank index as text, so the click handler can read it back
				// with Integer.valueOf; it must stay a plain number.
				lockButton.setName(""+i);
				lockButton.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						super.clicked(event, x, y);
						
						
						lockflag = false;
						flowflag = true;
                            
                            flowstage.clear();   
						scld.loadScene("stageLock");
						setRankUnlockInput(Integer.valueOf(event.getListenerActor().getName().toString()));
					}
				});
			}
			else{
				if(RalriNoSystem.game.MainData.isRankLockClear(i)){
					lockButton.setVisible(false);
				}
				else{
					lockButton.setVisible(true);
				}		
			}			
		}
		for (int i = 0; i < 100; i++) {
			CompositeItem mission = mapFront.getCompositeById("mission"+(i+1));
			// Missions are named by their 0-based index, while the label shows the 1-based number
			// (mission1 is named "0" and shows "1").
			mission.setName(""+i);
			mission.getLabelById("text").setStyle(worldstagetyle);
			mission.getLabelById("text").setText(""+(i+1));
			int mstate = RalriNoSystem.game.MainData.getStageState(i);
			int mrank = RalriNoSystem.game.MainData.getStageRank(i);
			// All three stars are hidden first, so only the first mrank of them end up visible.
			for (int j = 0; j < 3; j++) {
				mission.getImageById("star"+(j+1)).setVisible(false);
			}
			if(mstate==1){
				// Every tenth mission (10, 20, ... 100) uses the boss images instead of the normal
				// ones.
				if((i+1)%10==0){
					mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_bossclear)));
				}
				else{
				mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().stage_clear)));
				}
				for (int j = 0; j < mrank; j++) {
					mission.getImageById("star"+(j+1)).setVisible(true);
				}
			}																											
			else if(mstate==2){
				// unx/uny are overwritten by each state-2 mission, so they end up holding the
				// center of the last one in index order.
				unx = (int)mission.getX(Align.center);
		        uny = (int)mission.getY(Align.center);
		        if(RalriNoSystem.game.MainData.isRankUnLock(StageData.getInstance().rankblockidx)){
		        	if((i+1)%10==0){
						mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_bosslock)));
					}
					else{
						mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().stage_lock)));
					}				
		         }
		         
		        else{
		        	if((i+1)%10==0){
						mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_bossunlock)));
					}
					else{
						mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().stage_unlock)));
					}	
		        }
			}
			else if(mstate==0){
				if((i+1)%10==0){
					mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_bosslock)));
				}
				else{
					mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().stage_lock)));
				}			
			}
			// Only missions with a state other than 0 get a click handler; state-0 missions are
			// drawn but do not respond.
			if(RalriNoSystem.game.MainData.getStageState(i)!=0){
				mission.setTint(Color.WHITE);
				mission.clearListeners();
				mission.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						
						super.clicked(event, x, y);
						// lockflag blocks further mission clicks until the press tween sequence
						// finishes and its callback clears the flag.
						if(!lockflag){
							RalriNoSystem.game.notify(null, "stagepointpressed");
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "secstage", 1f);
	                        
	                        // secstage is stored in a field so the tween callback can still read
	                        // it after this handler returns.
	                        secstage = Integer.valueOf(event.getListenerActor().getName().toString());
			                 
	                        event.getListenerActor().setOrigin(Align.center);
		                    event.getListenerActor().setScale(0.9f);
		                    lockflag = true;		                    
                        
			                event.getListenerActor().setOrigin(Align.center);
							// Two 0.1 s tweens run before the callback, so the boost-up menu opens
							// about 0.2 s after the press.
							Timeline.createSequence()
							.push(Tween.to(event.getListenerActor(), 2, 0.1f).target(0.9f))
							.push(Tween.to(event.getListenerActor(), 2, 0.1f).target(1f))
							.push(Tween.call(new TweenCallback(){

								@Override
								public void onEvent(int type, BaseTween<?> source) {
									lockflag = false;
			                        flowflag = true;
			                        
						            scld.loadScene("boostUpMenu");
		                            setBoostUpInputProcess(secstage);	                        
								}
								})).start(manager);
						}
					}
				});
			}
			
		}
	}
	
	public void setUpMenuButton(){
		menuButton[0] = new ButtonGroup("vit");
		menuButton[1] = new ButtonGroup("coin");
		menuButton[2] = new ButtonGroup("star");
		menuButton[3] = new ButtonGroup("diamonds");
		menuButton[4] = new ButtonGroup("setting");
		menuButton[5] = new ButtonGroup("itemshop");
		menuButton[6] = new ButtonGroup("itembox");
		menuButton[7] = new ButtonGroup("challenge");
		menuButton[8] = new ButtonGroup("handbook");
		
		menuButton[0].setPosition(64, 896, Align.center);
		menuButton[1].setPosition(576, 896, Align.center);
		menuButton[2].setPosition(64, 768, Align.center);
		menuButton[3].setPosition(576, 768, Align.center);
		menuButton[4].setPosition(64, 64, Align.center);
		menuButton[5].setPosition(384, 80, Align.center);
		menuButton[6].setPosition(544, 80, Align.center);
		menuButton[7].setPosition(64, 608, Align.center);
		menuButton[8].setPosition(576, 608, Align.center);
		// Each name equals the button's array index and is parsed back in the click handler, so
		// names and indices must stay in step.
		menuButton[0].setName("0");
		menuButton[1].setName("1");
		menuButton[2].setName("2");
		menuButton[3].setName("3");
		menuButton[4].setName("4");
		menuButton[5].setName("5");
		menuButton[6].setName("6");
		menuButton[7].setName("7");
		menuButton[8].setName("8");
		
		stage.addActor(menuButton[0]);
		stage.addActor(menuButton[1]);
		stage.addActor(menuButton[2]);
		stage.addActor(menuButton[3]);
		stage.addActor(menuButton[4]);
		stage.addActor(menuButton[5]);
		stage.addActor(menuButton[6]);
		stage.addActor(menuButton[7]);
		stage.addActor(menuButton[8]);
		
		// One shared handler serves all nine buttons; it tells them apart only by the actor name.
		for (int i = 0; i < 9; i++) {
			menuButton[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "popbutton", 1f);
				
					flowflag = true;
					
			        flowstage.clear();                            
					setMenuButtonInput(Integer.valueOf(event.getListenerActor().getName().toString()));	
				}
			});
		}
	}
	

	public void setUpShopInputProcess(int shop) {
		RalriNoSystem.game.notify(null, "openshop");
		Table Transtable = new Table();
		Transtable.setSize(640, 576);
		// From here on, input goes only to flowstage, the stage that holds the shop board.
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem container = scld.sceneActor.getCompositeById("shopBoard");
		container.setPosition(320, 480, Align.center);
		container.setVisible(true);
		flowstage.addActor(container);
		CompositeItem itemList = scld.sceneActor.getCompositeById("itemList");
		CompositeItem giftBoxList = scld.sceneActor.getCompositeById("giftBoxList");
		CompositeItem goldList = scld.sceneActor.getCompositeById("goldList");
	     
					Group Allgrp = new Group();
					// The width covers three 544-wide pages side by side: 3 × 544 = 1632.
					Allgrp.setSize(1632, 576);
		

			// Page centers sit at 272 + k × 544 (272, 816, 1360), giving page 0 gift boxes, page 1
			// items and page 2 diamonds.
			giftBoxList.setPosition(272-giftBoxList.getWidth()/2,320-giftBoxList.getHeight()/2);
			itemList.setPosition(816-itemList.getWidth()/2,320-itemList.getHeight()/2);
			goldList.setPosition(1360-goldList.getWidth()/2,320-goldList.getHeight()/2);

			Allgrp.addActor(giftBoxList);
			Allgrp.addActor(itemList);
			Allgrp.addActor(goldList);

		        Transtable.add(Allgrp);

		Transtable.setPosition(320, 416, Align.center);
		shopPane = new ScrollPane(Transtable);
		shopPane.setSize(544, 624);
		shopPane.setPosition(320, 416, Align.center);
		container.addActor(shopPane);
	

		SimpleButtonScript scptShopClose = new SimpleButtonScript();//关闭按钮
		scptShopClose.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				RalriNoSystem.game.notify(null, "closeshop");
				bShopping = false;
				ItemHide(scld.sceneActor.getCompositeById("shopBoard"));
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
			}
		});
		container.getCompositeById("btnClose").addScript(scptShopClose);

		SimpleButtonScript scptAddJewel = new SimpleButtonScript();//加钻按钮
		scptAddJewel.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Mode 2 matches the index of the diamond page in Allgrp.
				shopMode = 2;
				setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
			}
		});
		container.getCompositeById("btnAddJewel").addScript(scptAddJewel);

		LabelStyle jewelstyle = new LabelStyle();
		jewelstyle.font = GameAssets.getInstance().fnt_myjewelnum;

		container.getLabelById("numJewel").setStyle(jewelstyle);
		container.getLabelById("numJewel").setText(""+RalriNoSystem.game.MainData.getDiamondNum());

		this.shopMode = shop;
		chgflg = true;
		setShopMode(container);
		
		for (int i = 0; i < 3; i++) {//各分页按钮
			// Alpha 0 makes the tab images invisible, but they still receive touches as hit areas
			// over the board.
			container.getImageById("btnField"+(i+1)).setColor(1, 1, 1, 0);
			// Tab names 0..2 become shopMode and pick the page offset below.
			container.getImageById("btnField"+(i+1)).setName(""+i);
			container.getImageById("btnField"+(i+1)).addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					shopMode = Integer.valueOf(event.getListenerActor().getName().toString());
					setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					// Scrolling to shopMode × 544 jumps straight to a page; for example, mode 1
					// gives 544, the item page.
					shopPane.setScrollX(shopMode * 544);
					// A fling time of 0 stops any running fling, so it cannot carry the pane away
					// from the chosen page.
					shopPane.setFlingTime(0);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
					return super.touchDown(event, x, y, pointer, button);
				}
				
			});
		}
		LabelStyle pricestyle2 = new LabelStyle();
		pricestyle2.font = GameAssets.getInstance().fnt_itemprice2;
		for (int i = 0; i < 10; i++) {
			itemList.getImageById("itemImg"+(i+1)).setVisible(true);
			itemList.getLabelById("priceItem"+(i+1)).setVisible(true);
			itemList.getLabelById("priceItem"+(i+1)).setStyle(pricestyle2);
			itemList.getLabelById("priceItem"+(i+1)).setText(""+FuncTools.getItemPrice(FuncTools.getShopItemType(i)));
			// Unlike the other lists, the name here holds the shop item type, not the slot index,
			// and it is passed on as both a number and text.
			itemList.getImageById("itemImg"+(i+1)).setName(""+FuncTools.getShopItemType(i));
			itemList.getImageById("itemImg"+(i+1)).addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					super.clicked(event, x, y);
					sceneString = "shopBoard";
					ItemBuySetUp(Integer.valueOf(event.getListenerActor().getName().toString()),event.getListenerActor().getName());
				}
				
			});
		}
		
		
		for(int i=0;i<3;i++){
			giftBoxList.getCompositeById("giftItem"+(i+1)).setName(""+i);
			giftBoxList.getCompositeById("giftItem"+(i+1)).addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					super.clicked(event, x, y);
					// The event names are 1-based ("gift1" to "gift3"), while the actor names are
					// 0-based.
					RalriNoSystem.game.notify(null, "gift"+(Integer.valueOf(event.getListenerActor().getName().toString())+1));
					System.out.println("gift"+(Integer.valueOf(event.getListenerActor().getName().toString())+1));
				}
				
			});
		}
		
		SimpleButtonScript btnInApp[] = new SimpleButtonScript[3];//购买钻石按钮
		for (int i = 0; i < 3; i++) {
			btnInApp[i] = new SimpleButtonScript();
			goldList.getCompositeById("btnBuy"+(i+1)).setName(""+i);
			btnInApp[i].addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
						 // Like the gifts, this sends "diamond1" to "diamond3" from 0-based names.
						 RalriNoSystem.game.notify(null, "diamond"+(Integer.valueOf(event.getListenerActor().getName().toString())+1));
					 GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				}
			});

			goldList.getCompositeById("btnBuy"+(i+1)).addScript(btnInApp[i]);
		}
		ItemShow(container);
		
		// bShopping is set only after all shop widgets and listeners are in place.
		bShopping = true;
	}
	
	public void setVitGift() {
		
		setvitflag = true;
	}
	
}
