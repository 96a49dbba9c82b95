package com.ralrino.projectl9.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.GuideTextGroup;
import com.ralrino.projectl9.spine.GuideHandSpine;
import com.ralrino.projectl9.spine.VitSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Stage-select popup screen. It builds the pre-stage "boost up" board and tracks item selection,
 * coin spending and the new-player guide.
 */
public class StageSecScreen extends RalriNoScreen{
	private Stage flowstage=null;	//stage及layer渲染对象 
	/**
	 * Selection state for each of the 3 item slots: 1 means chosen, 0 means not.
	 */
	private int[] stagedata=new int[3];	//道具选中状态
	private GuideHandSpine hand=null;			//手势动画(指引动画)
	private VitSpine vitSpine=null;			//体力动画
	/**
	 * Number of owned items each slot will use (0 or 1). It is applied only when the stage starts.
	 */
	private int[] itemCost=new int[3];
	private SceneLoader scld=null;
	private CompositeItem itemhandle=null;
	private GuideTextGroup guidegroup;
	private boolean lockflag;
	/**
	 * Running coin total for chosen items the player does not own. It is reset to 0 on start, on
	 * close and when leaving for the shop.
	 */
	private int buyCost;
	/**
	 * 0 or 1 while the guide is on this board, 2 when the guide allows starting, 255 when no guide
	 * is running.
	 */
	private int guidestep;
	//设置闯关界面输入
	public void setBoostUpInputProcess(int num) {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		Gdx.input.setInputProcessor(flowstage);
		int i;
		// Must run before any StageData field is read below, because taskNum, stItemType and the
		// other fields describe stage num.
		StageData.getInstance().getStageData(num);		//读取新数据
		CompositeItem boardBoostUp=scld.sceneActor.getCompositeById("boardBoostUp");
		boardBoostUp.setVisible(true);
		boardBoostUp.setPosition(320, 576, Align.center);
		flowstage.addActor(boardBoostUp);
		//新手引导处理
		if(RalriNoSystem.game.MainData.getGuideStep()==1)
		{
			// During guide step 1 the close button is hidden so the player cannot leave the guided
			// flow.
			boardBoostUp.getCompositeById("btnClose").setVisible(false);
			setGuideInput(num,0);
			//引导赠送道具
			if(RalriNoSystem.game.MainData.getItemNum(7)==0)
			{
				RalriNoSystem.game.MainData.setItemNum(7,1);
			}
		}else if(RalriNoSystem.game.MainData.getGuideStep()==2)
		{
			if(RalriNoSystem.game.MainData.getItemNum(15)==0)
			{
				RalriNoSystem.game.MainData.setItemNum(15,1);
			}
			guidestep=255;
		}
		else
		{
			guidestep=255;
		}
		itemhandle=boardBoostUp;
		flowstage.addActor(vitSpine);
		vitSpine.setSpinePosition(320, 512);
		vitSpine.toFront();
		// Selections are cleared every time the board opens, so nothing chosen earlier carries
		// over.
		for(i=0;i<3;i++)
		{
			stagedata[i]=0;
		}
		SimpleButtonScript leftBoostUp[]=new SimpleButtonScript[6];
		// Each slot has a "Normal" (buy) and a "Have" (owned) button, so 6 scripts share one
		// listener body.
		for(i=0;i<6;i++)
		{
			leftBoostUp[i] = new SimpleButtonScript();
			leftBoostUp[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Item toggles work only before the guide reaches the start step, or when no
					// guide is running.
					if(!lockflag&&(guidestep<2||guidestep==255)) 
					{
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						// The slot index comes from the actor name set below. Both buttons of a
						// slot carry the same name, "0" to "2".
						int i=Integer.valueOf(event.getListenerActor().getName().toString());
						CompositeItem boardBoostUp=scld.sceneActor.getCompositeById("boardBoostUp");
						// Toggles the slot between 0 and 1, so a second click undoes the first.
						stagedata[i]=(stagedata[i]+1)%2;
						//没有道具时用金币购买，金币不够则进入商店
						if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])==0)
						{
							if(stagedata[i]==1)
							{
								// If the player cannot afford the item, the board is torn down and
								// the shop opens instead. buyCost is zeroed because the selection
								// is lost.
								if(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i])>buyCost+RalriNoSystem.game.MainData.getCoinNum()) {
									buyCost=0;
									flowstage.clear();
									scld.sceneActor.removeActor(boardBoostUp);
									boardBoostUp.dispose();
									scld.loadScene("shop");
									setUpShopInputProcess(1);
									
								}
								else {
									buyCost+=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i]);
								}
							}
							else {
							    // Deselecting an unowned item refunds its cost from the running
							    // total.
							    buyCost-=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i]);
							}
						}
						else
						{
							if(stagedata[i]==0) {
							boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
							itemCost[i]=0;
							}
							else {
								// Shows the count as it will be after use. Nothing is deducted
								// until start is pressed.
								boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])-1));
								itemCost[i]=1;
							}
						}	
						// In the guide, one toggle is enough. The listener is removed so the slot
						// cannot be toggled back, and the hand moves to the start button.
						if(guidestep<2)
						{
							guidestep=1;
							event.getListenerActor().clearListeners();
							setGuideFresh();
							hand.setSpinePosition(288, 320);
							guidegroup.Fresh("准备就绪，战斗开始");
						}
					}
				}
			});
		}
		boardBoostUp.getCompositeById("btnNormal1").addScript(leftBoostUp[0]);
		boardBoostUp.getCompositeById("btnNormal1").setName("0");
		boardBoostUp.getCompositeById("btnHave1").addScript(leftBoostUp[1]);
		boardBoostUp.getCompositeById("btnHave1").setName("0");
		boardBoostUp.getCompositeById("btnNormal2").addScript(leftBoostUp[2]);
		boardBoostUp.getCompositeById("btnNormal2").setName("1");
		boardBoostUp.getCompositeById("btnHave2").addScript(leftBoostUp[3]);
		boardBoostUp.getCompositeById("btnHave2").setName("1");
		boardBoostUp.getCompositeById("btnNormal3").addScript(leftBoostUp[4]);
		boardBoostUp.getCompositeById("btnNormal3").setName("2");
		boardBoostUp.getCompositeById("btnHave3").addScript(leftBoostUp[5]);
		boardBoostUp.getCompositeById("btnHave3").setName("2");
		// Each label family gets its own style object, so font changes here do not leak into other
		// labels.
		Label.LabelStyle fnt=new Label.LabelStyle();
		fnt.font= GameAssets.getInstance().fnt_stagenum;
		boardBoostUp.getLabelById("numStage").setStyle(fnt);
		boardBoostUp.getLabelById("numStage").setColor(Color.WHITE);
		boardBoostUp.getLabelById("numStage").setText(""+(num+1));
		// Lifts the stage number 12 pixels after the font swap.
		boardBoostUp.getLabelById("numStage").setPosition(boardBoostUp.getLabelById("numStage").getX(), 12+boardBoostUp.getLabelById("numStage").getY());
		//添加任务节点
		Label.LabelStyle fntSmall=new Label.LabelStyle();
		fntSmall.font= GameAssets.getInstance().fnt_missionstatussmall;
		for(i=0;i<4;i++)
		{
			// At most 4 goal slots exist; slots beyond taskNum are hidden.
			if(i<StageData.getInstance().taskNum)
			{
				boardBoostUp.getImageById("purpose"+(i+1)).setVisible(true);
				boardBoostUp.getLabelById("mission"+(i+1)).setVisible(true);
				System.out.println(i+"");
				boardBoostUp.getImageById("purpose"+(i+1)).setDrawable(
								new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(GameAssets.getInstance().icon_task, FuncTools.getTaskName(StageData.getInstance().goalType[i])))));
				boardBoostUp.getLabelById("mission"+(i+1)).setStyle(fntSmall);
				boardBoostUp.getLabelById("mission"+(i+1)).setColor(Color.WHITE);
				boardBoostUp.getLabelById("mission"+(i+1)).setText(StageData.getInstance().goalNum[i]+"");
			}
			else
			{
				boardBoostUp.getImageById("purpose"+(i+1)).setVisible(false);
				boardBoostUp.getLabelById("mission"+(i+1)).setVisible(false);			
			}
		}
		//设置道具	
		Label.LabelStyle fntItemNum=new Label.LabelStyle();
		fntItemNum.font= GameAssets.getInstance().fnt_ingameitemnum;
		Label.LabelStyle fntPriceNum=new Label.LabelStyle();
		fntPriceNum.font= GameAssets.getInstance().fnt_itemprice;
		for(i=0;i<3;i++)
		{
			if(i<StageData.getInstance().stItemNum)
			{
				boardBoostUp.getImageById("lock"+(i+1)).setVisible(false);
				boardBoostUp.getImageById("item"+(i+1)).setVisible(true);
				if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])>0)
				{
					boardBoostUp.getImageById("spcRound"+(i+1)).setVisible(true);
					boardBoostUp.getLabelById("itemNum"+(i+1)).setVisible(true);
					boardBoostUp.getLabelById("itemNum"+(i+1)).setStyle(fntItemNum);
					boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
					
					boardBoostUp.getCompositeById("btnNormal"+(i+1)).setVisible(false);
					boardBoostUp.getCompositeById("btnHave"+(i+1)).setVisible(true);

				}
				else
				{
					boardBoostUp.getImageById("spcRound"+(i+1)).setVisible(false);
					boardBoostUp.getLabelById("itemNum"+(i+1)).setVisible(false);
					boardBoostUp.getCompositeById("btnNormal"+(i+1)).setVisible(true);	
					boardBoostUp.getCompositeById("btnNormal"+(i+1)).getLabelById("text").setStyle(fntPriceNum);
					boardBoostUp.getCompositeById("btnNormal"+(i+1)).getLabelById("text").setText(""+FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i]));				
					boardBoostUp.getCompositeById("btnHave"+(i+1)).setVisible(false);
				}
				boardBoostUp.getImageById("item"+(i+1)).setDrawable(
						new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, ""+(StageData.getInstance().stItemType[i]+1)))));
				
				// Sets the count text even when the label is hidden, so the label always holds the
				// owned count.
				boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
				boardBoostUp.getImageById("item"+(i+1)).setName(""+StageData.getInstance().stItemType[i]);
				boardBoostUp.getImageById("item"+(i+1)).addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),false);
						// When the guide waits on the first step, tapping the item image moves on
						// to the "use this item" hint.
						if(guidestep==0)
						{
							setGuideFresh();
							guidegroup.Fresh("现在我们来使用这个道具，让战斗更加简单吧");
							hand.setSpinePosition(128, 416);
						}
						return super.touchDown(event, x, y, pointer, button);
					}
				});

				// Only unlocked slots are reset here. The deduction loop at start also runs only
				// over these slots.
				itemCost[i]=0;
				
			}
			else
			{
				boardBoostUp.getImageById("lock"+(i+1)).setVisible(true);
				boardBoostUp.getImageById("item"+(i+1)).setVisible(false);
				boardBoostUp.getImageById("spcRound"+(i+1)).setVisible(false);
				boardBoostUp.getLabelById("itemNum"+(i+1)).setVisible(false);
				boardBoostUp.getCompositeById("btnNormal"+(i+1)).setVisible(false);
				boardBoostUp.getCompositeById("btnHave"+(i+1)).setVisible(false);
			}
		}
		CompositeItem newMonsterBoard=boardBoostUp.getCompositeById("newMonsterBoard");
		int monsterId = FuncTools.getNewMonster(num);
		if(monsterId!=-1) {
			newMonsterBoard.setVisible(true);
			// The "new" tag is hidden when the stage state is 1.
			if(RalriNoSystem.game.MainData.getStageState(num)==1)
			{
				newMonsterBoard.getImageById("tipNew").setVisible(false);
			}
			else
			{
				newMonsterBoard.getImageById("tipNew").setVisible(true);
			}
			Label.LabelStyle fntMonDetail=new Label.LabelStyle();
			fntMonDetail.font= GameAssets.getInstance().fnt_newMonDetail;
			Label.LabelStyle fntMonName=new Label.LabelStyle();
			fntMonName.font= GameAssets.getInstance().fnt_newMonName;
			newMonsterBoard.getLabelById("textMonName").setStyle(fntMonName);
			newMonsterBoard.getLabelById("textMonAttack").setStyle(fntMonDetail);
			newMonsterBoard.getLabelById("textMonSpeed").setStyle(fntMonDetail);
			newMonsterBoard.getLabelById("textMonLife").setStyle(fntMonDetail);
			newMonsterBoard.getLabelById("textMonName").setText(FuncTools.getEnemyAtt(monsterId,0));
			newMonsterBoard.getLabelById("textMonAttack").setText(FuncTools.getEnemyAtt(monsterId,1));
			newMonsterBoard.getLabelById("textMonSpeed").setText(FuncTools.getEnemyAtt(monsterId,2));
			newMonsterBoard.getLabelById("textMonLife").setText(FuncTools.getEnemyAtt(monsterId,3));
			ImageItem monImg=newMonsterBoard.getImageById("monImg");
			// Monster icons sit in the task icon set starting at index 41, so monster 0 maps to
			// task 41.
			monsterId=41+monsterId; //怪物图标在任务图标中的偏移
			monImg.setDrawable(new TextureRegionDrawable(FuncTools.getTextureRegion(GameAssets.getInstance().icon_task, FuncTools.getTaskName(monsterId))));
		}
		else {
			newMonsterBoard.setVisible(false);
		}
		SimpleButtonScript btnStart=new SimpleButtonScript();
		btnStart.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Start is accepted only at guide step 2 or with no guide running.
				if(!lockflag&&(guidestep==2||guidestep==255))
				{
					// Starting needs at least 5 stamina; otherwise the gift box offer opens.
					if(RalriNoSystem.game.MainData.getVit()>=5) {
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						RalriNoSystem.game.MainData.setCoinNum(buyCost);
						buyCost=0;
						vitSpine.setMove();
						itemhandle=scld.sceneActor.getCompositeById("boardBoostUp");
						// Locks every button on the board so a second tap cannot start twice or
						// deduct items again.
						lockflag=true;
						for(int i=0;i<StageData.getInstance().stItemNum;i++) //减道具
						{
							RalriNoSystem.game.MainData.setItemNum(StageData.getInstance().stItemType[i],-itemCost[i]);
						}
						RalriNoSystem.game.notify(null, "stagestart");
					}
					else {
						GiftBoxSetupPlus();
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"window",1);
					}
				}
			}
		});
		boardBoostUp.getCompositeById("btnStart").addScript(btnStart);
		SimpleButtonScript btnClose=new SimpleButtonScript();
		btnClose.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Close is ignored once start has locked the board.
				if(!lockflag)
				{
					RalriNoSystem.game.notify(null, "stagepointclosed");
					buyCost=0;
					ItemHide(scld.sceneActor.getCompositeById("boardBoostUp"));
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button",1);				
				}
			}
		});
		boardBoostUp.getCompositeById("btnClose").addScript(btnClose);
		boardBoostUp.setOrigin(Align.center);
		// The board starts at scale 0 around its centre before ItemShow displays it.
		boardBoostUp.setScale(0);
		ItemShow(boardBoostUp);
	}
}
