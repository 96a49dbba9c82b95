/*
 * Shows a looping guide arrow animation from a Spine skeleton. It stays hidden until one of the
 * two start methods makes it visible and picks a clip. act advances and poses the skeleton each
 * frame, and draw renders it straight into the stage batch.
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

public class GuideArrow extends Group implements Disposable, IBsuEventListener{
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/guide/guideArrow.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public GuideArrow(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/guide/guideArrow.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(320, 480);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		aState.setTimeScale(1.0f);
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
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The group has reset any transform by now, so the skeleton is drawn at its own
		// coordinates and the actor's position does not move it; use setSpinePosition.
		renderer.draw(batch, skeleton);
	}

	@Override
	public void notify(Object object, String str) {
		
	}
	
	// 矢印を出す
	public void setPointStart(){
		// Both start methods replace whatever is on track 0, so calling one after the other
		// switches clips.
		setVisible(true);
		aState.setAnimation(0, "animation", true);
	}
	// 別の矢印アニメーションを出す
	public void setPointStartPlus(){
		setVisible(true);
		aState.setAnimation(0, "animation2", true);
	}
	
	// 位置設定
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
}
