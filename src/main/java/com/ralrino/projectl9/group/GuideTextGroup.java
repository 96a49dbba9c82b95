/*
 * Shows a guide speech bubble with a character head image and types its text out one character at
 * a time. Show resets the text and, when the bubble is not already shown, plays a 0.9 s scale
 * bounce before setting showflag. Typing starts only after that. Typing advances a shared counter,
 * size, once per act call and also every 0.05 s through the timer that startTask starts. Hide
 * shrinks the group to zero scale and then hides it, while Fresh swaps the text without any
 * animation.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.WidgetFactory;

public class GuideTextGroup extends Group implements Disposable,IBsuEventListener {
	
	private Image textbg = null;
	private Image ch = null;
	private Label text = null;
	/**
	 * Full text to reveal; size is how many leading characters are currently shown.
	 */
	private String textstring = null;
	private int size;
	/**
	 * Drives the fixed-rate reveal; it and act both advance the same size counter.
	 */
	private Timer timer; 
	private TweenManager manager;
	/**
	 * True only after the pop-in finishes; it gates typing and decides whether Show replays the
	 * bounce.
	 */
	private boolean showflag;
	
	public GuideTextGroup() {
		manager = new TweenManager();
		timer = new Timer();
		Tween.registerAccessor(getClass(), new ActorAccessor());
		textbg = new Image( GameAssets.getInstance().guide_textPop );
		ch = new Image( GameAssets.getInstance().guide_carHead );
		text = WidgetFactory.getLabel(GameAssets.getInstance().fnt_guide, "");
		text.setSize(368, 224);
		addActor(ch);
		addActor(textbg);
		this.setSize(640, 256);
		Table table = new Table();
		table.setSize(480, 224);
		this.addActor( text );
		textbg.setPosition(32, 48);
		text.setPosition(40, -22);
		table.setPosition(textbg.getX()- 32, textbg.getY()-32);
		// Places the head 32 px in from the right edge of the 640-wide group.
		ch.setPosition( this.getWidth()-ch.getWidth()-  32, 32);
		text.setWrap(true);
		text.setAlignment( Align.topLeft);
		showflag = false;
	}
	public void Fresh(String str){
		// Restarts the reveal from the first character; the label keeps its old text until the
		// next step overwrites it with the new prefix.
		textstring = str;
		size = 0;
	}
	/**
	 * showflag is false from the start of the fade, so the next Show replays the pop-in.
	 */
	public void Hide(){
		showflag = false;
		Timeline.createSequence()
		.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.2f).target(0.0f))
		.push(Tween.call(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
					setVisible(false);
					showflag = false;
				}
			}))
		.start(manager);
	}
	public void Show(String str){
		setVisible( true );
		text.setText("");
		textstring = str;
		size = 0;
		// Stops a running Hide, which would otherwise hide the new text.
		manager.killAll();
		if(!showflag){
			// Scale starts at 0 so the bubble grows from nothing: 1, 0.75, 1, 0.9, 1, 0.95, 1,
			// 0.99, 1, nine 0.1 s steps, 0.9 s in all.
			this.setScale(0);
			Timeline.createSequence()
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(1.0f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(0.75f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(1.0f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(0.9f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(1.0f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(0.95f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(1.0f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(0.99f))
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(1.0f))
			.push(Tween.call(new TweenCallback() {
				
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					showflag = true;
				}
			}))
			.start(manager);
		}
	}
	public void act(float delta) {
		super.act(delta);
		// Reveals one character per frame once shown; e.g. "Hello" is complete after five act
		// calls.
		if(textstring!=null&&showflag&&size<textstring.length()){
			size++;
			text.setText(textstring.substring(0,size));
		}
		// The Show and Hide tweens run only while this group is being acted on.
		manager.update(delta);
	}

	public void dispose() {
		timer.stop();
		timer.clear();
		manager.killAll();
	}

	public void notify(Object source, String event) {

	}
	
	public void startTask(){	
		// Clearing first keeps repeated calls from stacking several reveal tasks.
		timer.clear();
		timer.scheduleTask( new Timer.Task() {
			
			@Override
			public void run() {
				if(textstring!=null&&showflag&&size<textstring.length()){
					size++;
					text.setText(textstring.substring(0,size));
				}
			}
		}, 0.0f, 0.05f);
		timer.start();
	}

}
