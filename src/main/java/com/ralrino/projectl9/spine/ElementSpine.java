/*
 * Loads a Spine skeleton from spine/test, applies the "red" skin and loops "move" on track 0. It
 * tints the render through a private colour. Each draw copies that colour into the actor colour
 * and the batch colour, and the next act copies the actor colour onto the skeleton.
 * setSpineBlending therefore controls the alpha of both the batch and the skeleton.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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

public class ElementSpine extends Group implements Disposable,IBsuEventListener
{
	private Skeleton skeleton;
	private AnimationState aState;
	private AnimationStateData aStateData;
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas("spine/test/testCar.atlas");
	/**
	 * White with the alpha last passed to setSpineBlending; the constructor sets alpha to 1.
	 */
	private Color fpcolor = new Color();
	public ElementSpine()
	{
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData data = json.readSkeletonData(Gdx.files.internal("spine/test/testCar.json"));
		skeleton = new Skeleton(data);
		skeleton.setPosition(320, 480);
		// Spine throws if this skin name is missing from the skeleton data.
		skeleton.setSkin("red");
		
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		aState.setAnimation(0, "move", true);
		aState.setTimeScale(1f);
		setSpineBlending(1f);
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
		// Copies the actor colour, which draw last set to fpcolor, so a new blending value reaches
		// the skeleton one act after the draw that applies it.
		skeleton.setColor(this.getColor());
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
		// Overwrites any colour set on this actor elsewhere, so fpcolor is the only tint that
		// lasts.
		this.setColor(fpcolor);
		batch.setColor(fpcolor);
		renderer.draw(batch, skeleton);
		// Resets the shared batch to white so actors drawn after this one are not tinted.
		batch.setColor(Color.WHITE);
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
		skeleton.setSkin(str);
	}
	public void setSpinePosition(float x, float y)
	{
		skeleton.setPosition(x,y);
	}
	public void setSpineBlending(float alpha)
	{
		// For example, setSpineBlending(0.5f) gives (1, 1, 1, 0.5): half-transparent with RGB
		// untouched.
		fpcolor.set(1f, 1f, 1f, alpha);
	}
	
}
