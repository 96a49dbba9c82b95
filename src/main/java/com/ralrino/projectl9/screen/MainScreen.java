/*
 * Runs the play screen around a RingBoardGroup. The main stage holds the board, the item bar, the
 * guide text and the guide hand. A second stage, flowstage, shows editor-built boards loaded
 * through the shared SceneLoader: pre-stage boost-up, mission detail, settings, rescue, results,
 * shop, item detail and buy. Child groups report events as notify strings, and the handlers here
 * open the matching board, move input to flowstage and set flowflag so render draws it over the
 * game. Boards close either through ItemHide, which shrinks them and returns input to the main
 * stage, or through ldgroup's fade-out, whose "outcomplete" callback tears the board down and
 * switches to secScreen.
 */
package com.ralrino.projectl9.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.accessor.CameraAccessor;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.GuideTextGroup;
import com.ralrino.projectl9.group.ItemGroup;
import com.ralrino.projectl9.group.LoadingGroup;
import com.ralrino.projectl9.group.RingBoardGroup;
import com.ralrino.projectl9.spine.GuideHandSpine;
import com.ralrino.projectl9.spine.RankSpine;
import com.ralrino.projectl9.spine.StartSpine;
import com.ralrino.projectl9.spine.WinSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.IBaseItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class MainScreen extends RalriNoScreen {

	private RingBoardGroup ringboard=null;
	/**
	 * Advanced only in render while this screen is current, so the pop-in, shrink and shake tweens
	 * started here pause whenever another screen is shown.
	 */
	private TweenManager manager=new TweenManager();
	/**
	 * Per-slot selection flags for the three boost-up item slots, each 0 or 1. The slot buttons
	 * toggle them and setModeFlag reads them. Init replaces this reference with the array it is
	 * given.
	 */
	private int[] stagedata=new int[3];
	/**
	 * Indexed by item type (stItemType values), so those types must stay below 24. setModeFlag
	 * rebuilds it in place, and the same array reference is handed to RingBoardGroup.
	 */
	private boolean itemflag[]=new boolean[24];
	/**
	 * Coins owed for selected slots whose item the player does not own. It is charged with
	 * setCoinNum(-buyCost) only when start is pressed, and reset to 0 when the board is left by
	 * start, close, the vitality detour or the shop detour.
	 */
	private int buyCost;
	/**
	 * 1 when an owned item in that slot is selected and must be consumed at start, else 0.
	 */
	private int itemCost[]=new int[3];
	/**
	 * Shop page 0, 1 or 2, matching scroll offsets 0, 544 and 1088.
	 */
	private int shopMode;
	/**
	 * While true, render refreshes the shop diamond label and snaps the pane every frame. It is
	 * set once the shop is built and cleared by the shop's close button.
	 */
	private boolean bShopping;
	private ScrollPane shopPane;
	/**
	 * Set when the shop opens so render first holds the pane on shopMode's page; snapping by
	 * scroll position takes over once that pan ends.
	 */
	private boolean chgflg;
	private LoadingGroup ldgroup=null;
	/**
	 * One shared dim image that ItemBuySetUp, setDetailBoard and setNoVitBoard move into their
	 * board. Adding it to a new parent takes it out of the previous one.
	 */
	private Image back=null;
	private StartSpine startspine=null;
	private WinSpine winspine=null;
	private RankSpine rankspine=null;
	private ItemGroup itemgroup=null;
	private GuideTextGroup guidegroup=null;
	private GuideHandSpine hand=null;
	/**
	 * While true, render acts and draws flowstage above the game.
	 */
	private boolean flowflag;
	/**
	 * Shared guard with two uses. The boost-up buttons ignore clicks while it is set during a
	 * start, and the shop entries use it to tell a tap (still true at touch-up) from a drag.
	 */
	private boolean lockflag;
	private SceneLoader scld=null;
	/**
	 * Overlay stage for the editor boards. Whichever method opens a board routes input here, and
	 * the close path routes it back to stage.
	 */
	private Stage flowstage;
	/**
	 * The board to remove and dispose once a closing animation or a fade-out finishes.
	 */
	private CompositeItem itemhandle=null;
	/**
	 * Seconds left on the rescue countdown; 0 means no countdown is running.
	 */
	private float rescueTime;
	/**
	 * Name of the board that boardNumFresh refreshes after a buy; it is cleared once used.
	 */
	private String sceneString;
	/**
	 * Set while a rescue purchase is in progress, which freezes the countdown in render.
	 */
	private boolean buyflag;
	/**
	 * Builds the main-stage actors and wires their notify callbacks. ldgroup is added last so its
	 * black cover sits above everything else.
	 */
	public MainScreen() {
		back=new Image(GameAssets.getInstance().blackback);
		// "outcomplete" arrives after a fade-out finishes and hands the player to secScreen.
		// "incomplete" arrives after a fade-in and opens the pre-game mission briefing.
		ldgroup=new LoadingGroup(){					
			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				if(message.equals("outcomplete")){
					// Board state is wiped before leaving so a later Reinit starts from an empty
					// board.
					ringboard.CleareData();
					ringboard.setRescue();
					ringboard.EnemyDataClear();
					// secScreen is created on first use and only reinitialised afterwards.
					if(RalriNoSystem.game.secScreen==null){
						RalriNoSystem.game.secScreen=new StageSecScreen();					
					}else{
						RalriNoSystem.game.secScreen.reInitstage();
					}	
					RalriNoSystem.game.secScreen.setStagePointInputProcess();
					RalriNoSystem.game.secScreen.FadeIn();
					RalriNoSystem.game.mainScr.hide();
					RalriNoSystem.game.secScreen.show();
					RalriNoSystem.game.setScreen(RalriNoSystem.game.secScreen);	
					// The item bar stays hidden on a first normal-mode play; challenge mode always
					// shows it.
					if(!RalriNoSystem.game.MainData.isFirstplay()||StageData.getInstance().gameType==StageData.GAMEMODE_CHALLENGE){
						itemgroup.setVisible(true);
					}	
					// Clearing flowstage drops any board and listeners still on it. itemhandle,
					// set by the button that began the fade, is then removed from the scene and
					// disposed.
					flowstage.clear();
					buyflag=false;
					if(itemhandle!=null){
						scld.sceneActor.removeActor(itemhandle);
						itemhandle.dispose();	
					}
					// Both flags reset: flowstage stops drawing and the boost-up buttons accept
					// clicks again.
					flowflag=false;
					lockflag=false;
				}else if(message.equals("incomplete")){
					// Reuses flowstage when present so only its contents are replaced.
					if(flowstage==null){
						flowstage=getFlowStage(null);
					}else{
						flowstage.clear();
					}
					scld.loadScene("missionDetail");
					flowflag=true;
					// false makes this the pre-game briefing, which leads into the start
					// countdown.
					setMissionTextShow(false);									
				}
			}

		};	
		// startspine reports "gamestart" when its countdown ends. The briefing scene is then
		// disposed and play begins with input on the main stage.
		startspine=new StartSpine(){
			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				if(message.equals("gamestart")){
					flowflag=false;
					scld.sceneActor.dispose();
					flowstage.clear();
					Gdx.input.setInputProcessor(stage);
					// Init runs setModeFlag, so itemflag reflects the boost-up selections before
					// Reinit reads it.
					Init(stagedata);
					ringboard.Reinit(itemflag);
				}
			}
		};
		// Accessors must be registered before any Tween.to on these types. CompositeItem gets its
		// own entry alongside Actor.
		Tween.registerAccessor(CompositeItem.class,new ActorAccessor());
		Tween.registerAccessor(Actor.class,new ActorAccessor());
		Tween.registerAccessor(Camera.class,new CameraAccessor());
		// Board events: each message either opens an overlay on flowstage or adjusts the board and
		// the tutorial guide.
		ringboard=new RingBoardGroup(itemflag){
			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				// Opens the in-game settings board over the paused game.
				if(message.equals("pause")){
					if(flowstage==null){
						flowstage=getFlowStage(null);
					}else{
						flowstage.clear();
					}
					scld.loadScene("ingameSetting");
					flowflag=true;
					setGameSettingInput();
				}else if(message.equals("taskclear")){											
					// Ignored while an overlay is already open, so a repeated "taskclear" cannot
					// stack a second completion board. The rank is saved before the rewards are
					// shown.
					if(!flowflag){				
						if(flowstage==null){
							flowstage=getFlowStage(null);
						}else{
							flowstage.clear();
						}
						scld.loadScene("missionComplete");
						flowflag=true;
						RalriNoSystem.game.MainData.setStageRank(StageData.getInstance().stagenum, ringboard.getRank());
						setMissionCompleteInput();
					}
				}else if(message.equals("dead")){
					if(flowstage==null){
						flowstage=getFlowStage(null);
					}else{
						flowstage.clear();
					}
					flowflag=true;
					// Challenge runs end with a score result; normal stages first offer a timed
					// rescue.
					if(StageData.getInstance().gameType==StageData.GAMEMODE_CHALLENGE){
						scld.loadScene("challengeFinishBoard");
						setChallengeResult();
					}else{
						scld.loadScene("buyRescue");
						setGameOverInput("buyRescue");						
					}						
				}else if(message.equals("tasktext")){

				}else if(message.equals("clearover")){
					// Re-derives itemflag from stagedata before the board reinitialises with it.
					setModeFlag();
					Reinit(itemflag);
				}else if(message.equals("shake")){
					shake();
					
				}else if(message.equals("showtask")){
					// Challenge mode has no mission detail board to show.
					if(StageData.getInstance().gameType!=StageData.GAMEMODE_CHALLENGE){
						if(flowstage==null){
							flowstage=getFlowStage(null);
						}else{
							flowstage.clear();
						}
						scld.loadScene("missionDetail");
						flowflag=true;
						setMissionTextShow(true);		
					}
				}else if(message.equals("resetitemstate")){
					itemgroup.resetUsable();
				}else{
					// Tutorial steps apply only outside challenge mode. "step6" and "step7" also
					// place the pointing hand at fixed points over the item bar, and "step8" hides
					// it.
					if(StageData.getInstance().gameType!=StageData.GAMEMODE_CHALLENGE){
						if(message.equals("step1")){
							guidegroup.Fresh("拖动红色糖块到目标位置完成三连消除（必须外侧三个才可以）");

						}else if(message.equals("step2")){
							guidegroup.Fresh("四连消除将触发颜色特效！让我们来试一下。（小技巧：相邻两个同色可以一起转动）");

						}else if(message.equals("step3")){
							guidegroup.Fresh("请继续消除并完成通关任务吧！");
						}else if(message.equals("step5")){
							guidegroup.Fresh("请继续消除并完成通关任务吧！");
						}else if(message.equals("step6")){
							hand.setVisible(true);
							hand.setPointToItem();
							hand.setSpinePosition(64,744);
							hand.toFront();
							guidegroup.Show("道具功能开启了，点击背包可以使用道具辅助战斗！");
						}else if(message.equals("step7")){
							hand.setVisible(true);
							hand.setPointToItem();
							hand.setSpinePosition(64, 680);
							hand.toFront();
							guidegroup.Fresh("魔法棒道具可以让任意4个相邻元素变成同一个颜色（触发四连特效必备）");
						}else if(message.equals("step8")){
							hand.setVisible(false);
							guidegroup.Fresh("请继续消除并完成通关任务吧！");						
						}else if(message.equals("step4")){
							guidegroup.Hide();
						}else if(message.equals("showstarttext")){
							guidegroup.Show("点击任务区域可以查看详细通关目标和评星目标。");
						}else if(message.equals("showstarttext1")){
							guidegroup.Show("消除火焰元素将会触发火焰连弹。会生成额外的子弹哦。让我们尝试一下！");
						}
					}				
				}				
			}

		};

		// Item bar events switch the board into brush, hammer or resort use. "show" and "hide"
		// reset the item state and toggle the board guide.
		itemgroup=new ItemGroup(){
			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				if(message.equals("chgcolor")){
					ringboard.setBrush();
					ringboard.setGuide(true);
				}else if(message.equals("hammer")){
					ringboard.setHammer();
				}else if(message.equals("resort")){
					ringboard.setResort();
				}else if(message.equals("show")){
					ringboard.resetItemState();
					ringboard.setGuide(true);
				}else if(message.equals("hide")){
					ringboard.resetItemState();
					ringboard.setGuide(false);
				}
			}
		};
		hand=new GuideHandSpine();
		guidegroup=new GuideTextGroup();
		guidegroup.setVisible(false);
		// Centred at 320,480, the middle of the 640x960 layout used throughout this class.
		ringboard.setPosition(320, 480,Align.center);
		stage.addActor(ringboard);
		stage.addActor(itemgroup);
		stage.addActor(guidegroup);
		stage.addActor(hand);
		flowflag=false;
		lockflag=false;
		// Created here so the handlers and board methods can add to it before any overlay has been
		// opened.
		flowstage=getFlowStage(null);
		scld=RalriNoSystem.game.sceneloader;
		rescueTime=0;
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "mainbgm", 1);	
		// Added last so the loading cover draws above the board, the items, the guide and the
		// hand.
		stage.addActor(ldgroup);
		ldgroup.freshBlack();
		showFPS();
		setEnableFps(false);
	}

	/**
	 * Re-adding ldgroup moves it to the end of the stage's children, so it draws on top. Its
	 * fade-in then ends with "incomplete", which opens the briefing.
	 */
	public void FadeIn(){	
		stage.addActor(ldgroup);
		ldgroup.freshBlack();
		ldgroup.FadeIn();
	}

	/**
	 * Keeps the given array by reference, so later slot toggles write straight into it.
	 * setModeFlag must follow the assignment because it reads this.stagedata.
	 */
	public void Init(int[] stagedata){		
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "mainbgm", 1);	
		this.stagedata=stagedata;
		setModeFlag();
		itemgroup.HideItem();
		buyflag=false;		
	}

	/**
	 * Shows the buy board for item index with a quantity stepper; name only becomes the board's
	 * actor name. The quantity lives in the textBuyNum label's name as a string, so listeners
	 * attached on an earlier opening can still read it.
	 */
	public void ItemBuySetUp(int index,String name){
		CompositeItem itembuyitem=scld.sceneActor.getCompositeById("boardBuyItem");
		itembuyitem.addActor(back);
		back.toBack();
		back.setColor(1, 1, 1, 0.2f);
		back.setSize(640, 960);
		back.setOrigin(Align.center);
		itembuyitem.setPosition(320, 480,Align.center);
		// Offsets the 640x960 backdrop so its centre matches the board's centre, covering the
		// whole screen behind it. For example, a 400x300 board puts it at -120,-330.
		back.setPosition(itembuyitem.getWidth()/2-320, itembuyitem.getHeight()/2-480);
		itembuyitem.setVisible(true);
		itembuyitem.toFront();
		itembuyitem.setPosition(320, 480,Align.center);
		itembuyitem.setVisible(true);
		flowstage.addActor(itembuyitem);
		// Icon regions are keyed by index+1, so item 0 uses region "1".
		itembuyitem.getImageById("imgItemIcon").setDrawable(
				new TextureRegionDrawable(
						FuncTools.getTextureRegion(GameAssets.getInstance().icon_item,
								(index+1)+"")));
		itembuyitem.getLabelById("textItemName").setText(FuncTools.getItemDetail(index)[0]);				
		itembuyitem.getLabelById("textItemDiscription").setText(FuncTools.getItemDetail(index)[1]);
		// The quantity restarts at 1 on every opening.
		itembuyitem.getLabelById("textBuyNum").setName("1");
		itembuyitem.getLabelById("textBuyNum").setText(itembuyitem.getLabelById("textBuyNum").getName());
		itembuyitem.getLabelById("textMyGold").setText(""+RalriNoSystem.game.MainData.getDiamondNum());
		itembuyitem.setName(name);
		// Each button gets its script only while it reports no listeners, so reopening the board
		// does not stack handlers. The handlers therefore look the board up by id instead of
		// capturing itembuyitem.
		if(itembuyitem.getCompositeById("btnClose").getListeners().size==0){
			SimpleButtonScript click0=new SimpleButtonScript();
			click0.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					scld.sceneActor.getCompositeById("boardBuyItem").setVisible(false);
				}			
			});
			itembuyitem.getCompositeById("btnClose").addScript(click0);
		}		
		if(itembuyitem.getCompositeById("btnMinus").getListeners().size==0){
			SimpleButtonScript click1=new SimpleButtonScript();
			click1.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					int num=Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
					// The quantity never drops below 1; plus has no upper bound.
					num=num>1?num-1:1;
					scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setName(""+num);
					scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setText(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName());
				}			
			});
			itembuyitem.getCompositeById("btnMinus").addScript(click1);
		}				
		if(itembuyitem.getCompositeById("btnPlus").getListeners().size==0){
			SimpleButtonScript click2=new SimpleButtonScript();
			click2.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					int num=Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
					num=num+1;
					scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setName(""+num);
					scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setText(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName());
				}			
			});
			itembuyitem.getCompositeById("btnPlus").addScript(click2);
		}				
		if(itembuyitem.getCompositeById("btnBuy").getListeners().size==0){
			SimpleButtonScript click3=new SimpleButtonScript();
			click3.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					scld.sceneActor.getCompositeById("boardBuyItem").setVisible(false);
					// Reads the quantity and the item index back from actor names. With quantity 3
					// and getItemPrice returning 10, setDiamondNum receives -30 and setItemNum
					// receives 3.
					int num=Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
					int index=Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString());
					RalriNoSystem.game.MainData.setDiamondNum(-num*FuncTools.getItemPrice(index));
					RalriNoSystem.game.MainData.setItemNum(index, num);				
					// Refreshes the board named by sceneString, then clears the name so a later
					// buy does not refresh a stale board.
					boardNumFresh(sceneString);
					sceneString=null;
				}			
			});
			itembuyitem.getCompositeById("btnBuy").addScript(click3);
		}
		// the buy button carries the index of the item currently shown
		itembuyitem.getCompositeById("btnBuy").setName(""+index);
	}

	/**
	 * Closes an overlay board. Listeners go first so it ignores taps while it shrinks to scale 0
	 * over 0.2 s. The callback then empties flowstage, disposes the board and every remaining
	 * scene item, resets flowflag and lockflag, and gives input back to the main stage.
	 */
	public void ItemHide(final CompositeItem process){
		process.clearListeners();
		// Kept in the field because the callback runs later and needs the board.
		itemhandle=process;
		Timeline.createSequence()
		.push(Tween.to(process,ActorAccessor.ATT_SCALE,0.2f).target(0))
		.push(Tween.call(new TweenCallback(){		
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				flowflag=false;
				lockflag=false;
				flowstage.clear();
				scld.sceneActor.removeActor(itemhandle);
				itemhandle.dispose();
				// Null entries from getItems are skipped.
				for(IBaseItem actor:scld.sceneActor.getItems()){
					if(actor!=null){
						scld.sceneActor.removeActor((Actor)actor);
						actor.dispose();
					}				
				}
				Gdx.input.setInputProcessor(stage);
			}						
		})).start(manager);	
	}

	/**
	 * Pops a board in over nine 0.1 s steps: scale goes to 1, then bounces through 0.75, 0.9, 0.95
	 * and 0.99 back to 1, about 0.9 s in all. Callers that want a grow-in set scale 0 first.
	 */
	public void ItemShow(CompositeItem item){		
		item.setVisible(true);
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window", 1);
		// A fresh half-transparent black image goes behind everything on flowstage. It is separate
		// from the shared back field.
		Image back=new Image(GameAssets.getInstance().blackback);
		back.setColor(1, 1, 1, 0.5f);
		back.setPosition(0, 0);
		flowstage.addActor(back);
		back.toBack();		
		Timeline.createSequence()
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(1))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(0.75f))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(1))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(0.90f))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(1))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(0.95f))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(1))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(0.99f))
		.push(Tween.to(item,ActorAccessor.ATT_SCALE,0.1f).target(1))
		.start(manager);
	}

	/**
	 * Updates slot visuals after item counts change. On "boardBoostUp", slots below stItemNum show
	 * the count badge and "have" button when the owned count is above 0, else the plain button,
	 * and higher slots are hidden. On "boardMyStamina", item indices 0 to 2 show a use button and
	 * count when owned, else a buy button.
	 */
	public void boardNumFresh(String sceneName){
		CompositeItem sceneItem=scld.sceneActor.getCompositeById(sceneName);
		if(sceneName.equals("boardBoostUp")){		
			for(int i=0;i<3;i++){
				if(i<StageData.getInstance().stItemNum){
					sceneItem.getImageById("item"+(i+1)).setVisible(true);
					if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])>0){					
						sceneItem.getImageById("spcRound"+(i+1)).setVisible(true);
						sceneItem.getLabelById("itemNum"+(i+1)).setVisible(true);
						sceneItem.getCompositeById("btnNormal"+(i+1)).setVisible(false);
						sceneItem.getCompositeById("btnHave"+(i+1)).setVisible(true);	
					}else{				
						sceneItem.getImageById("spcRound"+(i+1)).setVisible(false);
						sceneItem.getLabelById("itemNum"+(i+1)).setVisible(false);
						sceneItem.getCompositeById("btnNormal"+(i+1)).setVisible(true);
						sceneItem.getCompositeById("btnHave"+(i+1)).setVisible(false);	
					}
					sceneItem.getImageById("item"+(i+1)).setDrawable(
							new TextureRegionDrawable(
									new TextureRegion(FuncTools.getTextureRegion(
											GameAssets.getInstance().icon_task,StageData.getInstance().goalType[i]+""))));	
					sceneItem.getLabelById("itemNum"+(i+1)).setText(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])+"");

				}else{
					sceneItem.getImageById("item"+(i+1)).setVisible(false);
					sceneItem.getImageById("spcRound"+(i+1)).setVisible(false);
					sceneItem.getLabelById("itemNum"+(i+1)).setVisible(false);
					sceneItem.getCompositeById("btnNormal"+(i+1)).setVisible(false);
					sceneItem.getCompositeById("btnHave"+(i+1)).setVisible(false);
				}			
			}
		}else if(sceneName.equals("boardMyStamina")){


			for(int i=0;i<3;i++){
				if(RalriNoSystem.game.MainData.getItemNum(i)>0){									
					sceneItem.getCompositeById("btnBuy"+(i+1)).setVisible(false);
					sceneItem.getCompositeById("btnUse"+(i+1)).setVisible(true);
					sceneItem.getImageById("lifeItemBottom"+(i+1)).setVisible(true);			
					sceneItem.getLabelById("numLeft"+(i+1)).setVisible(true);
					sceneItem.getLabelById("numLeft"+(i+1)).setColor(Color.WHITE);
					sceneItem.getLabelById("numLeft"+(i+1)).setText((RalriNoSystem.game.MainData.getItemNum(i)+""));
				}else{				
					sceneItem.getCompositeById("btnBuy"+(i+1)).setVisible(true);
					sceneItem.getCompositeById("btnUse"+(i+1)).setVisible(false);
					sceneItem.getImageById("lifeItemBottom"+(i+1)).setVisible(false);	
					sceneItem.getLabelById("numLeft"+(i+1)).setVisible(false);					
				}
			}
		}
	}

	/**
	 * Kills every tween still queued on manager. The spines are checked for null because rankspine
	 * and winspine are created only when a stage is completed.
	 */
	@Override
	public void dispose() {
		super.dispose();	
		ldgroup.dispose();
		ringboard.dispose();
		guidegroup.dispose();
		manager.killAll();
		if(rankspine!=null){
			rankspine.dispose();
		}
		if(startspine!=null){
			startspine.dispose();
		}
		if(winspine!=null){
			winspine.dispose();
		}
		itemgroup.dispose();
	}

	/**
	 * Swaps the rescue board for the diamond purchase board. Both of its buttons swap back, and
	 * the buy button also notifies the game with "rescuepresent".
	 */
	public void getDiamondBoardSetup(){

		scld.sceneActor.getCompositeById("boardRescue").setVisible(false);
		CompositeItem item=scld.sceneActor.getCompositeById("buyJewelBoard");
		item.setVisible(true);
		flowstage.addActor(item);		
		item.toFront();
		item.setPosition(320, 480,Align.center);
		SimpleButtonScript click0=new SimpleButtonScript();
		click0.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				RalriNoSystem.game.notify(null, "rescuepresent");
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				scld.sceneActor.getCompositeById("buyJewelBoard").setVisible(false);
				scld.sceneActor.getCompositeById("boardRescue").setVisible(true);
			}			
		});
		item.getCompositeById("btnBuy").addScript(click0);

		SimpleButtonScript click1=new SimpleButtonScript();
		click1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				scld.sceneActor.getCompositeById("buyJewelBoard").setVisible(false);
				scld.sceneActor.getCompositeById("boardRescue").setVisible(true);
			}			
		});
		item.getCompositeById("btnClose").addScript(click1);
	}

	/**
	 * Each call builds a new Stage with a FitViewport at the original design size.
	 */
	public Stage getFlowStage(String name){
		return new Stage(new FitViewport(RalriNoSystem.originalWidth, RalriNoSystem.originalHeight));
	}

	/**
	 * Grants the contents of gift 0, 1 or 2, one unit per setItemNum call, so a repeated call for
	 * the same item grants two. Other indices grant nothing.
	 */
	public void getGift(int index){
		switch(index){
		case 0:
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_M,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_L,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_3COLOR,1);
			break;
		case 1:
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_COIN_L,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_FIRE,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_FIRE,1);
			break;
		case 2:
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_L,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_L,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_3COLOR,1);
			RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_3COLOR,1);
			break;
		}
	}

	/**
	 * Builds a six-entry reward list. Entries 0 to 2 are icon ids (item index + 1, or 0 for
	 * empty), and entries 3 to 5 are the amounts that go with them. Calling it also passes the
	 * stage to setStageState, whose boolean result selects the larger coin table and the bonus
	 * item.
	 */
	public int[] getItemData(int mode){

		int ret[]=new int[6];
		// Coin amounts per mode: the first three are used when setStageState returns true, the
		// last three otherwise.
		int num[]={50,150,300,10,30,80};
		// Candidate item indices for random extra rewards; the icon id stored is the chosen value
		// + 1.
		int itemlilly[]={0,3,7,6};		
		boolean rb=RalriNoSystem.game.MainData.setStageState(StageData.getInstance().stagenum, true);
		for(int i=0;i<6;i++){
			ret[i]=0;
		}
		// Challenge: icon 4 pairs with ret[3] coins and icon 11 with ret[4] diamonds, as
		// setChallengeResult reads them. A score of 250000 gives 2500 coins and 2 diamonds.
		if(StageData.getInstance().gameType==StageData.GAMEMODE_CHALLENGE){
			ret[0]=4;
			ret[3]=(int)ringboard.getScore()/100;
			ret[1]=11;
			ret[4]=(int)ringboard.getScore()/100000;
		}else{
			// rn is the reward tier. Tier 1 gives coins only, tier 2 adds an item in slot 1, and
			// tier 3 adds one in slot 2.
			int rn=0;
			if(mode==0){
				rn=1;		
			}else if(mode==1){
				// MathUtils.random(64) returns 0 to 64 inclusive, so %32<2 hits 5 of the 65 values
				// (0, 1, 32, 33, 64).
				if(MathUtils.random(64)%32<2){
					rn=2;
				}else{
					rn=1;
				}			
			}else if(mode==2){
				// %32<4 hits 9 of the 65 values.
				if(MathUtils.random(64)%32<4){
					rn=2;
				}else{
					rn=1;
				}	
			}else if(mode==3){
				// ri<2 hits 5 of 65 values for tier 3, and ri from 2 to 7 hits another 12 for tier
				// 2.
				int ri=MathUtils.random(64)%32;
				if(ri<2){
					rn=3;
				}else if(ri<8){
					rn=2;
				}else{
					rn=1;
				}
			}

			// This branch also lifts the tier to at least 2 and fills slot 1 with the stage's
			// bonus item, so a tier-2 roll then adds nothing more.
			if(rb){
				ret[0]=4;
				ret[3]=num[mode];
				ret[1]=StageData.getInstance().bonusitem+1;
				if(rn<2)rn=2;
			}else{
				ret[0]=4;
				ret[3]=num[mode+3];
			}
			// Tier 3 puts the random item in slot 2 and keeps any bonus in slot 1. Tier 2 uses
			// slot 1 only when it is still empty.
			if(rn>2){
				ret[2]=itemlilly[MathUtils.random(64)%4]+1;
			}else if(rn>1){
				if(ret[1]==0){
					ret[1]=itemlilly[MathUtils.random(64)%4]+1;
				}
			}
		}
		return ret;

	}

	@Override
	public void notify(Object sender, String message) {		

	}

	@Override
	public void render(float delta) {
		// Does nothing unless this is the game's current screen, so tweens and the rescue
		// countdown also freeze while another screen is shown.
		if(RalriNoSystem.game.getScreen()==this){
			super.render(delta);
			manager.update(delta);
			// flowstage draws after the main stage, so overlays appear on top.
			if(flowflag){
				flowstage.act();
				flowstage.draw();
			}
			// Counts the rescue timer down unless a purchase is pending, and the label shows
			// truncated seconds: 9.7 left shows "9". At 0 the rescue board is replaced by the
			// failure board.
			if(rescueTime>0){
				if(!buyflag){
					rescueTime-=delta;
					scld.sceneActor.getCompositeById("boardRescue").getLabelById("countDown").setText(""+(int)rescueTime);
					if(rescueTime<=0){
						rescueTime=0;
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						flowstage.clear();
						scld.loadScene("MainScene");
						setGameOverInput("hpempty");
					}	
				}else{
					// While buying, the countdown label is blanked and the time is frozen.
					scld.sceneActor.getCompositeById("boardRescue").getLabelById("countDown").setText("");
				}	
			}	
			if(bShopping){
				scld.sceneActor.getCompositeById("shop").getLabelById("numJewel").setText(""+RalriNoSystem.game.MainData.getDiamondNum());
				// Fling is disabled every frame, so the pane moves only by drag or by snap.
				shopPane.setFlingTime(0);
				// Until the first pan ends, the pane is held on shopMode's page.
				if(chgflg){
					switch(shopMode){
					case 0:
						shopPane.setScrollX(0);
						break;
					case 1:
						shopPane.setScrollX(544);
						break;
					case 2:
						shopPane.setScrollX(1088);
						break;
					}
					if(!shopPane.isPanning())chgflg=false;
				}else{
					if(!shopPane.isPanning()){
						// snap the shop pane to the nearest page
						float sx=shopPane.getScrollX();
						// If the shop board is no longer in the scene, render returns before
						// snapping.
						if(scld.sceneActor.getCompositeById("shopBoard")==null)return;
						// 272 and 816 are the midpoints between the pages at 0, 544 and 1088. A
						// release at 600, for example, snaps to 544 and page 1.
						if(sx<272){
							shopPane.setScrollX(0);
							shopMode=0;
							setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
						}else if(sx>816){
							shopPane.setScrollX(1088);
							shopMode=2;
							setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
						}else{
							shopPane.setScrollX(544);
							shopMode=1;
							setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
						}
					}
				}			
			}			
		}	
	}

	/**
	 * Opens the pre-stage board for stageNum: it loads StageData for that stage, clears the slot
	 * selections, and wires the item toggles, start and close. Slot buttons carry their slot index
	 * in their actor name, which the shared listener parses.
	 */
	public void setBoostUpInputProcess(int stageNum){

		Gdx.input.setInputProcessor(flowstage);
		StageData.getInstance().getStageData(stageNum);
		CompositeItem item=scld.sceneActor.getCompositeById("boardBoostUp");
		item.setVisible(true);
		item.setPosition(320, 576,Align.center);
		flowstage.addActor(item);
		// All three slots start unselected; setModeFlag later turns these into itemflag.
		stagedata[0]=0;
		stagedata[1]=0;
		stagedata[2]=0;
		SimpleButtonScript []sbc=new SimpleButtonScript[6];
		for(int i=0;i<6;i++){
			sbc[i]=new SimpleButtonScript();
			sbc[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(!lockflag){	
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button", 1);
						int index=Integer.valueOf(event.getListenerActor().getName().toString());
						CompositeItem item=scld.sceneActor.getCompositeById("boardBoostUp"); 
						// Toggles the slot between 0 and 1.
						stagedata[index]=(stagedata[index]+1)%2;
						// For an unowned item, selection costs coins. With 100 coins and a price
						// of 60, the first pick makes buyCost 60. A second 60-coin pick would need
						// 120, so the board is disposed and the shop opens on page 1 instead.
						if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[index])==0){
							if(stagedata[index]==1){
								if(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[index])+buyCost>RalriNoSystem.game.MainData.getCoinNum()){
									buyCost=0;
									scld.sceneActor.removeActor(item);
									item.dispose();
									flowstage.clear();
									scld.loadScene("shop");
									setUpShopInputProcess(1);						
								}else{
									buyCost+=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[index]);
								}	
							}else{
								buyCost-=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[index]);
							}				
						}else{					
							// For an owned item, the shown count drops by one while the slot is
							// selected, and itemCost marks one unit to consume at start.
							if(stagedata[index]==0){
								item.getLabelById("itemNum"+(index+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[index]));			
								itemCost[index]=0;
							}else{
								item.getLabelById("itemNum"+(index+1)).setText(""+(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[index])-1));
								itemCost[index]=1;
							}
						}					
					}				
				}

			});

		}
		item.getCompositeById("btnNormal1").addScript(sbc[0]);
		item.getCompositeById("btnNormal1").setName("0");
		item.getCompositeById("btnHave1").addScript(sbc[1]);
		item.getCompositeById("btnHave1").setName("0");
		item.getCompositeById("btnNormal2").addScript(sbc[2]);
		item.getCompositeById("btnNormal2").setName("1");
		item.getCompositeById("btnHave2").addScript(sbc[3]);
		item.getCompositeById("btnHave2").setName("1");
		item.getCompositeById("btnNormal3").addScript(sbc[4]);
		item.getCompositeById("btnNormal3").setName("2");
		item.getCompositeById("btnHave3").addScript(sbc[5]);
		item.getCompositeById("btnHave3").setName("2");
		Label.LabelStyle ls1=new Label.LabelStyle();
		ls1.font=GameAssets.getInstance().fnt_stagenum;	
		item.getLabelById("numStage").setStyle(ls1);
		item.getLabelById("numStage").setColor(Color.WHITE);			
		// Stages are 0-based internally and shown 1-based.
		item.getLabelById("numStage").setText((stageNum+1)+"");
		item.getLabelById("numStage").setPosition(item.getLabelById("numStage").getX()
				,item.getLabelById("numStage").getY()+12);
		Label.LabelStyle ls2=new Label.LabelStyle();
		ls2.font=GameAssets.getInstance().fnt_missionstatussmall;
		// There are up to four task slots; those at or above taskNum are hidden.
		for(int i=0;i<4;i++){
			if(i<StageData.getInstance().taskNum){
				item.getImageById("purpose"+(i+1)).setVisible(true);
				item.getLabelById("mission"+(i+1)).setVisible(true);
				item.getImageById("purpose"+(i+1)).setDrawable(
						new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(
								GameAssets.getInstance().icon_task,
								FuncTools.getTaskName(StageData.getInstance().goalType[i])))));
				item.getLabelById("mission"+(i+1)).setStyle(ls2);
				item.getLabelById("mission"+(i+1)).setColor(Color.WHITE);
				item.getLabelById("mission"+(i+1)).setText(StageData.getInstance().goalNum[i]+"");
			}else{
				item.getImageById("purpose"+(i+1)).setVisible(false);
				item.getLabelById("mission"+(i+1)).setVisible(false);
			}			
		}

		Label.LabelStyle ls3=new Label.LabelStyle();
		ls3.font=GameAssets.getInstance().fnt_ingameitemnum;
		Label.LabelStyle ls4=new Label.LabelStyle();
		ls4.font=GameAssets.getInstance().fnt_itemprice;
		for(int i=0;i<3;i++){
			if(i<StageData.getInstance().stItemNum){
				item.getImageById("lock"+(i+1)).setVisible(false);	
				item.getImageById("item"+(i+1)).setVisible(true);
				if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])>0){					
					item.getImageById("spcRound"+(i+1)).setVisible(true);
					item.getLabelById("itemNum"+(i+1)).setVisible(true);
					item.getLabelById("itemNum"+(i+1)).setStyle(ls3);
					item.getLabelById("itemNum"+(i+1)).setText(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])+"");
					item.getCompositeById("btnNormal"+(i+1)).setVisible(false);
					item.getCompositeById("btnHave"+(i+1)).setVisible(true);	
				}else{				
					// For an unowned item, the plain button is dimmed to 30% alpha, has its
					// listeners cleared, and shows the coin price in its label.
					item.getCompositeById("btnNormal"+(i+1)).clearListeners();
					item.getCompositeById("btnNormal"+(i+1)).setColor(1,1,1,0.3f);
					item.getImageById("spcRound"+(i+1)).setVisible(false);
					item.getLabelById("itemNum"+(i+1)).setVisible(false);
					item.getCompositeById("btnNormal"+(i+1)).setVisible(true);	
					item.getCompositeById("btnNormal"+(i+1)).getLabelById("text").setStyle(ls4);
					item.getCompositeById("btnNormal"+(i+1)).getLabelById("text").setText(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i])+"");
					item.getCompositeById("btnHave"+(i+1)).setVisible(false);
				}
				item.getImageById("item"+(i+1)).setDrawable(
						new TextureRegionDrawable(
								new TextureRegion(FuncTools.getTextureRegion(
										GameAssets.getInstance().icon_item,(StageData.getInstance().stItemType[i]+1)+""))));
				item.getLabelById("itemNum"+(i+1)).setText(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])+"");
				// The image's name holds the item type, so its touch listener can open the detail
				// board for that item with the use button hidden (mode false).
				item.getImageById("item"+(i+1)).setName(StageData.getInstance().stItemType[i]+"");
				item.getImageById("item"+(i+1)).addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
						setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),false);
						return super.touchDown(event, x, y, pointer, button);
					}

				});
				// Each shown slot starts with nothing to consume.
				itemCost[i]=0;
			}else{
				item.getImageById("lock"+(i+1)).setVisible(true);	
				item.getImageById("item"+(i+1)).setVisible(false);

				item.getImageById("spcRound"+(i+1)).setVisible(false);
				item.getLabelById("itemNum"+(i+1)).setVisible(false);
				item.getCompositeById("btnNormal"+(i+1)).setVisible(false);
				item.getCompositeById("btnHave"+(i+1)).setVisible(false);
			}			
		}
		//new monster display
		CompositeItem monitem=item.getCompositeById("newMonsterBoard");
		// getNewMonster returns -1 when this stage introduces no new monster. The "new" tip shows
		// only while the stage is not yet cleared.
		int aimindex=FuncTools.getNewMonster(stageNum);
		if(aimindex!=-1){
			monitem.setVisible(true);
			if(RalriNoSystem.game.MainData.getStageState(stageNum)==DataCtrl.STATE_CLEAR){
				monitem.getImageById("tipNew").setVisible(false);
			}else{
				monitem.getImageById("tipNew").setVisible(true);
			}
			Label.LabelStyle ls5=new Label.LabelStyle();
			ls5.font=GameAssets.getInstance().fnt_newMonDetail;
			Label.LabelStyle ls6=new Label.LabelStyle();
			ls6.font=GameAssets.getInstance().fnt_newMonName;
			monitem.getLabelById("textMonName").setStyle(ls6);
			monitem.getLabelById("textMonAttack").setStyle(ls5);
			monitem.getLabelById("textMonSpeed").setStyle(ls5);
			monitem.getLabelById("textMonLife").setStyle(ls5);
			monitem.getLabelById("textMonName").setText(FuncTools.getEnemyAtt(aimindex, 0));
			monitem.getLabelById("textMonAttack").setText(FuncTools.getEnemyAtt(aimindex, 1));
			monitem.getLabelById("textMonSpeed").setText(FuncTools.getEnemyAtt(aimindex, 2));
			monitem.getLabelById("textMonLife").setText(FuncTools.getEnemyAtt(aimindex, 3));
			ImageItem monimg=monitem.getImageById("monImg");
			monimg.setDrawable(new TextureRegionDrawable(
					FuncTools.getTextureRegion(GameAssets.getInstance().icon_task,
							FuncTools.getTaskName(41+aimindex))));
		}else{
			monitem.setVisible(false);
		}	
		SimpleButtonScript sbc3=new SimpleButtonScript();
		sbc3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(!lockflag){
					// Starting needs at least 5 vitality. lockflag then blocks further clicks
					// until ItemHide's callback clears it.
					if(RalriNoSystem.game.MainData.getVit()>=5){
						lockflag=true;
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						// Coins, vitality and the selected owned items are charged only here, at
						// the moment of starting.
						RalriNoSystem.game.MainData.setCoinNum(-buyCost);
						RalriNoSystem.game.MainData.vitCost();
						buyCost=0;
						for(int i=0;i<StageData.getInstance().stItemNum;i++){
							RalriNoSystem.game.MainData.setItemNum(StageData.getInstance().stItemType[i], -itemCost[i]);
						}
						RalriNoSystem.game.notify(null, "stagestart");
						ringboard.elementClear();
						ringboard.EnemyDataClear();
						ItemHide(scld.sceneActor.getCompositeById("boardBoostUp"));
					}else{
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						buyCost=0;
						flowstage.addActor(ldgroup);
						ldgroup.FadeOut();
						itemhandle=scld.sceneActor.getCompositeById("boardBoostUp");
						RalriNoSystem.game.secScreen.setVitGift();
					}					
				}					
			}

		});
		item.getCompositeById("btnStart").addScript(sbc3);

		StageData.getInstance().getStageData(stageNum);
		SimpleButtonScript sbc1=new SimpleButtonScript();
		sbc1.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(!lockflag){					
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
					buyCost=0;						
					flowstage.addActor(ldgroup);
					ldgroup.FadeOut();
					// Recorded so the "outcomplete" handler can remove and dispose the board after
					// the fade.
					itemhandle=scld.sceneActor.getCompositeById("boardBoostUp");
				}					
			}

		});
		item.getCompositeById("btnClose").addScript(sbc1);
		item.setOrigin(Align.center);
		// Scale 0 so ItemShow's first step grows the board in from nothing.
		item.setScale(0);
		ItemShow(item);
	}

	/**
	 * Challenge counterpart of setBoostUpInputProcess. StageData is loaded with -1, the slots have
	 * no lock images, and there is no stage number, task list or new-monster panel. Start notifies
	 * "challengestart" instead of "stagestart".
	 */
	public void setChallengeBoostUp(){

		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		Gdx.input.setInputProcessor(flowstage);
		StageData.getInstance().getStageData(-1);
		CompositeItem item=scld.sceneActor.getCompositeById("boardChallengeBoostUp");
		item.setVisible(true);
		item.setPosition(320, 544,Align.center);
		flowstage.addActor(item);
		Label.LabelStyle ls0=new Label.LabelStyle();
		ls0.font=GameAssets.getInstance().fnt_mubiaozi;
		item.getLabelById("textChallengePurpose").setStyle(ls0);
		item.getLabelById("textChallengePurpose").setText("挑战模式中生存时间越长，击杀怪物越多将赢得更多奖励。");
		stagedata[0]=0;
		stagedata[1]=0;
		stagedata[2]=0;
		SimpleButtonScript []sbc=new SimpleButtonScript[6];
		for(int i=0;i<6;i++){
			sbc[i]=new SimpleButtonScript();
			sbc[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(!lockflag){	
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button", 1);
						int index=Integer.valueOf(event.getListenerActor().getName().toString());
						CompositeItem item=scld.sceneActor.getCompositeById("boardChallengeBoostUp"); 
						// Same toggle and coin accounting as the normal boost-up board.
						stagedata[index]=(stagedata[index]+1)%2;
						if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[index])==0){
							if(stagedata[index]==1){
								// Over budget, the shop opens, but this board is not removed from
								// the scene first.
								if(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[index])+buyCost>RalriNoSystem.game.MainData.getCoinNum()){
									buyCost=0;	
									flowstage.clear();
									scld.loadScene("shop");
									setUpShopInputProcess(1);						
								}else{
									buyCost+=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[index]);
								}	
							}else{
								buyCost-=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[index]);
							}				
						}else{					
							if(stagedata[index]==0){
								item.getLabelById("itemNum"+(index+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[index]));			
								itemCost[index]=0;
							}else{
								item.getLabelById("itemNum"+(index+1)).setText(""+(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[index])-1));
								itemCost[index]=1;
							}
						}					
					}				
				}

			});

		}
		item.getCompositeById("btnNormal1").addScript(sbc[0]);
		item.getCompositeById("btnNormal1").setName("0");
		item.getCompositeById("btnHave1").addScript(sbc[1]);
		item.getCompositeById("btnHave1").setName("0");
		item.getCompositeById("btnNormal2").addScript(sbc[2]);
		item.getCompositeById("btnNormal2").setName("1");
		item.getCompositeById("btnHave2").addScript(sbc[3]);
		item.getCompositeById("btnHave2").setName("1");
		item.getCompositeById("btnNormal3").addScript(sbc[4]);
		item.getCompositeById("btnNormal3").setName("2");
		item.getCompositeById("btnHave3").addScript(sbc[5]);
		item.getCompositeById("btnHave3").setName("2");
		Label.LabelStyle ls1=new Label.LabelStyle();
		ls1.font=GameAssets.getInstance().fnt_missionstatussmall;

		Label.LabelStyle ls3=new Label.LabelStyle();
		ls3.font=GameAssets.getInstance().fnt_ingameitemnum;
		Label.LabelStyle ls4=new Label.LabelStyle();
		ls4.font=GameAssets.getInstance().fnt_itemprice;
		for(int i=0;i<3;i++){
			if(i<StageData.getInstance().stItemNum){
				item.getImageById("item"+(i+1)).setVisible(true);
				if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])>0){					
					item.getImageById("spcRound"+(i+1)).setVisible(true);
					item.getLabelById("itemNum"+(i+1)).setVisible(true);
					item.getLabelById("itemNum"+(i+1)).setStyle(ls3);
					item.getLabelById("itemNum"+(i+1)).setText(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])+"");
					item.getCompositeById("btnNormal"+(i+1)).setVisible(false);
					item.getCompositeById("btnHave"+(i+1)).setVisible(true);	
				}else{				
					item.getCompositeById("btnNormal"+(i+1)).clearListeners();
					item.getCompositeById("btnNormal"+(i+1)).setColor(1,1,1,0.3f);
					item.getImageById("spcRound"+(i+1)).setVisible(false);
					item.getLabelById("itemNum"+(i+1)).setVisible(false);
					item.getCompositeById("btnNormal"+(i+1)).setVisible(true);	
					item.getCompositeById("btnNormal"+(i+1)).getLabelById("text").setStyle(ls4);
					item.getCompositeById("btnNormal"+(i+1)).getLabelById("text").setText(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i])+"");
					item.getCompositeById("btnHave"+(i+1)).setVisible(false);
				}
				item.getImageById("item"+(i+1)).setDrawable(
						new TextureRegionDrawable(
								new TextureRegion(FuncTools.getTextureRegion(
										GameAssets.getInstance().icon_item,(StageData.getInstance().stItemType[i]+1)+""))));
				item.getLabelById("itemNum"+(i+1)).setText(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])+"");
				item.getImageById("item"+(i+1)).setName(StageData.getInstance().stItemType[i]+"");
				item.getImageById("item"+(i+1)).addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
						setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),false);
						return super.touchDown(event, x, y, pointer, button);
					}

				});
				itemCost[i]=0;
			}else{

				item.getImageById("item"+(i+1)).setVisible(false);
				item.getImageById("spcRound"+(i+1)).setVisible(false);
				item.getLabelById("itemNum"+(i+1)).setVisible(false);
				item.getCompositeById("btnNormal"+(i+1)).setVisible(false);
				item.getCompositeById("btnHave"+(i+1)).setVisible(false);
			}			
		}
		SimpleButtonScript sbc3=new SimpleButtonScript();
		sbc3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(!lockflag){
					if(RalriNoSystem.game.MainData.getVit()>=5){
						lockflag=true;
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						RalriNoSystem.game.MainData.setCoinNum(-buyCost);
						RalriNoSystem.game.MainData.vitCost();
						buyCost=0;
						for(int i=0;i<StageData.getInstance().stItemNum;i++){
							RalriNoSystem.game.MainData.setItemNum(StageData.getInstance().stItemType[i], -itemCost[i]);
						}
						RalriNoSystem.game.notify(null, "challengestart");
						ringboard.elementClear();
						ringboard.EnemyDataClear();
						ItemHide(scld.sceneActor.getCompositeById("boardChallengeBoostUp"));
					}else{
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						buyCost=0;
						flowstage.addActor(ldgroup);
						ldgroup.FadeOut();
						itemhandle=scld.sceneActor.getCompositeById("boardChallengeBoostUp");
						RalriNoSystem.game.secScreen.setVitGift();
					}					
				}					
			}

		});
		item.getCompositeById("btnStart").addScript(sbc3);

		SimpleButtonScript sbc1=new SimpleButtonScript();
		sbc1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(!lockflag){					
					buyCost=0;						
					flowstage.addActor(ldgroup);
					itemhandle=scld.sceneActor.getCompositeById("boardChallengeBoostUp");
					ldgroup.FadeOut();
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				}					
			}

		});
		item.getCompositeById("btnClose").addScript(sbc1);
		item.setOrigin(Align.center);
		item.setScale(0);
		ItemShow(item);
	
	}
	
	/**
	 * Shows the challenge result and pays out getItemData(0) at once. Icon 4 credits ret[i+3]
	 * coins, icon 11 credits ret[i+3] diamonds, and any other icon adds one unit of item index
	 * icon-1.
	 */
	public void setChallengeResult(){
		int ret[]=getItemData(0);
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem item=scld.sceneActor.getCompositeById("boardChallengeFinished");
		Label.LabelStyle ls1=new Label.LabelStyle();
		ls1.font=GameAssets.getInstance().fnt_itemprice2;
		item.setPosition(320, 480,Align.center);
		item.setVisible(true);
		flowstage.addActor(item);
		SimpleButtonScript click3=new SimpleButtonScript();
		click3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				// Close records the board in itemhandle and fades out; the "outcomplete" handler
				// then moves to secScreen.
				itemhandle=scld.sceneActor.getCompositeById("boardChallengeFinished");
				flowstage.addActor(ldgroup);
				ldgroup.FadeOut();
			}			
		});
		item.getCompositeById("btnClose").addScript(click3);
		
		SimpleButtonScript click2=new SimpleButtonScript();
		click2.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);				
				CompositeItem item=scld.sceneActor.getCompositeById("boardChallengeFinished");
				// Retry disposes the result board and reopens the challenge boost-up board on this
				// screen.
				scld.sceneActor.removeActor(item);
				item.dispose();	
				flowstage.clear();
				scld.loadScene("challengeBoostUp");
				setChallengeBoostUp();
			}			
		});
		item.getCompositeById("btnRetry").addScript(click2);
		for(int i=0;i<3;i++){
			if(ret[i]!=0){
				item.getImageById("itemImg"+(i+1)).setVisible(true);
				item.getImageById("itemImg"+(i+1)).setDrawable(
						new TextureRegionDrawable(
								FuncTools.getTextureRegion(
										GameAssets.getInstance().icon_item,ret[i]+"")));
				item.getLabelById("numItem"+(i+1)).setVisible(true);
				item.getLabelById("numItem"+(i+1)).setStyle(ls1);

				// With ret {4, 11, 0, 2500, 2, 0}, 2500 coins and 2 diamonds are credited and the
				// third slot is hidden.
				if(ret[i]-1==3){
					RalriNoSystem.game.MainData.setCoinNum(ret[i+3]);
					item.getLabelById("numItem"+(i+1)).setText(ret[i+3]+"");
				}else if(ret[i]-1==10){
					RalriNoSystem.game.MainData.setDiamondNum(ret[i+3]);
					item.getLabelById("numItem"+(i+1)).setText(ret[i+3]+"");
				}else{
					RalriNoSystem.game.MainData.setItemNum(ret[i]-1, 1);
					item.getLabelById("numItem"+(i+1)).setText("1");
				}			
			}else{
				item.getImageById("itemImg"+(i+1)).setVisible(false);
				item.getLabelById("numItem"+(i+1)).setVisible(false);
			}		
		}
		Label.LabelStyle lsn0=new Label.LabelStyle();
		lsn0.font=GameAssets.getInstance().fnt_worldstagenum;	

		Label.LabelStyle lsn1=new Label.LabelStyle();
		lsn1.font=GameAssets.getInstance().fnt_julijifen;	
	
		item.getLabelById("numScore").setStyle(lsn1);
		
		Label.LabelStyle lsn2=new Label.LabelStyle();
		lsn2.font=GameAssets.getInstance().fnt_lishijilu;	
		item.getLabelById("numTop").setStyle(lsn2);		
	
		item.getLabelById("numScore").setText(""+(int)ringboard.getScore());		
		// setTopScore's result decides whether the new-high tip shows; the top label is read after
		// setTopScore runs.
		if(RalriNoSystem.game.MainData.setTopScore(ringboard.getScore())){
			item.getImageById("tipNewHigh").setVisible(true);
		}else{
			item.getImageById("tipNewHigh").setVisible(false);
		}
		item.getLabelById("numTop").setText(""+(int)RalriNoSystem.game.MainData.getTopScore());
		ItemShow(item);
	}

	/**
	 * Shows an item's name and description. mode true allows a use button, and mode false never
	 * shows one. The shared back is fully transparent here, so it only catches taps outside the
	 * board, and those taps close it.
	 */
	public void setDetailBoard(int index,boolean mode){			
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		CompositeItem itembuyitem=scld.sceneActor.getCompositeById("boardItemDetail");
		itembuyitem.addActor(back);
		back.toBack();
		back.setColor(1, 1, 1, 0f);
		back.setSize(640, 960);
		back.setOrigin(Align.center);
		itembuyitem.setPosition(320, 480,Align.center);
		back.setPosition(itembuyitem.getWidth()/2-320, itembuyitem.getHeight()/2-480);
		itembuyitem.setVisible(true);
		itembuyitem.toFront();
		flowstage.addActor(itembuyitem);
		Label.LabelStyle lsn0=new Label.LabelStyle();
		lsn0.font=GameAssets.getInstance().fnt_itemname;	
		itembuyitem.getLabelById("textItemName").setStyle(lsn0);
		itembuyitem.getLabelById("textItemName").setText(FuncTools.getItemDetail(index)[0]);			
		Label.LabelStyle lsn1=new Label.LabelStyle();
		lsn1.font=GameAssets.getInstance().fnt_mubiaozi;	
		itembuyitem.getLabelById("textItemDiscription").setStyle(lsn1);
		itembuyitem.getLabelById("textItemDiscription").setText(FuncTools.getItemDetail(index)[1]);
		// Clearing listeners first means the size check below always passes, so each opening
		// attaches a fresh use script and sets the button name to the current index.
		itembuyitem.getCompositeById("btnUse").clearListeners();
		if(itembuyitem.getCompositeById("btnUse").getListeners().size==0){
			SimpleButtonScript click3=new SimpleButtonScript();
			click3.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
					// Using an item removes one unit and applies its effect by type; types not
					// listed in the switch only lose the unit.
					int itemindex=Integer.valueOf(event.getListenerActor().getName().toString());
					RalriNoSystem.game.MainData.setItemNum(itemindex, -1);		
					switch(itemindex){
					case DataCtrl.ITEM_VIT_S:
						RalriNoSystem.game.MainData.setTotalVitRecover(DataCtrl.ITEM_VIT_S);
						break;
					case DataCtrl.ITEM_VIT_M:
						RalriNoSystem.game.MainData.setTotalVitRecover(DataCtrl.ITEM_VIT_M);
						break;
					case DataCtrl.ITEM_VIT_L:
						RalriNoSystem.game.MainData.setTotalVitRecover(DataCtrl.ITEM_VIT_L);
						break;
					case DataCtrl.ITEM_COIN_S:
						RalriNoSystem.game.MainData.setCoinNum(500);
						break;
					case DataCtrl.ITEM_DIAMOND_S:
						RalriNoSystem.game.MainData.setDiamondNum(25);
						break;
					case DataCtrl.ITEM_COIN_M:
						RalriNoSystem.game.MainData.setCoinNum(30000);
						break;
					case DataCtrl.ITEM_DIAMOND_M:
						RalriNoSystem.game.MainData.setDiamondNum(120);
						break;
					case DataCtrl.ITEM_COIN_L:
						RalriNoSystem.game.MainData.setCoinNum(200000);
						break;
					case DataCtrl.ITEM_DIAMOND_L:
						RalriNoSystem.game.MainData.setDiamondNum(300);
						break;
					}							
					scld.sceneActor.getCompositeById("boardItemDetail").setVisible(false);
				}		
			});
			itembuyitem.getCompositeById("btnUse").addScript(click3);
			itembuyitem.getCompositeById("btnUse").setName(""+index);
		}		
		back.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
				if(scld.sceneActor.getCompositeById("boardItemDetail").isVisible()){
					scld.sceneActor.getCompositeById("boardItemDetail").setVisible(false);
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		// The use button hides when the item's use mode is 0 or mode is false, and a tap on the
		// board itself then also closes it. For indices 0 to 2 the button also hides while
		// isVitMax is true.
		if(FuncTools.getItemUseMode(index)==0||!mode){
			itembuyitem.getCompositeById("btnUse").setVisible(false);
			itembuyitem.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
					if(scld.sceneActor.getCompositeById("boardItemDetail").isVisible()){
						scld.sceneActor.getCompositeById("boardItemDetail").setVisible(false);
					}
					return super.touchDown(event, x, y, pointer, button);
				}			
			});
		}else{
			if(index>=0&&index<=2){
				if(RalriNoSystem.game.MainData.isVitMax()){
					itembuyitem.getCompositeById("btnUse").setVisible(false);
				}else{
					itembuyitem.getCompositeById("btnUse").setVisible(true);
				}	
			}else{
				itembuyitem.getCompositeById("btnUse").setVisible(true);
			}			
		}			
	}

	/**
	 * Opens the failure flow by name. "hpempty" shows the failed board with close (fade out) and
	 * retry (reload boost-up). "buyRescue" shows the rescue offer with a 10-second countdown. Any
	 * other name still moves input to flowstage and notifies "gameover" but opens nothing.
	 */
	public void setGameOverInput(String name){
		CompositeItem retItem=null;
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		Gdx.input.setInputProcessor(flowstage);
		RalriNoSystem.game.notify(null, "gameover");
		if(name.equals("hpempty")){
			retItem=scld.sceneActor.getCompositeById("boardGameFaild");
			retItem.setPosition(320, 544,Align.center);
			flowstage.addActor(retItem);	
			Label.LabelStyle ls1=new Label.LabelStyle();
			ls1.font=GameAssets.getInstance().fnt_stagenum;
			retItem.getLabelById("numStage").setStyle(ls1);
			retItem.getLabelById("numStage").setText((StageData.getInstance().stagenum+1)+"");	
			Label.LabelStyle ls2=new Label.LabelStyle();
			ls2.font=GameAssets.getInstance().fnt_faildreason;
			retItem.getLabelById("textFailedReason").setStyle(ls2);
			retItem.getLabelById("textFailedReason").setText("消除的速度不够快啊...加油~");
			SimpleButtonScript click0=new SimpleButtonScript();
			click0.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
					// Close records the board for disposal after the fade-out to secScreen.
					itemhandle=scld.sceneActor.getCompositeById("boardGameFaild");						
					flowstage.addActor(ldgroup);
					ldgroup.FadeOut();
				}
			});
			retItem.getCompositeById("btnClose").addScript(click0);
			SimpleButtonScript click1=new SimpleButtonScript();
			click1.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
					// Retry disposes the whole scene before loading the boost-up scene for the
					// current game type.
					scld.sceneActor.dispose();
					flowstage.clear();
					if(StageData.getInstance().gameType==StageData.GAMEMODE_NORMAL){
						scld.loadScene("boostUpMenu");
					}else{
						scld.loadScene("challengeBoostUp");
					}
					setBoostUpInputProcess(StageData.getInstance().stagenum);
				}
			});
			retItem.getCompositeById("btnRetry").addScript(click1);
		}else if(name.equals("buyRescue")){		
			// render counts this down and falls back to "hpempty" when it reaches 0.
			rescueTime=10;
			retItem=scld.sceneActor.getCompositeById("boardRescue");
			// The diamond purchase board is hidden so the offer opens on its own.
			scld.sceneActor.getCompositeById("buyJewelBoard").setVisible(false);
			retItem.setPosition(320, 544,Align.center);
			retItem.setVisible(true);
			flowstage.addActor(retItem);
			Label.LabelStyle ls1=new Label.LabelStyle();
			ls1.font=GameAssets.getInstance().fnt_buyrescuecontent;
			retItem.getLabelById("textNolife").setStyle(ls1);
			retItem.getLabelById("textNolife").setText("没有生命了，是否立即满血复活？");
			Label.LabelStyle ls2=new Label.LabelStyle();
			ls2.font=GameAssets.getInstance().fnt_itemprice2;
			Label.LabelStyle ls3=new Label.LabelStyle();
			ls3.font=GameAssets.getInstance().fnt_buyrescuelefttime;
			retItem.getLabelById("countDown").setStyle(ls3);			
			retItem.getLabelById("countDown").setText("10");
			SimpleButtonScript click0=new SimpleButtonScript();
			click0.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);	
					// buyflag freezes the countdown while the purchase runs; a successful purchase
					// is finished by setResuceSuccess.
					buyflag=true;
					RalriNoSystem.game.notify(null, "rescuepresent");				
				}
			});
			Label.LabelStyle ls4=new Label.LabelStyle();
			ls4.font=GameAssets.getInstance().fnt_itemprice2;	
			retItem.getCompositeById("btnContinue").addScript(click0);
			SimpleButtonScript click1=new SimpleButtonScript();
			click1.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					// Declining stops the countdown and goes straight to the failed board.
					rescueTime=0;
					buyflag=false;
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
					CompositeItem item=scld.sceneActor.getCompositeById("boardRescue");
					scld.sceneActor.removeActor(item);
					item.dispose();	
					flowstage.clear();
					scld.loadScene("MainScene");
					setGameOverInput("hpempty");					
				}
			});
			retItem.getCompositeById("btnClose").addScript(click1);
		}	
		if(retItem!=null){
			ItemShow(retItem);
		}	
	}

	/**
	 * In-game settings board with music and sound toggles, quit (fade out), replay (reload
	 * boost-up for the current game type) and close (unpause and hide). Each toggle's clip image
	 * is visible while its setting is off.
	 */
	public void setGameSettingInput(){
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem item=scld.sceneActor.getCompositeById("boardIngameSetting");
		item.setPosition(320, 544,Align.center);
		item.setVisible(true);
		flowstage.addActor(item);
		CompositeItem compItem0=item.getCompositeById("btnMusic");
		CompositeItem compItem1=item.getCompositeById("btnVoice");
		compItem0.getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bBGMFlag);
		compItem1.getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bPCMFlag);
		SimpleButtonScript sc0=new SimpleButtonScript();
		SimpleButtonScript sc1=new SimpleButtonScript();
		sc0.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				// The click sound plays with the old flags, then mainbgm is replayed with the new
				// ones.
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				RalriNoSystem.game.MainData.bBGMFlag=!RalriNoSystem.game.MainData.bBGMFlag;	
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"mainbgm", 1);
				scld.sceneActor.getCompositeById("boardIngameSetting").getCompositeById("btnMusic").getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bBGMFlag);
				if(!RalriNoSystem.game.MainData.bBGMFlag){
					RalriNoSystem.game.notify(null, "closemusic");
				}
			}			
		});
		sc1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button", 1);
				RalriNoSystem.game.MainData.bPCMFlag=!RalriNoSystem.game.MainData.bPCMFlag;
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"mainbgm",1);
				scld.sceneActor.getCompositeById("boardIngameSetting").getCompositeById("btnVoice").getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bPCMFlag);
				if(!RalriNoSystem.game.MainData.bPCMFlag){
					RalriNoSystem.game.notify(null, "closesound");
				}				
			}			
		});	
		compItem0.addScript(sc0);
		compItem1.addScript(sc1);	
		SimpleButtonScript sc2=new SimpleButtonScript();
		sc2.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				// Quit disposes the settings board immediately, then fades out toward secScreen.
				CompositeItem item=scld.sceneActor.getCompositeById("boardIngameSetting");
				scld.sceneActor.removeActor(item);
				item.dispose();
				flowstage.addActor(ldgroup);
				ldgroup.FadeOut();
			}	

		});
		item.getCompositeById("btnQuitGame").addScript(sc2);
		SimpleButtonScript sc3=new SimpleButtonScript();
		sc3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button", 1);
				// Replay discards the settings board and reopens the boost-up board for the
				// current mode without leaving this screen.
				flowstage.clear();
				CompositeItem item=scld.sceneActor.getCompositeById("boardIngameSetting");
				scld.sceneActor.removeActor(item);
				item.dispose();		
				if(StageData.getInstance().gameType==StageData.GAMEMODE_NORMAL){
					scld.loadScene("boostUpMenu");
					setBoostUpInputProcess(StageData.getInstance().stagenum);
				}else{
					scld.loadScene("challengeBoostUp");
					setChallengeBoostUp();
				}
			}	

		});
		item.getCompositeById("btnReplayGame").addScript(sc3);
		SimpleButtonScript sc4=new SimpleButtonScript();
		sc4.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The board is unpaused before the settings board starts shrinking.
				ringboard.setPause(false);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button", 1);
				ItemHide(scld.sceneActor.getCompositeById("boardIngameSetting"));				
			}	
		});
		item.getCompositeById("btnClose").addScript(sc4);
		ItemShow(item);
	}

	/**
	 * Shows the win board with star rank, remaining HP and rewards, and credits the rewards
	 * immediately. mode is MathUtils.random(32)%3: the 33 values 0 to 32 give each of 0, 1 and 2
	 * eleven times.
	 */
	public void setMissionCompleteInput(){
		int mode=MathUtils.random(32)%3;
		int star=ringboard.getRank();
		RalriNoSystem.game.notify(null, "gamecomplete");
		Gdx.input.setInputProcessor(flowstage);
		if(winspine==null){
			winspine=new WinSpine();		
		}
		flowstage.addActor(winspine);
		winspine.toFront();				
		// Rewards are computed once here, which also records the stage through setStageState; the
		// loop below credits them.
		int ret[]=getItemData(mode);
		
		CompositeItem item=scld.sceneActor.getCompositeById("boardMissionCompleted");
		item.getLabelById("numStage").setText(StageData.getInstance().stagenum+"1");
		item.setPosition(320, 544,Align.center);
		flowstage.addActor(item);
		item.setVisible(true);
		item.setScale(1);		
		Table table=new Table();
		ImageItem hpimg=item.getImageById("hpBar");
		float hpx=hpimg.getX();
		float hpy=hpimg.getY();
		// The table holding the HP bar is sized to the HP fraction. A 200-wide bar at rate 0.45
		// gives width 90 and the label 45%.
		table.setSize((int)(hpimg.getWidth()*ringboard.getHPRate()), hpimg.getHeight());
		table.add(hpimg);
		item.addActor(table);
		table.setPosition(hpx, hpy);
		Label.LabelStyle lsn0=new Label.LabelStyle();
		lsn0.font=GameAssets.getInstance().fnt_hptext;	
		item.getLabelById("numHpLeft").setStyle(lsn0);		
		item.getLabelById("numHpLeft").setText((int)(100*ringboard.getHPRate())+"%");
		Label.LabelStyle lsn1=new Label.LabelStyle();
		lsn1.font=GameAssets.getInstance().fnt_stagenum2;	
		item.getLabelById("numStage").setStyle(lsn1);
		
		item.getLabelById("numStage").setText(""+(StageData.getInstance().stagenum+1));
		Label.LabelStyle lsn2=new Label.LabelStyle();
		lsn2.font=GameAssets.getInstance().fnt_finishitemnum;	
		
		// The spines are created on the first completion and reused afterwards.
		if(rankspine==null){
			rankspine=new RankSpine();			
		}	
		flowstage.addActor(rankspine);
		rankspine.Appear(star);
		rankspine.toFront();	
		
		SimpleButtonScript click3=new SimpleButtonScript();
		click3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
				itemhandle=scld.sceneActor.getCompositeById("boardMissionCompleted");
				flowstage.addActor(ldgroup);
				ldgroup.FadeOut();
			}			
		});
		
		item.getCompositeById("btnNextStage").addScript(click3);
		for(int i=0;i<3;i++){
			if(ret[i]!=0){
				item.getImageById("itemImg"+(i+1)).setVisible(true);
				item.getImageById("itemImg"+(i+1)).setDrawable(
						new TextureRegionDrawable(
								FuncTools.getTextureRegion(
										GameAssets.getInstance().icon_item,ret[i]+"")));
				item.getLabelById("numItem"+(i+1)).setVisible(true);
				item.getLabelById("numItem"+(i+1)).setStyle(lsn2);

				// Icon 4 credits ret[3] coins; any other icon adds one unit of item index icon-1.
				if(ret[i]-1==3){
					RalriNoSystem.game.MainData.setCoinNum(ret[3]);
					item.getLabelById("numItem"+(i+1)).setText("x"+ret[3]);
				}else{
					RalriNoSystem.game.MainData.setItemNum(ret[i]-1, 1);
					item.getLabelById("numItem"+(i+1)).setText("x1");
				}
			}else{
				item.getImageById("itemImg"+(i+1)).setVisible(false);
				item.getLabelById("numItem"+(i+1)).setVisible(false);
			}		
		}
	}
	
	/**
	 * In normal mode, shows the mission detail board. flag false is the pre-game briefing, where
	 * any tap shrinks it and starts the countdown spine. flag true is a mid-game view, where a tap
	 * hides it and unpauses. Challenge mode skips the board and starts the spine at once.
	 */
	public void setMissionTextShow(boolean flag){
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window", 1);
		Gdx.input.setInputProcessor(flowstage);
		if(StageData.getInstance().gameType==StageData.GAMEMODE_NORMAL){
			CompositeItem item=scld.sceneActor.getCompositeById("boardMissionDetail");
			item.setVisible(true);
			flowstage.addActor(item);
			Label.LabelStyle ls1=new Label.LabelStyle();
			ls1.font=GameAssets.getInstance().fnt_missionstatussmall;

			Label.LabelStyle ls2=new Label.LabelStyle();
			ls2.font=GameAssets.getInstance().fnt_targettext;	
			Label.LabelStyle ls3=new Label.LabelStyle();
			ls3.font=GameAssets.getInstance().fnt_mainTargetText;	
			for(int i=0;i<4;i++){
				if(i<StageData.getInstance().taskNum){
					item.getImageById("missionImg"+(i+1)).setVisible(true);
					item.getLabelById("missionNum"+(i+1)).setVisible(true);
					item.getLabelById("missionText"+(i+1)).setVisible(true);
					item.getImageById("missionImg"+(i+1)).setDrawable(
							new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(
									GameAssets.getInstance().icon_task,
									FuncTools.getTaskName(StageData.getInstance().goalType[i])))));
					item.getLabelById("missionNum"+(i+1)).setStyle(ls1);
					// The first task uses the main-target font, the rest the regular target font.
					if(i==0){
						item.getLabelById("missionText"+(i+1)).setStyle(ls3);
					}else{
						item.getLabelById("missionText"+(i+1)).setStyle(ls2);
					}
					
					item.getLabelById("missionNum"+(i+1)).setText(StageData.getInstance().goalNum[i]+"");
					// getTaskDetail builds each task's text from its type and target count.
					item.getLabelById("missionText"+(i+1)).setText(FuncTools.getTaskDetail(StageData.getInstance().goalType[i],StageData.getInstance().goalNum[i]));
				}else{
					item.getImageById("missionImg"+(i+1)).setVisible(false);
					item.getLabelById("missionNum"+(i+1)).setVisible(false);
					item.getLabelById("missionText"+(i+1)).setVisible(false);
				}			
			}
			CompositeItem monitem=item.getCompositeById("newMonsterBoard");
			int aimindex=FuncTools.getNewMonster(StageData.getInstance().stagenum);
			if(aimindex!=-1){
				monitem.setVisible(true);
				if(RalriNoSystem.game.MainData.getStageState(StageData.getInstance().stagenum)==DataCtrl.STATE_CLEAR){
					monitem.getImageById("tipNew").setVisible(false);
				}else{
					monitem.getImageById("tipNew").setVisible(true);
				}
				Label.LabelStyle ls5=new Label.LabelStyle();
				ls5.font=GameAssets.getInstance().fnt_newMonDetail;
				Label.LabelStyle ls6=new Label.LabelStyle();
				ls6.font=GameAssets.getInstance().fnt_newMonName;
				monitem.getLabelById("textMonName").setStyle(ls6);
				monitem.getLabelById("textMonAttack").setStyle(ls5);
				monitem.getLabelById("textMonSpeed").setStyle(ls5);
				monitem.getLabelById("textMonLife").setStyle(ls5);
				monitem.getLabelById("textMonName").setText(FuncTools.getEnemyAtt(aimindex, 0));
				monitem.getLabelById("textMonAttack").setText(FuncTools.getEnemyAtt(aimindex, 1));
				monitem.getLabelById("textMonSpeed").setText(FuncTools.getEnemyAtt(aimindex, 2));
				monitem.getLabelById("textMonLife").setText(FuncTools.getEnemyAtt(aimindex, 3));
				ImageItem monimg=monitem.getImageById("monImg");
				monimg.setDrawable(new TextureRegionDrawable(
						FuncTools.getTextureRegion(GameAssets.getInstance().icon_task,
								FuncTools.getTaskName(41+aimindex))));
			}else{
				monitem.setVisible(false);
			}	
			if(!flag){
				item.setPosition(320, 576,Align.center);
				item.clearListeners();
				item.setScale(1);
				// The listener sits on flowstage itself, so a tap anywhere closes the board.
				// Stage.clear empties the root group's listeners as well as its children, so the
				// next clear removes it.
				flowstage.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {	
						Timeline.createSequence()
						.push(Tween.to(scld.sceneActor.getCompositeById("boardMissionDetail"),ActorAccessor.ATT_SCALE,0.2f).target(0))
						.push(Tween.call(new TweenCallback(){							
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								CompositeItem item=scld.sceneActor.getCompositeById("boardMissionDetail");
								scld.sceneActor.removeActor(item);
								item.dispose();	
								flowstage.clear();
								// startspine's "gamestart" callback then disposes the scene and
								// starts play.
								startspine.PlaySpine();
								flowstage.addActor(startspine);	
								startspine.toFront();
								GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"calldown3", 1);
							}			
						})).start(manager);
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				// Board data is cleared while the briefing is up, so play begins from an empty
				// board.
				ringboard.CleareData();
			}else{
				item.setPosition(320, 576,Align.center);
				item.setScale(1);
				item.clearListeners();
				flowstage.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {						
						ItemHide(scld.sceneActor.getCompositeById("boardMissionDetail"));
						ringboard.setPause(false);
						return super.touchDown(event, x, y, pointer, button);
					}
				});
			}

		}else{
			// Challenge goes straight to the countdown spine, whose "gamestart" begins play.
			startspine.PlaySpine();
			flowstage.addActor(startspine);	
			startspine.toFront();
		}			

	}

	/**
	 * Rebuilds itemflag from the slot selections: all 24 flags are cleared, then the item type of
	 * each selected slot is set. For example, stItemType {5, 9, 2} with stagedata {1, 0, 1} sets
	 * flags 5 and 2.
	 */
	public void setModeFlag(){
		for(int i=0;i<24;i++){
			itemflag[i]=false;
		}
		for(int i=0;i<StageData.getInstance().stItemNum;i++){
			if(stagedata[i]!=0){
				itemflag[StageData.getInstance().stItemType[i]]=true;
			}
		}
	}

	/**
	 * Shows the confirmation board with the shared back at 20% alpha. Listeners are cleared first,
	 * so a fresh confirm script is attached each time, and confirm only hides the board.
	 */
	public void setNoVitBoard(){
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		CompositeItem itembuyitem=scld.sceneActor.getCompositeById("boardConfirm");
		itembuyitem.addActor(back);
		back.toBack();
		back.setColor(1, 1, 1, 0.2f);
		back.setSize(640, 960);
		back.setOrigin(Align.center);
		itembuyitem.setPosition(320, 480,Align.center);
		back.setPosition(itembuyitem.getWidth()/2-320, itembuyitem.getHeight()/2-480);
		itembuyitem.setVisible(true);
		itembuyitem.toFront();
		flowstage.addActor(itembuyitem);
		itembuyitem.getCompositeById("btnConfirm").clearListeners();
		if(itembuyitem.getCompositeById("btnConfirm").getListeners().size==0){
			SimpleButtonScript click0=new SimpleButtonScript();
			click0.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {		
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button",1);
					scld.sceneActor.getCompositeById("boardConfirm").setVisible(false);
				}			
			});
			itembuyitem.getCompositeById("btnConfirm").addScript(click0);
		}		
	}

	/**
	 * Finishes a paid rescue: the rescue board shrinks away, the board revives, the countdown
	 * stops, and buyflag clears so render no longer touches the rescue label.
	 */
	public void setResuceSuccess(){
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag,"button", 1);
		ItemHide(scld.sceneActor.getCompositeById("boardRescue"));
		ringboard.setRescue();
		rescueTime=0;
		ringboard.ElementStateCmp();
		buyflag=false;
	}

	/**
	 * Shows the large tab image for the page in shopMode and small ones for the other two. It
	 * centres the arrow under that page's field button, scrolls to page×544, and shows the
	 * add-jewel button only on page 0. Any other shopMode leaves all six tab images hidden.
	 */
	public void setShopMode(CompositeItem item){
		item.getImageById("smallGift").setVisible(false);
		item.getImageById("bigGift").setVisible(false);
		item.getImageById("smallItem").setVisible(false);
		item.getImageById("bigItem").setVisible(false);
		item.getImageById("smallGold").setVisible(false);
		item.getImageById("bigGold").setVisible(false);	
		float cx;
		switch(shopMode){
		case 0:
			item.getImageById("bigGift").setVisible(true);
			item.getImageById("smallItem").setVisible(true);
			item.getImageById("smallGold").setVisible(true);
			// The arrow's x is the field's centre minus half the arrow width, so the arrow's
			// centre lines up with the field.
			cx=item.getImageById("btnField1").getX(Align.center)
			-item.getImageById("arrow").getWidth()/2;
			item.getImageById("arrow").setX(cx);	
			shopPane.setFlingTime(0);
			shopPane.setScrollX(0);
			item.getCompositeById("btnAddJewel").setVisible(true);
			break;
		case 1:
			item.getImageById("smallGift").setVisible(true);
			item.getImageById("bigItem").setVisible(true);
			item.getImageById("smallGold").setVisible(true);
			cx=item.getImageById("btnField2").getX(Align.center)
			-item.getImageById("arrow").getWidth()/2;
			item.getImageById("arrow").setX(cx);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(544);
			item.getCompositeById("btnAddJewel").setVisible(false);
			break;
		case 2:
			item.getImageById("smallGift").setVisible(true);
			item.getImageById("smallItem").setVisible(true);
			item.getImageById("bigGold").setVisible(true);
			cx=item.getImageById("btnField3").getX(Align.center)
			-item.getImageById("arrow").getWidth()/2;
			item.getImageById("arrow").setX(cx);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(1088);
			item.getCompositeById("btnAddJewel").setVisible(false);
			break;
		}
	}

	/**
	 * Builds the shop: three lists sit side by side in a 1632-wide group inside a 544-wide
	 * ScrollPane, one list per page. mode picks the opening page, and chgflg makes render hold
	 * that page until the first pan ends.
	 */
	public void setUpShopInputProcess(int mode){
		Table sp=new Table();
		sp.setSize(640, 576);
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem item=scld.sceneActor.getCompositeById("shopBoard");
		item.setPosition(320, 480, Align.center);
		item.setVisible(true);
		flowstage.addActor(item);
		CompositeItem cpI0=scld.sceneActor.getCompositeById("itemList");
		CompositeItem cpI1=scld.sceneActor.getCompositeById("giftBoxList");
		CompositeItem cpI2=scld.sceneActor.getCompositeById("goldList");
		Group sg=new Group();
		sg.setSize(1632, 576);
		// The list centres at 272, 816 and 1360 are the centres of three 544-wide pages: gifts on
		// page 0, items on page 1, gold on page 2.
		cpI1.setPosition(272-cpI1.getWidth()/2,320-cpI1.getHeight()/2);
		cpI0.setPosition(816-cpI0.getWidth()/2,320-cpI0.getHeight()/2);
		cpI2.setPosition(1360-cpI2.getWidth()/2,320-cpI2.getHeight()/2);
		sg.addActor(cpI1);
		sg.addActor(cpI0);
		sg.addActor(cpI2);
		sp.add(sg);
		sp.setPosition(320, 448,Align.center);
		shopPane=new ScrollPane(sp);
		shopPane.setSize(544, 576);
		shopPane.setPosition(320, 448,Align.center);
		item.addActor(shopPane);
		SimpleButtonScript sc0=new SimpleButtonScript();
		sc0.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);
				bShopping=false;
				// Closing stops render's shop updates before the board shrinks away.
				ItemHide(scld.sceneActor.getCompositeById("shopBoard"));
			}					
		});
		item.getCompositeById("btnClose").addScript(sc0);
		SimpleButtonScript sc1=new SimpleButtonScript();
		sc1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				super.clicked(event, x, y);				
				shopMode=2;
				setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
			}					
		});
		// Add-jewel jumps to the gold page.
		item.getCompositeById("btnAddJewel").addScript(sc1);
		item.getCompositeById("shop").getLabelById("numJewel").setText(""+RalriNoSystem.game.MainData.getDiamondNum());
		shopMode=mode;
		chgflg=true;
		setShopMode(item);
		for(int i=0;i<3;i++){
			// The field buttons are invisible hit areas named with their page index.
			item.getImageById("btnField"+(i+1)).setColor(1, 1, 1, 0.0f);
			item.getImageById("btnField"+(i+1)).setName(""+i);
			item.getImageById("btnField"+(i+1)).addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
					// Tapping a field jumps straight to its page.
					shopMode=Integer.valueOf(event.getListenerActor().getName().toString());
					setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					shopPane.setScrollX(shopMode*544);
					shopPane.setFlingTime(0);
					return super.touchDown(event, x, y, pointer, button);
				}				
			});			
		}

		Label.LabelStyle ls1=new Label.LabelStyle();
		ls1.font=GameAssets.getInstance().fnt_itemprice;
		for(int i=0;i<6;i++){
			cpI0.getImageById("itemImg"+(i+1)).setVisible(true);
			cpI0.getLabelById("priceItem"+(i+1)).setVisible(true);
			cpI0.getLabelById("priceItem"+(i+1)).setStyle(ls1);
			cpI0.getLabelById("priceItem"+(i+1)).setText("10");
			cpI0.getImageById("itemImg"+(i+1)).setName(FuncTools.getShopItemType(i)+"");
			// touchDown returns true so this image also receives the drag and the touch-up.
			// lockflag stays true only if no drag happened, so a plain tap opens the buy board
			// with the shop item type as the index.
			cpI0.getImageById("itemImg"+(i+1)).addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
					lockflag=true;
					return true;
				}		
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					super.touchDragged(event, x, y, pointer);
					// a drag scrolls the pane instead of opening the item
					lockflag=false;	
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,	int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if(lockflag){
						lockflag=false;
						sceneString="shopBoard";
						ItemBuySetUp(Integer.valueOf(event.getListenerActor().getName().toString()),event.getListenerActor().getName());
					}
				}			
			});
		}
		
		for(int i=0;i<3;i++){
			cpI1.getCompositeById("giftItem"+(i+1)).setName(""+i);
			cpI1.getCompositeById("giftItem"+(i+1)).addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
					lockflag=true;
					return true;
				}		
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					super.touchDragged(event, x, y, pointer);
					lockflag=false;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,	int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if(lockflag){
						lockflag=false;
						getGift(Integer.valueOf(event.getListenerActor().getName().toString()));
					}
				}			
			});
		}
		SimpleButtonScript sbc[]=new SimpleButtonScript[3];
		// Each gold button's click passes its name index times 5 to setDiamondNum.
		for(int i=0;i<2;i++){
			sbc[i]=new SimpleButtonScript();
			cpI2.getCompositeById("btnBuy"+(i+1)).setName(""+i);
			sbc[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					RalriNoSystem.game.MainData.setDiamondNum(Integer.valueOf(event.getListenerActor().getName().toString())*5);
				}					
			});
			cpI2.getCompositeById("btnBuy"+(i+1)).addScript(sbc[i]);
		}
		
		
		ItemShow(item);
		// bShopping is set only after shopPane exists, since render uses shopPane whenever the
		// flag is true.
		bShopping=true;
	}

	/**
	 * Jolts the main camera six times. Each jump targets 320±16, 480±16 (random(32) gives 0 to 32)
	 * and is followed by a return to centre. That makes twelve 0.02 s tweens, 0.24 s in all,
	 * ending exactly at 320,480.
	 */
	public void shake(){
		Timeline.createSequence().push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320+16-MathUtils.random(32),480+16-MathUtils.random(32)))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320,480))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320+16-MathUtils.random(32),480+16-MathUtils.random(32)))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320,480))		
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320+16-MathUtils.random(32),480+16-MathUtils.random(32)))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320,480))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320+16-MathUtils.random(32),480+16-MathUtils.random(32)))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320,480))	
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320+16-MathUtils.random(32),480+16-MathUtils.random(32)))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320,480))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320+16-MathUtils.random(32),480+16-MathUtils.random(32)))
		.push(Tween.to(stage.getCamera(),CameraAccessor.POS_XY,0.02f)
				.target(320,480)).start(manager);
	}

	@Override
	public void show() {
		super.show();
		// Input goes to the main stage whenever the screen is shown.
		Gdx.input.setInputProcessor(stage);
	}	
}
