/*
 * Holds the game-start Spine animation hidden until PlaySpine shows it and plays it once from the
 * start. A listener on the animation state hides the group again and calls notify with "gamestart"
 * when the clip completes. notify is empty in this class. act poses the skeleton each frame and
 * draw renders it into the caller's batch. The other setters reposition, re-time or re-skin the
 * skeleton, and setMoveMode switches to a looping clip.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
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

public class StartSpine extends Group implements Disposable, IBsuEventListener {
	
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/start/gameStart.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	private int type;
	
	public StartSpine() {
		type = 0;
		SkeletonData data 		= new SkeletonJson(tAtlas).readSkeletonData(Gdx.files.internal("spine/start/gameStart.json"));
		skeleton 				= new Skeleton(data);
		// Sits higher than the other effects, at y 544, and is fixed until setSpinePosition
		// changes it.
		skeleton.setPosition(320, 544);
		aStateData 				= new AnimationStateData(data);
		aState 					= new AnimationState(aStateData);
		aState.setTimeScale(1);
		// Hidden and idle until PlaySpine, because no animation is set here.
		setVisible(false);
		type 					= 0;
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
				// The group is hidden before notify runs, so any handler sees it already hidden.
				StartSpine.this.setVisible(false);
				StartSpine.this.notify(null, "gamestart");
			}
			
		});
	}
	
	/**
	 * Each call restarts the non-looping clip from its first frame, even if a run is still in
	 * progress.
	 */
	public void PlaySpine(){
		setVisible(true);
		aState.setAnimation(0, "animation", false);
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
		// Draws straight into the caller's open batch.
		renderer.draw(batch, skeleton);
	}
	
	@Override
	public void notify(Object sender, String command) {
	}
	
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
	
	/**
	 * With looping on, the completion listener fires at the end of every loop, hiding the group
	 * and calling notify again each pass.
	 */
	public void setMoveMode(String move){
		aState.setAnimation(0, move, true);
	}
	
	/**
	 * Multiplies the frame delta: 0.5 halves playback speed.
	 */
	public void setMoveRate(float rate){
		aState.setTimeScale(rate);
	}
	
	/**
	 * Skin name is resolved against the loaded skeleton data.
	 */
	public void setType(String type){
		skeleton.setSkin(type);
	}
	
	
}
