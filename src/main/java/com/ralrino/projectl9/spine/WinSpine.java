/*
 * Loops a congratulations Spine animation that is visible and playing as soon as it is built. Each
 * frame, act advances and poses the skeleton, and draw renders it into the caller's batch. The
 * owner can move the skeleton, switch to another looping clip, change speed or change the skin.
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

public class WinSpine extends Group implements Disposable, IBsuEventListener {
	
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/win/congratulations.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	private int type = 0;
	
	public WinSpine() {
		
		SkeletonData data 		= new SkeletonJson(tAtlas).readSkeletonData(Gdx.files.internal("spine/win/congratulations.json"));
		skeleton 				= new Skeleton(data);
		// Starts at y 544, the same height as the game-start animation.
		skeleton.setPosition(320, 544);
		aStateData 				= new AnimationStateData(data);
		aState 					= new AnimationState(aStateData);
		// Looping from construction, with no listener, so no completion is ever reported.
		aState.setAnimation(0, "animation", true);
		aState.setTimeScale(1);
		
		setVisible(true);
		type 					= 0;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Advance, apply, then world transform, so draw sees this frame's pose.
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
		// Draws into the stage batch already begun by the caller.
		renderer.draw(batch, skeleton);
	}
	
	@Override
	public void notify(Object sender, String command) {
	}
	
	/**
	 * Moves the skeleton, not the group actor.
	 */
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
	
	/**
	 * The new clip always loops and replaces track 0 at once.
	 */
	public void setMoveMode(String move){
		aState.setAnimation(0, move, true);
	}
	
	public void setMoveRate(float rate){
		// Scales playback: 0 pauses on the current pose.
		aState.setTimeScale(rate);
	}
	
	public void setType(String type){
		// Looked up by name in the skeleton data.
		skeleton.setSkin(type);
	}
	
	
}
