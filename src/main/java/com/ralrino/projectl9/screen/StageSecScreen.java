/*
 * Runs the world-map screen: a vertically scrolling map of 100 mission points from the worldMap
 * scene, nine fixed menu buttons, and popup boards built from scenes that scld loads on demand. A
 * tap on a mission or a menu button raises flowflag, clears flowstage and calls a setup method
 * that loads a scene, moves one composite from scld.sceneActor onto flowstage, wires its buttons
 * with SimpleButtonScript listeners and animates it in with ItemShow. Boards close through
 * ItemHide or clearStage, which remove and dispose the loaded items and give input back to stage.
 * Shared fields such as buyCost, stagedata, itemCost, lockflag and guidestep carry boost choices,
 * reserved coins and guide progress between handlers, and render draws flowstage only while
 * flowflag is set. The LoadingGroup callbacks finish the move into the game screen after a fade
 * out, and replay unlock effects or queued popups after a fade in.
 */
package com.ralrino.projectl9.screen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.Element;
import com.ralrino.projectl9.group.GuideTextGroup;
import com.ralrino.projectl9.group.LoadingGroup;
import com.ralrino.projectl9.spine.BagSpine;
import com.ralrino.projectl9.spine.ChallengeSpine;
import com.ralrino.projectl9.spine.ElementSpine;
import com.ralrino.projectl9.spine.EnemySpine;
import com.ralrino.projectl9.spine.GuideHandSpine;
import com.ralrino.projectl9.spine.PopSpine;
import com.ralrino.projectl9.spine.ShopSpine;
import com.ralrino.projectl9.spine.VitSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.ParticlePoolHelper;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.ralrino.projectl9.tools.WidgetFactory;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.IBaseItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Map screen: a scrolling mission map on the base stage, and popup boards loaded through scld
 * (the pre-stage "boost up" board, stage unlock, handbook, settings, shop and the rest) on a
 * separate overlay stage, flowstage, which takes input while a board is open. ItemHide and
 * clearStage tear the overlay down and give input back to the main stage. It also tracks item
 * selection, coin spending and the new-player guide, and switches pages of the shop board.
 */
public class StageSecScreen extends RalriNoScreen {

	//stage及layer渲染对象 
	private Stage flowstage = null;

	/**
	 * Values for guidetype. setGuideInput stores its flag argument there, and setGuideFresh
	 * advances guidestep the same way for either type; -1 in guidetype means no guide is running.
	 */
	public static final int GUIDE_TYPE_STARTUP = 0;
	public static final int GUIDE_TYPE_SHOP = 1;

	/**
	 * Root of the worldMap scene. mapFront, its mission composites and its btnLock buttons are all
	 * looked up from here, so reInitstage must reset it after reloading the scene or lookups would
	 * hit the old, disposed scene.
	 */
	private CompositeItem cmItem = null;
	/**
	 * ScrollPane whose overscroll distance and speeds are all zero, so the map stops at its top
	 * and bottom ends instead of stretching past them.
	 */
	public class MyScrollPane extends ScrollPane {
		public MyScrollPane(Actor actor) {
			super(actor);
			setupOverscroll(0, 0, 0);
		}

		/**
		 * Jumps straight to scrollY: setting both the target scroll and the visual scroll means
		 * the next draw shows the new offset with no glide between the two values.
		 */
		public void setScrollYImd(int scrollY) {
			setScrollY(scrollY);
			visualScrollY(scrollY);
			// Force scroll is switched off on both axes, so the pane only scrolls along an axis
			// when its content is larger than the pane.
			setForceScroll(false, false);
		}
	}
	
	/**
	 * Only slot 0 is ever filled, by setMapFresh, with the pane that scrolls the map; render
	 * scrolls it through that slot and dispose clears it.
	 */
	private MyScrollPane []sp = new MyScrollPane[3];
	
	/**
	 * Slot 0 holds the table that wraps mapFront inside sp[0]; clearStage empties it and
	 * setMapFresh fills it again with the current scene's mapFront.
	 */
	private Table[] tbl =  new Table[3];
	
	/**
	 * Owns every scale timeline started on this screen. render advances it with the frame delta
	 * after drawing, so popup bounces and tween callbacks only make progress while this screen is
	 * the current one.
	 */
	private TweenManager manager = new TweenManager();
	//道具选中状态
    private int[] stagedata = new int[3];
	/**
	 * The nine map buttons made in setUpMenuButton. Each slot's index equals the name given to
	 * that button, and the click handler parses the name to pick the case in setMenuButtonInput.
	 */
	private ButtonGroup []menuButton = new ButtonGroup[9];
	
	//手势动画(指引动画)
	private GuideHandSpine hand = null;
	/**
	 * Horizontal pane over the three shop pages. setUpShopInputProcess builds a new one each time
	 * the shop opens; it is null before the first shop visit, which is why dispose checks it.
	 */
	private ScrollPane shopPane = null;
	//体力动画
	private VitSpine vitSpine = null;
	
	/**
	 * Shop page indices. Page n sits at scroll x n*544, so SHOP_GIFT, SHOP_ITEM and SHOP_DIAMOND
	 * line up with scroll x 0, 544 and 1088, the offsets used by render, setShopMode and the tab
	 * handlers.
	 */
	public static final int SHOP_GIFT   = 0;
	public static final int SHOP_ITEM   = 1;
	public static final int SHOP_DIAMOND   = 2;
	
	public static final int OPRATE_NULL     = 0;
	public static final int OPRATE_VIT_BUY = 1;
	/**
	 * Per boost slot, 1 when an owned item is selected and will be spent at start, 0 otherwise.
	 * The boost toggles set it, the board setups reset it to 0 for every active slot, and the
	 * start handlers pass -itemCost[i] to setItemNum.
	 */
	private int[] itemCost = new int[3];

	
	/**
	 * Fade layer. Its notify override, set up in the constructor, switches to the game screen on
	 * the outcomplete message and runs the work queued for the map on the incomplete message.
	 */
	private LoadingGroup ldgroup = null;
	// 解锁界面通用背景
	private Image back = null;
	
	/**
	 * Handbook monster animations indexed by monster id, created lazily by setHandBookData and
	 * reused on later visits; the 14 slots match the 14 monster icons wired in setHandBookProcess.
	 */
	private EnemySpine[] enemyspine = new EnemySpine[14]; 
	/**
	 * One animation shared by every candy entry of the handbook, built on first use and retyped
	 * for each entry.
	 */
	private ElementSpine elementspine = null;

	// 解锁channel爆炸特效
	private ParticlePoolHelper unlockptl = null;
	// sceneloader 创建的界面的管理
	private SceneLoader scld = null;
	
	/**
	 * The board that teardown paths remove and dispose. ItemHide sets it to the board being
	 * hidden, the boost board setups point it at their board, and clearStage plus both confirm
	 * buttons in GiftBoxSetupPlus dispose whatever it refers to.
	 */
	private CompositeItem itemhandle = null;

    /**
     * Builds the screen in a fixed order: the fade group and its callbacks, tween accessors, the
     * worldMap scene on stage, the back-key listener, the vitality animation, flowstage, the
     * hidden guide actors, the map and its mission handlers, the menu buttons and finally a fade
     * in. setMapFresh and setStagePointInputProcess read cmItem, so the map scene must be loaded
     * before them.
     */
    public StageSecScreen() {
    	// Shared full-screen dim image. ItemBuySetUp and setNoVitBoard move it into their boards
    	// as a backdrop, and the first-play shop guide puts it directly on stage.
    	back = new Image(GameAssets.getInstance().blackback);
    	
		// Anonymous subclass so fade events reach this screen: the outcomplete message finishes
		// leaving for a stage, and incomplete runs unlock effects and any popups queued by
		// setLoadIn or setVitGift.
		ldgroup = new LoadingGroup() {

			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				// Leaving for a stage: charge vitality, build the game screen once and reuse it
				// afterwards, hand it the three boost selections, hide this screen and make the
				// game screen current.
				if(message.equals("outcomplete")) {
					// Vitality is charged here, after the fade out, not when btnStart is pressed;
					// the start handlers only check that at least 5 is available.
					RalriNoSystem.game.MainData.vitCost();
					
					if(RalriNoSystem.game.mainScr == null) {
						RalriNoSystem.game.mainScr = new MainScreen();
					}
					// Init receives stagedata before show, so the game screen sees which of the
					// three boost slots were selected on the board.
					RalriNoSystem.game.mainScr.Init(stagedata);
					RalriNoSystem.game.secScreen.hide();
					RalriNoSystem.game.mainScr.FadeIn();
					RalriNoSystem.game.mainScr.show();
					
					RalriNoSystem.game.setScreen(RalriNoSystem.game.mainScr);

					// Runs after setScreen, when render already returns early for this screen, so
					// the overlay is torn down while it is no longer drawn.
					clearStage();

					System.out.println("back--------------------------");
				} else if (message.equals("incomplete")) { 
					// A stage was unlocked while the player was away: play the unlock burst at the
					// newly unlocked mission point once, then clear the flag so the next fade in
					// does not repeat it.
					if(RalriNoSystem.game.MainData.isUnlocked()) {
						// The particle helper is made on first need and then stays on stage for
						// later unlocks.
						if(unlockptl == null) {
							unlockptl = new ParticlePoolHelper("particle/unlock/stageUnlock.p","particle/unlock/");
							stage.addActor(unlockptl);
						}
						// Clamp to the scroll range of the map, 0 to maplength-960 with a 960 high
						// view, so the effect position matches an offset the pane can actually
						// reach.
						if(unlockDis > (maplength-960)) {
							unlockDis = (int)maplength-960;
						}else if(unlockDis < 0) {
							unlockDis = 0;
						}
						// unx and uny are the mission centre in map coordinates; subtracting the
						// part of the map still below the view converts y to screen space.
						// Example: maplength 3000 and unlockDis 500 give an offset of 2040-500 =
						// 1540, so a mission at y 1800 draws at 260.
						unlockptl.playAllEffect(unx, uny-((maplength-960)-unlockDis));
						unlockptl.toFront();
						RalriNoSystem.game.MainData.resetUnlocked();
						
						// One-time shop guide keyed on the first play of stage index 3: dim the
						// map at 75%, raise the shop button above the dim, show the hint text and
						// point the hand at that button.
						if(RalriNoSystem.game.MainData.isStageFirstplay(3)) {
							if(hand == null) hand = new GuideHandSpine();
							if(guidegroup == null) guidegroup = new GuideTextGroup();
							hand.setVisible(true);
							lockflag = false;
							flowflag = true;
							
							stage.addActor(back);
							back.setColor(1,1,1,0.75f); back.setPosition(0, 0);back.toFront();
							back.setVisible(true);
							// menuButton[5] is the item shop button; bringing it in front of the
							// dim leaves it lit while the rest of the map is darkened.
							menuButton[5].toFront();
							
							// The guide takes over flowstage; whatever popup was there is
							// discarded before the hint and hand go on.
							flowstage.clear();
							flowstage.addActor(guidegroup);
							flowstage.addActor(hand);
							guidegroup.Show("更多道具和礼包可以从商城购买哦！");
							guidegroup.setPosition( 320, 320, Align.center);
							guidegroup.toFront();
							hand.setPointToMove();
							hand.setSpinePosition(384, 128);
							
							// Transparent full-screen image added after the hint and hand, so it
							// sits on top of flowstage and receives the first touch anywhere on
							// screen.
							Image img = new Image(GameAssets.getInstance().blackback);
							img.setColor(1, 1, 1, 0.0f);
							flowstage.addActor(img);
							// Input goes to flowstage, so map buttons ignore touches until the
							// guide is dismissed.
							Gdx.input.setInputProcessor(flowstage);
							img.addListener(new InputListener() {
                        	    @Override
                        	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
                        	    {
                        	    	// Any touch ends the guide: hide the hint, hand and dim, empty
                        	    	// flowstage and give input back to the map. Returning false
                        	    	// means this listener does not follow the rest of the touch.
                        	    	flowflag = false;
                        	    	
									flowstage.clear();
									guidegroup.Hide();
									hand.setVisible(false);
									back.setVisible(false);
									back.clearListeners();
									
       								Gdx.input.setInputProcessor(stage);
                        	    	return false;
                        	    }
							});
						}
					}
					
					// loadinflag is set by setLoadIn; the gift box board then opens once the fade
					// in has finished, and the flag is cleared so it opens only once.
					if(loadinflag) {
						lockflag = false;
						flowflag = true;
						loadinflag = false;
						
						GiftBoxSetup();
					}
					
					// setvitflag is set by setVitGift. boostUpMenu is loaded only so boardConfirm
					// exists in the current scene; its boardBoostUp is hidden and kept in
					// itemhandle so the confirm buttons have a board to remove and dispose.
					if(setvitflag) {
						lockflag = false;
						flowflag = true;
						setvitflag = false;
						
						scld.loadScene("boostUpMenu");
						scld.sceneActor.getCompositeById("boardBoostUp").setVisible(false);
						itemhandle = scld.sceneActor.getCompositeById("boardBoostUp");
						
						// Input moves to flowstage before the confirm board is built, so the map
						// cannot be tapped behind it.
						Gdx.input.setInputProcessor(flowstage);
						
						GiftBoxSetupPlus();
					}
				}
			}
			
		};
		// Scale tweens on boards (CompositeItem) and on other actors such as mission points both
		// go through ActorAccessor.
		Tween.registerAccessor(CompositeItem.class, new ActorAccessor());
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		
		flowflag = false;
		chgflg = false;
		// scld is the game-wide SceneLoader; each loadScene replaces its sceneActor, so every
		// composite fetched by id comes from the scene loaded most recently.
		scld = RalriNoSystem.game.sceneloader;
		scld.loadScene("worldMap");  
		// The worldMap root goes on stage; setMapFresh then moves its mapFront composite into the
		// scrolling table.
		stage.addActor(scld.getRoot());
		
