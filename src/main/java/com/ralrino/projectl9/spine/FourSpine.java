/*
 * Shows the "x4" Spine effect once per request, after a delay. Fresh schedules a callback on a
 * private TweenManager, and act advances both that manager and the animation. The callback starts
 * the non-looping animation and shows the Group. When it completes, the listener clears playflag
 * and hides the Group, so playflag spans the whole delay plus playback.
 */
package com.ralrino.projectl9.spine;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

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

/**
 * Plays the "x4" effect once after a delay, then hides it when it ends.
 */
public class FourSpine extends Group implements Disposable, IBsuEventListener{
	private Skeleton skeleton;
	private AnimationState aState;
	private AnimationStateData aStateData;
	/**
	 * True from Fresh until the animation completes; while it is set, further Fresh calls do
	 * nothing.
	 */
	private boolean playflag;
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas("spine/four/x4.atlas");
	/**
	 * Advanced only from act, so the delay counts the same deltas the Stage passes in.
	 */
	private TweenManager manager = new TweenManager();
	public FourSpine()
	{
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData data = json.readSkeletonData(Gdx.files.internal("spine/four/x4.json"));
		skeleton = new Skeleton(data);
		skeleton.setPosition(512, 736);
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		aState.setTimeScale(1f);
		// The constructor does not hide the Group, so visibility before the first play is left to
		// the caller.
		playflag = false;
		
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
			
			// The animation does not loop, so this runs once per play and no hidden track completes
			// while a later Fresh is pending.
			@Override
			public void complete(int trackIndex, int loopCount) {
				playflag = false;
				setVisible(false);
			}
		});
	}
	public void notify(Object obj, String msg)
	{
		
	}
	@Override
	public void act(float delta)
	{
		super.act(delta);
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
		// The manager is updated after the skeleton, so a callback fired here poses the new
		// animation on the next act.
		manager.update(delta);
	}
	@Override
	public void dispose()
	{
		tAtlas.dispose();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		super.draw(batch, parentAlpha);
		renderer.draw(batch, skeleton);
	}
	public void Fresh(float time)
	{
		// Requests made during the delay or during playback are dropped, not queued.
		if(!playflag)
		{
			playflag = true;
			// Example: Fresh(0.5f) waits 0.5 of accumulated delta, then starts the animation and
			// shows the effect.
			Timeline.createSequence()
					.pushPause(time)
					.push(Tween.call(new TweenCallback() {
						
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							aState.setAnimation(0, "animation", false);
							setVisible(true);
						}
					}))
					.start(manager);
		}
	}
	public boolean isPlaying()
	{
		// Also true during the delay, before anything is visible.
		return playflag;
	}
}
