/*
 * Shows a hammer effect from a Spine skeleton that hides itself after playing. setMoveMode makes
 * it visible, brings it to the front and starts the clip. When a pass of the clip completes, the
 * listener hides the actor and reports "playover" through notify. Skin, speed and skeleton
 * position are set separately, and draw renders through its own polygon batch.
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

public class HammerSpine extends Group implements Disposable, IBsuEventListener{
	private PolygonSpriteBatch psBatch = new PolygonSpriteBatch();
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/item/hammerAttack.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public HammerSpine(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/item/hammerAttack.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(320, 480);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		aState.setTimeScale(1.0f);
		setVisible(false);
		
		// 非表示にして、再生結了を通知 
		aState.addListener(new AnimationState.AnimationStateListener() {
			@Override
			public void event(int trackIndex, Event event) {
			}
			
			@Override
			public void complete(int trackIndex, int loopCount) {
				HammerSpine.this.setVisible(false);
				HammerSpine.this.notify(null, "playover");
			}
			@Override
			public void start(int trackIndex) {
			}
			@Override
			public void end(int trackIndex) {
			}
		});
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
		tAtlas.dispose();
		psBatch.dispose();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		psBatch.getProjectionMatrix().set(batch.getProjectionMatrix());
		// Ending the stage batch flushes its queued sprites first, which keeps the draw order. It
		// is restarted because the parent keeps drawing with it.
		batch.end();
		psBatch.begin();
		renderer.draw(psBatch, skeleton);
		psBatch.end();
		batch.begin();
	}

	@Override
	public void notify(Object object, String str) {
		
	}
	
	
	// 使用中
	public void setMoveMode(){
		setVisible(true);
		aState.setAnimation(0, "animation", true);
		toFront();
	}
	// 移動速度設定
	public void setMoveRate(float rate){
		// Rate multiplies elapsed time, so 0.5 doubles the time until playover is reported.
		aState.setTimeScale(rate);
	}
	// 位置設定
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
	// スキン切り替え
	public void setType(String type){
		// The name must match a skin defined in hammerAttack.json.
		skeleton.setSkin(type);
	}
}
