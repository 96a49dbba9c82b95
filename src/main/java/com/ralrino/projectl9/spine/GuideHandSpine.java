/*
 * Plays one of four looping pointing animations of a guide hand from a Spine skeleton. It starts
 * hidden, and none of its pointing methods make it visible, so a caller must call setVisible(true)
 * itself. act advances and poses the skeleton each frame. draw renders it into the stage batch at
 * the skeleton's own coordinates.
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

public class GuideHandSpine  extends Group implements Disposable, IBsuEventListener{
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/guide/guideFx.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public GuideHandSpine(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/guide/guideFx.json"));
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
		// Advance, pose, then world transforms, so draw sees this frame's pose.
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
	
	// 開始位置を指す
	public void setPointStart(){
		// Each pointing method replaces the track 0 entry with a looping clip, so the last call
		// wins.
		aState.setAnimation(0, "animation", true);
	}
	// 移動を指す
	public void setPointToMove(){
		aState.setAnimation(0, "animation2", true);
	}
	// タスクを指す
	public void setPointToTask(){
		aState.setAnimation(0, "animation3", true);
	}
	// アイテムへ
	public void setPointToItem(){
		aState.setAnimation(0, "animation4", true);
	}
	
	
	// 位置設定
	public void setSpinePosition(float x, float y){
		// Moves the skeleton, not the actor, because draw places the hand by skeleton coordinates
		// only.
		skeleton.setPosition(x, y);
	}
}
