/*
 * Loops a pop effect from a Spine skeleton that is visible and playing "animation" from
 * construction. Callers can switch the looping clip by name and change the skin, the playback rate
 * and the skeleton's position. act advances and poses the skeleton, and draw renders it into the
 * stage batch at skeleton coordinates.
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

public class PopSpine extends Group implements Disposable, IBsuEventListener{
	private int type = 0;		// 種類
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/pop/popActive.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public PopSpine(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/pop/popActive.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(320, 480);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		aState.setAnimation(0, "animation", true);
		aState.setTimeScale(1.0f);
		setVisible(true);
		type = 0;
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
	public void setMoveMode(String type){
		// The parameter is an animation name, not a skin. The clip replaces track 0 and loops.
		aState.setAnimation(0, type, true);
	}
	// 移動速度設定
	public void setMoveRate(float rate){
		aState.setTimeScale(rate);
	}
	// スキン切り替え
	public void setType(String type){
		// The name must match a skin in popActive.json. The running clip is not restarted.
		skeleton.setSkin(type);
	}
	
	// 位置設定
	public void setSpinePosition(float x, float y){
		// Moves the skeleton, not the actor, because draw uses skeleton coordinates.
		skeleton.setPosition(x, y);
	}
}
