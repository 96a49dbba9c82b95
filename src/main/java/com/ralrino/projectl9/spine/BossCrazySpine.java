/*
 * Loads one of four Spine effects, chosen by ntype, and keeps it hidden until PlaySpine shows it
 * and plays "sx" once. The listener hides the Group again whenever a track completes. Act advances
 * and applies the animation each frame, and draw renders the skeleton after the Group's children.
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

public class BossCrazySpine extends Group implements Disposable, IBsuEventListener{
	private Skeleton skeleton;
	private AnimationState aState;
	private AnimationStateData aStateData;
	/**
	 * Each entry is a path prefix; ".atlas" and ".json" are appended to it, so ntype must be 0 to
	 * 3.
	 */
	private String[] typename = {"spine/boss/enemyBoss_1_tx","spine/boss/enemyBoss_2_tx","spine/boss/enemyBoss_3_tx","spine/boss/enemyBoss_4_tx"};
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas;
	public BossCrazySpine(int ntype)
	{
		tAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(typename[ntype]+".atlas");
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData data = json.readSkeletonData(Gdx.files.internal(typename[ntype]+".json"));
		skeleton = new Skeleton(data);
		skeleton.setPosition(320, 480);
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		aState.setTimeScale(1f);
		// Starts hidden with no animation set, so nothing is drawn until PlaySpine runs.
		setVisible(false);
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
			
			// Spine calls complete at the end of each loop, so an animation looped through
			// setMoveMode also hides the effect after its first pass.
			@Override
			public void complete(int trackIndex, int loopCount) {
				setVisible(false);
			}
		});
	}
	@Override
	public void notify(Object obj, String msg)
	{
		
	}
	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Stage keeps calling act while the Group is hidden, so the animation keeps advancing
		// until it completes.
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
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
	public void setMoveMode(String action)
	{
		// Loops the named animation on track 0; completion still fires each loop and hides the
		// Group.
		aState.setAnimation(0, action, true);
	}
	public void setMoveRate(float rate)
	{
		aState.setTimeScale(rate);
	}
	public void setType(String str)
	{
		skeleton.setSkin(str);
	}
	public void setSpinePosition(float x, float y)
	{
		skeleton.setPosition(x,y);
	}
	public void PlaySpine()
	{
		setVisible(true);
		// Track 0 is replaced, so a second call restarts "sx" from its start even if it is still
		// playing.
		aState.setAnimation(0, "sx", false);
	}

}
