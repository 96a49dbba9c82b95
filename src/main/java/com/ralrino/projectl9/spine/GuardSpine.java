/*
 * Drives one Spine skeleton through appear, hit, maintain and disappear clips on track 0. Each set
 * method records the state and starts a clip; act advances the skeleton and draw renders it
 * through its own polygon batch. When a one-shot clip completes, the listener uses the recorded
 * state to report what ended through notify. Except after disappearing, it then falls back to the
 * looping maintain clip.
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

public class GuardSpine extends Group implements Disposable, IBsuEventListener{
	public static final int STATE_APPEAR = 0;			// 登場
	public static final int STATE_MAINTAIN = 1;			// 通常
	public static final int STATE_HITTED = 2;			// 攻撃を受けた時
	public static final int STATE_DISAPPEAR = 3;		// 消される時
	public static final int STATE_NULL = 4;				// 状態変化なし
	private PolygonSpriteBatch psBatch = new PolygonSpriteBatch();
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/guard/platformArmorB.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	private int state;									// 現在状態
	
	public GuardSpine(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/guard/platformArmorB.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.findSlot("RingGlowWhite1").getData().setAdditiveBlending(true);
		skeleton.setPosition(320, 560);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		state = STATE_APPEAR;
		// 動作結束時に一定の状態へ
		aState.addListener(new AnimationState.AnimationStateListener() {
			@Override
			public void event(int trackIndex, Event event) {
			}
			@Override
			public void complete(int trackIndex, int loopCount) {
				if(state != STATE_DISAPPEAR){
					if(state == STATE_APPEAR){
						GuardSpine.this.notify(null, "guardappear");
					}else if(state == STATE_HITTED){
						GuardSpine.this.notify(null, "guardhurt");
					}
					setNormal();
				}else{
					GuardSpine.this.notify(null, "disappear");
				}
			}
			@Override
			public void start(int trackIndex) {
			}
			@Override
			public void end(int trackIndex) {
			}
		});
	}
	
	// 状態リセット
	public void ResetState(){
		state = STATE_NULL;
		setVisible(false);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Advance, pose, then world transforms, in that order, so draw sees this frame's pose.
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
	}
	@Override
	public void dispose() {
		tAtlas.dispose();
		psBatch.dispose();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		psBatch.getProjectionMatrix().set(batch.getProjectionMatrix());
		// Ending the stage batch flushes its queued sprites before the skeleton, which keeps the
		// draw order. It is restarted because the parent keeps drawing with it after this returns.
		batch.end();
		psBatch.begin();
		renderer.draw(psBatch, skeleton);
		psBatch.end();
		batch.begin();
	}
	@Override
	public void notify(Object object, String str) {
		
	}
	
	// getter
	public int getState(){
		return state;
	}
	
	// 登場させる
	public void setAppear(){
		// Moves this actor last among its siblings so it draws above them.
		toFront();
		state = GuardSpine.STATE_APPEAR;
		aState.setAnimation(0, "apear", false);
		setVisible(true);
	}
	// 消す
	public void setDisappear(){
		state = GuardSpine.STATE_DISAPPEAR;
		aState.setAnimation(0, "disappear", false);
	}
	// 攻撃を受けた際
	public void setHit(){
		state = GuardSpine.STATE_HITTED;
		aState.setAnimation(0, "hitted", false);
	}
	// setter
	public void setMoveRate(float rate){
		// Rate multiplies elapsed time: at 2, a one-second clip ends in half a second of act time,
		// so the listener fires sooner.
		aState.setTimeScale(rate);
	}
	// 通常状態に戻す
	public void setNormal(){
		state = GuardSpine.STATE_MAINTAIN;
		aState.setAnimation(0, "maintain", true);
	}
}
