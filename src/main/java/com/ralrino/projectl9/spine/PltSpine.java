/*
 * Loops a Spine animation at a fixed point, starting at construction with the clip "animation".
 * setMove swaps to any clip named by the caller, and setMoveRate scales playback speed. act
 * advances and poses the skeleton, and draw renders it into the stage batch.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.ralrino.projectl9.tools.IBsuEventListener;

public class PltSpine extends Group implements Disposable, IBsuEventListener{
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/plt/zqsxyp.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public PltSpine(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/plt/zqsxyp.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(320, 440);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		aState.setAnimation(0, "animation", true);
		aState.setTimeScale(1.0f);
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
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		renderer.draw(batch, skeleton);
	}

	@Override
	public void notify(Object object, String str) {
		
	}
	
	// 使用中
	public void setMove(String type){
		// The string is the animation name itself and must exist in zqsxyp.json. The new clip
		// replaces track 0 and loops.
		aState.setAnimation(0, type, true);
	}
	// 移動速度設定
	public void setMoveRate(float rate){
		// Rate multiplies elapsed time: 0 freezes the pose and 2 plays twice as fast.
		aState.setTimeScale(rate);
	}
}
