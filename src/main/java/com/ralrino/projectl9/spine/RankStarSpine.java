/*
 * Plays a one-shot Spine rating-star animation as a scene2d group and tracks which clip is running
 * in state. setEffect shows the group, moves it to the front and starts "animation" under
 * STATE_NORMAL. BossHurt switches to "Hit" under STATE_HURT, and BossRemove chooses "move" or
 * "attack" from the current state. When a clip completes, the listener calls notify with
 * "playover", hides the group and resets state to STATE_NULL. Each frame, act must pose the
 * skeleton before draw renders it through a private PolygonSpriteBatch.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.Gdx;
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
import com.ralrino.projectl9.tools.IBsuEventListener;

//战略评级
public class RankStarSpine extends Group implements Disposable, IBsuEventListener {
    public static final int STATE_NORMAL = 0;
    private int state;
    public static final int STATE_ATTACK = 1;
    public static final int STATE_HURT = 2;
	public static final int STATE_NULL = 3;
	
	/**
	 * Separate batch used only by draw and released in dispose, so every skeleton draw goes
	 * through it rather than the stage batch.
	 */
	private PolygonSpriteBatch psBatch = new PolygonSpriteBatch();
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/rank/missionStar.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public RankStarSpine() {
		SkeletonData data 		= new SkeletonJson(tAtlas).readSkeletonData(Gdx.files.internal("spine/rank/missionStar.json"));
		skeleton 				= new Skeleton(data);
		// Fixed skeleton position; this class has no setter for it, and the group's own actor
		// position is not applied when drawing.
		skeleton.setPosition(320, 480);
		aStateData 				= new AnimationStateData(data);
		aState 					= new AnimationState(aStateData);
		aState.setTimeScale(1);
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
				// No clip here is started with looping on, so this fires once per clip. notify is
				// empty in this class.
				RankStarSpine.this.notify(null, "playover");
				RankStarSpine.this.setVisible(false);
                // Resetting to STATE_NULL lets the next setEffect call pass its guard and replay
                // the clip.
                state  = STATE_NULL;
			}
		});
        // Starting at STATE_NULL rather than the field default of 0 (STATE_NORMAL) is what lets
        // the first setEffect call play.
        state = STATE_NULL;
	}
	
	/**
	 * Replaces whatever is on track 0 with the non-looping "Hit" clip, so a running effect is cut
	 * short.
	 */
	public void BossHurt(){
        state = STATE_HURT;
        aState.setAnimation(0, "Hit", false);
	}
	
	public void BossRemove(){
        // Only STATE_ATTACK selects "attack". STATE_NORMAL, STATE_HURT and STATE_NULL all play
        // "move", and neither branch changes state.
        if(state != STATE_ATTACK)
            aState.setAnimation(0, "move", false);
        else
            aState.setAnimation(0, "attack", false);

	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
	}
	
	@Override
	public void dispose() {
		// Frees the atlas textures and the private batch. The renderer and skeleton hold no native
		// resources.
		tAtlas.dispose();
		psBatch.dispose();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Copies the stage projection so the skeleton lands in the same coordinate space as the
		// other actors.
		psBatch.getProjectionMatrix().set(batch.getProjectionMatrix());
		// Only one batch may be drawing at a time, so the caller's batch is ended first and
		// restarted afterwards for the actors drawn after this one.
		batch.end();
		psBatch.begin();
		renderer.draw(psBatch, skeleton);
		psBatch.end();
		batch.begin();
	}
	
	@Override
	public void notify(Object sender, String command) {
	}

    public int getState(){
        return state;
    }
	
	public void setEffect(){
        // Repeated calls while STATE_NORMAL is active do nothing, so the clip is not restarted
        // mid-play.
        if(state != STATE_NORMAL) {
            this.setVisible(true);
            aState.setAnimation(0, "animation", false);
            // Raises the group to the top of its parent's child order so the effect draws over its
            // siblings.
            toFront();
            state = STATE_NORMAL;
        }
	}
	
	
}
