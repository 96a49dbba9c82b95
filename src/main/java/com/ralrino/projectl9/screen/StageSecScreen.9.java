package com.ralrino.projectl9.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.spine.BagSpine;
import com.ralrino.projectl9.spine.ChallengeSpine;
import com.ralrino.projectl9.spine.PopSpine;
import com.ralrino.projectl9.spine.ShopSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.ralrino.projectl9.tools.WidgetFactory;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class StageSecScreen extends RalriNoScreen{

	// UI Layer
	private Stage flowstage = null; 
	private SceneLoader scld = null;

	private int buyCost = 0;
	private boolean timeflag = false;
	private String sceneString;
	
	/***
	 * 体力恢复
	 */
	public void setVitRecoverInput(){
		//将scenestage放到输入的控制中来
  		Gdx.input.setInputProcessor(flowstage);
		CompositeItem boardMyStamina = scld.sceneActor.getCompositeById("boardMyStamina");
		boardMyStamina.setPosition(320, 544, 1);
		boardMyStamina.setVisible(true);
		flowstage.addActor(boardMyStamina);
		Label.LabelStyle labelstyle = new Label.LabelStyle();
		labelstyle.font = GameAssets.getInstance().fnt_lifestatustext;
		Label.LabelStyle labelstyle2 = new Label.LabelStyle();
		labelstyle2.font = GameAssets.getInstance().fnt_timerecoverynum;
		Label.LabelStyle labelstyle3 = new Label.LabelStyle();
		labelstyle3.font = GameAssets.getInstance().fnt_currentstamina;  
		boardMyStamina.getLabelById("textLifeStatus").setStyle(labelstyle3);
		boardMyStamina.getLabelById("textLifeStatus").setColor(Color.WHITE);
		float x = boardMyStamina.getLabelById("textLifeStatus").getX(); 
		float y = boardMyStamina.getLabelById("textLifeStatus").getY();
		boardMyStamina.getLabelById("textLifeStatus").setPosition(x - 48,y - 16);
		
		
		boardMyStamina.getLabelById("textLeftTime").setStyle(labelstyle);
		boardMyStamina.getLabelById("textLeftTime").setColor(Color.WHITE);
		boardMyStamina.getLabelById("textLifeStatus").setSize(128,24);
		String str = RalriNoSystem.game.MainData.getVitInfor();
		boardMyStamina.getLabelById("textLifeStatus").setText(str);//先把体力设置
		boardMyStamina.getLabelById("textLeftTime").setSize(224,16);
		boardMyStamina.getLabelById("textLeftTime").setText("后恢复满体力");
 	
		boardMyStamina.getLabelById("textLeftTimeNum").setStyle(labelstyle2);
		boardMyStamina.getLabelById("textLeftTimeNum").setColor(Color.WHITE);
		boardMyStamina.getLabelById("textLeftTimeNum").setText(RalriNoSystem.game.MainData.getTimeInfo());
		

		/**
		 * 恢复体力界面
		 */
		if(RalriNoSystem.game.MainData.isVitMax()){
			boardMyStamina.getCompositeById("btnBuyRecovery").setVisible(false);
			boardMyStamina.getCompositeById("btnContinue").setVisible(true);
		}
		else{
			boardMyStamina.getCompositeById("btnBuyRecovery").setVisible(true);
			boardMyStamina.getCompositeById("btnContinue").setVisible(false);
		}
		Label.LabelStyle labelstyle1 = new Label.LabelStyle();
		labelstyle1.font = GameAssets.getInstance().fnt_ingameitemnum;
		// Slot i reads item index i but widgets whose ids end in i+1, so slot 0 drives btnBuy1,
		// btnUse1, lifeItemBottom1 and numLeft1.
		for(int i = 0; i < 3; i ++){//3个物品
			if(RalriNoSystem.game.MainData.getItemNum(i + 0) > 0){
				boardMyStamina.getCompositeById("btnBuy" + (i + 1)).setVisible(false);
				boardMyStamina.getCompositeById("btnUse" + (i + 1)).setVisible(true);
				boardMyStamina.getImageById("lifeItemBottom" + (i+1)).setVisible(true);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setVisible(true);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setColor(Color.WHITE);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setStyle(labelstyle1);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setText("" + RalriNoSystem.game.MainData.getItemNum(i + 0));

			}
			else{//设置显示界面
				boardMyStamina.getCompositeById("btnBuy" + (i + 1)).setVisible(true);
				boardMyStamina.getCompositeById("btnUse" + (i + 1)).setVisible(false);
				boardMyStamina.getImageById("lifeItemBottom" + (i+1)).setVisible(false);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setVisible(false);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setColor(Color.WHITE);
				boardMyStamina.getLabelById("numLeft" + (i+1)).setStyle(labelstyle1);
			}
		}

		// Indexes 0 to 2 hold the buy scripts and 3 to 5 the use scripts for the same slots.
		SimpleButtonScript[] StageBtn = new SimpleButtonScript[3 * 2];
		for(int i = 0; i < 3; i ++){
			StageBtn[i] = new SimpleButtonScript();
			StageBtn[i].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
 					// Each buy button's name holds its slot index as text ("0" to "2"), set below,
 					// so the handler can recover which item was clicked.
 					int tmp = Integer.valueOf(event.getListenerActor().getName().toString());
					// Set before ItemBuySetUp is called, naming the board the purchase came from.
					sceneString = "boardMyStamina";
					ItemBuySetUp(tmp + 0, event.getListenerActor().getName().toString());
				}
			});
			StageBtn[i + 3] = new SimpleButtonScript();
			StageBtn[i + 3].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					
					// With vitality already full the click does nothing: no sound and no item
					// used.
					if(!RalriNoSystem.game.MainData.isVitMax()){
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
						int tmp = Integer.valueOf(event.getListenerActor().getName().toString());
						
						RalriNoSystem.game.MainData.setTotalVitRecover(tmp); //体力回复
						// setItemNum returns the count left after the change, which decides
						// whether the slot stays in "use" mode or goes back to "buy".
						int remain = RalriNoSystem.game.MainData.setItemNum(tmp + 0, -1);//道具数量变化
						CompositeItem temp = scld.sceneActor.getCompositeById("boardMyStamina");	
						
						if(remain > 0){
							temp.getLabelById("numLeft" + (tmp+1)).setText("" + remain);//更新剩余数量
						}
						else{
							temp.getCompositeById("btnBuy" + (tmp+1)).setVisible(true);
							temp.getCompositeById("btnUse" + (tmp+1)).setVisible(false);
							temp.getImageById("lifeItemBottom" + (tmp+1)).setVisible(false);
							temp.getLabelById("numLeft" + (tmp+1)).setVisible(false);
						}
						// A use can fill vitality, so the buy-recovery and continue buttons are
						// swapped again here, just as when the board was built.
						if(RalriNoSystem.game.MainData.isVitMax()){
							temp.getCompositeById("btnBuyRecovery").setVisible(false);
							temp.getCompositeById("btnContinue").setVisible(true);
						}
						else{
							temp.getCompositeById("btnBuyRecovery").setVisible(true);
							temp.getCompositeById("btnContinue").setVisible(false);
						}
					}
				}
			});
			boardMyStamina.getCompositeById("btnBuy" + (i + 1)).addScript(StageBtn[i]);
			boardMyStamina.getCompositeById("btnBuy" + (i + 1)).setName("" + (i+0));
			boardMyStamina.getCompositeById("btnUse" + (i + 1)).addScript(StageBtn[i + 3]);
			boardMyStamina.getCompositeById("btnUse" + (i + 1)).setName("" + (i+0));
		}
		SimpleButtonScript btnClose = new SimpleButtonScript();
		btnClose.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				ItemHide(scld.sceneActor.getCompositeById("boardMyStamina"));//关闭界面
				timeflag = false;//关闭显示倒计时
			}
		});
		boardMyStamina.getCompositeById("btnClose").addScript(btnClose);
 		
		//对返回按钮进行操作
		SimpleButtonScript btnContinue = new SimpleButtonScript();
		btnContinue.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
				ItemHide(scld.sceneActor.getCompositeById("boardMyStamina"));//关闭界面
				timeflag = false;//关闭显示倒计时
			}
		});
		boardMyStamina.getCompositeById("btnContinue").addScript(btnContinue);
		
		
		SimpleButtonScript btnPayFull = new SimpleButtonScript();//支付体力
		btnPayFull.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The recovery button's name holds its diamond price, taken from getLeftVit() when
				// the board was built, so the charge matches the price shown on the button.
				int cost = Integer.valueOf(event.getListenerActor().getName().toString());
				// The diamond check runs before the vitality check, so a player short of diamonds
				// is sent to the shop even when vitality is already full.
				if(RalriNoSystem.game.MainData.getDiamondNum() >= cost){// 有足够红钻的支付情况下		
					if(!RalriNoSystem.game.MainData.isVitMax()){
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
						RalriNoSystem.game.MainData.setTotalVitRecover(2);//红钻体力回复
						RalriNoSystem.game.MainData.setDiamondNum(-cost);
						CompositeItem temp = scld.sceneActor.getCompositeById("boardMyStamina");
						temp.getCompositeById("btnBuyRecovery").setVisible(false);
						temp.getCompositeById("btnContinue").setVisible(true);
					}
				}
				else{
 					// Cleared before the board is torn down and the shop takes over.
 					buyCost = 0;//重置buyCost
 					
					// The stage is cleared and the board detached and disposed before the shop
					// scene loads, so nothing from the board is left on screen afterwards.
					flowstage.clear();
					CompositeItem temp = scld.sceneActor.getCompositeById("boardMyStamina");
					scld.sceneActor.removeActor(temp);
					temp.dispose();
					scld.loadScene("shop");
 					setUpShopInputProcess(2);
				}
			}
		});
		Label.LabelStyle labelstyle4 = new Label.LabelStyle();
		labelstyle4.font = GameAssets.getInstance().fnt_itemprice2;  
		boardMyStamina.getCompositeById("btnBuyRecovery").addScript(btnPayFull);
		boardMyStamina.getCompositeById("btnBuyRecovery").getLabelById("text").setStyle(labelstyle4);
		boardMyStamina.getCompositeById("btnBuyRecovery").getLabelById("text").setText("" +  RalriNoSystem.game.MainData.getLeftVit());
		// The price is stored in the button name as well as shown on it, because the click handler
		// reads it back from the name.
		boardMyStamina.getCompositeById("btnBuyRecovery").setName("" +  RalriNoSystem.game.MainData.getLeftVit());
		ItemShow(boardMyStamina);
		// Set after the board is shown; both close handlers clear it again.
		timeflag = true;
	}

	public void show(){
		super.show();
		Gdx.input.setInputProcessor(stage);
	}
	/**
	 * A top-bar button whose layout and children depend on its key; type records which key was
	 * used, 0 to 8 in the order tested below.
	 */
	public class ButtonGroup extends Group implements Disposable{
		private Image buttonboard = null;
		private Image backboard = null;
		private Image buttonicon =null;
		private Label num = null;
		private Image numboard = null;
		private Table tbl =  new Table();
		private PopSpine pop = null;
		private ShopSpine shop = null;
		private BagSpine bag = null;
		private ChallengeSpine challenge = null;
		private Image add = null;
		private TextureRegion region;
		private int type;
		
		public ButtonGroup(String icon){
			buttonboard = new Image(GameAssets.getInstance().board_btnPop);
			num = WidgetFactory.getLabel(GameAssets.getInstance().fnt_worldmapnum, "");
			backboard = new Image(GameAssets.getInstance().nbd_normal);
			tbl.add(num);
			if(icon.equals("vit")){
				// The group is as tall as the button board plus the number board, less an 8 px
				// overlap: a 100 px board and a 40 px backboard give 132.
				setBounds(0,0,buttonboard.getWidth(),buttonboard.getHeight() + backboard.getHeight() - 8);
				pop = new PopSpine();
				// The icon and its effect sit 8 px above the middle, leaving the number board room
				// below.
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2 + 8);
				buttonicon = new Image(GameAssets.getInstance().icon_iconLife);
				region = new TextureRegion(GameAssets.getInstance().nbd_blue);
				numboard = new Image(region);
				backboard.setPosition(getWidth() / 2, backboard.getHeight() / 2, Align.center);
				tbl.setSize(backboard.getWidth(),backboard.getHeight());
				buttonboard.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				// numboard is added after backboard and before tbl, so the fill bar draws over the
				// backboard and the text draws over the bar.
				numboard.setPosition(-16, 11);
				tbl.setPosition(backboard.getX(Align.center) - (12), 10 + backboard.getY(Align.center), Align.center);
				add = new Image(GameAssets.getInstance().nbd_plus);
				add.setPosition(backboard.getWidth() - add.getWidth() * 2 - 4, 12 + backboard.getY());
				addActor(buttonicon);
				addActor(pop);
				addActor(backboard);
				addActor(add);
				addActor(numboard);
				addActor(tbl);
 				type = 0;
 			}
			else if(icon.equals("coin")){
				setBounds(0,0,buttonboard.getWidth(),buttonboard.getHeight() + backboard.getHeight() - 8);
				pop = new PopSpine();
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2 + 8);
				buttonicon = new Image(GameAssets.getInstance().icon_iconBigGold);
				backboard.setPosition(getWidth() / 2, backboard.getHeight() / 2, Align.center);
				tbl.setSize(backboard.getWidth(),backboard.getHeight());
				buttonboard.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				tbl.setPosition(backboard.getX(Align.center) - (12), 10 + backboard.getY(Align.center), Align.center);
				add = new Image(GameAssets.getInstance().nbd_plus);
				add.setPosition(backboard.getWidth() - add.getWidth() * 2 - 4, 12 + backboard.getY());
 				addActor(buttonicon);
				addActor(pop);
				addActor(backboard);
				addActor(add);
				addActor(tbl);
 				type = 1;
			}
			else if(icon.equals("star")){
				setBounds(0,0,buttonboard.getWidth(),buttonboard.getHeight() + backboard.getHeight() - 8);
				pop = new PopSpine();
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2 + 8);
				buttonicon = new Image(GameAssets.getInstance().icon_iconStar);
				region = new TextureRegion(GameAssets.getInstance().nbd_golden);
				numboard = new Image(region);
				tbl.setSize(backboard.getWidth(),backboard.getHeight());
				backboard.setPosition(getWidth() / 2, backboard.getHeight() / 2, Align.center);
				buttonboard.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				numboard.setPosition(-18, 8);
				tbl.setPosition(backboard.getX(Align.center) - (12), 10 + backboard.getY(Align.center), Align.center);
 				addActor(buttonicon);
				addActor(pop);
				addActor(backboard);
				addActor(numboard);
				addActor(tbl);
 				type = 2;
			}
			else if(icon.equals("diamonds")){
				setBounds(0,0,buttonboard.getWidth(),buttonboard.getHeight() + backboard.getHeight() - 8);
				pop = new PopSpine();
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2 + 8);
				buttonicon = new Image(GameAssets.getInstance().icon_iconBigMoney);
				tbl.setSize(backboard.getWidth(),backboard.getHeight());
				backboard.setPosition(getWidth() / 2, backboard.getHeight() / 2, Align.center);
				buttonboard.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				tbl.setPosition(backboard.getX(Align.center) - (12), 10 + backboard.getY(Align.center), Align.center);
				add = new Image(GameAssets.getInstance().nbd_plus);
				add.setPosition(backboard.getWidth() - add.getWidth() * 2 - 4, 12 + backboard.getY());
 				addActor(buttonicon);
				addActor(pop);
				addActor(backboard);
				addActor(add);
				addActor(tbl);
 				type = 3;
			}
			else if(icon.equals("setting")){
				// The settings button has no number board, so the group is only as tall as the
				// button board and everything is centred without the 8 px shift.
				setBounds(0,0,buttonboard.getWidth(),buttonboard.getHeight());
				pop = new PopSpine();
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2);
				buttonicon = new Image(GameAssets.getInstance().icon_btnSetting);
				buttonboard.setPosition(getWidth() / 2, (getHeight() / 2), Align.center);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2), Align.center);
	 			addActor(buttonicon);
				addActor(pop);
 				type = 4;
			}
			else if(icon.equals("itemshop")){
				// The shop, bag and challenge buttons are sized from the board image but only add
				// their animation, not the image.
				shop = new ShopSpine();
				buttonicon = new Image(GameAssets.getInstance().board_btnPop);
				setBounds(0, 0, buttonicon.getWidth(), buttonicon.getHeight());
				shop.setSpinePosition(getWidth() / 2, getHeight() / 2);
				addActor(shop);
				type = 5;
			}
			else if(icon.equals("itembox")){
				bag = new BagSpine();
				buttonicon = new Image(GameAssets.getInstance().board_btnPop);
				setBounds(0, 0, buttonicon.getWidth(), buttonicon.getHeight());
				bag.setSpinePosition(getWidth() / 2, getHeight() / 2);
				addActor(bag);
				type = 6;
			}
			else if(icon.equals("challenge")){
				challenge = new ChallengeSpine();
				buttonicon = new Image(GameAssets.getInstance().board_btnPop);
				setBounds(0, 0, buttonicon.getWidth(), buttonicon.getHeight());
				challenge.setSpinePosition(getWidth() / 2, getHeight() / 2);
				// This effect is created for disposal but is never added to the group.
				pop = new PopSpine();
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2);
				addActor(challenge);

				type = 7;
 			}
			else if(icon.equals("handbook")){
 				
				buttonicon = new Image(GameAssets.getInstance().btn_tujian);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
 				addActor(buttonicon);	
				type = 8;
			}
		}
		
		/**
		 * Plain count for groups without a fill bar.
		 */
		public void UpdateNum(int n){
			num.setText("" + n);
		}
		public void UpdateNum(int n, int maxnum){
			num.setText("" + n + "/" + maxnum);
			// Fills the bar in proportion to n out of maxnum: n=3, maxnum=5 and a 100 px texture
			// give a 60 px wide region. Only groups built with "vit" or "star" have a region, so
			// call this overload on those alone.
			float changeval = ((float)(n)/maxnum) * (region.getTexture().getWidth());
			if( changeval > maxnum * region.getTexture().getWidth()){ 
				changeval = maxnum * region.getTexture().getWidth();
			}
			else if(changeval < 0){
				changeval = 0;
			}
 			// Only types 0 and 2 resize their bar; other types just get the "n/max" text.
 			switch (type) {
			case 0:
			{
				region.setRegion(0, 0, (int)changeval, region.getTexture().getHeight());
				numboard.setSize(region.getRegionWidth(), region.getRegionHeight());
			}
				break;
			case 2:
			{
				region.setRegion(0, 0, (int)changeval, region.getTexture().getHeight());
				numboard.setSize(region.getRegionWidth(), region.getRegionHeight());
			}
				break;
			default:
				break;
			}
	 		
		}
		
		public void act(float delta) {
	        super.act(delta);
	    }

		@Override
		public void dispose() {
			// Only the animation members are disposed; each one may be null depending on the key
			// given to the constructor.
			if(pop != null){
				 pop.dispose();
			}
			if(bag != null){
				 bag.dispose();
			}
			if(shop != null){
				 shop.dispose();
			}
			if(challenge != null){
				 challenge.dispose();
			}

		}
	}
	
	public class MyScrollPane extends ScrollPane{

		public MyScrollPane(Actor widget) {
			super(widget);
			// Overscroll is set to zero so the pane stops at its edges.
			setupOverscroll(0,0,0);
		}
		
		/**
		 * Setting the visual position along with the target makes the pane jump there at once
		 * instead of scrolling.
		 */
		public void setScrollYImd(int pos){
			setScrollY(pos);
			visualScrollY(pos);
			setForceScroll(false,false);
		}

	}
}
