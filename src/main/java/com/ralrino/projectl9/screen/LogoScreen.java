/*
 * Shows a logo animation on a white background, then moves on to the loading screen. A timeline
 * waits 0.1 seconds, then creates a LogoSpine at 320,410 and adds it to the stage. When that actor
 * notifies "complete", a fade transition runs from the current screen to a new LoadingScreen.
 * render advances the timeline only while this screen is the game's active one.
 */
package com.ralrino.projectl9.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.spine.LogoSpine;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.TransitionScreenFade;
import com.ralrino.projectl9.tools.RalriNoScreen;

public class LogoScreen extends RalriNoScreen implements IBsuEventListener{

	private LogoSpine logoSpine;
	
	@Override
	public void dispose() {
		
		if(logoSpine != null)
			logoSpine.dispose();
		
		stage.dispose();
		tLogo.kill();
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void notify(Object sender, String command) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		
		// Returning early also stops the timeline and the stage once another screen is active.
		if(RalriNoSystem.game.getScreen() != this){			
			return;
		}
		
		tLogo.update(delta);
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		super.render(delta);
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		
	}

	// after a short pause, show the logo animation and fade to the loading screen when it completes
	private Timeline tLogo = Timeline.createSequence()
			.pushPause(0.1f)
			.push(Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					
					// Created inside the callback, so the actor is built only after the pause.
					logoSpine = new LogoSpine(320, 410){
						@Override
						public void notify(Object sender, String command) {
							super.notify(sender, command);
							
							if(command.equals("complete")){
								new TransitionScreenFade().transition(RalriNoSystem.game.getScreen(),
										new LoadingScreen());
							}
							
						}
					};
					
					stage.addActor(logoSpine);
				}
			})).start();
	
}
