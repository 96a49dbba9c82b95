/*
 * Fades the outgoing screen's image out over 0.5 s, then fades the incoming image in over 0.5 s.
 * After a 0.2 s pause, a callback hands the game to the incoming screen and disposes this
 * transition. render layers both captured images on a cleared window, each tinted with its
 * sprite's current alpha.
 */
package com.ralrino.projectl9.tools;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.SpriteAccessor;

/**
 *【基特类】 实现淡入淡出的场景过渡动画
 * 
 */
public class TransitionScreenFade extends Transition {

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void doTransition() {
		// The incoming screen is hidden before the animation starts and shown again only in the
		// final callback.
		s_in.hide();//首先隐藏即将出现的场景
		currFBOSprite.setColor(currFBOSprite.getColor().r,
					currFBOSprite.getColor().g, currFBOSprite.getColor().b, 1);
		currFBOSprite.setScale(1.0f, -1.0f);
		nextFBOSprite.setColor(nextFBOSprite.getColor().r,
				nextFBOSprite.getColor().g, nextFBOSprite.getColor().b, 0);
		nextFBOSprite.setScale(1.0f, -1.0f);
		
		// A sequence runs its parts one after another, so the whole transition lasts 0.5 + 0.5 +
		// 0.2 = 1.2 s.
		tl_transation = Timeline.createSequence().push(
				Tween.to(currFBOSprite, SpriteAccessor.BLENDING, 0.5f).target(0)).push(
						Tween.to(nextFBOSprite, SpriteAccessor.BLENDING, 0.5f).target(1))
						.pushPause(0.2f).push(Tween.call(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						s_out.hide();
						s_in.show();
						RalriNoSystem.game.setScreen(s_in);//当前场景对象
						// reset clears transiting before dispose frees the buffers and the
						// outgoing screen.
						reset();
						hide();
						dispose();
					}
				}));
		tl_transation.start(manager);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// Both screens were drawn into buffers, so the window is cleared here before the two
		// images go on top.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (currFBOSprite != null) {
			batch.begin();
			batch.setColor(currFBOSprite.getColor().r,
					currFBOSprite.getColor().g, currFBOSprite.getColor().b, currFBOSprite.getColor().a);
			// Stretches the whole texture over the window with flipY true, which undoes the
			// buffer's upside-down storage; the sprite's own scale is not used here.
			batch.draw(currFBOSprite.getTexture(), 0, 0, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight(), 0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, true);
			batch.end();
		}
		 
		if (nextFBOSprite != null) {
			batch.begin();
			batch.setColor(nextFBOSprite.getColor().r,
					nextFBOSprite.getColor().g, nextFBOSprite.getColor().b, nextFBOSprite.getColor().a);
			batch.draw(nextFBOSprite.getTexture(), 0, 0, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight(), 0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, true);
			batch.end();
		}
	}
}
