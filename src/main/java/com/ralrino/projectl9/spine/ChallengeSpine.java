/*
 * Loads the Spine skeleton and atlas from spine/challenge and loops its "animation" animation on
 * track 0 for as long as the Group lives. Each frame, act updates the AnimationState, applies it
 * and computes world transforms, and draw renders the skeleton after any children. The atlas is
 * the only resource released on dispose.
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

public class ChallengeSpine extends Group implements Disposable, IBsuEventListener{
	private Skeleton skeleton;
	private AnimationState aState;
	private AnimationStateData aStateData;
	private SkeletonRenderer renderer = new SkeletonRenderer();
	/**
	 * Created during field initialization, which runs before the constructor reads the skeleton
	 * JSON against this atlas.
	 */
	private TextureAtlas tAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas("spine/challenge/challengeIcon.atlas");
	public ChallengeSpine()
	{
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData data = json.readSkeletonData(Gdx.files.internal("spine/challenge/challengeIcon.json"));
		skeleton = new Skeleton(data);
		// The skeleton is placed in the batch's coordinates, not relative to the Group, so moving
		// the Group does not move it; use setSpinePosition.
		skeleton.setPosition(320, 480);
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		aState.setAnimation(0, "animation", true);
		// A time scale multiplies each delta; setMoveRate(2f) would make the loop run twice as
		// fast.
		aState.setTimeScale(1f);
		setVisible(true);
	}
	@Override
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
		aState.setAnimation(0, action, true);
	}
	public void setMoveRate(float rate)
	{
		aState.setTimeScale(rate);
	}
	public void setType(String str)
	{
		// Spine throws if the skeleton data has no skin with this name.
		skeleton.setSkin(str);
	}
	public void setSpinePosition(float x, float y)
	{
		skeleton.setPosition(x,y);
	}
}
