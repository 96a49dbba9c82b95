/*
 * Draws a black overlay that covers and uncovers the screen. FadeOut brings it to the front and
 * fades it from clear to opaque in 0.3 s, raising "outcomplete" and leaving it shown. FadeIn fades
 * from opaque to clear in 0.5 s, raises "incomplete" and hides it. freshBlack shows it opaque at
 * once with no tween. Tweens run only as act advances the manager, and notify is empty here, so
 * the owner overrides it to hear the completion events.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;

public class LoadingGroup extends Group implements Disposable, IBsuEventListener{

	private Image back = null;
	private TweenManager manager = new TweenManager();
	
	public LoadingGroup() {
		Tween.registerAccessor( getClass(), new ActorAccessor());
		// The group has no size of its own, so the image's size alone sets how much is covered.
		back = new Image( GameAssets.getInstance().blackback);
		back.setPosition( 0, 0);
		addActor( back );
		
		// Starts hidden and fully transparent.
		setColor(1, 1, 1, 0);
		setVisible(false);
	}

	public void act(float delta) {
		super.act(delta);
		manager.update(delta);
	}

	public void dispose() {
		manager.killAll();
	}

	public void notify(Object source, String event) {
		
	}
	
	/**
	 * Starts opaque and fades the alpha from 1 to 0 over 0.5 s, then hides and resets alpha to
	 * 0.
	 */
	public void FadeIn(){
		toFront();
		setColor(1, 1, 1, 1);
		setVisible(true);
		Timeline.createSequence()
		.push( Tween.set(this, ActorAccessor.ATT_BLENDING).target(1.0f))
		.push( Tween.to(this, ActorAccessor.ATT_BLENDING, 0.5f).target(0.0f))
		.push( Tween.call( new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
					LoadingGroup.this.notify( null, "incomplete" );
					setVisible(false);
					setColor(1, 1, 1, 0);
				}
			}) )
		.start( manager );
	}
	public void FadeOut(){
		// Alpha is zeroed before showing, so the overlay does not flash opaque for a frame.
		setColor(1, 1, 1, 0);
		toFront();
		setVisible(true);
		Timeline.createSequence()
		.push( Tween.set(this, ActorAccessor.ATT_BLENDING).target(0.0f))
		.push( Tween.to(this, ActorAccessor.ATT_BLENDING, 0.3f).target(1.0f))
		.push( Tween.call( new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
					// After this the overlay stays visible and opaque until FadeIn or another call
					// hides it.
					LoadingGroup.this.notify( null, "outcomplete" );
				}
			}) )
		.start( manager );
	}
	public void freshBlack(){
		setVisible(true);
		setColor(1, 1, 1, 1);
		toFront();
	}
}
