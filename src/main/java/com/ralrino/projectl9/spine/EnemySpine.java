/*
 * Drives one enemy's Spine animation through a small state machine: Walk, Hit and Attack play
 * once, while Idle and "lock" loop. On each non-looping completion the listener chooses the next
 * animation. An attack finishes back into Walk. A walk or hit either starts a pending attack
 * requested by setAttack, playing its sound, or walks again. Atlas and skeleton data come from
 * GameAssets by type, and Reinit rebuilds everything so the actor can be reused. Drawing goes
 * through a private PolygonSpriteBatch.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;

public class EnemySpine extends Group implements Disposable, IBsuEventListener{
	/**
	 * Values stored in state; only IDLE, ATTACK and the other states are told apart by the
	 * listener.
	 */
	public static final int STATE_MOVE = 0;
	public static final int STATE_ATTACK = 1;
	public static final int STATE_HURT = 2;
	public static final int STATE_DEAD = 3;
	public static final int STATE_IDLE = 4;
	private Skeleton skeleton;
	private AnimationState aState;
	private AnimationStateData aStateData;
	private PolygonSpriteBatch psBatch = new PolygonSpriteBatch();
	String [] name = {"enemy/role1","enemy/role2","enemy/role3","enemy/role4",
			"enemy/role5","enemy/role6","enemy/role7","enemy/role8","enemy/role9","enemy/role10",
			
			"boss/Boss1","boss/Boss2","boss/Boss3","boss/Boss4"};
	private String[] attackSound = {"enemyattack1","enemyattack1","enemyattack2","enemyattack2","enemyattack3","enemyattack3","enemyattack4","enemyattack4","enemyattack5"
			,"enemyattack5","bossattack", "bossattack", "bossattack", "bossattack"};
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas;
	private int state;
	/**
	 * Time scale given to each animation started by the set methods; changing it takes effect at
	 * the next animation switch.
	 */
	private float slowrate;
	private int type;
	/**
	 * Attack request from setAttack, consumed by the next completion of a non-idle animation.
	 */
	private boolean fireflag;
	/**
	 * ntype indexes the GameAssets atlas and skeleton arrays and attackSound, which has 14 entries,
	 * so 0 to 13 are valid.
	 */
	public EnemySpine(int ntype,float scalerate)
	{
		tAtlas = GameAssets.getInstance().enemy[ntype];
		SkeletonJson json = new SkeletonJson(tAtlas);
		json.setScale(scalerate);
		SkeletonData data = json.readSkeletonData(GameAssets.getInstance().fd[ntype]);
		skeleton = new Skeleton(data);
		// Placed in the batch's coordinates, not relative to the Group; setSpinePosition changes
		// it.
		skeleton.setPosition(320, 544);
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		state = STATE_MOVE;
		// Walk does not loop, so each completion re-enters the listener, which decides between
		// walking again and attacking.
		aState.setAnimation(0, "Walk", false);
		aState.setTimeScale(1f);
		aState.addListener(new AnimationState.AnimationStateListener() {
			@Override
			public void start(int trackIndex) {
			}
			
			@Override
			public void event(int trackIndex, Event event) {
			}
			
			@Override
			public void end(int trackIndex) {
			}
			
			@Override
			public void complete(int trackIndex, int loopCount) {
				// Idle and lock loop, so their completions are ignored and an attack request stays
				// pending until a non-idle animation completes.
				if(state != STATE_IDLE)
				{
					if(state == STATE_ATTACK)
					{
						// Trace: setAttack during Walk, then Walk completes and Attack starts with
						// its sound, then Attack completes and Walk resumes.
						setWalk();
						EnemySpine.this.notify(null, "atkover");
					}else
					{
						// After a walk or hit, start the attack if one was requested, with sound
						// attackSound[type].
						if(fireflag)
						{
							setAttackAct();
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, attackSound[type], 1f);
						}else
						{
							setWalk();
						
						}
					}
					// Cleared after every non-idle completion, so each setAttack yields at most
					// one attack.
					fireflag = false;
				}
			}
		});
		
		slowrate = 1f;
		type = ntype;
	}
	public void notify(Object obj, String msg)
	{
		
	}
	@Override
	public void act(float delta)
	{
		super.act(delta);
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
	}
	@Override
	public void dispose()
	{
		// Only the private batch is released; the atlas came from GameAssets and is not disposed
		// here.
		psBatch.dispose();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		super.draw(batch, parentAlpha);
		// Only the projection is copied, so the skeleton is drawn in the stage's coordinates at
		// its own position.
		psBatch.getProjectionMatrix().set(batch.getProjectionMatrix());
		// Both batches cannot be active at once, so the caller's batch is ended and begun again
		// around the skeleton render. This must run inside the caller's begin/end.
		batch.end();
		psBatch.begin();
		renderer.draw(psBatch, skeleton);
		psBatch.end();
		batch.begin();
	}
	public void setAttack()
	{
		// Does not interrupt the current animation; the attack begins when it completes.
		fireflag = true;
	}
	public void setWalk()
	{
		aState.setAnimation(0, "Walk", false);
		aState.setTimeScale(slowrate);
		state = STATE_MOVE;
	}
	public void setIdle()
	{
		aState.setAnimation(0, "Idle", true);
		aState.setTimeScale(slowrate);
		state = STATE_IDLE;
	}
	public void setUnVisible()
	{
		// Marked IDLE so the looping "lock" animation never triggers the state machine; the actor
		// itself stays visible.
		aState.setAnimation(0, "lock", true);
		aState.setTimeScale(slowrate);
		state = STATE_IDLE;
	}
	public void setHurt()
	{
		aState.setAnimation(0, "Hit", false);
		aState.setTimeScale(slowrate);
		state = STATE_HURT;
	}
	public void setAttackAct()
	{
		aState.setAnimation(0, "Attack", false);
		aState.setTimeScale(slowrate);
		state = STATE_ATTACK;
	}
	public void setSlowRate(float slowrate)
	{
		// Example: setSlowRate(0.5f) followed by setHurt plays Hit at half speed.
		this.slowrate = slowrate;
	}
	public int getState()
	{
		return state;
	}
	public void setScaleRate()
	{
		// Sets the Group's scale to 0.5 on both axes.
		setScale(0.5f);
	}
	public void setSpinePosition(float x, float y)
	{
		skeleton.setPosition(x,y);
	}
	/**
	 * Reuses this actor for another type. A fresh AnimationState replaces the old one, so the old
	 * listener no longer fires. fireflag is left unchanged, so a pending attack request carries
	 * over. The position returns to 320, 544.
	 */
	public void Reinit(int ntype,float scalerate)
	{
		setVisible(true);
		tAtlas = GameAssets.getInstance().enemy[ntype];
		SkeletonJson json = new SkeletonJson(tAtlas);
		json.setScale(scalerate);
		SkeletonData data = json.readSkeletonData(GameAssets.getInstance().fd[ntype]);
		skeleton = new Skeleton(data);
		skeleton.setPosition(320, 544);
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		state = STATE_MOVE;
		aState.setAnimation(0, "Walk", false);
		aState.setTimeScale(1f);
		aState.addListener(new AnimationState.AnimationStateListener() {
			@Override
			public void start(int trackIndex) {
			}
			
			@Override
			public void event(int trackIndex, Event event) {
			}
			
			@Override
			public void end(int trackIndex) {
			}
			
			@Override
			public void complete(int trackIndex, int loopCount) {
				if(state != STATE_IDLE)
				{
					if(state == STATE_ATTACK)
					{
						setWalk();
						EnemySpine.this.notify(null, "atkover");
					}else
					{
						if(fireflag)
						{
							setAttackAct();
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, attackSound[type], 1f);
						}else
						{
							setWalk();
						
						}
					}
					fireflag = false;
				}
			}
		});
		
		slowrate = 1f;
		type = ntype;
	}
	public void newFresh()
	{
		// Hides the actor; act still advances its animation while it is hidden.
		setVisible(false);
	}
}
