/*
 * Loops a stun-star Spine animation from construction while keeping the group hidden. The class
 * has no listener and no setters, so the owner shows or hides it with setVisible. Because scene2d
 * still calls act on hidden actors, the loop keeps advancing while hidden and resumes mid-cycle
 * when shown.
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

public class StunSpine extends Group implements Disposable, IBsuEventListener {
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/stunstar/stunStar.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;

	private int type;

	public StunSpine() {
		type = 0;
		SkeletonData data = new SkeletonJson(tAtlas).readSkeletonData(Gdx.files.internal("spine/stunstar/stunStar.json"));
		skeleton = new Skeleton(data);
		// Low fixed position, at y 128. Nothing in this class changes it.
		skeleton.setPosition(320, 128);
		aStateData = new AnimationStateData(data);
		aState = new AnimationState(aStateData);
		// Looping clip started immediately. No completion handling exists, so it runs until the
		// actor is removed.
		aState.setAnimation(0, "animation", true);
		aState.setTimeScale(1);
		setVisible(false);
		type = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Update, then apply, then updateWorldTransform. If the last step is dropped, draw renders
		// the previous frame's pose.
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	@Override
	public void dispose() {
		// Only the atlas textures need freeing here.
		tAtlas.dispose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Renders into the stage's active batch.
		renderer.draw(batch, skeleton);
	}

	@Override
	public void notify(Object sender, String command) {
	}

}
