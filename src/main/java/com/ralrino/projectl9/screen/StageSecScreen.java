package com.ralrino.projectl9.screen;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.group.GuideTextGroup;
import com.ralrino.projectl9.group.LoadingGroup;
import com.ralrino.projectl9.spine.ElementSpine;
import com.ralrino.projectl9.spine.EnemySpine;
import com.ralrino.projectl9.spine.GuideHandSpine;
import com.ralrino.projectl9.spine.VitSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.ParticlePoolHelper;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class StageSecScreen extends RalriNoScreen {

	private Stage flowstage = null;

	public static final int GUIDE_TYPE_STARTUP = 0;
	public static final int GUIDE_TYPE_SHOP = 1;

	private CompositeItem cmItem = null;
	public class MyScrollPane extends ScrollPane {
		public MyScrollPane(Actor actor) {
			super(actor);
			// Overscroll is zeroed so the pane never bounces past its ends.
			setupOverscroll(0, 0, 0);
		}

		/**
		 * Setting the visual position as well makes the pane jump straight to scrollY with no
		 * animation.
		 */
		public void setScrollYImd(int scrollY) {
			setScrollY(scrollY);
			visualScrollY(scrollY);
			setForceScroll(false, false);
		}
	}
	
	private MyScrollPane []sp = new MyScrollPane[3];
	
	private Table[] tbl =  new Table[3];
	
	private TweenManager manager = new TweenManager();
    private int[] stagedata = new int[3];
	private ButtonGroup []menuButton = new ButtonGroup[9];
	
	private GuideHandSpine hand = null;
	private ScrollPane shopPane = null;
	private VitSpine vitSpine = null;
	
	public static final int SHOP_GIFT   = 0;
	public static final int SHOP_ITEM   = 1;
	public static final int SHOP_DIAMOND   = 2;
	
	public static final int OPRATE_NULL     = 0;
	public static final int OPRATE_VIT_BUY = 1;
	private int[] itemCost = new int[3];

	
	private LoadingGroup ldgroup = null;
	private Image back = null;
	
	private EnemySpine[] enemyspine = new EnemySpine[14]; 
	private ElementSpine elementspine = null;

	private ParticlePoolHelper unlockptl = null;
	private SceneLoader scld = null;
	
	private CompositeItem itemhandle = null;

    public StageSecScreen() {
    	back = new Image(GameAssets.getInstance().blackback);
    	
		ldgroup = new LoadingGroup() {

			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				// This fires after the loading group fades out. Vit is charged before the main
				// screen starts, so every fade-out charges it once.
				if(message.equals("outcomplete")) {
					RalriNoSystem.game.MainData.vitCost();
					
					// The main screen is created once and then reused, with Init run again on each
					// entry.
					if(RalriNoSystem.game.mainScr == null) {
						RalriNoSystem.game.mainScr = new MainScreen();
					}
					RalriNoSystem.game.mainScr.Init(stagedata);
					RalriNoSystem.game.secScreen.hide();
					RalriNoSystem.game.mainScr.FadeIn();
					RalriNoSystem.game.mainScr.show();
					
					RalriNoSystem.game.setScreen(RalriNoSystem.game.mainScr);

					clearStage();

					System.out.println("back--------------------------");
				} else if (message.equals("incomplete")) { 
					if(RalriNoSystem.game.MainData.isUnlocked()) {
						if(unlockptl == null) {
							unlockptl = new ParticlePoolHelper("particle/unlock/stageUnlock.p","particle/unlock/");
							stage.addActor(unlockptl);
						}
						// Clamp unlockDis to the range 0 to maplength-960, where 960 is the
						// viewport height. The effect's y is then shifted down by the part of the
						// map above the view. For example, with maplength 2960 and unlockDis 1500,
						// y is uny-500; an unlockDis of 2500 is clamped to 2000, so y is uny.
						if(unlockDis > (maplength-960)) {
							unlockDis = (int)maplength-960;
						}else if(unlockDis < 0) {
							unlockDis = 0;
						}
						unlockptl.playAllEffect(unx, uny-((maplength-960)-unlockDis));
						unlockptl.toFront();
						
						if(RalriNoSystem.game.MainData.isStageFirstplay(3)) {
							if(hand == null) hand = new GuideHandSpine();
							if(guidegroup == null) guidegroup = new GuideTextGroup();
							hand.setVisible(true);
							lockflag = false;
							flowflag = true;
							
							stage.addActor(back);
							back.setColor(1,1,1,0.75f); back.setPosition(0, 0);back.toFront();
							back.setVisible(true);
							// The dark backing is raised over the map, and then this menu button
							// is raised above the backing so it stays bright.
							menuButton[5].toFront();
							
							flowstage.clear();
							flowstage.addActor(guidegroup);
							flowstage.addActor(hand);
							guidegroup.Show("更多道具和礼包可以从商城购买哦！");
							guidegroup.setPosition( 320, 320, Align.center);
							guidegroup.toFront();
							hand.setPointToMove();
							hand.setSpinePosition(384, 128);
							
							// This fully transparent image covers the flow stage, so the first
							// touch anywhere closes the guide.
							Image img = new Image(GameAssets.getInstance().blackback);
							img.setColor(1, 1, 1, 0.0f);
							flowstage.addActor(img);
							// Input goes to the flow stage, so the map cannot be touched while the
							// guide is shown.
							Gdx.input.setInputProcessor(flowstage);
							img.addListener(new InputListener() {
                        	    @Override
                        	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
                        	    {
                        	    	flowflag = false;
                        	    	
									flowstage.clear();
									guidegroup.Hide();
									hand.setVisible(false);
									back.setVisible(false);
									back.clearListeners();
									
       								// Input is handed back to the map stage only after the guide
       								// layer is cleared.
       								Gdx.input.setInputProcessor(stage);
                        	    	return false;
                        	    }
							});
						}
					}
					
					// This flag is one-shot. It is reset before the gift box opens, so it runs
					// only once per fade-in.
					if(loadinflag) {
						lockflag = false;
						flowflag = true;
						loadinflag = false;
						
						GiftBoxSetup();
					}
					
					// This flag is one-shot. Loading boostUpMenu replaces scld.sceneActor, and
					// GiftBoxSetupPlus relies on that scene.
					if(setvitflag) {
						lockflag = false;
						flowflag = true;
						setvitflag = false;
						
						scld.loadScene("boostUpMenu");
						scld.sceneActor.getCompositeById("boardBoostUp").setVisible(false);
						// Both confirm-dialog buttons remove and dispose this handle.
						itemhandle = scld.sceneActor.getCompositeById("boardBoostUp");
						
						Gdx.input.setInputProcessor(flowstage);
						
						GiftBoxSetupPlus();
					}
				}
			}
			
		};
		Tween.registerAccessor(CompositeItem.class, new ActorAccessor());
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		
		flowflag = false;
		chgflg = false;
		scld = RalriNoSystem.game.sceneloader;
		scld.loadScene("worldMap");  
		stage.addActor(scld.getRoot());
		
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

		vitSpine = new VitSpine() {
			@Override
			public void notify(Object sender, String message) {
				super.notify(sender, message);
				if(message.equals("complete")) {
					// When the vit animation ends, the loading group fades out on the flow stage,
					// which leads to "outcomplete".
					flowstage.addActor(ldgroup); 
					ldgroup.FadeOut();
				}
			}
		};
		
		// This keeps the world map composite, because a later loadScene replaces scld.sceneActor.
		cmItem = scld.sceneActor;
		flowstage = getFlowStage("boostUpMenu");
    	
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
    	
    	setMapFresh();
    	setStagePointInputProcess();
    	setUpMenuButton();
    	stage.addActor(ldgroup);
		ldgroup.freshBlack();
		ldgroup.FadeIn();
    	loadinflag = false;
    	setvitflag = false;
    }
    
    /**
     * shopStr is ignored. Each call returns a new 640x960 stage.
     */
    public static Stage getFlowStage(String shopStr) {
    	return new Stage(new FitViewport(640, 960));
    }
    
    public void FadeIn() {
		stage.addActor(ldgroup);
    	ldgroup.freshBlack();
		ldgroup.FadeIn();
    }
    
    /**
     * This needs the giftBox scene to be loaded. The flow stage is emptied and takes input, so the
     * map is blocked until the box is hidden.
     */
    public void GiftBoxSetup() {
    	scld.loadScene("giftBox");
    	flowstage.clear();
		Gdx.input.setInputProcessor(flowstage);

		CompositeItem itm = scld.sceneActor.getCompositeById("giftBox");
		// The box is centred horizontally in the 640-wide view.
		itm.setPosition(320, 544, Align.center);
		itm.setVisible(true);
		
		flowstage.addActor(itm);
		
		Image img = new Image(GameAssets.getInstance().blackback);
		img.setColor(1, 1, 1, 0.30f);
		img.setPosition(0, 0);
		flowstage.addActor(img);
		// toBack keeps the 30% dim layer behind the box.
		img.toBack();
		
		CompositeItem buy = itm.getCompositeById("btnBuy");
		SimpleButtonScript bts = new SimpleButtonScript();
		bts.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button", 1.0f);
			    RalriNoSystem.game.notify(null, "gift2");
			    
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
     * This needs scld.sceneActor to be the boostUpMenu scene that is loaded just before it is
     * called.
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
		// This drops any listeners already on the button before the script is attached.
		buy.clearListeners();
		SimpleButtonScript bts = new SimpleButtonScript();
		bts.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"button", 1.0f);
			    scld.sceneActor.getCompositeById("boardConfirm").setVisible(false);
				scld.sceneActor.removeActor(itemhandle);
				itemhandle.dispose();
				
			    // Clearing the flow stage removes the dialog and its dim layer together.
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
				
				flowstage.clear();
			    setMenuButtonInput(0);
			}
		});
		itm.getCompositeById("btnConfirm").addScript(cs);

    }
    
	private boolean bShopping;
	private boolean flowflag;
	
	private boolean chgflg;
	
	private int guidetype;
	private int guidestep;
	private float maplength;
	public int shopMode;
	private int unlockDis;
	private int unx;
	private int uny;
	private GuideTextGroup guidegroup;
	private boolean newflag;
	private boolean lockflag;
	private int secstage;
	private boolean timeflag;

	private String sceneString;
	
	private int buyCost;
	private boolean loadinflag;
	private boolean setvitflag;
}
