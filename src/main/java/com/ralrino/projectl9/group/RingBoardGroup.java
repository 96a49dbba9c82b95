/*
 * Runs one board screen as a scene2d Group. The group holds the scrolling background, a player
 * platform animation, an ElementManager of concentric rotatable rings, the game UI, 16 bullets, 5
 * enemies and lazily created effects. A touch picks a ring by its radius from the origin, and
 * dragging rotates the selected rings by the angle swept. On release, act() snaps the rings back
 * to 45° steps a few degrees per frame. When the element manager reports "fire", setFire launches
 * bullets in up to 8 directions, and bullet "hit" and enemy "atkover" callbacks move enemy and
 * player health. Child callbacks are passed up through this class's notify, whose own body is
 * empty, so they take effect only where a subclass overrides it.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.func.ImageScroll;
import com.ralrino.projectl9.spine.FourSpine;
import com.ralrino.projectl9.spine.GuardSpine;
import com.ralrino.projectl9.spine.GuideArrow;
import com.ralrino.projectl9.spine.GuideHandSpine;
import com.ralrino.projectl9.spine.HammerSpine;
import com.ralrino.projectl9.spine.PltSpine;
import com.ralrino.projectl9.spine.RankStarSpine;
import com.ralrino.projectl9.spine.StunSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;

public class RingBoardGroup extends Group implements Disposable,IBsuEventListener{
	
	public static final int CTRL_STATE_NORMAL = 0;
	public static final int CTRL_STATE_WATE = 1;
	public static final int CTRL_STATE_END = 2;
	
	
	private ParticlePoolHelper criticalptl;
	
	/**
	 * Index of the ring picked by the current touch (0 is the innermost); 255 means no ring is
	 * selected.
	 */
	private int secIdx = 255;
	private int secElementIdx;
	private int enemyBoTimes;
	/**
	 * Angle in degrees, from atan2 around the origin, at which the current touch went down.
	 */
	private float fstdegree = 0;
	/**
	 * Committed rotation of rings 1 to 4, kept in the range 0 to 360 by setDegree and moved back
	 * onto multiples of 45 by DegreeCorrection.
	 */
	private float [] flsdegree = new float[5];
	/**
	 * Angle swept since touch-down: the current touch angle minus fstdegree.
	 */
	private float fmvdegree =0;
	/**
	 * Seconds of guard left; act() counts it down and hides the guard at zero, and any value above
	 * zero makes enemy attacks hit the guard instead of HP.
	 */
	private float guardtime;
	
	/**
	 * Per ring, whether it follows the current drag.
	 */
	private boolean[] bsecFlag = new boolean[5];
	
	private ElementManager elementmanager=null;
	
	private boolean bcorrection =false;
	/**
	 * Per ring, true while DegreeCorrection has not yet finished snapping it.
	 */
	private boolean [] brecorrect=new boolean[5];
	
	/**
	 * Two bullet slots per fire direction: slot i and slot i+8 both serve direction i.
	 */
	private Bullet[] bullet=new Bullet[16];
	
	private PltSpine pltspine=null;
	private ImageScroll mainBG=null;
	private MainGameUI gameui=null;
	private GuardSpine guardspine=null;
	
	/**
	 * Drives the brush-item timeline; act() updates it before the pause check, so a started
	 * sequence keeps running while paused.
	 */
	private TweenManager manager=new TweenManager();
	private Enemy[] enemy=new Enemy[5];
	/**
	 * Hit effects indexed by enemy attack type, so attack types must lie in 0 to 5.
	 */
	private ParticlePoolHelper[] hitparticle=new ParticlePoolHelper[6];
	/**
	 * Effects created on first use; each index pairs with the same index in ptlname.
	 */
	private ParticlePoolHelper[] newptl=new ParticlePoolHelper[6];
	
	private RankStarSpine starspine=null;
	private StunSpine stunspine=null;
	private ParticlePoolHelper chgptl=null;
	private FourSpine[] fourspine=new FourSpine[8];
	private GuideHandSpine hand=null;
	private ParticlePoolHelper point=null;
	private HammerSpine hammer=null;
	private ParticlePoolHelper chgcolorptl=null;
	
	private SecTextGroup sectext=null;
	private GuideArrow guidearrow=null;
	
	private String [] ptlname={
		"particle/newptl/armor.p",
		"particle/newptl/blind.p",
		"particle/newptl/criticle.p",
		"particle/newptl/deathAttack.p",
		"particle/newptl/ice.p",
		"particle/newptl/recovery.p"
	};
	
	private boolean colormode;
	private boolean pauseflag;
	/**
	 * Last drag point; 65535 marks that no drag is in progress.
	 */
	private int dragx,dragy;
	private boolean  clearflag;
	private ParticlePoolHelper particle;
	private ParticlePoolHelper hpget;
	/**
	 * Multiplier on enemy damage to the player's HP.
	 */
	private float atkrate;
	private boolean firemode;
	private boolean lifemode;
	
	/**
	 * Item modes armed by setBrush and setHammer; at most one is on at a time, and resetItemState
	 * clears both.
	 */
	private boolean brushflag;
	private boolean hammerflag;
	/**
	 * True while a brush sequence is playing, so a new touch neither starts another one nor
	 * changes secElementIdx.
	 */
	private boolean secelementflag;
	private boolean touchflag;
	
	/**
	 * The gamemode array is read at indices 6 to 9, so it needs at least 10 entries.
	 */
	public RingBoardGroup(boolean [] gamemode){
		Tween.registerAccessor(Image.class, new ActorAccessor());
		
		colormode = gamemode[8];
		firemode = gamemode[7];
		lifemode = gamemode[6];
		
		pauseflag = false;
		clearflag = false;
		setBounds(0, 0, 640, 960);
		// The origin is the ring centre; every angle and radius below is measured from (320, 560).
		this.setOrigin(320, 560);
		dragx =65535;
		dragy=65535;
		mainBG = new ImageScroll(GameAssets.getInstance().bg_main,true,640,960);
		mainBG.AutoScroll(ImageScroll.UP, 3);
		this.addActor(mainBG);
		pltspine = new PltSpine();
		pltspine.setMoveRate(1.0f);
		this.addActor(pltspine);
		
		particle = new ParticlePoolHelper("particle/hurt/hitted.p","particle/hurt/");
		hpget = new ParticlePoolHelper("particle/hpget/lifeRecovery.p","particle/hpget/");
		this.addActor(hpget);
		
		for(int i=0;i<5;i++){
			flsdegree[i] = 0;
			bsecFlag[i] = false;
			brecorrect[i] = false;
		}
		InitEnemy();
 		fmvdegree = 0; 
 		fstdegree = 0;
 		secIdx = 255;

 		// Index 9 of gamemode halves enemy damage for this run.
 		if(gamemode[9]){
 			atkrate = 0.5f;
 		}else{
 			atkrate = 1;
 		}
	
	/*
	 * 创建碟体的类
	 */
		elementmanager = new ElementManager(colormode,firemode){
			
			@Override
			public void notify(Object sender, String command) {
				super.notify(sender, command);
					// Commands from the rings; the step1 to step8 and startclear branches drive
					// the tutorial hand, arrow and markers.
					if(command.equals("fire")){
						RingBoardGroup.this.setFire();
					}else if(command.equals("clearover")){
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("taskclear")){
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "pass", 1);
					}else if(command.equals("getscore")){
						gameui.setScore(getScore());
					}else if(command.equals("step1")){
						RingBoardGroup.this.notify(null, command);
						hand.setPointToMove();
						guidearrow.setPointStart();
						point.playAllEffect(116, 560);
						point.toFront();
						}else if(command.equals("step2")){
						hand.setVisible(true);
						RingBoardGroup.this.notify(null, command);
						guidearrow.setPointStartPlus();
						point.playAllEffect(176,704);
						point.playAllEffect(219,661);
						point.toFront();
					}else if(command.equals("step4")){	
						hand.setVisible(true);
						}else if(command.equals("step3")){
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("step5")){
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("step6")){
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("step7")){
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("step8")){
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("startclear")){
						RingBoardGroup.this.notify(null, command);
						hand.setVisible(false);
						point.stopEffect();
					}
			}
			
		};
		elementmanager.setPosition(this.getX(Align.center), this.getY(Align.center), Align.center);
		this.addActor(elementmanager);
		
		gameui = new MainGameUI(){

			@Override
			public void notify(Object sender, String command) {
				super.notify(sender, command);
					// clearflag makes the clear handling run only once per round, even if the UI
					// repeats the command.
					if(command.equals("taskclear")){
						if(!clearflag){
							clearflag = true;
							elementmanager.SetClearFlag(true);
							EnemyPause();
							RingBoardGroup.this.notify(null, command);
						}
					}else if(command.equals("pause")){
						RingBoardGroup.this.setPause(true);
						RingBoardGroup.this.notify(null, command);
					}else if(command.equals("showtask")){
						RingBoardGroup.this.setPause(true);
						RingBoardGroup.this.notify(null, "showtask");
					}else if(command.equals("dead")){
						if(!clearflag){
							// If the player dies mid-drag, the pending rotation is committed as a
							// release would, so the rings do not stay half-turned.
							if(dragx != 65535){
								RingBoardGroup.this.setDegree(dragx, dragy, 1);
							}
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "failed", 1);
							RingBoardGroup.this.notify(null, command);
							mainBG.AutoPause();
							pltspine.setMove("die");
							EnemyPause();
						}
					}else if(command.equals("getrank")){
						// The star animation is created on the first rank event and reused
						// afterwards.
						if(starspine == null){
							starspine = new RankStarSpine(){

								@Override
								public void notify(Object sender, String command) {
									super.notify(sender, command);
									if(command.equals("playover") ){
										gameui.setGetRankStar();
										GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "starbright", 1);
									}
								}
								
							};
							RingBoardGroup.this.addActor(starspine);
						}
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "missioncomplete", 1);
						starspine.setEffect();
					}
			}
			
		};
		gameui.setPosition(0, this.getHeight()-gameui.getHeight());
		gameui.setHpRate(lifemode);
		this.addActor(gameui);
		// Each bullet reports "hit" when it arrives, and the handler applies its damage.
		for(int i=0;i<16;i++){
			bullet[i]=new Bullet(){

				@Override
				public void notify(Object sender, String command) {
					super.notify(sender, command);
						if(command.equals("hit")){
							// Hits are ignored once the player is dead, and when the bullet had no
							// target (aim index 255).
							if(gameui.getHP()<=0){
								return;
							}
							if(getAIdx()==255){
								return;
							}
							// Type 4 with number type 2 damages every existing enemy, not just the
							// aimed one.
							if(getType()==4&&getNumType()==2){
								for(int j=0;j<5;j++){
									if(enemy[j]!=null){
										enemy[j].Hurt(getDamage(), getType(), getNumType());
									}
								}
							}else{
								enemy[getAIdx()].Hurt(getDamage(), getType(), getNumType());
								// Damage above 100 counts as critical and plays two extra effects;
								// otherwise number type 2 plays an effect chosen by element type
								// 0, 2 or 6.
								if(getDamage()>100){
									if(newptl[3]==null){
										newptl[3]=new ParticlePoolHelper(ptlname[3],"particle/newptl/");
										RingBoardGroup.this.addActor(newptl[3]);
									}
									newptl[3].playAllEffect(getX(Align.center), getY(Align.center)+32);
									newptl[3].toFront();
									
									if(criticalptl==null){
										criticalptl=new ParticlePoolHelper("particle/explode/criticle.p","particle/explode/");
										RingBoardGroup.this.addActor(criticalptl);
									}
									criticalptl.playAllEffect(getX(Align.center), getY(Align.center));
									criticalptl.toFront();
								}else if(getNumType()==2){
									switch(getType()){
									case 0:
										if(newptl[2]==null){
											newptl[2]=new ParticlePoolHelper(ptlname[2],"particle/newptl/");
											RingBoardGroup.this.addActor(newptl[2]);
										}
										newptl[2].playAllEffect(getX(Align.center), getY(Align.center)+96);
										newptl[2].toFront();
										break;
									case 2:
										if(newptl[4]==null){
											newptl[4]=new ParticlePoolHelper(ptlname[4],"particle/newptl/");
											RingBoardGroup.this.addActor(newptl[4]);
										}
										newptl[4].playAllEffect(getX(Align.center), getY(Align.center)+96);
										newptl[4].toFront();
										break;
									case 6:
										if(newptl[1]==null){
											newptl[1]=new ParticlePoolHelper(ptlname[1],"particle/newptl/");
											RingBoardGroup.this.addActor(newptl[1]);
										}
										newptl[1].playAllEffect(getX(Align.center), getY(Align.center)+96);
										newptl[1].toFront();
										break;
										}
								}
							}
						}
					
				}
				
			};
			this.addActor(bullet[i]);
		}
		gameui.toFront();
		notify(null, "tasktext");
		
		// Touch handling: touchDown selects a ring and records the start angle, touchDragged
		// rotates it, and touchUp commits the rotation.
		this.addListener(new InputListener(){

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(elementmanager!=null&&elementmanager.isReady()){
					// Tutorial gating: steps 0, 3, 8 and 9 advance the step on a tap, steps 6 and
					// 7 swallow the touch, and every other step falls straight through to ring
					// selection.
					if(elementmanager.getStep()==0||elementmanager.getStep()==3||
					 (elementmanager.getStep()>=6&&elementmanager.getStep()<=9)){
					 if(elementmanager.getStep()==3||elementmanager.getStep()==9){
						
							RingBoardGroup.this.notify(null, "step4");
							
						
						 elementmanager.setNextStep();
					}else if(elementmanager.getStep()==8){
						 
							RingBoardGroup.this.notify(null, "step8");
						
						 elementmanager.setNextStep();
					}else if(elementmanager.getStep()==0){
						elementmanager.setNextStep();
					}else{
						return false;
					}
					}
					// Type 0 records the ring under the finger and the start angle.
					setDegree(x, y, 0);
				
					// In brush mode the touch recolours the line picked by setDegree instead of
					// starting a drag.
					if(brushflag&&elementmanager.isNormal()){
						if(!secelementflag&& secElementIdx!=255){
							secelementflag = true;
							RalriNoSystem.game.notify(null, "usechgcolor");
							if(chgptl==null){
								chgptl=new ParticlePoolHelper("particle/chgcolor/colorChangeSmoke.p","particle/chgcolor/");
								addActor(chgptl);
							}
							// Clearing the item state first hides the prompt and stops a second
							// item from arming during the sequence.
							resetItemState();
							int p[]=elementmanager.SetLineElementType(secElementIdx, 1, 0);
							chgcolorptl.playAllEffect(p[0], p[1]);
							chgcolorptl.toFront();
							// The line is recoloured position by position, 0.2 s apart, then after
							// 0.3 s more correction is restarted and brush mode ends; the whole
							// sequence takes 1.1 s.
							Timeline.createSequence()
							.pushPause(0.2f)
							.push(Tween.call(new TweenCallback() {
								
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									int []p=elementmanager.SetLineElementType(secElementIdx, 0, 1);
									chgptl.playAllEffect(p[0], p[1]);
								}
							}))
							.pushPause(0.2f)
							.push(Tween.call(new TweenCallback() {
								
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									int []p=elementmanager.SetLineElementType(secElementIdx, 1, 1);
									chgptl.playAllEffect(p[0], p[1]);
								}
							}))
							.pushPause(0.2f)
							.push(Tween.call(new TweenCallback() {
								
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									int []p=elementmanager.SetLineElementType(secElementIdx, 2, 1);
									chgptl.playAllEffect(p[0], p[1]);
								}
							}))
							.pushPause(0.2f)
							.push(Tween.call(new TweenCallback() {
								
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									int []p=elementmanager.SetLineElementType(secElementIdx, 3, 1);
									chgptl.playAllEffect(p[0], p[1]);
								}
							}))
							.pushPause(0.3f)
							.push(Tween.call(new TweenCallback() {
								
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									bcorrection = true;
									fmvdegree = 0;
									elementmanager.clearSecMode();
									brushflag = false;
									secelementflag = false;
								}
							}))
							.start(manager);
							// The item count drops when the sequence starts, not when it finishes.
							RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_CHGCOLOR, -1);
						}
					}else {
						// Returning true keeps this listener receiving touchDragged and touchUp
						// for this pointer, as scene2d requires.
						return true;
					}
				}
				// Reached in brush mode, when the board is not ready, and at tutorial steps 6 and
				// 7; returning false stops later drag and up events for this touch from reaching
				// this listener.
				return false;
			}

			// While the brush is armed, dragging does not rotate anything.
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
				if(!brushflag)
				{
					checkSecIdx(x, y);
					dragx =(int)x;
					dragy=(int)y;
				}
			}
			
			// Commits the swept angle with type 1 and clears the drag marker, which the "dead"
			// handler checks.
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(!brushflag)
				{
					setDegree( x, y, 1);
					dragx =65535;	
					dragy=65535;
				}
			}
		});
		
		// The guard callback starts the 20-second timer that setFire refreshes and act() counts
		// down.
		guardspine=new GuardSpine(){
			
			@Override
			public void notify(Object sender, String command) {
				super.notify(sender, command);
					if(command.equals("guardappear")){
						guardtime=20;
					}else if(command.equals("guardhurt")){
						setHit();
					}else if(command.equals("disappear")){
						this.setVisible(false);
					}
			}
			
		};
		guidearrow=new GuideArrow();
		guidearrow.setVisible(false);
		
		hand=new GuideHandSpine();
		hand.setVisible(false);
		
		
		hammer=new HammerSpine(){
			
			@Override
			public void notify(Object sender, String command) {
				super.notify(sender, command);
				if(command.equals("playover")){
				}
			}
			
		};
		
		point=new ParticlePoolHelper("particle/guide/elementPosition.p", "particle/guide/");
		
		chgcolorptl=new ParticlePoolHelper("spine/item/magicStuff.p", "spine/item/");
		
		sectext=new SecTextGroup();
		addActor(sectext);
		sectext.setPosition(320, 416, Align.center);
		sectext.setVisible(false);
		
		addActor(guardspine);
		guardspine.setVisible(false);
		addActor(particle);
		addActor(hand);
		addActor(guidearrow);
		
		addActor(hammer);
		addActor(point);
		addActor(chgcolorptl);
		brushflag=false;
		hammerflag=false;
		
		secelementflag=false;
		
		touchflag=false;
	}
	
	public void CleareData(){
		elementmanager.DataClear();
		gameui.setHpRate(lifemode);
		gameui.taskRemove();
	}
	
	public float getDistance(){
		return gameui.getDistance();
	}
	
	/**
	 * Moves every selected ring live to the current finger angle. For example, a touch-down at 30°
	 * and the finger now at 75° give fmvdegree 45. Each atan2 angle lies in (-180, 180], so the
	 * difference lies in (-360, 360).
	 */
	public void checkSecIdx(float x,float y){
		if(elementmanager!=null&&elementmanager.isReady()){
		fmvdegree =180* MathUtils.atan2(y-getOriginY(), x-getOriginX())/MathUtils.PI 
				-fstdegree;
		// Ring 0 is skipped, and ring j maps to element manager index j-1.
		for(int j=1;j<5;j++){
			if(bsecFlag[j]){
				elementmanager.setDegreePos(j-1, fmvdegree,0);
			}
		}
		}
	}
	
	public void setMvDegree(float _degree){
		if(elementmanager.isReady()){
			fmvdegree = _degree;
		}
		
	}
	
	/**
	 * clear() removes all children before their resources are released. Effects created on demand
	 * may still be null, so they are checked first.
	 */
	@Override
	public void dispose() {
		System.out.println("*****************ringgroup dispose!");
		this.clear();
		hpget.dispose();
		elementmanager.dispose();
		particle.dispose();
		for(int i=0;i<6;i++){
			if(hitparticle[i]!=null)hitparticle[i].dispose();
			if(newptl[i]!=null)newptl[i].dispose();
		}
		if(criticalptl!=null)criticalptl.dispose();
		if(chgptl!=null)chgptl.dispose();
		point.dispose();
		chgcolorptl.dispose();
		for(int i=0;i<16;i++){
			if(bullet[i]!=null)bullet[i].dispose();
		}
		gameui.dispose();
		pltspine.dispose();
		this.clearListeners();
		manager.killAll();
	}
	
	/**
	 * The element manager's bullet data holds an element id for each of the 8 directions at 0 to 7
	 * (0 means no shot) and a number type for each direction at 8 to 15.
	 */
	public void setFire(){
		int [] fire = elementmanager.getBulletData();
		float fourallpoint = 0;
		for(int i=0;i<8;i++){
			if(fire[i] != 0){
				int type;
				// Id 9 maps to bullet type 8; any other id is looked up in the stage's element
				// type table by id-1.
				if(fire[i] == 9){
					type = 8;
				}else{
					type = StageData.getInstance().elementType[fire[i]-1];
				}
				
				int useable = 255;
				int nearone = 255;
				
				// The direction's free slot is used first, then its second slot; if both are busy,
				// a slot whose bullet has flown past 2000 or ended is reused. With none of these,
				// no bullet is fired, but the effects below still play.
				if(!bullet[i].isVisible()){
					useable = i;
				}else if(!bullet[i+8].isVisible()){
					useable = i+8;
				}else if(bullet[i].getDistance() > 2000 || bullet[i].getEnd()){
					nearone = i;
				}else if(bullet[i+8].getDistance() > 2000 || bullet[i+8].getEnd()){
					nearone = i+8;
				}
				
				int damage = FuncTools.getDamage(type, fire[i+8]);
				
				// Number type 2 adds 0.5 to fourallpoint for each such direction, so the third of
				// them in one volley refreshes its effect with 1.5.
				if(fire[i+8] == 2){
					fourallpoint += 0.5f;
					if(fourspine[i] == null){
						fourspine[i] = new FourSpine();
						this.addActor(fourspine[i]);
					}
					fourspine[i].Fresh(fourallpoint);
					fourspine[i].toFront();
					// With number type 2, type 3 heals 100 HP, type 5 refreshes an active guard to
					// 20 s or makes it appear, and type 1 calls getFireSet.
					if(type == 3){
						gameui.setHp(100);
						hpget.playAllEffect(320, 560);
						hpget.toFront();
						if(newptl[5]==null){
							newptl[5]=new ParticlePoolHelper(ptlname[5],"particle/newptl/");
							addActor(newptl[5]);
						}
						newptl[5].playAllEffect(320, 640);
						newptl[5].toFront();
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "recovery", 1);
					}else if(type == 5){
						if(guardtime>0){
							guardtime=20;
						}else{
							guardspine.setAppear();
						}
						if(newptl[0]==null){
							newptl[0]=new ParticlePoolHelper(ptlname[0],"particle/newptl/");
							addActor(newptl[0]);
						}
						newptl[0].playAllEffect(320, 640);
						newptl[0].toFront();
						
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "armorappear", 1);
					}else if(type == 1){
						elementmanager.getFireSet();
					}
				}
				
				if(useable != 255 || nearone != 255){
					int aimenemy = getAimEnemy();
					float x,y;
					if(aimenemy != 255){
						// For a type 4 number-type-2 shot, damage is booked on every living enemy
						// at fire time and the bullet flies to (320, 64).
						if(type == 4 && fire[i+8] == 2){
						for(int j=0;j<5;j++){
							if(enemy[j] != null && enemy[j].isAlive()){
								enemy[j].BuffHurt(damage);
							}
						}
						x = 320;
						y = 64;
						}else{
							enemy[aimenemy].BuffHurt(damage);
							x = enemy[aimenemy].getX(Align.center);
							y = enemy[aimenemy].getY(Align.center);
						}
						}else{
						// With no target, the bullet flies 1000 px out along direction i*45°; for
						// example, i = 2 goes straight up to (320, 1560).
						x = this.getOriginX()+MathUtils.cosDeg(i*45)*1000;
						y = this.getOriginY()+MathUtils.sinDeg(i*45)*1000;
					}
					if(useable != 255){
						bullet[useable].Init(i, 12f, x, y, type,aimenemy,damage,fire[i+8]);
					}else{
						bullet[nearone].Init(i, 12f, x, y, type,aimenemy,damage,fire[i+8]);
					}
					System.out.println("bullet new----------"+useable);
				}
				
			}
		}
		
		
	}
	
	/**
	 * Resets the per-round state for a new run with the given modes, shows the tutorial hand if a
	 * guide step is pending, and spawns the first enemy wave.
	 */
	public void Reinit(boolean[] gamemode){
		colormode = gamemode[8];
		firemode = gamemode[7];
		lifemode = gamemode[6];
		pauseflag = false;
		clearflag = false;
		gameui.setHpRate(lifemode);
		gameui.taskRefresh();
		for(int i=0;i<5;i++){
			flsdegree[i] = 0;
			bsecFlag[i] = false;
			brecorrect[i] = false;
		}	
		for(int i=0;i<16;i++){
			bullet[i].ClearData();
		}
		fmvdegree = 0; 
		fstdegree = 0;
		mainBG.AutoStart();
		secIdx = 255;
		pltspine.setMove("animation");
		elementmanager.ReInit(colormode,firemode);
		enemyBoTimes=0;
		
		guardspine.ResetState();
		guardtime=0;
		
		if(gamemode[9]){
 			atkrate = 0.5f;
 		}else{
 			atkrate = 1.0f;
 		}
		
		// A first play at guide step 0 points the hand at the task area; guide step 1 points it at
		// a ring.
		if((RalriNoSystem.game.MainData.isFirstplay() && RalriNoSystem.game.MainData.getGuideStep()==0)){
			hand.setVisible(true);
			hand.setPointToTask();
			hand.setSpinePosition(320,this.gameui.getY()+64);
			hand.toFront();
			notify(null,"showstarttext");
		}else if(RalriNoSystem.game.MainData.getGuideStep()==1){	
			hand.setVisible(true);
			hand.setPointToMove();
			hand.toFront();
			notify(null,"showstarttext1");
		}
		
		// Clearing comes first because EnemyReInit spawns only when every enemy reports clear;
		// enemyBoTimes was zeroed above, so the first wave is used.
		this.EnemyDataClear();
		this.EnemyReInit();
	}
	
	/**
	 * Called every frame from act(); while bcorrection is set, each ring moves up to 5° toward the
	 * nearest multiple of 45°.
	 */
	public void DegreeCorrection(){
		if(elementmanager != null && elementmanager.isReady() && bcorrection){
			for(int i=1;i<5;i++){
				// The integer division floors a positive angle to a multiple of 45; b is the
				// remainder, from 0 to just under 45.
				int a = (int)flsdegree[i]/45*45;
				float b = flsdegree[i] - a;
				// For example, at 80° b is 35, so the ring moves up to 85°, then to 90°, where the
				// final step sets its brecorrect flag false.
				if(b > 22.5f){
					float c = b+5;
						if( c>=45){
								flsdegree[i] += (45-b);
								elementmanager.setDegreePos(i-1, 45-b, 1);
								brecorrect[i] = false;
								flsdegree[i] = MathUtils.round(flsdegree[i]);
						}else{
								flsdegree[i] += 5;
								elementmanager.setDegreePos(i-1, 5, 1);
								brecorrect[i] = true;
						}
				}else {
					// For example, at 60° b is 15, so the ring moves down to 55°, 50° and 45°; on
					// the next frame b is 0, the step is 0 and the flag clears. A ring already on
					// a multiple of 45 clears at once.
					float c= b-5;
					if(c < 0){
						flsdegree[i] -= b;
						elementmanager.setDegreePos(i-1, -b, 1);
						brecorrect[i] = false;
						flsdegree[i] = MathUtils.round( flsdegree[i] );
					}else{
						flsdegree[i] -= 5;
						elementmanager.setDegreePos(i-1, -5, 1);
						brecorrect[i] = true;
					}
				}
			}
			// Once every ring has settled, the element ids are rechecked, and matches are
			// evaluated only while the player is alive.
			if(RecorrectCmp()){
				bcorrection = false;
				elementmanager.reCheckID();
				if(gameui.getHP()<=0){
					return;
				}
				elementmanager.ClearDegreeTypeCmp();
			}		
		}
	}
	
	public void ElementStateCmp(){
		elementmanager.ClearDegreeTypeCmp();
	}

	public boolean RecorrectCmp(){
		for(int i=0;i<5;i++){
			if(brecorrect[i])
				return false;
		}
		return true;
	}
	
	public void RemoveTask(){
		gameui.taskRemove();
	}
	
	@Override
	public void notify(Object sender, String command) {
		
	}
	
	/**
	 * Every wave for the stage has been spawned and cleared, in the normal game type only.
	 */
	public boolean isEnemyClearAll(){
		return isEnemyClear()&&enemyBoTimes>=StageData.getInstance().atkBoTimes
				&&StageData.getInstance().gameType==StageData.GAMEMODE_NORMAL;
	}
	
	public boolean isEnemyClear(){
		for(int i=0;i<5;i++){
			if(enemy[i]!=null){
				if(!enemy[i].isEnemyClear()){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 敌人的重置
	 */
	public void EnemyReInit(){
		// The stage is finished, so no further wave is spawned.
		if(isEnemyClearAll())
			return;
		if(isEnemyClear()){
			// Wave data repeats every 40 waves.
			int times=enemyBoTimes%40;
			int idx=StageData.getInstance().getEnemyGroupData(times);
			//敌人数
			int num[]={2,3,3,4,5,1};
			int emnum;
			// The group index picks both the enemy count (2, 3, 3, 4, 5 or 1 for indices 0 to 5)
			// and the positions, stored as x,y pairs.
			emnum=num[idx];
			//位置
			int pos[]=FuncTools.getEnemyPos(idx);
			int type[]=StageData.getInstance().getEnemyTypeData(times);
			for(int i=0;i<emnum;i++){
				enemy[i].setPosition(pos[i*2+0], pos[i*2+1], Align.center);
				// Each type value is split into value % 14 and value / 14; for example, 17 gives 3
				// and 1.
				enemy[i].Init(type[i]%14, type[i]/14, i);
			}
			enemyBoTimes++;
		}
	}
	
	/**
	 * Creates only the slots that are still null, so repeated calls add no duplicate actors.
	 */
	public void InitEnemy(){
		for(int i=0;i<5;i++){
			if ( enemy[i]==null ){
				enemy[i]=new Enemy(){
					@Override
					public void notify(Object sender, String command) {
						super.notify(sender, command);
							if(command.equals("atkover")){
								// An active guard takes the hit; otherwise HP falls by damage
								// times atkrate, so damage 40 with atkrate 0.5 costs 20 HP.
								if(guardtime>0){
									guardspine.setHit();
								}else{
									gameui.setHp(-getDamage()*atkrate);
								}
								int aimEnemyType = getAtkType();
								float x = this.getX(Align.center);
								float y = RingBoardGroup.this.getOriginY()-128+MathUtils.random(256);
								// Attack types above 4 play their effect at screen centre (320,
								// 480) and request a shake; others play at this enemy's x and a
								// random height within 128 px of the origin.
								if(aimEnemyType > 4){
									x = 320;
									y = 480;
									RingBoardGroup.this.notify(null, "shake");
								}
								
								if(getDamage()>0){
									// Types 0 to 4 load the attack1 to attack5 effect files; type
									// 5 uses the generic hit effect.
									if(hitparticle[aimEnemyType]==null){
										if(aimEnemyType < 5){
											hitparticle[aimEnemyType]=new ParticlePoolHelper(
													"particle/hurt/attack"+(aimEnemyType+1)+".p","particle/hurt/");
										}else{
											hitparticle[aimEnemyType]=new ParticlePoolHelper("particle/hurt/hitted.p","particle/hurt/");
										}
										RingBoardGroup.this.addActor(hitparticle[aimEnemyType]);
									}
									hitparticle[aimEnemyType].toFront();
									hitparticle[aimEnemyType].playAllEffect(x, y);
								}
								
							}else if(command.equals("die")){
								// Each death tries to spawn the next wave, which happens only once
								// all enemies are clear.
								if(stunspine!=null)
									stunspine.setVisible(false);
								EnemyReInit();
							}else if(command.equals("touched")){
								// A touched enemy in hammer mode uses up one hammer; type values
								// whose remainder by 14 is below 10 take 9999 damage, and the rest
								// are stunned.
								if(hammerflag&&isAlivePlus()){
									hammer.setMoveMode();
									resetItemState();
									hammer.setSpinePosition(getX(Align.center), getY()+getHeight());
									
									RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_HAMMER, -1);
									RalriNoSystem.game.notify(null, "usehammer");
									hammerflag=false;
									if(getType()%14<10){
										Hurt(9999, 0,0);
									}else{
										if(stunspine==null){
											stunspine=new StunSpine();
											RingBoardGroup.this.addActor(stunspine);
										}
										stunspine.setVisible(true);
										setStay();
									}
								}
							}else if(command.equals("normal")){
								if(stunspine!=null){
									stunspine.setVisible(false);
								}
							}
					}
				};
				addActor(enemy[i]);
			}
		}
	}
	
	/**
	 * 清除所有的敌人数据
	 */
	public void EnemyDataClear(){
		// Also ends any active guard.
		for(int i=0;i<5;i++){
			if(enemy[i]!=null)enemy[i].ClearData();
		}
		guardtime = 0;
		guardspine.setVisible(false);
	}
	
	/**
	 * 停止所有敌人的动画
	 */
	public void EnemyPause(){
		// Only enemies that report isAlivePlus are paused or resumed.
		for(int i=0;i<5;i++){
			if(enemy[i]!=null&&enemy[i].isAlivePlus()){
				enemy[i].Pause();
			}
		}
	}
	
	public void EnemyResume(){
		for(int i=0;i<5;i++){
			if(enemy[i]!=null&&enemy[i].isAlivePlus()){
				enemy[i].Resume();
			}
		}
	}
	
	/**
	 * The tween manager and ring correction always advance; the guard timer, distance and tutorial
	 * pointers stop while paused.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		manager.update(delta);
		DegreeCorrection();
		if(!pauseflag){
		if(guardtime>0){
			guardtime-=delta;
			if(guardtime<=0){
				guardtime=0;
				guardspine.setDisappear();
			}
		}
		
		// Distance grows only outside the normal game type, and only while the player is alive.
		if(!pauseflag && gameui.getHP() >0 && StageData.getInstance().gameType != StageData.GAMEMODE_NORMAL){
			gameui.setDistance(delta);
		}
		
		// Tutorial steps 1 to 5 and 8 or more keep the hand over the selected element, with the
		// arrow shown only in steps 1 to 3; steps 6 and 7 hide the hand, and step 0 points at the
		// task area.
		if((elementmanager.getStep()>0&&elementmanager.getStep()<6)||elementmanager.getStep()>=8){
			int []p=elementmanager.secIdxPos();
			hand.setSpinePosition(p[0], p[1]+32);
			if(elementmanager.getStep()>0&&elementmanager.getStep()<4){
				guidearrow.setVisible(true);
			}else{
				guidearrow.setVisible(false);
			}
		}else if(elementmanager.getStep()==6){
			hand.setVisible(false);
		}else if(elementmanager.getStep()==7){
			hand.setVisible(false);
		}else{
			hand.setSpinePosition(320, this.gameui.getY()+64);
		}
		}
	}
	
	/***
	 * type 0:点击事件
	 *      1:滑动事件
	 * */
	public void setDegree(float x , float y, int type){
		// Type 0 is a touch-down; any other type commits a finished drag.
		if(elementmanager!=null&&elementmanager.isReady()){
			float [] distance={0,0,0,0,0};
			if(type == 0){
				//统一对象编号
				for(int i=0;i<5;i++){
					// Thresholds are squared radii (60 * (i+1))^2, so ring i covers distances
					// below 60, 120, 180, 240 and 300 px.
					distance[i] =(i+1)*3600*(i+1) ;
				}
				// For example, a touch 100 px from the origin gives d = 10000, which is above 3600
				// and below 14400, so ring 1 is picked. Beyond 300 px secIdx is left unchanged.
				float d= ( (x-getOriginX()) * (x-getOriginX())
									+(y-getOriginY()) * (y-getOriginY()));
				for(int i=0;i<5;i++){
					if(d < distance[i]){
						secIdx = i; 
						break;
					}
				}
				
				// On a first play the touch must land on an element the tutorial expects, or
				// nothing is selected.
				if(RalriNoSystem.game.MainData.isFirstplay()){
					float degree= 180* MathUtils.atan2(y-getOriginY(), x-getOriginX())/MathUtils.PI;
					if(!elementmanager.isSecElement(secIdx-1, this.getTouchDegreeType(degree),x,y)){
						secIdx=255;
					}else{
						if(!elementmanager.secIdxIsReady()){
							secIdx=255;
						}
					}
				}
				if (secIdx != 255){
					bsecFlag[secIdx] = true;
					if(!brushflag)elementmanager.setSecMode(secIdx-1);
				}
				fstdegree = 180* MathUtils.atan2(y-getOriginY(), x-getOriginX())/MathUtils.PI;
				
				// The element manager can widen the selection by returning a new flag array, which
				// replaces bsecFlag.
				if(elementmanager.isSecElement( secIdx-1, this.getTouchDegreeType(fstdegree), x, y )){
					bsecFlag = elementmanager
						.setSecFlag(secIdx, getTouchDegreeType(fstdegree));
					
					}
				// During a brush sequence the recoloured line index is kept, so the timeline keeps
				// targeting the same line.
				if(!secelementflag){
					secElementIdx= elementmanager.getSecIdx();
				}
				fmvdegree = 0; 
			}
			else{
				// Commit: each selected ring takes the swept angle, is wrapped once into 0 to 360,
				// and is deselected.
				secIdx = 255;
				for(int i=1;i<5;i++){
					if(bsecFlag[i]){
						flsdegree[i] += fmvdegree;
						if(flsdegree[i] < 0){
							flsdegree[i] += 360;
						}else if(flsdegree[i] > 360){
							flsdegree[i] -= 360;
						}
						bsecFlag[i] = false;
						elementmanager.setDegreePos(i-1, fmvdegree,1);
				}
				}
				// Starts the frame-by-frame snapping in DegreeCorrection.
				bcorrection = true;
				fmvdegree = 0;
 				elementmanager.clearSecMode();
			}
		}
	}

	/**
	 * Pauses or resumes the UI and the living enemies together.
	 */
	public void setPause(boolean pauseflag){
		this.pauseflag = pauseflag;
		gameui.setPause(pauseflag);
		if(this.pauseflag){
			EnemyPause();
			}else{
			EnemyResume();
		}
	}

	public int getRank(){
		return gameui.getRankNum();
	}

	public float getHPRate(){
		return gameui.getHPRate();
	}
	
	public float getScore(){
		return gameui.getScore();
	}
	public void getRankFresh(){
	}

	public void elementClear() {
		elementmanager.ClearAll();
	}
	
	//获得敌人编号
	public int getAimEnemy(){
		// Picks a random target from enemies that report isAlive, or from those that report
		// isAlivePlus if there are none; returns 255 when no enemy qualifies.
		int [] alive = new int[5];
		int i=0 , j=0 ;
		for(i = 0; i<5;i++){
			if(enemy[i] != null && enemy[i].isAlive()){
				alive[j] = i;
				j++;
			}
		}
		if(j==0){
			for(i=0;i<5;i++){
				if(enemy[i] != null && enemy[i].isAlivePlus()){
					alive[j] = i;
					j++;
				}
			}
		}
		// MathUtils.random(64) returns 0 to 64 inclusive, and modulo j turns it into a list index.
		return j==0 ? 255 : alive[MathUtils.random(64)%j];
	}
	
	/*
	 * 是否使用指导
	 */
	public void setGuide(boolean useguide) {
		// With the guide on, steps 6 to 8 advance; with the guide off, any step below 9 jumps to
		// step 6.
		if(elementmanager.getStep()>=6 &&elementmanager.getStep()<9&&useguide){
			elementmanager.setNextStep();
		}else if(!useguide&&elementmanager.getStep()<9){
			elementmanager.setStep(6);
		}
	}
	
	/**
	 * Revives the player and restarts the background, enemies and platform animation.
	 */
	public void setRescue(){
		this.gameui.setRescue(lifemode);
		this.mainBG.AutoStart();
		EnemyResume();
		pltspine.setMove("animation");
	}
	
	/** 判断该坐标对应的扇区 */
	public int getTouchDegreeType(float f){
		// Maps an angle in degrees to one of 8 sectors of 45°, rounding to the nearest one. For
		// example, -30 becomes 330, which is sector 7, and 350 rounds up to 8, which wraps to 0.
		f+=360;
		if(f >= 360) f-=360;
		int sector = (int)f/45;
		float rest = f-((int)f/45*45);
		if(rest>22.5){
			sector++;
		}
		sector%=8;
		return sector;
	}
	
	/**
	 * Arms the hammer only when no item mode is on and the game is not paused; returns whether it
	 * was armed and shows the target prompt.
	 */
	public boolean setHammer(){
		if(!brushflag&&!hammerflag&&!pauseflag){
			hammerflag=true;
			sectext.Fresh("请选择目标敌人");
			sectext.setVisible(true);
			sectext.toFront();
			return true;
		}
		return false;
	}
	
	/**
	 * Arms the brush under the same rules as setHammer.
	 */
	public boolean setBrush(){
		if(!brushflag&&!hammerflag&&!pauseflag){
			brushflag=true;
			sectext.Fresh("请选择目标糖果");
			sectext.setVisible(true);
			sectext.toFront();
			return true;
		}
		return false;
		
	}
	
	/**
	 * Disarms both item modes and hides the prompt.
	 */
	public void resetItemState(){
		brushflag=false;
		hammerflag=false;
		notify(null, "resetitemstate");
		System.out.println("hammer use**********************");
		sectext.setVisible(false);
	}
	
	/**
	 * Clears the board and uses up one resort item, only when no item mode is on, the game is not
	 * paused and the elements report normal.
	 */
	public void setResort(){
		if(!brushflag&&!hammerflag&&!pauseflag){
			if(elementmanager.isNormal()){
				elementClear();
				RalriNoSystem.game.MainData.setItemNum(DataCtrl.ITEM_RESORT, -1);
				RalriNoSystem.game.notify(null, "useresort");
			}
		}
	}
	
}
