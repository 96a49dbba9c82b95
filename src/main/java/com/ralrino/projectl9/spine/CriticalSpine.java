/*
 * Shows a one-shot Spine effect loaded from spine/critical. The effect stays hidden until setFresh
 * starts the "animation" animation without looping and makes the Group visible. When that track
 * completes, the listener hides it again. Act keeps the animation advancing every frame, and draw
 * renders the skeleton after the Group's children.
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

public class CriticalSpine extends Group implements Disposable, IBsuEventListener{
	private Skeleton skeleton;
	private AnimationState aState;
	private AnimationStateData aStateData;
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas("spine/critical/criticle.atlas");
	public CriticalSpine()
	{
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData data = json.readSkeletonData(Gdx.files.internal("spine/critical/criticle.json"));
		skeleton = new Skeleton(data);
		skeleton.setPosition(320, 480);
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		aState.setTimeScale(1f);
		// Hidden at start with no animation on track 0, so nothing shows before the first
		// setFresh.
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
			
			// Fires when the non-looping animation reaches its end, which returns the effect to
			// its hidden state until the next setFresh.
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
		// Still runs while the Group is hidden, so the animation started by setFresh reaches
		// completion regardless of visibility.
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
	public void setMoveRate(float rate)
	{
		// A rate of 0.5f plays the effect at half speed, so it stays on screen twice as long.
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
	public void setFresh()
	{
		// Replacing track 0 restarts the effect from its first frame even if an earlier play has
		// not finished.
		aState.setAnimation(0, "animation", false);

		setVisible(true);
	}
}
