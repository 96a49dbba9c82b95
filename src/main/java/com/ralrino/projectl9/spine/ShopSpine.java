/*
 * Shows a looping shop-button Spine animation that is visible and playing from construction. Each
 * frame, act advances the animation state and poses the skeleton, and draw renders it into the
 * caller's already begun batch. Public setters let the owner reposition the skeleton, swap the
 * looping clip, change playback speed or change the skin.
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

public class ShopSpine extends Group implements Disposable, IBsuEventListener {
	
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/menubutton/shangcheng.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	private int type = 0;
	
	public ShopSpine() {
		
		SkeletonData data 		= new SkeletonJson(tAtlas).readSkeletonData(Gdx.files.internal("spine/menubutton/shangcheng.json"));
		skeleton 				= new Skeleton(data);
		skeleton.setPosition(320, 480);
		aStateData 				= new AnimationStateData(data);
		aState 					= new AnimationState(aStateData);
		// Track 0 loops "animation" from the start, so no listener is needed and no completion is
		// reported.
		aState.setAnimation(0, "animation", true);
		aState.setTimeScale(1);
		
		setVisible(true);
		type 					= 0;
	}
	
	@Override
	public void act(float delta) {
		// Order matters: update advances time, apply poses the bones, and updateWorldTransform
		// computes the world matrices that draw reads.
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
		// Draws directly into the stage batch, with no batch switch.
		renderer.draw(batch, skeleton);
	}
	
	@Override
	public void notify(Object sender, String command) {
	}
	
	/**
	 * Moves the skeleton itself. The group's actor x and y are not used when drawing.
	 */
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
	
	/**
	 * Replaces track 0 with the named clip, which always loops.
	 */
	public void setMoveMode(String move){
		aState.setAnimation(0, move, true);
	}
	
	/**
	 * Scales the delta given to update: 2 plays twice as fast, and 0 freezes the pose.
	 */
	public void setMoveRate(float rate){
		aState.setTimeScale(rate);
	}
	
	/**
	 * The skin is looked up by name in the loaded skeleton data.
	 */
	public void setType(String type){
		skeleton.setSkin(type);
	}
	
	
}
