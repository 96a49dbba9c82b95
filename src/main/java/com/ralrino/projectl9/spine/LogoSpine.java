/*
 * Plays a logo animation once from a Spine skeleton placed at the constructor's coordinates. The
 * clip is queued in the constructor, so it starts with the first act call. When it completes, the
 * listener passes this actor with "complete" to notify. It is an Actor rather than a Group, and
 * draw renders the skeleton into the stage batch.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.ralrino.projectl9.tools.IBsuEventListener;

public class LogoSpine extends Actor implements Disposable, IBsuEventListener{
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("logo/skeleton.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	
	public LogoSpine(float x, float y){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("logo/skeleton.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(x, y);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		// The clip does not loop, so the listener's complete fires once, after the single pass.
		aState.setAnimation(0, "animation", false);
		aState.setTimeScale(1.0f);
		aState.addListener(new AnimationState.AnimationStateListener() {
			
			public void start(int trackIndex) {
			}
			
			public void event(int trackIndex, Event event) {
			}
			
			@Override
			public void end(int trackIndex) {
				
			}
			
			@Override
			public void complete(int trackIndex, int loopCount) {
				// Passes itself as the source, so a handler can tell which logo finished.
				LogoSpine.this.notify(LogoSpine.this, "complete");
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		aState.update(delta);
		// Advance, pose, then world transforms, so draw shows the current frame.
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
}