		// The Android back key raises the interrupt flag and asks the game to exit; the event
		// still continues to the base listener.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode == Input.Keys.BACK) {
					setInterrupt(true);
					RalriNoSystem.game.notify(null, "SYSTEM_EXIT");
				} 
				return super.keyDown(event, keycode);
			}
		});

		// The vitality animation is started by setMove in a start handler; when it reports
		// complete, the fade group goes onto flowstage and fades out, and its outcomplete message
		// then switches to the game screen.
		vitSpine = new VitSpine() {
			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				// flowflag is still set at this point, so render keeps drawing flowstage and the
				// fade is visible.
				if(message.equals("complete")) {
					flowstage.addActor(ldgroup); 
					ldgroup.FadeOut();
				}
			}
		};
		
		// cmItem must point at the worldMap root before setMapFresh and setStagePointInputProcess
		// run below.
		cmItem = scld.sceneActor;
		// Board positions across this screen assume a 640 by 960 layout, centred at (320, 480),
		// which this overlay's FitViewport scales to the window.
		flowstage = getFlowStage("boostUpMenu");
    	
    	// Guide actors are created hidden; setGuideInput and the fade-in shop guide add them to
    	// flowstage and show them.
    	guidegroup = new GuideTextGroup();
    	guidegroup.setVisible(false);
    	hand = new GuideHandSpine();
    	hand.setVisible(false);
    	
    	newflag = false;
    	lockflag = false;
    	secstage = 0;
    	
    	showFPS();
    	setEnableFps(false);
    	
    	timeflag = false;
    	
    	bShopping = false;
    	sceneString = null;
    	
    	buyCost = 0;
    	
    	// Order matters: setMapFresh puts mapFront in the pane and computes maplength,
    	// setStagePointInputProcess reads mission positions from mapFront, and the menu buttons
    	// are added after the pane so they draw above the map.
    	setMapFresh();
    	setStagePointInputProcess();
    	setUpMenuButton();
    	// The fade group is added last, so it draws over the map and buttons while it fades in.
    	stage.addActor(ldgroup);
		ldgroup.freshBlack();
		ldgroup.FadeIn();
    	// Queued popups start cleared; setLoadIn or setVitGift must be called before a fade in for
    	// its incomplete message to open them.
    	loadinflag = false;
    	setvitflag = false;
    }
    
    /**
     * Builds a new overlay Stage with a FitViewport at RalriNoSystem's original width and height;
     * each call returns a separate stage with its own batch and viewport.
     */
    public static Stage getFlowStage(String shopStr) {
    	return new Stage(new FitViewport(RalriNoSystem.originalWidth, RalriNoSystem.originalHeight));
    }
    
    /**
     * Re-adds the fade group, which moves it to the top of stage, resets it to black and starts
     * the fade in; its incomplete message then runs any queued gift or vitality popup.
     */
    public void FadeIn() {
		stage.addActor(ldgroup);
    	ldgroup.freshBlack();
		ldgroup.FadeIn();
    }
    
    /**
     * Opens the gift box offer from a freshly loaded giftBox scene. The scene must be loaded first
     * because the board is fetched from the new sceneActor; both buttons close through ItemHide,
     * and the buy button also notifies the game with gift2.
     */
    public void GiftBoxSetup() {
    	scld.loadScene("giftBox");
    	// Clearing first means no earlier popup stays behind the gift box.
    	flowstage.clear();
		Gdx.input.setInputProcessor(flowstage);

		CompositeItem itm = scld.sceneActor.getCompositeById("giftBox");
		itm.setPosition(320, 544, Align.center);
		itm.setVisible(true);
		
		flowstage.addActor(itm);
		
		// A 30% dim behind the board; ItemShow then adds a 75% dim beneath it, so the map is
		// darkened twice.
		Image img = new Image(GameAssets.getInstance().blackback);
		img.setColor(1, 1, 1, 0.30f);
		img.setPosition(0, 0);
		flowstage.addActor(img);
		img.toBack();
		
		CompositeItem buy = itm.getCompositeById("btnBuy");
		SimpleButtonScript bts = new SimpleButtonScript();
		bts.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button", 1.0f);
			    RalriNoSystem.game.notify(null, "gift2");
			    
			    // The board is looked up again by id when the button fires, so the handler acts on
			    // the giftBox in whatever scene is loaded at that moment.
			    ItemHide(scld.sceneActor.getCompositeById("giftBox")) ;
			}
		});
		buy.addScript(bts);
		
		CompositeItem close = itm.getCompositeById("btnClose");
		SimpleButtonScript cs = new SimpleButtonScript();
		cs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    
			    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button", 1.0f);
			    ItemHide(scld.sceneActor.getCompositeById("giftBox")) ;
			}
		});
		close.addScript(cs);

		ItemShow(itm);
    }
    
    /**
     * Shows the out-of-vitality confirm board over the current popup without clearing flowstage.
     * Both buttons hide it, remove and dispose itemhandle, reset buyCost and empty flowstage;
     * btnPurchage then opens the vitality board through setMenuButtonInput(0) and notifies gift0,
     * while btnConfirm only closes. itemhandle must be non-null when either button fires.
     */
    public void GiftBoxSetupPlus() {
    	CompositeItem itm = scld.sceneActor.getCompositeById("boardConfirm");
		itm.setPosition(320, 544, Align.center);
		itm.setVisible(true);
		
		flowstage.addActor(itm);
		itm.toFront();
		
		Image img = new Image(GameAssets.getInstance().blackback);
		img.setColor(1, 1, 1, 0.55f);
		img.setPosition(0, 0);
		flowstage.addActor(img);
		img.toBack();
		
		CompositeItem buy = itm.getCompositeById("btnPurchage");
		buy.clearListeners();
		SimpleButtonScript bts = new SimpleButtonScript();
		bts.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button", 1.0f);
			    // The board behind (itemhandle) is disposed together with this one, so the player
			    // returns to the bare map or to the vitality board.
			    scld.sceneActor.getCompositeById("boardConfirm").setVisible(false);
				scld.sceneActor.removeActor(itemhandle);
				itemhandle.dispose();
				buyCost = 0;
				
			    flowstage.clear();
			    setMenuButtonInput(0);
			    RalriNoSystem.game.notify(null, "gift0");
			}
		});
		System.out.println(itm.getCompositeById("btnPurchage"));
		itm.getCompositeById("btnPurchage").addScript(bts);
		
		SimpleButtonScript cs = new SimpleButtonScript();
		cs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button", 1.0f);
			    scld.sceneActor.getCompositeById("boardConfirm").setVisible(false);
				scld.sceneActor.removeActor(itemhandle);
				itemhandle.dispose();
				buyCost = 0;
				
				flowstage.clear();
			    setMenuButtonInput(0);
			}
		});
		// btnConfirm closes without opening anything else; reserved coins are dropped because
		// buyCost returns to 0 without being spent.
		itm.getCompositeById("btnConfirm").addScript(cs);

    }
    
	/**
	 * True while the shop board is open; render then refreshes the jewel count and keeps the pane
	 * on a page boundary each frame.
	 */
	private boolean bShopping;
	/**
	 * When false, render neither acts nor draws flowstage, so popups stay frozen and unseen. Menu,
	 * mission and rank-lock taps raise it before opening a board; ItemHide's callback and
	 * clearStage lower it.
	 */
	private boolean flowflag;
	
	/**
	 * Set when the shop opens; render then pins the pane to shopMode's page every frame until a
	 * frame in which the pane is not panning.
	 */
	private boolean chgflg;
	
	/**
	 * GUIDE_TYPE_STARTUP, GUIDE_TYPE_SHOP, or -1 when setGuideInput found no first play.
	 */
	private int guidetype;
	/**
	 * Guide progress on the boost board: 0 at start, 1 after the item icon is tapped, 2 after a
	 * boost button is tapped, and 255 when no guide runs. Boost buttons accept taps below 2 or at
	 * 255; btnStart accepts only 2 or 255.
	 */
	private int guidestep;
	/**
	 * Height of mapFront in pixels, truncated to a whole number; maplength-960 is the largest
	 * scroll offset of the 960 high view.
	 */
	private float maplength;
	/**
	 * Current shop page, one of SHOP_GIFT, SHOP_ITEM or SHOP_DIAMOND; setShopMode and render read
	 * it to pick the tab art and scroll position.
	 */
	public int shopMode;
	/**
	 * Scroll y, measured from the top, that puts the next mission's centre at screen y 544: the
	 * view's bottom edge lies at map y maplength-960-scroll, so mission y minus that edge comes
	 * out at 544.
	 */
	private int unlockDis;
	/**
	 * Centre of the last STATE_UNLOCKED mission found by setStagePointInputProcess, in map
	 * coordinates; the unlock effect is played relative to it.
	 */
	private int unx;
	private int uny;
	//引导手和提示符group
	private GuideTextGroup guidegroup;
	/**
	 * One-shot request for render to scroll the map to unlockDis on its next frame.
	 */
	private boolean newflag;
	/**
	 * Blocks mission taps and most board buttons while a press bounce or a stage start is under
	 * way.
	 */
	private boolean lockflag;
	/**
	 * Index of the mission tapped last, handed to setBoostUpInputProcess once the press bounce
	 * finishes.
	 */
	private int secstage;
	/**
	 * While true, and while flowflag is set, render rewrites the stamina board's vitality text,
	 * countdown and recovery price every frame.
	 */
	private boolean timeflag;

	/**
	 * Id of the board that opened ItemBuySetUp or the unlock purchase. The buy handler either
	 * refreshes that board or hides it before opening the shop, then sets this back to null.
	 */
	private String sceneString;
	
	/**
	 * Coins reserved for boosts the player does not own. render shows the balance minus this, the
	 * start handlers spend it for real, and close or cancel paths reset it to 0 without spending.
	 */
	private int buyCost;
	/**
	 * One-shot requests consumed by the fade group's incomplete handler; each is cleared there as
	 * its popup opens.
	 */
	private boolean loadinflag;
	private boolean setvitflag;

    /**
     * Fills the shared boardBuyItem popup for one item and shows it on flowstage. The quantity
     * lives in textBuyNum's name and the item id in btnBuy's name, so the handlers, attached only
     * to buttons without listeners, read current values from the actors rather than captured
     * variables. Callers set sceneString first, because the buy handler reads it.
     */
    public void ItemBuySetUp(final int itemindex,final String itemName)
    {

        GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "window",1.0f);

        CompositeItem t = scld.sceneActor.getCompositeById("boardBuyItem");

        // The shared back image becomes a transparent 640x960 layer inside the board, centred on
        // it so it spans the screen. Example: a 400x300 board centred at (320, 480) puts back at
        // (-120, -330), whose corner lands on the screen origin.
        t.addActor(back);
        back.toBack();

        back.setColor(1,1,1,0);
        back.setSize(640,960);
        back.setOrigin(Align.center);
        t.setPosition(320,480,Align.center);
        back.setPosition(t.getWidth()/2-320,t.getHeight()/2-480);
        t.setVisible(true);
        t.toFront();
        t.setPosition(320,480,Align.center);
        t.setVisible(true);
        // The popup goes onto flowstage above the board that opened it, which stays in place
        // underneath.
        flowstage.addActor(t);

        // set up pic of the items

        t.getImageById("imgItemIcon").setDrawable(new TextureRegionDrawable(
                FuncTools.getTextureRegion(GameAssets.getInstance().icon_item,itemindex+1+"")));

        // set up the labels
        Label.LabelStyle ls1 = new Label.LabelStyle();
        ls1.font = GameAssets.getInstance().fnt_itemname;
        t.getLabelById("textItemName").setStyle(ls1);
        t.getLabelById("textItemName").setText(FuncTools.getItemDetail(itemindex)[0]);

        Label.LabelStyle ls2 = new Label.LabelStyle();
        ls2.font = GameAssets.getInstance().fnt_mubiaozi;
        t.getLabelById("textItemDiscription").setStyle(ls2);
        t.getLabelById("textItemDiscription").setText(FuncTools.getItemDetail(itemindex)[1]);

        Label.LabelStyle ls3 = new Label.LabelStyle();
        ls3.font = GameAssets.getInstance().fnt_buyitemnum;
        t.getLabelById("textBuyNum").setStyle(ls3);
        // The label's name is the quantity store and restarts at 1 each time the board opens.
        t.getLabelById("textBuyNum").setName("1");
        t.getLabelById("textBuyNum").setText(t.getLabelById("textBuyNum").getName());

        Label.LabelStyle ls4 = new Label.LabelStyle();
        ls4.font = GameAssets.getInstance().fnt_missionstatussmall;
        t.getLabelById("textMyGold").setStyle(ls4);
        // The diamond balance is written only when the board opens.
        t.getLabelById("textMyGold").setText(RalriNoSystem.game.MainData.getDiamondNum() + "");

        // set up the name of t
        t.setName(itemName);


        // add scripts to the buttons, only once
        //close
        if(t.getCompositeById("btnClose").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    scld.sceneActor.getCompositeById("boardBuyItem").setVisible(false);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);
                }
            });
            t.getCompositeById("btnClose").addScript(temp1);
        }

        //plus minus
        if(t.getCompositeById("btnMinus").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);

                    // The quantity stays at least 1. The price label shows quantity times unit
                    // price, the unit price coming from the item id in btnBuy's name; for example
                    // 3 of a 40-diamond item becomes 2 and shows 80.
                    int tempNum = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString()) ;
                    if(tempNum > 1)
                        tempNum -- ;
                    else
                        tempNum = 1;
                    int number = tempNum * FuncTools.getItemPrice(Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString()));
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setName(""+tempNum);
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setText(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName());
                    scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getLabelById("text").setText(""+number);
                }
            });
            t.getCompositeById("btnMinus").addScript(temp1);
        }
        if(t.getCompositeById("btnPlus").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);

                    // Adds one and recomputes the total from the unit price of the item id stored
                    // in btnBuy's name.
                    int tempNum = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
                    tempNum++;
                    int number = tempNum * FuncTools.getItemPrice(Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString()));
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setName(""+tempNum);
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setText(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName());
                    scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getLabelById("text").setText(""+number);
                }
            });
            t.getCompositeById("btnPlus").addScript(temp1);
        }

        //buy
        if(t.getCompositeById("btnBuy").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);
                    scld.sceneActor.getCompositeById("boardBuyItem").setVisible(false);
                    // Diamonds are charged only if the balance covers price times quantity.
                    // setDiamondNum and setItemNum take signed changes, as their other uses here
                    // show, so the negative product spends diamonds and bnum adds items.
                    int bnum = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
                    int itemid = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString());
                    if(RalriNoSystem.game.MainData.getDiamondNum()>=(FuncTools.getItemPrice(itemid)*bnum))
                    {
                        RalriNoSystem.game.MainData.setDiamondNum(FuncTools.getItemPrice(itemid)*-bnum);
                        RalriNoSystem.game.MainData.setItemNum(itemid,bnum);

                        // Refresh counts on the board that opened the purchase, then show the
                        // get-item popup.
                        boardNumFresh(sceneString);
                        getNewItem();
                        RalriNoSystem.game.notify(null, "buyitem" + itemid);

                    }
                    else
                    {
                        // Not enough diamonds: inside the shop, just move to the diamond page;
                        // from any other board, hide it, empty the overlay and open the shop on
                        // its diamond page.
                        if(sceneString.equals("shopBoard"))
                        {
                            shopPane.setScrollX(1088);
                            shopMode = SHOP_DIAMOND;
                            setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
                        }
                        else
                        {
                            scld.sceneActor.getCompositeById(sceneString).setVisible(false);
                            flowstage.clear();
                            scld.loadScene("shop");
                            setUpShopInputProcess(SHOP_DIAMOND);
                        }
                    }
                    // Reset after every outcome so a later purchase cannot act on a stale board
                    // id.
                    sceneString = null;
                }
            });
            t.getCompositeById("btnBuy").addScript(temp1);

            Label.LabelStyle ls5 = new Label.LabelStyle();
            ls5.font = GameAssets.getInstance().fnt_itemprice2;
            t.getCompositeById("btnBuy").getLabelById("text").setStyle(ls5);
        }
        // Written on every open, since the single buy handler reads the item id from here.
        t.getCompositeById("btnBuy").setName(""+itemindex);
        // The price label starts at one unit, matching the quantity of 1 set above.
        t.getCompositeById("btnBuy").getLabelById("text").setText(""+FuncTools.getItemPrice(itemindex));

    }

    /**
     * Shrinks board t to scale 0 over 0.2s, then in the tween callback lowers flowflag, empties
     * flowstage, removes and disposes the board and every remaining item of the loaded scene, and
     * gives input back to stage. t's listeners are cleared first so it ignores taps while
     * shrinking.
     */
    public void ItemHide(final CompositeItem t)
    {
        t.clearListeners();
        // The callback reads itemhandle when it fires, not t, so another call that changes
        // itemhandle before the 0.2s end changes which board is disposed.
        itemhandle = t;
        Timeline.createSequence().push(Tween.to(t,ActorAccessor.ATT_SCALE,.2f).target(0)).push(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                flowflag = false;

                flowstage.clear();

                scld.sceneActor.removeActor(itemhandle);
                itemhandle.dispose();
                // Every remaining item of the loaded scene is disposed as well, so that scene's
                // boards need a new loadScene before they can be shown again.
                for(IBaseItem q: scld.sceneActor.getItems())
                {
                    if(q != null)
                    {
                        scld.sceneActor.removeActor((Actor)q);
                        q.dispose();

                    }

                }
                // Input returns to the map only after the board has finished shrinking.
                Gdx.input.setInputProcessor(stage);
            }
        })).start(manager);

    }

    /**
     * Adds a 75% dim behind everything on flowstage and bounces t's scale through 1, 0.75, 1, 0.9,
     * 1, 0.95, 1, 0.99 and 1, 0.1s per step, 0.9s in all. Callers that set scale 0 beforehand get
     * a board that grows from nothing; others start from their current scale.
     */
    public void ItemShow(final CompositeItem t)
    {
        // This local back is a new image, separate from the shared field of the same name.
        Image back = new Image(GameAssets.getInstance().blackback);
        back.setColor(1,1,1,0.75f);
        back.setPosition(0,0);
        flowstage.addActor(back);
        back.toBack();
        Timeline.createSequence().push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(1)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(.75f)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(1)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(.9f)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(1)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(.95f)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(1)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(.99f)).push(Tween.to(t,ActorAccessor.ATT_SCALE,.1f).target(1)).start(manager);

    }

    /**
     * Repacks the bag board after an item is used: all 16 slots are hidden, then owned items fill
     * slots from the first one in item-id order, and each image's name records the item id for the
     * detail board. Example: owning only items 2 and 7 puts item 2 in slot 1 and item 7 in slot 2.
     */
    public void bagNumFresh()
    {
        int j=0;
        CompositeItem tp = scld.sceneActor.getCompositeById("boardBag");
        for(int i=0;i<16;i++)
        {
            tp.getImageById("itemImg" + (i + 1)).setVisible(false);
            tp.getLabelById("itemNum" + (i + 1)).setVisible(false);
        }

        // j counts filled slots, so it never passes the number of owned items, at most 16.
        for(int i=0;i<16;i++) {
            if(i<16) {
                if (RalriNoSystem.game.MainData.getItemNum(i) > 0) {
                    tp.getImageById("itemImg" + (j + 1)).clear();
                    tp.getImageById("itemImg" + (j + 1)).setDrawable(new TextureRegionDrawable(
                            FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, i + 1 + "")));
                    tp.getImageById("itemImg" + (j + 1)).setVisible(true);
                    tp.getLabelById("itemNum" + (j + 1)).setColor(Color.WHITE);
                    tp.getImageById("itemImg" + (j + 1)).setName(i + "");
                    tp.getLabelById("itemNum" + (j + 1)).setText("" + RalriNoSystem.game.MainData.getItemNum(i));
                    tp.getLabelById("itemNum" + (j + 1)).setVisible(true);

                    tp.getImageById("itemImg" + (j + 1)).addListener(new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),true);
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });
                    j++;
                }
            }
        }
    }

    /**
     * Refreshes owned counts on boardBoostUp or boardMyStamina after a purchase; any other board
     * name leaves the board unchanged. For each boost slot below stItemNum, an owned item shows
     * its count and btnHave, an unowned one btnNormal; slots at or above stItemNum are hidden.
     */
    public void boardNumFresh(String boardName)
    {
        CompositeItem ct = scld.sceneActor.getCompositeById(boardName);
        if(boardName.equals("boardBoostUp"))
        {
            for(int i=0;i<3;i++)
            {
                if(i<StageData.getInstance().stItemNum)
                {
                    ct.getImageById("item" + (i + 1)).setVisible(true);
                    if (RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]) > 0) {
                        ct.getImageById("spcRound" + (i + 1)).setVisible(true);
                        ct.getLabelById("itemNum" + (i + 1)).setVisible(true);
                        ct.getCompositeById("btnNormal" + (i + 1)).setVisible(false);
                        ct.getCompositeById("btnHave" + (i + 1)).setVisible(true);
                    } else {
                        ct.getImageById("spcRound" + (i + 1)).setVisible(false);
                        ct.getLabelById("itemNum" + (i + 1)).setVisible(false);
                        ct.getCompositeById("btnNormal" + (i + 1)).setVisible(true);
                        ct.getCompositeById("btnHave" + (i + 1)).setVisible(false);

                    }
                    ct.getImageById("item" + (i + 1)).setDrawable(new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(
                            GameAssets.getInstance().icon_task, FuncTools.getTaskName(StageData.getInstance().goalType[i])))));

                    ct.getLabelById("itemNum" + (i + 1)).setText("" + RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
                }
                else
                {
                    ct.getImageById("item" + (i + 1)).setVisible(false);
                    ct.getImageById("spcRound" + (i + 1)).setVisible(false);
                    ct.getLabelById("itemNum" + (i + 1)).setVisible(false);
                    ct.getCompositeById("btnNormal" + (i + 1)).setVisible(false);
                    ct.getCompositeById("btnHave" + (i + 1)).setVisible(false);

                }
            }
        }
        else if(boardName.equals("boardMyStamina"))
        {
            // The stamina board's three slots map directly to item ids 0 to 2; an owned item shows
            // Use and its count, otherwise Buy.
            for(int i=0;i<3;i++)
            {
                if(RalriNoSystem.game.MainData.getItemNum(i+0)>0)
                {
                    ct.getCompositeById("btnBuy"+(i+1)).setVisible(false);
                    ct.getCompositeById("btnUse"+(i+1)).setVisible(true);
                    ct.getImageById("lifeItemBottom"+(i+1)).setVisible(true);
                    ct.getLabelById("numLeft"+(i+1)).setVisible(true);
                    ct.getLabelById("numLeft" + (i + 1)).setColor(Color.WHITE);

                    ct.getLabelById("numLeft" + (i + 1)).setText("" + RalriNoSystem.game.MainData.getItemNum(i+0));
                }
                else
                {
                    ct.getCompositeById("btnBuy"+(i+1)).setVisible(true);
                    ct.getCompositeById("btnUse"+(i+1)).setVisible(false);
                    ct.getImageById("lifeItemBottom"+(i+1)).setVisible(false);
                    ct.getLabelById("numLeft"+(i+1)).setVisible(false);

                }
            }
        }
    }

    /**
     * Resets the overlay completely: lowers flowflag and lockflag, disposes itemhandle and every
     * item of the loaded scene, gives input to stage, empties flowstage, hides the vitality
     * animation and empties the map table. reInitstage afterwards reloads the map and refills the
     * table through setMapFresh.
     */
    public void clearStage()
    {

        flowflag = false;
        lockflag = false;

        if(itemhandle!=null)
        {
            scld.sceneActor.removeActor(itemhandle);
            itemhandle.dispose();
        }
        for(IBaseItem q: scld.sceneActor.getItems())
        {
            if(q != null)
            {
                scld.sceneActor.removeActor((Actor)q);
                q.dispose();
            }

        }
        Gdx.input.setInputProcessor(stage);

        flowstage.clear();
        vitSpine.setVisible(false);
        // The table loses mapFront here; setMapFresh adds the newly loaded one back.
        tbl[0].clear();

    }

    /**
     * Releases the map pane, the shop pane if one was made, the vitality animation, the fade
     * group, menu buttons in slots 0 to 6, the particle helper and every running tween, empties
     * the overlay, then lets the base class dispose its own resources.
     */
    @Override
    public void dispose() {

        back.clear();
        if(shopPane != null)
            shopPane.clear();
        sp[0].clear();
        vitSpine.dispose();
        ldgroup.dispose();
        for(int i=0;i<7;i++)
            menuButton[i].dispose();
        if(unlockptl != null)
            unlockptl.dispose();
        manager.killAll();
        flowstage.clear();
        super.dispose();
    }

    /**
     * Adds value diamonds as a signed change, plays the button sound and shows the get-item popup.
     */
    public void getDiamond(int value)
    {
        RalriNoSystem.game.MainData.setDiamondNum(value);
        GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);
        getNewItem();
    }

    /**
     * Adds the contents of gift pack 0, 1 or 2 as item count changes; any other type adds nothing.
     */
    public void getGift(int type)
    {
        switch (type)
        {
            case 0:
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_S, 15);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_M, 5);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_HAMMER, 3);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_CHGCOLOR, 9);

                break;
            case 1:
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_M,20);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_L,5);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_3COLOR,10);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_RESORT,30);

                break;
            case 2:
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_L,15);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_CHGCOLOR,20);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_HAMMER,20);
                RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_VIT_M,30);
                break;
            default:
                break;
        }
    }

	// 道具描述列表（名称, 用途）
	public String[] getItemDetail(int IndexNum){
		String itemdetail[] = {
				"小体力药剂","usedto1",
				"中体力药剂","usedto2",
				"大体力药剂","usedto3",
				"小金币堆","usedto4",
				"中金币堆","usedto5",
				"大金币堆","usedto6",
				"双倍HP","usedto7",
				"出来带燃烧","usedto8",
				"三色开局","usedto9",
				"敌方攻击力削弱","usedto10",
				"小钻石包","usedto11",
				"中钻石包","usedto12",
				"大钻石包","usedto13",
				};
		// Pair n sits at entries 2n and 2n+1; for n 3 that is entries 6 and 7. Only indices 0 to
		// 12 have a pair, and any other index throws ArrayIndexOutOfBoundsException.
		return new String[] {
				itemdetail[IndexNum*2+0],
				itemdetail[IndexNum*2+1]
		};
	}

	// 取得新物品 弹出面板 摇摇摇！
	public void getNewItem(){
		// Shows the jewelGiftBoxBoard with the same bounce as ItemShow, holds it for 1s, shrinks
		// it to 0 in 0.2s, then hides, removes and disposes it: about 2.1s in all.
		CompositeItem boardGetItem = scld.sceneActor.getCompositeById("jewelGiftBoxBoard");
		boardGetItem.toFront();
		boardGetItem.setPosition(320, 544, Align.center);
		// Starts at scale 0 so the first step grows it to full size.
		boardGetItem.setScale(0);
		boardGetItem.setVisible(true);
		flowstage.addActor(boardGetItem);
		Timeline.createSequence()
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(1))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(0.75f))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(1))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(0.9f))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(1))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(0.95f))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(1))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(0.99f))
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.1f).target(1))
				.pushPause(1)
				.push(Tween.to(boardGetItem, ActorAccessor.ATT_SCALE, 0.2f).target(0))
				.push(Tween.call(new TweenCallback(){
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				boardGetItem.setVisible(false);
				boardGetItem.remove();
				boardGetItem.dispose();
			}
		}))
				.start(manager);

	}

	// 重新初始化场景
	public void reInitstage(){
		// Rebuilds the map after clearStage: reloads worldMap, points cmItem at the new root,
		// resets shop, timer and cost state, refills the pane, starts the fade in and re-adds the
		// nine menu buttons.
		scld.loadScene("worldMap");
		cmItem = scld.sceneActor;
		//刷新FPS
		showFPS();
		setEnableFps(false);
		timeflag = false;
		bShopping = false;
		sceneString = null;
		// Clear Buy Cost
		buyCost = 0;
		// 设置地图
		setMapFresh();
		stage.addActor(ldgroup);
		ldgroup.freshBlack();
		ldgroup.FadeIn();
		// addActor moves an actor already on stage to the end of its children, so the buttons end
		// up drawn above the pane and the fade group.
		stage.addActor(menuButton[0]);
		stage.addActor(menuButton[1]);
		stage.addActor(menuButton[2]);
		stage.addActor(menuButton[3]);
		stage.addActor(menuButton[4]);
		stage.addActor(menuButton[5]);
		stage.addActor(menuButton[6]);
		stage.addActor(menuButton[7]);
		stage.addActor(menuButton[8]);
	}

	/**
	 * Draws and updates in this order: base stage, then flowstage when flowflag is set, then
	 * tweens, then the one-shot map scroll, shop paging and the four counters on the top buttons.
	 */
	@Override
	public void render(float delta) {

		// A screen that is not current returns here, so it neither draws nor advances tweens.
		if (RalriNoSystem.game.getScreen()!=this) return;
		super.render(delta);
		// 设置动画显示时的浮动
		if (flowflag){
			if (flowstage!=null){
				flowstage.act();
				flowstage.draw();
				// 回复剩余提示
				if (timeflag){
					// Rewritten each frame so the countdown and diamond price follow time; the
					// price is also stored in btnBuyRecovery's name, which its click handler
					// parses as the cost.
					if (scld.sceneActor.getCompositeById("boardMyStamina")!=null){
						// 体力
						scld.sceneActor.getCompositeById("boardMyStamina").getLabelById("textLifeStatus").setText(RalriNoSystem.game.MainData.getVitInfor());
						// 满体力剩余时间
						scld.sceneActor.getCompositeById("boardMyStamina").getLabelById("textLeftTime").setText("后恢复满体力");
						scld.sceneActor.getCompositeById("boardMyStamina").getLabelById("textLeftTimeNum").setText(RalriNoSystem.game.MainData.getTimeInfo());
						// 满足所需钻石数量
						scld.sceneActor.getCompositeById("boardMyStamina").getCompositeById("btnBuyRecovery").getLabelById("text").setText(""+RalriNoSystem.game.MainData.getLeftVit());
						scld.sceneActor.getCompositeById("boardMyStamina").getCompositeById("btnBuyRecovery").setName(""+RalriNoSystem.game.MainData.getLeftVit());
					}
				}
			}
		}
		// 更新游戏信息表现
		manager.update(delta);
		if (newflag){
			// 设置关卡位置!
			newflag = false;
			// setSmoothScrolling(false), set in setMapFresh, makes this jump straight to the
			// offset.
			sp[0].setScrollY(unlockDis);
		}
		if (bShopping){
			// 获得货币数量
			scld.sceneActor.getCompositeById("shopBoard").getLabelById("numJewel").setText(""+RalriNoSystem.game.MainData.getDiamondNum());
			// Fling time 0 stops a flick from carrying the pane past a page; the snapping below
			// places it instead.
			shopPane.setFlingTime(0f);
			// While chgflg is set the pane is held on shopMode's page, and the flag drops on the
			// first frame with no panning.
			if (chgflg==true){
				// 定位
				switch (shopMode){
				case SHOP_GIFT: shopPane.setScrollX(0);break;
				case SHOP_ITEM: shopPane.setScrollX(544);break;
				case SHOP_DIAMOND: shopPane.setScrollX(1088);break;
				}
				// 修改标志
				if (!shopPane.isPanning()) chgflg = false;
			} else if (!shopPane.isPanning()){
				float sXpt = shopPane.getScrollX();
				if (scld.sceneActor.getCompositeById("shopBoard")!=null){
					if (sXpt<(272)) {
						shopPane.setScrollX(0);
						shopMode = SHOP_GIFT;
						// 商店换背景
						setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					} else if (sXpt>(3*272))  {
						shopPane.setScrollX(1088);
						shopMode = SHOP_DIAMOND;
						setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					} else {
						shopPane.setScrollX(544);
						shopMode = SHOP_ITEM;
						setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					}
				}
			}
		}
		// Vitality is shown out of 50 and stars out of the maximum rank, which also sizes their
		// bars; coins show the balance minus buyCost, so 2000 coins with 300 reserved read 1700.
		menuButton[0].UpdateNum((int)RalriNoSystem.game.MainData.getVit(), 50);
		menuButton[1].UpdateNum((RalriNoSystem.game.MainData.getCoinNum()-buyCost));
		menuButton[2].UpdateNum(RalriNoSystem.game.MainData.getRank(), RalriNoSystem.game.MainData.getMaxRank());
		menuButton[3].UpdateNum(RalriNoSystem.game.MainData.getDiamondNum());
	}

	/**
	 * 显示道具列表
	 */
	public void setBagInput(){

		// Input goes to flowstage first so the map stops reacting while the bag is up.
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem boardBag = scld.sceneActor.getCompositeById("boardBag");
		scld.sceneActor.getCompositeById("boardItemDetail").setVisible(false);
		boardBag.setPosition(320, 480,Align.center);
		boardBag.setVisible(true);
		flowstage.addActor(boardBag);

		// 加入道具
		Label.LabelStyle styleBagDetail = new Label.LabelStyle();
		styleBagDetail.font = GameAssets.getInstance().fnt_bagitemnum;
		// All 16 slots are hidden, then owned items fill slots from the first one in item-id
		// order; imgcnt counts filled slots.
		for (int i=0;i<16;i++){
			boardBag.getImageById("itemImg"+(i+1)).setVisible(false);
			boardBag.getLabelById("itemNum"+(i+1)).setVisible(false);
		}
		int imgcnt = 0;
		for (int i=0;i<16;i++){
			if (i<16){
				if (RalriNoSystem.game.MainData.getItemNum(i)>0){
					boardBag.getImageById("itemImg"+(imgcnt+1)).setDrawable(new TextureRegionDrawable(FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, ""+(i+1))));
					boardBag.getImageById("itemImg"+(imgcnt+1)).setVisible(true);
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setStyle(styleBagDetail);
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setColor(Color.WHITE);
					// The slot image's name records the item id, which the touch listener parses.
					boardBag.getImageById("itemImg"+(imgcnt+1)).setName(""+(i));
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(i));
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setVisible(true);
					// Opens the detail board with bUse true, so items that can be used from the
					// bag get a Use button.
					boardBag.getImageById("itemImg"+(imgcnt+1)).addListener(new InputListener() {
						@Override public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
							setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),true);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					imgcnt=imgcnt+1;
				}
			}
		}

		// Close Button
		SimpleButtonScript sbsbackBag = new SimpleButtonScript();
		sbsbackBag.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				ItemHide(scld.sceneActor.getCompositeById("boardBag"));
			}});
		boardBag.getCompositeById("btnClose").addScript(sbsbackBag);
		// 设置页码
		Label.LabelStyle lableStyle = new Label.LabelStyle();
		lableStyle.font = GameAssets.getInstance().fnt_bagpage;
		boardBag.getLabelById("itemPageNum").setStyle(lableStyle);
		// The page label is set to 1.
		boardBag.getLabelById("itemPageNum").setText("1");

		// Item Animation Show
		ItemShow(boardBag);
	}

	//设置闯关界面输入
	public void setBoostUpInputProcess(int num) {
		// Builds the pre-stage board for mission num: loads stage data, runs the starter guide
		// when needed, wires six boost buttons sharing one toggle rule, fills goals, boost slots
		// and the new-monster panel, and wires start and close. Starting spends buyCost coins and
		// the itemCost items, then the vitality animation and fade out carry on to the game.
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"window",1);
		Gdx.input.setInputProcessor(flowstage);
		int i;
		// getStageData(num) loads the stage's goals and boost slots into the StageData singleton,
		// which the whole board and its handlers read afterwards.
		StageData.getInstance().getStageData(num);		//读取新数据
		CompositeItem boardBoostUp=scld.sceneActor.getCompositeById("boardBoostUp");
		boardBoostUp.setVisible(true);
		boardBoostUp.setPosition(320, 576, Align.center);
		flowstage.addActor(boardBoostUp);
		//新手引导处理
		if(RalriNoSystem.game.MainData.getGuideStep()==1)
		{
			// Guide step 1: the close button is hidden so the guide cannot be skipped, and one
			// fire item is granted if none is owned so the guide has an item to select.
			boardBoostUp.getCompositeById("btnClose").setVisible(false);
			setGuideInput(num,GUIDE_TYPE_STARTUP);
			//引导赠送道具
			if(RalriNoSystem.game.MainData.getItemNum(DataCtrl.ITEM_ST_FIRE)==0)
			{
				RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_ST_FIRE,1);
			}
		}else if(RalriNoSystem.game.MainData.getGuideStep()==2)
		{
			// Guide step 2 grants one colour-change item if none is owned; in both this and the
			// default case guidestep 255 disables the guide checks on this board.
			if(RalriNoSystem.game.MainData.getItemNum(DataCtrl.ITEM_CHGCOLOR)==0)
			{
				RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_CHGCOLOR,1);
			}
			guidestep=255;
		}
		else
		{
			guidestep=255;
		}
		// itemhandle points at this board so GiftBoxSetupPlus and clearStage dispose it.
		itemhandle=boardBoostUp;
		flowstage.addActor(vitSpine);
		vitSpine.setSpinePosition(320, 512);
		vitSpine.toFront();
		// No boosts selected at first; index i is boost slot i.
		for(i=0;i<3;i++)
		{
			stagedata[i]=0;
		}
		// Six scripts: index 2k is for btnNormal and 2k+1 for btnHave of slot k, as wired below.
		SimpleButtonScript leftBoostUp[]=new SimpleButtonScript[6];
		for(i=0;i<6;i++)
		{
			leftBoostUp[i] = new SimpleButtonScript();
			leftBoostUp[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// A tap counts only when no start is under way and the guide is either absent
					// (255) or not yet past step 1.
					if(!lockflag&&(guidestep<2||guidestep==255)) 
					{
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						int i=Integer.valueOf(event.getListenerActor().getName().toString());
						CompositeItem boardBoostUp=scld.sceneActor.getCompositeById("boardBoostUp");
						// Toggles the slot between 0 and 1; btnNormal and btnHave of a slot carry
						// the same name, so either one flips the same entry.
						stagedata[i]=(stagedata[i]+1)%2;
						//没有道具时用金币购买，金币不够则进入商店
						if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])==0)
						{
							// Not owned: selecting reserves the coin price in buyCost, or, when
							// price plus buyCost would exceed the coins, drops the reservation,
							// disposes this board and opens the shop's item page. Deselecting
							// gives the price back. Example: price 500, buyCost 300 and 700 coins
							// give 800 > 700, so the shop opens.
							if(stagedata[i]==1)
							{
								if(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i])+buyCost>RalriNoSystem.game.MainData.getCoinNum()) {
									buyCost=0;
									flowstage.clear();
									scld.sceneActor.removeActor(boardBoostUp);
									boardBoostUp.dispose();
									scld.loadScene("shop");
									setUpShopInputProcess(SHOP_ITEM);
									
								}
								else {
									buyCost+=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i]);
								}
							}
							else {
							    buyCost-=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[i]);
							}
						}
						else
						{
							// Owned: selecting shows one fewer in the count and sets itemCost 1,
							// deselecting restores the count and sets 0. Nothing is spent until
							// start.
							if(stagedata[i]==0) {
							boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
							itemCost[i]=0;
							}
							else {
								boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i])-1));
								itemCost[i]=1;
							}
						}	
						// During the guide, the first boost tap advances to step 2, removes this
						// button's listeners so it cannot be toggled back, and moves the hand and
						// hint on to the start step.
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
		// btnNormal and btnHave of a slot share the slot index as their name, which the shared
		// handler parses.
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
		Label.LabelStyle fnt=new Label.LabelStyle();
		fnt.font= GameAssets.getInstance().fnt_stagenum;
		boardBoostUp.getLabelById("numStage").setStyle(fnt);
		boardBoostUp.getLabelById("numStage").setColor(Color.WHITE);
		boardBoostUp.getLabelById("numStage").setText(""+(num+1));
		boardBoostUp.getLabelById("numStage").setPosition(boardBoostUp.getLabelById("numStage").getX(), 12+boardBoostUp.getLabelById("numStage").getY());
		//添加任务节点
		Label.LabelStyle fntSmall=new Label.LabelStyle();
		fntSmall.font= GameAssets.getInstance().fnt_missionstatussmall;
		// Up to four goal icons with target counts; slots at or above taskNum are hidden.
		for(i=0;i<4;i++)
		{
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
		// Three boost slots; slots at or above stItemNum show a lock. Owned items show the count
		// badge and btnHave, unowned ones btnNormal with the coin price.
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
				
				boardBoostUp.getLabelById("itemNum"+(i+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
				// The icon's name holds the item type, which the touch listener parses to open the
				// detail board with bUse false, so items cannot be used from here.
				boardBoostUp.getImageById("item"+(i+1)).setName(""+StageData.getInstance().stItemType[i]);
				boardBoostUp.getImageById("item"+(i+1)).addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),false);
						// Guide step 0: tapping the icon advances to step 1 and moves the hand on.
						if(guidestep==0)
						{
							setGuideFresh();
							guidegroup.Fresh("现在我们来使用这个道具，让战斗更加简单吧");
							hand.setSpinePosition(128, 416);
						}
						return super.touchDown(event, x, y, pointer, button);
					}
				});

				// itemCost matches the empty stagedata for each active slot.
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
		// getNewMonster returns -1 when the stage has no new monster, and the panel is then
		// hidden.
		int monsterId = FuncTools.getNewMonster(num);
		if(monsterId!=-1) {
			newMonsterBoard.setVisible(true);
			// The New tag stays until the stage has been cleared.
			if(RalriNoSystem.game.MainData.getStageState(num)==DataCtrl.STATE_CLEAR)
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
				// Start is accepted only with no start under way and with the guide finished or
				// absent.
				if(!lockflag&&(guidestep==2||guidestep==255))
				{
					// At least 5 vitality is needed; otherwise the out-of-vitality board opens
					// over this one.
					if(RalriNoSystem.game.MainData.getVit()>=5) {
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button",1);
						// Reserved coins are now spent, then one of each selected owned boost via
						// -itemCost. lockflag then blocks every button here until the screen
						// switches.
						RalriNoSystem.game.MainData.setCoinNum(-buyCost);
						buyCost=0;
						vitSpine.setMove();
						// itemhandle points at this board so clearStage disposes it after the
						// switch.
						itemhandle=scld.sceneActor.getCompositeById("boardBoostUp");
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
				if(!lockflag)
				{
					// Closing gives reserved coins back without spending them.
					RalriNoSystem.game.notify(null, "stagepointclosed");
					buyCost=0;
					ItemHide(scld.sceneActor.getCompositeById("boardBoostUp"));
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button",1);				
				}
			}
		});
		boardBoostUp.getCompositeById("btnClose").addScript(btnClose);
		// Scaling from the centre, starting at 0, makes ItemShow grow the board from its middle.
		boardBoostUp.setOrigin(Align.center);
		boardBoostUp.setScale(0);
		ItemShow(boardBoostUp);
	}

	/**
	 * Same flow as setBoostUpInputProcess for the challenge board, with stage data -1, no guide,
	 * no goal list and no new-monster panel. Start also notifies challengeusestitem plus the item
	 * type for each owned boost spent, then challengestart.
	 */
	public void setChallengeBoostUp() {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
				RalriNoSystem.game.MainData.bPCMFlag, "window", 1.0f);
		Gdx.input.setInputProcessor(flowstage);
		// -1 selects the challenge setup in StageData.
		StageData.getInstance().getStageData(-1);
		// The local itemhandle shadows the field and is copied into it just below, so teardown
		// paths dispose this board.
		CompositeItem itemhandle = scld.sceneActor.getCompositeById("boardChallengeBoostUp");
		itemhandle.setVisible(true);
		itemhandle.setPosition(320, 544,Align.center);
		flowstage.addActor(itemhandle);
		// The vitality animation sits at (320, 480) over this board; its complete message starts
		// the fade out.
		flowstage.addActor(vitSpine);
		vitSpine.setSpinePosition(320, 480);
		vitSpine.toFront();
		this.itemhandle = itemhandle;

		LabelStyle labelStyle1 = new LabelStyle();
		labelStyle1.font = GameAssets.getInstance().fnt_mubiaozi;
		itemhandle.getLabelById("textChallengePurpose").setStyle(labelStyle1);
		itemhandle.getLabelById("textChallengePurpose")
				.setText("挑战模式中生存时间越长，击杀怪物越多将赢得更多奖励。");
		
		// All three boosts start unselected.
		stagedata[0]=0;
		stagedata[1]=0;
		stagedata[2]=0;
		// one script per boost button; the button name holds the boost slot index
		SimpleButtonScript[] btnItem=new SimpleButtonScript[6];
		for(int i=0;i<6;i++)
		{
			btnItem[i]=new SimpleButtonScript();
			btnItem[i].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(lockflag==false)
					{
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1.0f);
					// Same toggle and coin reservation rule as on the stage board; the boost slot
					// comes from the button name.
					int boostnum=Integer.valueOf(event.getListenerActor().getName().toString());
					CompositeItem itemhandle = scld.sceneActor.getCompositeById("boardChallengeBoostUp");
					stagedata[boostnum]=(stagedata[boostnum]+1)%2;
					if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[boostnum])==0)
					{
						if(stagedata[boostnum]==1)
						{
							// When the price plus buyCost is over the current coins, this board is
							// removed and disposed, and the shop scene is loaded instead of adding
							// to buyCost.
							if(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[boostnum])+buyCost>RalriNoSystem.game.MainData.getCoinNum())
							{
								buyCost=0;
								flowstage.clear();
								scld.sceneActor.removeActor(itemhandle);
								itemhandle.dispose();
								
								scld.loadScene("shop");
					    		setUpShopInputProcess(SHOP_ITEM);
							}
							else
							{
							buyCost+=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[boostnum]);
							}
						}
						else
						{
							buyCost-=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[boostnum]);
						}
					}
					else
					{
						if(stagedata[boostnum]==0)
						{
							itemhandle.getLabelById("itemNum"+(boostnum+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[boostnum]));
							itemCost[boostnum]=0;
						}
						else
						{
							itemhandle.getLabelById("itemNum"+(boostnum+1)).setText(""+(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[boostnum])-1));
							itemCost[boostnum]=1;
						}
					}
					}
				}
			});
		}

		// Slot names match the stage board: 0, 1 and 2 for both buttons of each slot.
		itemhandle.getCompositeById("btnNormal1").addScript(btnItem[0]);
		itemhandle.getCompositeById("btnNormal1").setName("0");
		itemhandle.getCompositeById("btnHave1").addScript(btnItem[1]);
		itemhandle.getCompositeById("btnHave1").setName("0");
		itemhandle.getCompositeById("btnNormal2").addScript(btnItem[2]);
		itemhandle.getCompositeById("btnNormal2").setName("1");
		itemhandle.getCompositeById("btnHave2").addScript(btnItem[3]);
		itemhandle.getCompositeById("btnHave2").setName("1");
		itemhandle.getCompositeById("btnNormal3").addScript(btnItem[4]);
		itemhandle.getCompositeById("btnNormal3").setName("2");
		itemhandle.getCompositeById("btnHave3").addScript(btnItem[5]);
		itemhandle.getCompositeById("btnHave3").setName("2");

		LabelStyle labelStyle11 = new LabelStyle();
		labelStyle11.font = GameAssets.getInstance().fnt_missionstatussmall;
		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = GameAssets.getInstance().fnt_ingameitemnum;
		LabelStyle labelStyle3 = new LabelStyle();
		labelStyle3.font = GameAssets.getInstance().fnt_itemprice;

		// itemSet
		for (int i = 0; i < 3; i++) {
			if (i < StageData.getInstance().stItemNum) {
				itemhandle.getImageById("item" + (i + 1)).setVisible(true);

				if (RalriNoSystem.game.MainData
						.getItemNum(StageData.getInstance().stItemType[i]) > 0) {
					itemhandle.getImageById("spcRound" + (i + 1)).setVisible(
							true);
					itemhandle.getLabelById("itemNum" + (i + 1)).setVisible(
							true);
					itemhandle.getLabelById("itemNum" + (i + 1)).setStyle(
							labelStyle2);
					itemhandle
							.getLabelById("itemNum" + (i + 1))
							.setText(""
									+ RalriNoSystem.game.MainData
											.getItemNum(StageData.getInstance().stItemType[i]));
					itemhandle.getCompositeById("btnNormal" + (i + 1))
							.setVisible(false);
					itemhandle.getCompositeById("btnHave" + (i + 1)).setVisible(
							true);
				} else {
					itemhandle.getImageById("spcRound" + (i + 1)).setVisible(
							false);
					itemhandle.getLabelById("itemNum" + (i + 1)).setVisible(
							false);
					itemhandle.getCompositeById("btnNormal" + (i + 1))
							.setVisible(true);
					itemhandle.getCompositeById("btnNormal" + (i + 1))
							.getLabelById("text").setStyle(labelStyle3);
					itemhandle
							.getCompositeById("btnNormal" + (i + 1))
							.getLabelById("text")
							.setText(
									""
											+ FuncTools
													.getItemCoinCost(StageData
															.getInstance().stItemType[i]));
					itemhandle.getCompositeById("btnHave" + (i + 1))
							.setVisible(false);
				}
				itemhandle
						.getImageById("item" + (i + 1))
						.setDrawable(
								new TextureRegionDrawable(
										new TextureRegion(
												FuncTools
														.getTextureRegion(
																GameAssets
																		.getInstance().icon_item,
																""
																		+ (StageData
																				.getInstance().stItemType[i] + 1)))));
				
				itemhandle.getLabelById("itemNum" + (i + 1)).setText(
						""
								+ RalriNoSystem.game.MainData
										.getItemNum(StageData.getInstance().stItemType[i]));
				itemhandle.getImageById("item" + (i + 1)).setName(
						"" + StageData.getInstance().stItemType[i]);

				// Tapping a boost icon opens its detail board with bUse false.
				itemhandle.getImageById("item" + (i + 1)).addListener(
						new InputListener() {
							public boolean touchDown(InputEvent event, float x,
									float y, int pointer, int button) {

								setDetailBoard(Integer.valueOf(event
										.getListenerActor().getName()
										.toString()), false);

								return super.touchDown(event, x, y, pointer,
										button);
							}
						});
				itemCost[i]=0;
			} else {
				itemhandle.getImageById("item" + (i + 1)).setVisible(false);
				itemhandle.getImageById("spcRound" + (i + 1)).setVisible(false);
				itemhandle.getLabelById("itemNum" + (i + 1)).setVisible(false);
				itemhandle.getCompositeById("btnNormal" + (i + 1)).setVisible(
						false);
				itemhandle.getCompositeById("btnHave" + (i + 1)).setVisible(
						false);
			}
		}
		SimpleButtonScript btn7 = new SimpleButtonScript();
		btn7.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(lockflag==false)
				{
				// Needs 5 vitality, like the stage board; the charge itself happens after the fade
				// out.
				if(RalriNoSystem.game.MainData.getVit()>=5.0f) {
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1.0f);
					RalriNoSystem.game.MainData.setCoinNum(-buyCost);
					buyCost = 0;
					vitSpine.setMove();
					StageSecScreen.this.itemhandle = scld.sceneActor.getCompositeById("boardBoostUp");
					lockflag = true;
					for(int i=0;i<StageData.getInstance().stItemNum;i++)
					{
						RalriNoSystem.game.MainData.setItemNum(StageData.getInstance().stItemType[i],-itemCost[i]);
						// Only boosts actually consumed (itemCost 1) are reported to the game.
						if(itemCost[i]!=0)
						{
							RalriNoSystem.game.notify(null, "challengeusestitem"+StageData.getInstance().stItemType[i]);
						}
					}
					RalriNoSystem.game.notify(null, "challengestart");
				}
				else
				{
	                GiftBoxSetupPlus();
	                GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "window", 1.0f);
				}
				}
			}
		});
		itemhandle.getCompositeById("btnStart").addScript(btn7);

		SimpleButtonScript btn8 = new SimpleButtonScript();
		btn8.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(lockflag==false)
				{
				// Closing gives reserved coins back without spending them.
				buyCost=0;
				ItemHide(scld.sceneActor.getCompositeById("boardChallengeBoostUp"));
				
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1.0f);
				}
			}
		});
		itemhandle.getCompositeById("btnClose").addScript(btn8);
		
		itemhandle.setOrigin(Align.center);
		itemhandle.setScale(0);
		ItemShow(itemhandle);
	}

	/**
	 * Shows the detail board for itemid over the current popup. With bUse false, or an item whose
	 * use mode is 0, Use is hidden and a tap on the board closes it; vitality items 0 to 2 also
	 * hide Use when vitality is full. A fresh transparent full-screen image named detailBack
	 * closes the board when touched.
	 */
	public void setDetailBoard(int itemid, boolean bUse) {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
				RalriNoSystem.game.MainData.bPCMFlag, "window", 1.0f);
		CompositeItem itemhandle = scld.sceneActor.getCompositeById("boardItemDetail");
		Image img=new Image(GameAssets.getInstance().blackback);
		// The detailBack image from an earlier call is removed, so only one stays on the board.
		itemhandle.removeActor(itemhandle.findActor("detailBack"));
		img.setName("detailBack");
		itemhandle.addActor(img);
		img.clearListeners();
		img.toBack();
		img.setColor(1, 1, 1, 0);
		img.setSize(640, 960);
		img.setOrigin(Align.center);
		itemhandle.setPosition(320, 480,Align.center);
		// Centres the 640x960 catcher on the board so it spans the screen, as in ItemBuySetUp.
		img.setPosition(itemhandle.getWidth()/2f-320, itemhandle.getHeight()/2f-480);
		itemhandle.setVisible(true);
		flowstage.addActor(itemhandle);
		itemhandle.toFront();

		LabelStyle labelStyle1 = new LabelStyle();
		labelStyle1.font = GameAssets.getInstance().fnt_itemname;
		itemhandle.getLabelById("textItemName").setStyle(labelStyle1);
		itemhandle.getLabelById("textItemName").setText(
				FuncTools.getItemDetail(itemid)[0]);

		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = GameAssets.getInstance().fnt_mubiaozi;
		itemhandle.getLabelById("textItemDiscription").setStyle(labelStyle2);
		itemhandle.getLabelById("textItemDiscription").setText(
				FuncTools.getItemDetail(itemid)[1]);
		itemhandle
				.getImageById("itemImg")
				.setDrawable(
						new TextureRegionDrawable(
								FuncTools
										.getTextureRegion(
												GameAssets.getInstance().icon_item,
												"" + (itemid + 1))));
		// Board-level listeners from an earlier call are dropped, so at most the one added below
		// closes the board.
		itemhandle.clearListeners();
		
		
		itemhandle.getCompositeById("btnUse").clearListeners();
		if (itemhandle.getCompositeById("btnUse").getListeners().size == 0) {
			SimpleButtonScript btn5 = new SimpleButtonScript();
			btn5.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(
							RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button",
							1.0f);
					// The item id comes from btnUse's name, set right after the script is
					// attached.
					int itemid = Integer.valueOf(event.getListenerActor()
							.getName().toString());
					// One item is spent, then its effect applied by type: vitality recovery, coins
					// (500, 30000 or 200000) or diamonds (25, 120 or 300); other ids only lose the
					// item.
					RalriNoSystem.game.MainData.setItemNum(itemid, -1);
					switch (itemid) {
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
					case DataCtrl.ITEM_COIN_M:
						RalriNoSystem.game.MainData.setCoinNum(30000);
						break;
					case DataCtrl.ITEM_COIN_L:
						RalriNoSystem.game.MainData.setCoinNum(200000);
						break;
					case DataCtrl.ITEM_DIAMOND_S:
						RalriNoSystem.game.MainData.setDiamondNum(25);
						break;
					case DataCtrl.ITEM_DIAMOND_M:
						RalriNoSystem.game.MainData.setDiamondNum(120);
						break;
					case DataCtrl.ITEM_DIAMOND_L:
						RalriNoSystem.game.MainData.setDiamondNum(300);
						break;
					}

					// The bag is repacked because a count may have reached zero.
					bagNumFresh();

					scld.sceneActor.getCompositeById("boardItemDetail")
							.setVisible(false);
				}
			});
			itemhandle.getCompositeById("btnUse").addScript(btn5);
			itemhandle.getCompositeById("btnUse").setName("" + itemid);
		}

		// Touching the transparent backdrop hides the detail board if it is showing.
		img.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (scld.sceneActor.getCompositeById("boardItemDetail").isVisible()) {
					scld.sceneActor.getCompositeById("boardItemDetail")
							.setVisible(false);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

		});

		if (FuncTools.getItemUseMode(itemid) == 0 || bUse == false) {
			itemhandle.getCompositeById("btnUse").setVisible(false);
			itemhandle.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (scld.sceneActor.getCompositeById("boardItemDetail").isVisible()) {
						scld.sceneActor.getCompositeById("boardItemDetail")
								.setVisible(false);
					}
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		} else if(itemid>=0&&itemid<=2&&RalriNoSystem.game.MainData.isVitMax()){
			itemhandle.getCompositeById("btnUse").setVisible(false);
		}else
		{
			itemhandle.getCompositeById("btnUse").setVisible(true);
		}
	}

	/**
	 * Advances guidestep by one for either guide type unless it is 255, the no-guide value; with
	 * guidetype -1 nothing changes.
	 */
	public void setGuideFresh() {
		switch (guidetype) {
		case GUIDE_TYPE_STARTUP:
			if(guidestep!=255)
				guidestep++;
			break;
		case GUIDE_TYPE_SHOP:
			if(guidestep!=255)
				guidestep++;
			break;
		}
	}

	/**
	 * Starts a guide when stage guideindex is played for the first time: adds the hint and hand to
	 * flowstage, sets guidestep to 0 and records the type. Otherwise guidestep 255 and guidetype
	 * -1 turn every guide check off.
	 */
	public void setGuideInput(int guideindex, int flag) {
		if (RalriNoSystem.game.MainData.isStageFirstplay(guideindex)) {
			flowstage.addActor(guidegroup);
			flowstage.addActor(hand);
			guidestep = 0;
			guidetype = flag;
			// Flag 0 shows the item-icon hint at the origin; any other flag shows the shop hint
			// higher up with the hand near the bottom.
			if (flag == 0) {
				guidegroup.setPosition(0, 0);
				guidegroup
						.Show("点击图标可以查看图标的功能，随着旅程会有更多有用的道具加入哦");
				hand.setVisible(true);
				hand.setSpinePosition(128, 480);
				hand.setPointToTask();
			} else {
				hand.setVisible(true);
				hand.setSpinePosition(384, 128);
				hand.setPointToTask();
				guidegroup.setPosition(0, 256);
				guidegroup.Show("更多道具和礼包可以从商城购买哦");

			}
			guidegroup.toFront();
		} else {
			guidestep = 255;
			guidetype = -1;
		}
	}

	/**
	 * Fills the manual board for entry gameid: combooktype 0 is a monster with stats and
	 * animation, anything else a candy with the stat rows hidden. Monster stats and the idle pose
	 * show only once getEnemyHandBookState is true; before that the stats read --- and
	 * setUnVisible is called on the animation.
	 */
	public void setHandBookData(int combooktype, int gameid) {
		CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
		if (combooktype == 0) {
			monstermanual.getLabelById("textMonName").setText(FuncTools.getEnemyDiscription(gameid, 0));
			monstermanual.getLabelById("textMonDescription").setText(FuncTools.getEnemyDiscription(gameid, 1));
			monstermanual.getLabelById("textMonDetailDescription").setText(FuncTools.getEnemyDiscription(gameid, 2));

			monstermanual.getImageById("textAttack").setVisible(true);
			monstermanual.getLabelById("textMonAttack").setVisible(true);
			monstermanual.getImageById("textSpeed").setVisible(true);
			monstermanual.getLabelById("textMonSpeed").setVisible(true);
			monstermanual.getImageById("textLife").setVisible(true);
			monstermanual.getLabelById("textMonLife").setVisible(true);
			// Every handbook animation is hidden first, so only the chosen one is visible.
			if (elementspine != null)
				elementspine.setVisible(false);
			for (int i = 0; i < 14; i++) {
				if (enemyspine[i] != null)
					enemyspine[i].setVisible(false);
			}
			// Ids below 10 are built with second argument 1 and the rest with 0.5; the former are
			// also placed 32 pixels below the image centre.
			if (enemyspine[gameid] == null) {
				if (gameid < 10) {
					enemyspine[gameid] = new EnemySpine(gameid, 1);
				} else {
					enemyspine[gameid] = new EnemySpine(gameid, 0.5f);
				}
			}

			// addActor moves an animation already on flowstage to the top instead of adding it
			// twice.
			flowstage.addActor(enemyspine[gameid]);
			enemyspine[gameid].setVisible(true);

			if (RalriNoSystem.game.MainData.getEnemyHandBookState(gameid)) {
				monstermanual.getLabelById("textMonAttack").setText(FuncTools.getEnemyAtt(gameid, 1));
				monstermanual.getLabelById("textMonSpeed").setText(FuncTools.getEnemyAtt(gameid, 2));
				monstermanual.getLabelById("textMonLife").setText(FuncTools.getEnemyAtt(gameid, 3));
				enemyspine[gameid].setIdle();
				if (gameid < 10) {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center) - 32);
				} else {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center));
				}
			} else {
				monstermanual.getLabelById("textMonAttack").setText("---");
				monstermanual.getLabelById("textMonSpeed").setText("---");
				monstermanual.getLabelById("textMonLife").setText("---");
				enemyspine[gameid].setUnVisible();
				if (gameid < 10) {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center) - 32);
				} else {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center));
				}
			}
		} else {
			monstermanual.getLabelById("textMonName").setText(FuncTools.getCandyDiscription(gameid, 0));
			monstermanual.getLabelById("textMonDescription").setText(FuncTools.getCandyDiscription(gameid, 1));
			monstermanual.getLabelById("textMonDetailDescription").setText(FuncTools.getCandyDiscription(gameid, 2));

			monstermanual.getImageById("textAttack").setVisible(false);
			monstermanual.getLabelById("textMonAttack").setVisible(false);
			monstermanual.getImageById("textSpeed").setVisible(false);
			monstermanual.getLabelById("textMonSpeed").setVisible(false);
			monstermanual.getImageById("textLife").setVisible(false);
			monstermanual.getLabelById("textMonLife").setVisible(false);

			if (elementspine == null) {
				elementspine = new ElementSpine();
			}
			flowstage.addActor(elementspine);
			// The candy index selects an entry of Element.carSkin as the animation type.
			elementspine.setType(Element.carSkin[gameid]);
			for (int i = 0; i < 14; i++) {
				if (enemyspine[i] != null)
					enemyspine[i].setVisible(false);
			}
			elementspine.setVisible(true);
			elementspine.setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
					monstermanual.getImageById("monImg").getY(Align.center));
		}
	}

	/**
	 * Opens the monster manual on its candy page with entry 0. Each of 14 monster icons, the lock
	 * covers of unknown monsters and 8 candy images get a touch listener that moves the selection
	 * frame onto them and shows their entry; the two tab buttons switch pages and reset to entry
	 * 0.
	 */
	public void setHandBookProcess() {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,
				"window", 1f);

		Gdx.input.setInputProcessor(flowstage);
		CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
		monstermanual.setVisible(true);
		monstermanual.setPosition(320, 480, Align.center);
		CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
		CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
		ImageItem monselect = monsterboard.getImageById("selectFrame");
		ImageItem candyselect = candyboard.getImageById("selectFrame");

		candyboard.setVisible(true);
		monsterboard.setVisible(false);
		flowstage.addActor(monstermanual);

		monselect.setName("0");
		candyselect.setName("0");

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameAssets.getInstance().fnt_newMonDetail;
		Label.LabelStyle style2 = new Label.LabelStyle();
		style2.font = GameAssets.getInstance().fnt_guaiwujieshao;
		Label.LabelStyle style3 = new Label.LabelStyle();
		style3.font = GameAssets.getInstance().fnt_detailDiscription;
		Label.LabelStyle style4 = new Label.LabelStyle();
		style4.font = GameAssets.getInstance().fnt_guaiwumingcheng;

		// The static monster image is hidden; its centre only anchors where the animations are
		// placed.
		monstermanual.getImageById("monImg").setVisible(false);

		monstermanual.getLabelById("textMonAttack").setStyle(style);
		monstermanual.getLabelById("textMonSpeed").setStyle(style);
		monstermanual.getLabelById("textMonLife").setStyle(style);
		monstermanual.getLabelById("textMonName").setStyle(style4);
		monstermanual.getLabelById("textMonDescription").setStyle(style2);
		monstermanual.getLabelById("textMonDetailDescription").setStyle(style3);

		for (int i = 0; i < 14; i++) {
			// Unknown monsters keep a tappable lock cover named with their index; known ones have
			// the cover hidden.
			if (!RalriNoSystem.game.MainData.getEnemyHandBookState(i)) {
				monsterboard.getImageById("monlock" + (i + 1)).setName("" + i);
				monsterboard.getImageById("monlock" + (i + 1)).addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
						CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
						monsterboard.getImageById("selectFrame").setName(event.getListenerActor().getName());

						float tx = event.getListenerActor().getX(Align.center);
						float ty = event.getListenerActor().getY(Align.center);
						monsterboard.getImageById("selectFrame").setPosition(tx, ty, Align.center);

						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "carselect", 1f);

						setHandBookData(0, Integer.valueOf(event.getListenerActor().getName().toString()));

						return super.touchDown(event, x, y, pointer, button);
					}
				});
			} else {
				monsterboard.getImageById("monlock" + (i + 1)).setVisible(false);
			}
			monsterboard.getImageById("monIcon" + (i + 1)).setName("" + i);

			monsterboard.getImageById("monIcon" + (i + 1)).addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
					CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
					monsterboard.getImageById("selectFrame").setName(event.getListenerActor().getName());

					float tx = event.getListenerActor().getX(Align.center);
					float ty = event.getListenerActor().getY(Align.center);
					monsterboard.getImageById("selectFrame").setPosition(tx, ty, Align.center);

					setHandBookData(0, Integer.valueOf(event.getListenerActor().getName().toString()));
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "carselect", 1f);
					return super.touchDown(event, x, y, pointer, button);
				}
			});

			// Only the first 8 indices have candy images.
			if (i < 8) {
				candyboard.getImageById("candyImg" + (i + 1)).setName("" + i);
				candyboard.getImageById("candyImg" + (i + 1)).addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
						CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
						candyboard.getImageById("selectFrame").setName(event.getListenerActor().getName());

						float tx = event.getListenerActor().getX(Align.center);
						float ty = event.getListenerActor().getY(Align.center);
						candyboard.getImageById("selectFrame").setPosition(tx, ty, Align.center);

						setHandBookData(1, Integer.valueOf(event.getListenerActor().getName().toString()));
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "carselect", 1f);

						return super.touchDown(event, x, y, pointer, button);
					}
				});
			}
		}

		SimpleButtonScript sbs1 = new SimpleButtonScript();
		sbs1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!lockflag) {
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
					CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
					CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
					CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
					monstermanual.getImageById("monsterManualTitle").setVisible(true);
					monstermanual.getImageById("candyManualTitle").setVisible(false);
					monsterboard.setVisible(true);
					candyboard.setVisible(false);
					// Switching pages resets to entry 0 of that page.
					setHandBookData(0, 0);
				}
			}
		});
		monstermanual.getCompositeById("btnMonster").addScript(sbs1);

		SimpleButtonScript sbs2 = new SimpleButtonScript();
		sbs2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!lockflag) {
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
					CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
					CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
					CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
					monstermanual.getImageById("monsterManualTitle").setVisible(false);
					monstermanual.getImageById("candyManualTitle").setVisible(true);
					monsterboard.setVisible(false);
					candyboard.setVisible(true);
					setHandBookData(1, 0);
				}
			}
		});
		monstermanual.getCompositeById("btnCandy").addScript(sbs2);

		SimpleButtonScript sbs3 = new SimpleButtonScript();
		sbs3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!lockflag) {
					ItemHide(scld.sceneActor.getCompositeById("monsterManualBoard"));
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				}
			}
		});
		monstermanual.getCompositeById("btnClose").addScript(sbs3);

		monstermanual.setOrigin(Align.center);
		monstermanual.setScale(0f);
		// Fills candy entry 0 to match the candy page shown by default.
		setHandBookData(1, 0);
		ItemShow(monstermanual);
	}

	/**
	 * Queues the gift box board for the next fade in's incomplete message.
	 */
	public void setLoadIn() {
		loadinflag = true;
	}

	/**
	 * Puts mapFront into the scrolling table, creating the table and pane on the first call, and
	 * derives maplength and unlockDis. Runs from the constructor and reInitstage after worldMap is
	 * loaded.
	 */
	public void setMapFresh() {
		if (tbl[0] == null) {
			tbl[0] = new Table();
			// These starting bounds are replaced below by the map's width and a 960 height.
			tbl[0].setBounds(0, 0, 640, 640 * 1.5f);
		}
		if (sp[0] == null) {
			sp[0] = new MyScrollPane(tbl[0]);
			sp[0].setBounds(0, 0, 640, 640 * 1.5f);
			// Only vertical scrolling is enabled.
			sp[0].setScrollingDisabled(true, false);
		}
		tbl[0].add(cmItem.getCompositeById("mapFront"));
		tbl[0].setSize(cmItem.getCompositeById("mapFront").getWidth(), 960);
		sp[0].setSize(cmItem.getCompositeById("mapFront").getWidth(), 960);
		cmItem.getCompositeById("mapFront").setLayerIndex(0);
		stage.addActor(sp[0]);
		sp[0].setSmoothScrolling(false);
		maplength = (int) cmItem.getCompositeById("mapFront").getHeight();

		// scroll distance that brings the next mission to be played into view
		int unlockid = RalriNoSystem.game.MainData.getUnlockNum() + 1;
		// The next mission is capped at 50 here; in the constructor setStagePointInputProcess runs
		// right after and recomputes unlockDis with a cap of 100.
		if (unlockid > 50)
			unlockid = 50;
		// Example: map height 3000 and mission centre y 1200 give 3000-960-1200+544 = 1384.
		unlockDis = (int) cmItem.getCompositeById("mapFront").getHeight() - 960
				- (int) cmItem.getCompositeById("mapFront").getCompositeById("mission" + unlockid).getY(Align.center)
				+ 544;
		cmItem.getCompositeById("mapFront").getCompositeById("mission" + 1).setVisible(true);
	}

	/**
	 * Opens the settings board with music and sound toggles; each button's clip image shows while
	 * its sound is off. A toggle flips the flag in MainData, replays the map music under the new
	 * flags and notifies closemusic or closesound when switching off.
	 */
	public void setMapSettingInput() {
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem mapsetting = scld.sceneActor.getCompositeById("boardMapSetting");
		mapsetting.setPosition(320, 544, Align.center);
		mapsetting.setVisible(true);
		flowstage.addActor(mapsetting);
		CompositeItem BGMBtn = mapsetting.getCompositeById("btnMusic");
		CompositeItem pcmBtn = mapsetting.getCompositeById("btnVoice");
		// Clip images start in step with the saved flags.
		BGMBtn.getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bBGMFlag);
		pcmBtn.getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bPCMFlag);

		SimpleButtonScript sbs1 = new SimpleButtonScript();
		SimpleButtonScript sbs2 = new SimpleButtonScript();
		sbs1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				// The button sound above plays with the old flags, before the flip.
				RalriNoSystem.game.MainData.bBGMFlag = !RalriNoSystem.game.MainData.bBGMFlag;
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);
				// The clip is looked up by id when the button fires, on the settings board
				// currently loaded.
				scld.sceneActor.getCompositeById("boardMapSetting").getCompositeById("btnMusic").getImageById("clip")
						.setVisible(!RalriNoSystem.game.MainData.bBGMFlag);
				if (RalriNoSystem.game.MainData.bBGMFlag == false) {
					RalriNoSystem.game.notify(null, "closemusic");
				}
			}
		});
		sbs2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				RalriNoSystem.game.MainData.bPCMFlag = !RalriNoSystem.game.MainData.bPCMFlag;
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);
				scld.sceneActor.getCompositeById("boardMapSetting").getCompositeById("btnVoice").getImageById("clip")
						.setVisible(!RalriNoSystem.game.MainData.bPCMFlag);
				if (RalriNoSystem.game.MainData.bPCMFlag == false) {
					RalriNoSystem.game.notify(null, "closesound");
				}
			}
		});
		BGMBtn.addScript(sbs1);
		pcmBtn.addScript(sbs2);

		SimpleButtonScript sbs3 = new SimpleButtonScript();
		sbs3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				ItemHide(scld.sceneActor.getCompositeById("boardMapSetting"));
			}
		});
		mapsetting.getCompositeById("btnReturnMap").addScript(sbs3);
		ItemShow(mapsetting);
	}

	/**
	 * Maps a menu index to its board; each case loads its scene before calling the setup that
	 * reads from it, then notifies the game which button was used.
	 */
	public void setMenuButtonInput(int itemid) {
		switch (itemid) {
		case 0:
			scld.loadScene("myLife");
			setVitRecoverInput();
			RalriNoSystem.game.notify(null, "vitclick");
			break;
		case 1:
			scld.loadScene("shop");
			setUpShopInputProcess(SHOP_ITEM);
			RalriNoSystem.game.notify(null, "coinclick");
			break;
		case 3:
			scld.loadScene("shop");
			setUpShopInputProcess(SHOP_DIAMOND);
			RalriNoSystem.game.notify(null, "diamondclick");
			break;
		case 4:
			scld.loadScene("mapSetting");
			setMapSettingInput();
			RalriNoSystem.game.notify(null, "optionclick");
			break;
		case 5:
			scld.loadScene("shop");
			setUpShopInputProcess(SHOP_GIFT);
			RalriNoSystem.game.notify(null, "shopclick");
			break;
		case 6:
			scld.loadScene("bag");
			setBagInput();
			RalriNoSystem.game.notify(null, "bagclick");
			break;
		case 7:
			scld.loadScene("challengeBoostUp");
			setChallengeBoostUp();
			RalriNoSystem.game.notify(null, "challengeclick");
			break;
		case 8:
			scld.loadScene("monsterManual");
			setHandBookProcess();
			RalriNoSystem.game.notify(null, "handbookclick");
			break;

		}
	}

	/**
	 * Shows boardConfirm with the shared back image as a 20% dim spanning the screen behind it;
	 * btnConfirm only hides the board.
	 */
	public void setNoVitBoard() {
		CompositeItem tmpcmp = scld.sceneActor.getCompositeById("boardConfirm");
		// The shared back image moves into this board and leaves any board it was in before.
		tmpcmp.addActor(back);
		back.toBack();
		back.setColor(1.0f, 1.0f, 1.0f, 0.2f);
		back.setSize(640, 960);
		back.setOrigin(Align.center);
		// 240*2 centres the board at y 480 of the 960 high layout.
		tmpcmp.setPosition(320, 240 * 2, Align.center);
		back.setPosition(tmpcmp.getWidth() / 2 - 320, tmpcmp.getHeight() / 2 - 240 * 2);
		tmpcmp.setVisible(true);
		tmpcmp.toFront();
		flowstage.addActor(tmpcmp);

		tmpcmp.getCompositeById("btnConfirm").clearListeners();
		if (tmpcmp.getCompositeById("btnConfirm").getListeners().size == 0) {
			SimpleButtonScript buttonScript = new SimpleButtonScript();
			buttonScript.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// 播放音效前会判断音乐音效开关状态
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					scld.sceneActor.getCompositeById("boardConfirm").setVisible(false);
				}

			});
			tmpcmp.getCompositeById("btnConfirm").addScript(buttonScript);
		}
	}

	/**
	 * Refreshes one rank lock button on the map: a rank ready to unlock gets a visible button that
	 * opens the stageLock board, a cleared rank hides it, and any other rank shows it with no
	 * handler attached here.
	 */
	public void setRankUnlock(final int rankIndex) {
		CompositeItem cmPtl = cmItem.getCompositeById("mapFront").getCompositeById("btnLock" + (rankIndex + 1));
		if (RalriNoSystem.game.MainData.isRankUnLock(rankIndex)) {
			cmPtl.setVisible(true);
			// Old listeners are cleared so a refreshed button runs a single handler.
			cmPtl.clearListeners();
			cmPtl.setName(rankIndex + "");
			cmPtl.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					lockflag = false;
					flowflag = true;

					flowstage.clear();

					scld.loadScene("stageLock");
					setRankUnlockInput(Integer.valueOf(event.getListenerActor().getName().toString()));
				}
			});
		} else {
			if (RalriNoSystem.game.MainData.isRankLockClear(rankIndex))
				cmPtl.setVisible(false);
			else
				cmPtl.setVisible(true);
		}
	}

	/**
	 * Opens the stageLock board for rankIndex: stageUnlockReady when the player's stars reach the
	 * required count, stageUnlockLess otherwise. Both show a progress bar cut from map_rankstep;
	 * the ready board unlocks for free, the other for 20 diamonds or sends the player to the
	 * diamond shop.
	 */
	public void setRankUnlockInput(final int rankIndex) {
		int num = RalriNoSystem.game.MainData.getRank();
		int needStars = FuncTools.getRankLockNum(rankIndex);
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,
				"window", 1.0f);
		Gdx.input.setInputProcessor(flowstage);
		TextureRegion region = new TextureRegion(GameAssets.getInstance().map_rankstep);
		// Example: 30 of 40 stars on a 200 pixel wide texture keeps the left 150 pixels; zero or
		// fewer stars give an empty bar and reaching the target the full one.
		int width=GameAssets.getInstance().map_rankstep.getWidth();
		// 进度条宽度按当前星数占所需星数的比例截取
		if (num >= needStars)
			region.setRegion(0, 0, GameAssets.getInstance().map_rankstep.getWidth(),
					GameAssets.getInstance().map_rankstep.getHeight());
		else if(num<=0)
			region.setRegion(0, 0, 0,
					GameAssets.getInstance().map_rankstep.getHeight());
		else
			region.setRegion(0, 0, (int) (GameAssets.getInstance().map_rankstep.getWidth()*((float)num/needStars)),
					GameAssets.getInstance().map_rankstep.getHeight());

		final Image rank = new Image(region);
		rank.setSize(region.getRegionWidth(), region.getRegionHeight());
		CompositeItem cmRank = null;
		if (num >= needStars) {
			Label.LabelStyle lableStyle = new Label.LabelStyle();
			lableStyle.font = GameAssets.getInstance().fnt_starnumtext;
			cmRank = scld.sceneActor.getCompositeById("stageUnlockReady");
			flowstage.addActor(cmRank);
			cmRank.getLabelById("starNumStatus").setStyle(lableStyle);
			cmRank.getLabelById("starNumStatus").setText(num + "/" + needStars);
			// The bar goes one z-index below the star label, and unlockStar and the label are
			// brought to the front afterwards.
			rank.setZIndex(cmRank.getLabelById("starNumStatus").getZIndex() - 1);
			cmRank.addActor(rank);

			cmRank.setVisible(true);

			// 240*2.4 places the board centre at y 576.
			cmRank.setPosition(320, 240 * 2.4f, Align.center);

			// The bar is centred using the full texture width, so a cropped bar keeps the same
			// left edge as a full one; it sits 24 pixels below the board centre.
			rank.setPosition(cmRank.getWidth() / 2 - width / 2, cmRank.getHeight() / 2 - 24
					- rank.getHeight() / 2f);
			cmRank.getImageById("unlockStar").toFront();
			cmRank.getLabelById("starNumStatus").toFront();
			SimpleButtonScript buttonScript = new SimpleButtonScript();

			buttonScript.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						sceneString = "stageUnlockLess";
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
						// ItemHide only starts the shrink; the unlock work below runs at once
						// while the board animates out.
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockReady"));
						// The rank number comes from the button name set in setRankUnlockInput,
						// not from the rankIndex parameter.
						RalriNoSystem.game.MainData.setRankLockState(Integer.valueOf(event.getListenerActor().getName()
								.toString()), DataCtrl.RANKSTATE_CLEAR);
						// UnlockRankStage opens the stage behind this rank lock, then
						// setStagePointInputProcess rebuilds the map and recomputes unx, uny and
						// unlockDis used by the effect.
						RalriNoSystem.game.MainData.UnlockRankStage(FuncTools.getRankLockStage(Integer.valueOf(event.getListenerActor().getName().toString())));
						setStagePointInputProcess();
						if (RalriNoSystem.game.MainData.isUnlocked()) {
							if (unlockptl == null) {
								unlockptl = new ParticlePoolHelper(
										"particle/unlock/stageUnlock.p", "particle/unlock/");
								stage.addActor(unlockptl);
							}
							// Same clamp and screen conversion as in the fade-in handler.
							if (unlockDis > maplength - 960)
								unlockDis = (int) maplength - 960;
							else if (unlockDis < 0)
								unlockDis = 0;
							unlockptl.playAllEffect(unx, uny - (maplength - 960 - unlockDis));
							unlockptl.toFront();
						}
						boardNumFresh(sceneString);
					}
				}
			});
			cmRank.getCompositeById("btnUnlock").addScript(buttonScript);
			cmRank.getCompositeById("btnUnlock").setName(rankIndex + "");
			SimpleButtonScript buttonScriptb = new SimpleButtonScript();
			buttonScriptb.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockReady"));
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					}
				}
			});
			cmRank.getCompositeById("btnClose").addScript(buttonScriptb);
		} else {
			Label.LabelStyle lableStyle = new Label.LabelStyle();
			lableStyle.font = GameAssets.getInstance().fnt_starnumtext;
			Label.LabelStyle lableStylea = new Label.LabelStyle();
			lableStylea.font = GameAssets.getInstance().fnt_needstartext;
			cmRank = scld.sceneActor.getCompositeById("stageUnlockLess");
			flowstage.addActor(cmRank);
			cmRank.getLabelById("starNumStatus").setStyle(lableStyle);
			cmRank.getLabelById("starNumStatus").setText(num + "/" + needStars);
			cmRank.getLabelById("needStarText").setStyle(lableStylea);
			cmRank.getLabelById("needStarText").setText("还需要" + (needStars - num) + "颗星星解锁");
			rank.setZIndex(cmRank.getLabelById("starNumStatus").getZIndex() - 1);
			cmRank.addActor(rank);

			cmRank.setVisible(true);

			cmRank.setPosition(320, 240 * 2.4f, Align.center);

			// On this board the bar sits 40 pixels above the board centre.
			rank.setPosition(cmRank.getWidth() / 2 - width / 2, 2 * 20 + cmRank.getHeight() / 2f
					- rank.getHeight() / 2f);
			cmRank.getImageById("unlockStar").toFront();
			cmRank.getLabelById("starNumStatus").toFront();
			SimpleButtonScript buttonScript = new SimpleButtonScript();

			buttonScript.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));

						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					}
				}
			});
			// btnMoreStars closes the board and releases reserved coins.
			cmRank.getCompositeById("btnMoreStars").addScript(buttonScript);

			SimpleButtonScript buttonScript2 = new SimpleButtonScript();
			buttonScript2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						sceneString = "stageUnlockLess";
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
						// The unlock costs a flat 20 diamonds, the price written on btnUnlock
						// below.
						if(RalriNoSystem.game.MainData.getDiamondNum() >= 20){
							ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));
							RalriNoSystem.game.MainData.setRankLockState(Integer.valueOf(event.getListenerActor().getName()
									.toString()), DataCtrl.RANKSTATE_CLEAR);
							// Refreshes this rank's lock button before the full map rebuild.
							setRankUnlock(Integer.valueOf(event.getListenerActor().getName().toString()));
							RalriNoSystem.game.MainData.setDiamondNum(-20);
							RalriNoSystem.game.MainData.UnlockRankStage(FuncTools.getRankLockStage(Integer.valueOf(event.getListenerActor().getName().toString())));
							setStagePointInputProcess();
							if (RalriNoSystem.game.MainData.isUnlocked()) {
								if (unlockptl == null) {
									unlockptl = new ParticlePoolHelper(
											"particle/unlock/stageUnlock.p", "particle/unlock/");
									stage.addActor(unlockptl);
								}
								if (unlockDis > maplength - 960)
									unlockDis = (int) maplength - 960;
								else if (unlockDis < 0)
									unlockDis = 0;
								unlockptl.playAllEffect(unx, uny - (maplength - 960 - unlockDis));
								unlockptl.toFront();
							}
							boardNumFresh(sceneString);
						}else{
							// 钻石不足，转到商城的钻石页
							scld.sceneActor.getCompositeById("stageUnlockLess").setVisible(false);
							// With sceneString set to stageUnlockLess this hides the board,
							// empties the overlay and opens the shop on its diamond page.
							if(sceneString.equals("shopBoard")){
								shopPane.setScrollX(1088);
								shopMode = SHOP_DIAMOND;
								setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
							}else{
								scld.sceneActor.getCompositeById(sceneString).setVisible(false);
								flowstage.clear();
								scld.loadScene("shop");
								setUpShopInputProcess(SHOP_DIAMOND);
							}
						}
						sceneString = null;
					}
				}
			});
			cmRank.getCompositeById("btnUnlock").addScript(buttonScript2);
			Label.LabelStyle lableStyled = new Label.LabelStyle();
			lableStyled.font = GameAssets.getInstance().fnt_itemprice2;
			cmRank.getCompositeById("btnUnlock").getLabelById("text").setStyle(lableStyled);
			cmRank.getCompositeById("btnUnlock").getLabelById("text").setText(20+"");
			// btnUnlock's name holds rankIndex, which the purchase handler parses.
			cmRank.getCompositeById("btnUnlock").setName(rankIndex + "");
			SimpleButtonScript buttonScriptb = new SimpleButtonScript();
			buttonScriptb.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					}
				}
			});
			cmRank.getCompositeById("btnClose").addScript(buttonScriptb);
		}

		ItemShow(cmRank);
	}

	/**
	 * Shows the tab art for shopMode (large image for the current page, small for the others),
	 * moves the arrow under the current tab and scrolls the pane to 0, 544 or 1088. The add-jewel
	 * button is hidden on the diamond page. shopPane must already exist.
	 */
	public void setShopMode(CompositeItem tmpcmp) {
		tmpcmp.getImageById("smallGift").setVisible(false);
		tmpcmp.getImageById("bigGift").setVisible(false);
		tmpcmp.getImageById("smallItem").setVisible(false);
		tmpcmp.getImageById("bigItem").setVisible(false);
		tmpcmp.getImageById("smallGold").setVisible(false);
		tmpcmp.getImageById("bigGold").setVisible(false);
		switch (shopMode) {
		case SHOP_GIFT:
			// 礼品商城大
			tmpcmp.getImageById("bigGift").setVisible(true);
			tmpcmp.getImageById("smallItem").setVisible(true);
			// 钻石商城小
			tmpcmp.getImageById("smallGold").setVisible(true);
			// Left edge that lines the arrow's centre up with the tab's centre.
			float arrowX0 = tmpcmp.getImageById("btnField1").getX(Align.center) - tmpcmp.getImageById("arrow").getWidth() / 2f;
			tmpcmp.getImageById("arrow").setX(arrowX0);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(0);
			//获取钻石框
			tmpcmp.getCompositeById("btnAddJewel").setVisible(true);
			break;
		case SHOP_ITEM:
			// 礼品商城小
			tmpcmp.getImageById("smallGift").setVisible(true);
			tmpcmp.getImageById("bigItem").setVisible(true);
			// 钻石商城小
			tmpcmp.getImageById("smallGold").setVisible(true);
			float arrowX1 = tmpcmp.getImageById("btnField2").getX(Align.center) - tmpcmp.getImageById("arrow").getWidth() / 2f;
			tmpcmp.getImageById("arrow").setX(arrowX1);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(544);
			//获取钻石框
			tmpcmp.getCompositeById("btnAddJewel").setVisible(true);
			break;
		case SHOP_DIAMOND:
			// 礼品商城小
			tmpcmp.getImageById("smallGift").setVisible(true);
			tmpcmp.getImageById("smallItem").setVisible(true);
			// 钻石商城大
			tmpcmp.getImageById("bigGold").setVisible(true);
			float arrowX2 = tmpcmp.getImageById("btnField3").getX(Align.center) - tmpcmp.getImageById("arrow").getWidth() / 2f;
			tmpcmp.getImageById("arrow").setX(arrowX2);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(1088);
			//获取钻石框
			tmpcmp.getCompositeById("btnAddJewel").setVisible(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilds the 100 mission points and 9 rank locks from saved progress and asks render to
	 * scroll to the next mission. Each mission's name holds its index; cleared missions show their
	 * stars, unlocked ones record their centre in unx and uny, and every mission not locked gets a
	 * tap handler that bounces it and then opens its boost board. Every tenth mission uses the
	 * boss images.
	 */
	public void setStagePointInputProcess(){
		int ufrontnum;
		// The next mission is getUnlockNum()+1, capped at 100, the last mission.
		if(RalriNoSystem.game.MainData.getUnlockNum() + 1>100){
			ufrontnum = 100;
		}
		else{
			ufrontnum = RalriNoSystem.game.MainData.getUnlockNum() + 1;
		}
		unlockDis = (int)cmItem.getCompositeById("mapFront").getHeight() -
				960 - (int)cmItem.getCompositeById("mapFront").getCompositeById("mission"+
						ufrontnum).getY(Align.center) + 544;
		
		// render scrolls the pane to unlockDis on its next frame.
		newflag = true;
		
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);
		CompositeItem mapFront = cmItem.getCompositeById("mapFront");
		LabelStyle worldstagetyle = new LabelStyle();
		worldstagetyle.font = GameAssets.getInstance().fnt_worldstagenum;
		
		// The same rules as setRankUnlock, applied to all nine rank locks.
		for (int i = 0; i < 9; i++) {
			CompositeItem lockButton = mapFront.getCompositeById("btnLock"+(i+1));
			if(RalriNoSystem.game.MainData.isRankUnLock(i)){
				lockButton.setVisible(true);
				// Listeners are cleared before adding, so repeated rebuilds leave one handler.
				lockButton.clearListeners();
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
			// Names are 0-based mission indices, while labels and ids are 1-based.
			CompositeItem mission = mapFront.getCompositeById("mission"+(i+1));
			mission.setName(""+i);
			mission.getLabelById("text").setStyle(worldstagetyle);
			mission.getLabelById("text").setText(""+(i+1));
			int mstate = RalriNoSystem.game.MainData.getStageState(i);
			int mrank = RalriNoSystem.game.MainData.getStageRank(i);
			// Stars are hidden first, then re-shown for cleared missions.
			for (int j = 0; j < 3; j++) {
				mission.getImageById("star"+(j+1)).setVisible(false);
			}
			if(mstate==DataCtrl.STATE_CLEAR){
				if((i+1)%10==0){
					mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_bossclear)));
				}
				else{
				mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().stage_clear)));
				}
				// mrank stars are shown, so the stage rank is expected to be 0 to 3, the number of
				// star images.
				for (int j = 0; j < mrank; j++) {
					mission.getImageById("star"+(j+1)).setVisible(true);
				}
			}																											
			else if(mstate==DataCtrl.STATE_UNLOCKED){
				// With several unlocked missions, the one with the highest index is recorded last.
				unx = (int)mission.getX(Align.center);
		        uny = (int)mission.getY(Align.center);
		        // While isRankUnLock is true for StageData's rankblockidx, an unlocked mission
		        // keeps the locked image.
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
			else if(mstate==DataCtrl.STATE_LOCKED){
				if((i+1)%10==0){
					mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_bosslock)));
				}
				else{
					mission.getImageById("normal").setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().stage_lock)));
				}			
			}
			// Only missions that are not locked get the tap handler; their old listeners are
			// cleared first.
			if(RalriNoSystem.game.MainData.getStageState(i)!=DataCtrl.STATE_LOCKED){
				mission.setTint(Color.WHITE);
				mission.clearListeners();
				mission.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						
						super.clicked(event, x, y);
						// lockflag stops a second mission tap during the 0.2s bounce; the callback
						// lowers it again, loads boostUpMenu and builds the board for secstage.
						if(!lockflag){
							RalriNoSystem.game.notify(null, "stagepointpressed");
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "secstage", 1f);
	                        
	                        secstage = Integer.valueOf(event.getListenerActor().getName().toString());
			                 
	                        event.getListenerActor().setOrigin(Align.center);
		                    event.getListenerActor().setScale(0.9f);
		                    lockflag = true;		                    
                        
			                event.getListenerActor().setOrigin(Align.center);
							Timeline.createSequence()
							.push(Tween.to(event.getListenerActor(), ActorAccessor.ATT_SCALE, 0.1f).target(0.9f))
							.push(Tween.to(event.getListenerActor(), ActorAccessor.ATT_SCALE, 0.1f).target(1f))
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

	/**
	 * Creates the nine map buttons, places them (counters in the upper corners, tools below),
	 * names each with its index and gives all of them one click handler that raises flowflag,
	 * empties flowstage and routes by name through setMenuButtonInput.
	 */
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
		
		// Counter buttons sit at y 896 and 768 on the left and right edges, the challenge and
		// handbook buttons at 608, and settings, shop and bag along the bottom.
		menuButton[0].setPosition(64, 896, Align.center);
		menuButton[1].setPosition(576, 896, Align.center);
		menuButton[2].setPosition(64, 768, Align.center);
		menuButton[3].setPosition(576, 768, Align.center);
		menuButton[4].setPosition(64, 64, Align.center);
		menuButton[5].setPosition(384, 80, Align.center);
		menuButton[6].setPosition(544, 80, Align.center);
		menuButton[7].setPosition(64, 608, Align.center);
		menuButton[8].setPosition(576, 608, Align.center);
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
		
		for (int i = 0; i < 9; i++) {
			// Each button's name is its index, which the handler parses to choose the board.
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

	/**
	 * Opens the shop board on page shop. The three lists sit side by side in a 1632 wide group
	 * inside a 544 wide pane, centred at x 272, 816 and 1360, so each page lines up with scroll x
	 * 0, 544 and 1088. Setting bShopping and chgflg hands paging over to render.
	 */
	public void setUpShopInputProcess(int shop) {
		RalriNoSystem.game.notify(null, "openshop");
		Table Transtable = new Table();
		Transtable.setSize(640, 576);
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem container = scld.sceneActor.getCompositeById("shopBoard");
		container.setPosition(320, 480, Align.center);
		container.setVisible(true);
		flowstage.addActor(container);
		CompositeItem itemList = scld.sceneActor.getCompositeById("itemList");
		CompositeItem giftBoxList = scld.sceneActor.getCompositeById("giftBoxList");
		CompositeItem goldList = scld.sceneActor.getCompositeById("goldList");
	     
					Group Allgrp = new Group();
					Allgrp.setSize(1632, 576);
		

			// Each list is centred at y 320 in its own 544 wide page slot.
			giftBoxList.setPosition(272-giftBoxList.getWidth()/2,320-giftBoxList.getHeight()/2);
			itemList.setPosition(816-itemList.getWidth()/2,320-itemList.getHeight()/2);
			goldList.setPosition(1360-goldList.getWidth()/2,320-goldList.getHeight()/2);

			Allgrp.addActor(giftBoxList);
			Allgrp.addActor(itemList);
			Allgrp.addActor(goldList);

		        Transtable.add(Allgrp);

		Transtable.setPosition(320, 416, Align.center);
		// A new pane on every opening replaces shopPane.
		shopPane = new ScrollPane(Transtable);
		shopPane.setSize(544, 624);
		shopPane.setPosition(320, 416, Align.center);
		// The pane is a child of the board, so it goes away with the board when ItemHide disposes
		// it.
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
				shopMode = SHOP_DIAMOND;
				setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
			}
		});
		container.getCompositeById("btnAddJewel").addScript(scptAddJewel);

		LabelStyle jewelstyle = new LabelStyle();
		jewelstyle.font = GameAssets.getInstance().fnt_myjewelnum;

		container.getLabelById("numJewel").setStyle(jewelstyle);
		container.getLabelById("numJewel").setText(""+RalriNoSystem.game.MainData.getDiamondNum());

		// chgflg makes render hold the pane on this page until panning stops, so the initial page
		// stays put.
		this.shopMode = shop;
		chgflg = true;
		setShopMode(container);
		
		for (int i = 0; i < 3; i++) {//各分页按钮
			// Tab images are made transparent and only catch taps; the visible tab art is the
			// small and big images that setShopMode switches.
			container.getImageById("btnField"+(i+1)).setColor(1, 1, 1, 0);
			container.getImageById("btnField"+(i+1)).setName(""+i);
			container.getImageById("btnField"+(i+1)).addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					// The tab's name is its page index, so page n scrolls to n*544.
					shopMode = Integer.valueOf(event.getListenerActor().getName().toString());
					setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					shopPane.setScrollX(shopMode * 544);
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
			// Shop slot i shows item getShopItemType(i), and the image name stores that type for
			// ItemBuySetUp.
			itemList.getLabelById("priceItem"+(i+1)).setText(""+FuncTools.getItemPrice(FuncTools.getShopItemType(i)));
			itemList.getImageById("itemImg"+(i+1)).setName(""+FuncTools.getShopItemType(i));
			itemList.getImageById("itemImg"+(i+1)).addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					super.clicked(event, x, y);
					// sceneString shopBoard makes a purchase short on diamonds move to the diamond
					// page instead of reloading the shop.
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
					// Gift entries notify gift1 to gift3 from their 0-based names.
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
						 // Diamond buttons notify diamond1 to diamond3 from their 0-based names.
						 RalriNoSystem.game.notify(null, "diamond"+(Integer.valueOf(event.getListenerActor().getName().toString())+1));
					 GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				}
			});

			goldList.getCompositeById("btnBuy"+(i+1)).addScript(btnInApp[i]);
		}
		ItemShow(container);
		
		// Set last, so render's jewel refresh and paging start only once the board is built.
		bShopping = true;
	}

	/**
	 * Queues the out-of-vitality confirm board for the next fade in's incomplete message.
	 */
	public void setVitGift() {
		
		setvitflag = true;
	}

	/***
	 * 体力恢复
	 */
	public void setVitRecoverInput(){
		//将scenestage放到输入的控制中来
  		Gdx.input.setInputProcessor(flowstage);
		// Builds the stamina board: vitality text and countdown, a diamond-priced full recovery
		// when not full or a continue button when full, and three vitality items with Buy or Use.
		// timeflag lets render keep the text and price current; both close buttons clear it.
		CompositeItem boardMyStamina = scld.sceneActor.getCompositeById("boardMyStamina");
		boardMyStamina.setPosition(320, 544, Align.center);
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
		// The status label moves 48 pixels left and 16 down from its scene position.
		boardMyStamina.getLabelById("textLifeStatus").setPosition(x - 48,y - 16);
		
		
		boardMyStamina.getLabelById("textLeftTime").setStyle(labelstyle);
		boardMyStamina.getLabelById("textLeftTime").setColor(Color.WHITE);
		boardMyStamina.getLabelById("textLifeStatus").setSize(128,24);
		boardMyStamina.getLabelById("textLifeStatus").setText(RalriNoSystem.game.MainData.getVitInfor());//先把体力设置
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

		// Scripts 0 to 2 are Buy handlers and 3 to 5 Use handlers for the same three slots; btnBuy
		// and btnUse of a slot both carry the slot index as their name.
		SimpleButtonScript[] StageBtn = new SimpleButtonScript[3 * 2];
		for(int i = 0; i < 3; i ++){
			StageBtn[i] = new SimpleButtonScript();
			StageBtn[i].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
 					int tmp = Integer.valueOf(event.getListenerActor().getName().toString());
					sceneString = "boardMyStamina";
					// sceneString boardMyStamina lets the buy handler refresh this board
					// afterwards, or hide it before opening the shop.
					ItemBuySetUp(tmp + 0, event.getListenerActor().getName().toString());
				}
			});
			StageBtn[i + 3] = new SimpleButtonScript();
			StageBtn[i + 3].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					
					// Use does nothing while vitality is full. setItemNum returns the count left,
					// which decides whether the slot switches back to Buy.
					if(!RalriNoSystem.game.MainData.isVitMax()){
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
						int tmp = Integer.valueOf(event.getListenerActor().getName().toString());
						
						RalriNoSystem.game.MainData.setTotalVitRecover(tmp); //体力回复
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
				// The cost comes from the button's name, which render rewrites each frame; a name
				// of 12 needs at least 12 diamonds.
				int cost = Integer.valueOf(event.getListenerActor().getName().toString());
				if(RalriNoSystem.game.MainData.getDiamondNum() >= cost){// 有足够红钻的支付情况下		
					if(!RalriNoSystem.game.MainData.isVitMax()){
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1);
						// Full recovery applies the large vitality item's recovery without
						// spending an item.
						RalriNoSystem.game.MainData.setTotalVitRecover(DataCtrl.ITEM_VIT_L);//红钻体力回复
						RalriNoSystem.game.MainData.setDiamondNum(-cost);
						CompositeItem temp = scld.sceneActor.getCompositeById("boardMyStamina");
						temp.getCompositeById("btnBuyRecovery").setVisible(false);
						temp.getCompositeById("btnContinue").setVisible(true);
					}
				}
				else{
 					// Short on diamonds: reserved coins are dropped, the stamina board is disposed
 					// and the shop opens on its diamond page.
 					buyCost = 0;//重置buyCost
 					
					flowstage.clear();
					CompositeItem temp = scld.sceneActor.getCompositeById("boardMyStamina");
					scld.sceneActor.removeActor(temp);
					temp.dispose();
					scld.loadScene("shop");
 					setUpShopInputProcess(SHOP_DIAMOND);
				}
			}
		});
		Label.LabelStyle labelstyle4 = new Label.LabelStyle();
		labelstyle4.font = GameAssets.getInstance().fnt_itemprice2;  
		boardMyStamina.getCompositeById("btnBuyRecovery").addScript(btnPayFull);
		boardMyStamina.getCompositeById("btnBuyRecovery").getLabelById("text").setStyle(labelstyle4);
		boardMyStamina.getCompositeById("btnBuyRecovery").getLabelById("text").setText("" +  RalriNoSystem.game.MainData.getLeftVit());
		boardMyStamina.getCompositeById("btnBuyRecovery").setName("" +  RalriNoSystem.game.MainData.getLeftVit());
		ItemShow(boardMyStamina);
		// Set last, so render starts rewriting the board only once it is built.
		timeflag = true;
	}

	/**
	 * Input returns to the map stage whenever the screen is shown.
	 */
	public void show(){
		super.show();
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * One map button whose art and animations are picked by the icon string, with type recording
	 * the choice. The counter types 0 to 3 add a number label on a back board, types 0 and 2 also
	 * a fill bar sized by UpdateNum, and types 0, 1 and 3 a plus mark.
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
				// Height is the button board plus the counter board, overlapping by 8 pixels; the
				// icon sits 8 pixels above the centre.
				setBounds(0,0,buttonboard.getWidth(),buttonboard.getHeight() + backboard.getHeight() - 8);
				pop = new PopSpine();
				pop.setSpinePosition(getWidth() / 2, getHeight() / 2 + 8);
				buttonicon = new Image(GameAssets.getInstance().icon_iconLife);
				region = new TextureRegion(GameAssets.getInstance().nbd_blue);
				numboard = new Image(region);
				backboard.setPosition(getWidth() / 2, backboard.getHeight() / 2, Align.center);
				tbl.setSize(backboard.getWidth(),backboard.getHeight());
				buttonboard.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
				buttonicon.setPosition(getWidth() / 2, (getHeight() / 2 + 8), Align.center);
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
		 * Writes the bare number, as used for coins and diamonds.
		 */
		public void UpdateNum(int n){
			num.setText("" + n);
		}
		/**
		 * Shows n/maxnum and crops the bar region to the same fraction of its texture width,
		 * clamped to 0 through the full width: 30 of 50 on a 100 pixel texture keeps 60 pixels.
		 * region must be set, which only the vit and star types do.
		 */
		public void UpdateNum(int n, int maxnum){
			num.setText("" + n + "/" + maxnum);
			float changeval = ((float)(n)/maxnum) * (region.getTexture().getWidth());
			if( changeval > region.getTexture().getWidth()){ 
				changeval = region.getTexture().getWidth();
			}
			else if(changeval < 0){
				changeval = 0;
			}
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

		/**
		 * Disposes the animations this type created; the null checks skip the ones it never made.
		 */
		@Override
		public void dispose() {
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
}
