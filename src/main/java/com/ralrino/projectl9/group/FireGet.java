/*
 * Runs a batch of small fire sprites that each wait, appear, fly in a straight line from a start
 * point to a target, and then remove themselves. addFire queues a Fire and counts it in ilength,
 * and startFire launches the queued ones. Each Fire's "end" event lowers the count, and when the
 * count reaches zero the group raises "fireover". The outer notify is empty, so a caller learns of
 * "fireover" by overriding it.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;

public class FireGet extends Group implements Disposable, IBsuEventListener {
	
	/**
	 * Fires that have been added but have not yet ended; the list shrinks as each one ends.
	 */
	private Array<Fire> firea = new Array<Fire>();
	/**
	 * Count of live fires, kept alongside firea and clamped to zero so an extra "end" never drives
	 * it negative.
	 */
	private int ilength;
	
	public FireGet() {
		setBounds(0, 0, 640, 960);
		ilength = 0;
	}
	/**
	 * delay is the wait in seconds before this fire shows and moves. The subclass removes itself
	 * from firea and the group on "end"; the fire then disposes itself.
	 */
	public void addFire(float fdegree,float x,float y,float ax,float ay,float delay){
		firea.add(new Fire( fdegree,x, y, ax, ay,delay) {
			public void notify(Object source, String event) {
				super.notify(source, event);
				if(event.equals("end")){
					ilength--;
					// "fireover" is raised before this fire is dropped, so a listener reacting to
					// it still finds the last fire in firea and in the group.
					if(ilength<=0){
						ilength =0;
						FireGet.this.notify(null, "fireover");
					}
					firea.removeValue(this, true);
					FireGet.this.removeActor(this);
				}
			}
		});
		// The new fire is the last element, so it is attached and drawn from now on, though it
		// stays hidden until its delay has passed.
		this.addActor(firea.get(firea.size-1));
		ilength++;
	}
	public void clearFire(){
		if(ilength>0){
			// Fires left in the group would still run and end; they are removed and freed.
			clearChildren();
			for(int i=0;i<firea.size;i++){
				firea.get(i).dispose();
			}
			firea.removeRange(0, firea.size-1);
			// With the count at zero, a later startFire reports "fireover" at once.
			ilength = 0;
		}
	}
	public void dispose() {
		// clear() detaches the children first; the loop then frees each fire still listed,
		// including any that never ended.
		clear();
		for(int i=0;i<firea.size;i++){
			if(firea.get(i)!=null)
				firea.get(i).dispose();
		}
	}

	public void notify(Object source, String event) {
		
	}
	public void startFire(){
		toFront();
		if(ilength==0){
			// With nothing queued, completion is reported immediately so a waiting caller is not
			// left hanging.
			notify(null, "fireover");
		}
		else{
			for(int i=0;i<ilength;i++){
				firea.get(i).startFire();
			}
		}
	}
	public class Fire extends Group implements Disposable,IBsuEventListener{
		
		private TweenManager manager = new TweenManager();			//动画执行者
		private float fdegree = 0;					//旋转角度
		private float x,y,ax,ay,delay;								//x,y为起始位置,ax,ay为目标位置,delay为等待时间
		private ParticlePoolHelper particle = null;
		
		
		/**
		 * Rotation is 90 plus fdegree, e.g. 45 gives 135. The particle starts at the origin
		 * (16,16) of the 32x32 box, and act then keeps it on the actor's center.
		 */
		public Fire(float fdegree,float x,float y,float ax,float ay,float delay) {	
			// Registers the accessor for the runtime class, which is the anonymous subclass built
			// in addFire, so the tweens in startFire can drive it.
			Tween.registerAccessor(getClass(), new ActorAccessor() );
			setBounds(0,0,32,32);
			setOrigin(Align.center);
			setPosition(x, y, Align.center);
			this.fdegree=fdegree;
			setRotation(90+this.fdegree);
			this.x = x;
			this.y = y;
			this.ax = ax;
			this.ay = ay;
			this.delay = delay; 
			setVisible(false);
			particle = new ParticlePoolHelper("particle/smallfire/fxfxfx.p", "particle/smallfire");
			particle.playAllEffect(getOriginX(), getOriginY());
		}

		public void act(float delta) {
			super.act(delta);
			// Tweens advance only here, so a fire that no stage acts on never moves or ends.
			manager.update(delta);
			particle.moveEffect(getX(Align.center),getY(Align.center));
			particle.act(delta);
		}

		public void dispose() {
			particle.dispose();
			manager.killAll();
		}

		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			particle.draw(batch, parentAlpha);
		}

		public void notify(Object source, String event) {
			
		}
		
		public void startFire(){
			toFront();
			// Sequence: wait delay seconds, show the fire and play its sound, snap to (x,y)
			// through ATT_CPOS, move to (ax,ay) over 0.5 s linearly, then signal end, hide and
			// free. For example, a delay of 0.2 reaches the target at 0.7 s.
			Timeline.createSequence()
			.pushPause(delay)
			.push( Tween.call( new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
						setVisible(true);
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "smallfire", 1.0f);
					}
				}) ).push( Tween.set(Fire.this, ActorAccessor.ATT_CPOS).target(x, y) )
			.push( Tween.to(Fire.this, ActorAccessor.ATT_CPOS, 0.5f).target( ax,ay).ease(Linear.INOUT))
			.push( Tween.call( new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
						// The notify comes before dispose, so the addFire subclass removes this
						// fire while its particle still exists.
						Fire.this.notify(null, "end");
						setVisible(false);
						dispose();
					}
				}) )
			.start(manager);
		}
	}

}
