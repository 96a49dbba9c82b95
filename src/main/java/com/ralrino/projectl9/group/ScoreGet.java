package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.WidgetFactory;

/**
 * 分数弹出框；
 * 连击数字模块；
 */
public class ScoreGet extends Group implements Disposable, IBsuEventListener{
	private Array<Score> firea = new Array<Score>();
	/**
	 * Number of popups added and not yet finished. "fireover" is sent when it falls to zero.
	 */
	private int ilength;

	public ScoreGet(){
		setBounds(0, 0, 640, 960);
		ilength = 0;
	}
	
	/**
	 * 添加一个分数弹出框；第一个参数未使用
	 * @param tag
	 * @param x 起始位置x
	 * @param y 起始位置y
	 * @param ax 目标位置x
	 * @param ay 目标位置y
	 * @param score 显示的分数
	 */
	public void addFire(float tag, float x, float y, float ax, float ay,
			float score) {
		firea.add(new Score(x, y, ax, ay, score) {
			@Override
			public void notify(Object o, String event) {
				super.notify(o, event);
				// When its timeline ends, each popup removes itself from the array and the group.
				// The identity comparison removes only this instance.
				if (event.equals("end")) {
					ilength--;
					if (ilength <= 0) {
						ilength = 0;
						ScoreGet.this.notify(null, "fireover");
					}
					firea.removeValue(this, true);
					ScoreGet.this.removeActor(this);
				}
			}
		});
		addActor(firea.get(firea.size - 1));
		ilength++;
	}
	
	public void clearFire() {
		if (ilength > 0) {
			// Popups left in the group would still run and end, lowering the new count.
			clearChildren();
			firea.removeRange(0, firea.size - 1);
			ilength = 0;
		}
	}
	
	@Override
	public void dispose() {
		
	}
	
	@Override
	public void notify(Object o, String event) {
		
	}
	
	/**
	 * 启动动画标记
	 */
	public void startFire() {
		this.toFront();
		// With no popups, "fireover" is sent at once so callers need not wait.
		if (ilength == 0) {
			notify(null, "fireover");
		} else {
			// Loops up to ilength, so it relies on the count matching the array size.
			for (int i = 0; i < ilength; i++) {
				firea.get(i).startFire();
			}
		}
	}
	
	/**
	 * 
	 *弹出框；
	 *
	 */
	public class Score extends Group implements Disposable, IBsuEventListener{
		private TweenManager manager = new TweenManager();
		private boolean fireflag;
		private float x, y, ax, ay;
		private Label score;
		
		public Score(float x, float y, float ax, float ay, float value){
			Tween.registerAccessor(getClass(), new ActorAccessor());
			setBounds(0, 0, 96, 32);
			setOrigin(Align.center);
			setPosition(x, y, Align.center);
			this.x = x;
			this.y = y;
			this.ax = ax;
			this.ay = ay;
			
			setVisible(false);
			score = WidgetFactory.getLabel(GameAssets.getInstance().fnt_texiaoshuzi, "+" + (int)value);
			Table table = new Table();
			table.setSize(96, 32);
			table.add(score);
			addActor(table);
			
			fireflag = false;
			score.getStyle().font.setColor(1, 0, 0, 1f);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			manager.update(delta);
		}
		
		@Override
		public void dispose() {
			
		}

		@Override
		public void notify(Object o, String event) {
			
		}
		
		public void startFire(){
			// fireflag makes each popup run only once.
			if(!fireflag){
				fireflag = true;
				toFront();
				setVisible(true);
				// Alpha is set to 0 before starting so the popup does not show at full opacity
				// before the fade-in.
				setColor(1,1,1,0);
				// Total run is 2 s: 0.5 s of move, fade-in and scale together, a 1 s hold, a 0.5 s
				// fade-out, then "end".
				Timeline.createSequence()
					.push(Tween.set(this, ActorAccessor.ATT_CPOS).target(x, y))
					.beginParallel()
						.push(Tween.to(this, ActorAccessor.ATT_CPOS, 0.5f).target(ax, ay).ease(Linear.INOUT))
						.push(Tween.to(this, ActorAccessor.ATT_BLENDING, 0.5f).target(1))
						.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.5f).target(1.5f))
					.end()
					.pushPause(1.0f)
					.push(Tween.to(this, ActorAccessor.ATT_BLENDING, 0.5f).target(0))
					.push(Tween.call(new TweenCallback(){
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// This calls Score.notify, which the instance made in addFire
							// overrides.
							Score.this.notify(null, "end");
							setVisible(false);
							dispose();
						}
					}))
				.start(manager);
			}
		}
	}
}
