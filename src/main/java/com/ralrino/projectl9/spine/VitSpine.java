/*
 * Plays the reduce-life Spine effect once each time setMove shows the group. The group starts
 * hidden with no clip set, so nothing renders until setMove. When the clip completes, the listener
 * calls notify with "complete", which is empty in this class. Unlike the start animation, it does
 * not hide the group, so the owner must hide it. Setters adjust skeleton position, playback speed
 * and skin.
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

public class VitSpine extends Group implements Disposable, IBsuEventListener {
	
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/vit/fx_reduceLife.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	private boolean complete; 
	
	public VitSpine() {
		
		SkeletonData data 		= new SkeletonJson(tAtlas).readSkeletonData(Gdx.files.internal("spine/vit/fx_reduceLife.json"));
		skeleton 				= new Skeleton(data);
		skeleton.setPosition(320, 480);
		aStateData 				= new AnimationStateData(data);
		aState 					= new AnimationState(aStateData);
		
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
				// Fires once per setMove, because the clip does not loop.
				VitSpine.this.notify(null, "complete");
			}
			
		});
		
		aState.setTimeScale(1);
		// Hidden until setMove is called.
		setVisible(false);
		complete = false;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Same per-frame order as the other effects: advance, pose, then compute world transforms.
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
		// Uses the caller's open batch.
		renderer.draw(batch, skeleton);
	}
	
	@Override
	public void notify(Object sender, String command) {
	}
	
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
	
	/**
	 * Restarts the clip from the beginning on each call. Visibility is turned on first so the
	 * first frame shows.
	 */
	public void setMove(){
		setVisible(true);
		aState.setAnimation(0, "animation", false);
	}
	
	public void setMoveRate(float rate){
		// Rate multiplies the frame delta: 2 halves the effect's length.
		aState.setTimeScale(rate);
	}
	
	public void setType(String type){
		// Skin is chosen by name from the loaded data.
		skeleton.setSkin(type);
	}
	
}
