/*
 * Base screen that owns a scene2d Stage fitted to the game's original size, and each frame clears
 * the colour buffer, then acts and draws the stage. When the stage sees the back key, it calls
 * setInterrupt(true), then sends "SYSTEM_EXIT" first to this screen's notify and then to the
 * game's. Subclasses override those hooks. Optional frame throttling and an FPS label are both
 * handled inside render.
 */
package com.ralrino.projectl9.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.ralrino.projectl9.RalriNoSystem;

/**
 * 【抽象类】游戏场景的基类
 * 
 */
public abstract class RalriNoScreen implements Screen, IBsuEventListener {
	protected Stage stage = null;
	/** 显示帧率字段 */
	private Label l_fps = null;
	private float fps = 30f;// 帧数同步的目标帧率
	private boolean enableFps = false;
	private StringBuffer sb_fps = new StringBuffer();

	public RalriNoScreen() {
		// Scaling.fit keeps the original aspect ratio, so in a window of another shape the world
		// may be letterboxed.
		stage = new Stage(new ScalingViewport(Scaling.fit, RalriNoSystem.originalWidth, RalriNoSystem.originalHeight));
		stage.addListener(new InputListener() {
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Keys.BACK) {//拦截返回按键
					setInterrupt(true);
					// 通知本场景
					RalriNoScreen.this.notify(null, "SYSTEM_EXIT");
					// 通知游戏系统
					RalriNoSystem.game.notify(null, "SYSTEM_EXIT");
				}
				// Returns the InputListener default for this key, so the event is not marked as
				// handled.
				return super.keyDown(event, keycode);
			}
		});
		// 拦截返回按键
		Gdx.input.setCatchBackKey(true);

	}

	@Override
	public void dispose() {
	}

	/** 获取舞台 */
	public Stage getStage() {
		return stage;
	}

	@Override
	public void hide() {

	}

	/**
	 * <pre>
	 * 隐藏帧速率栏
	 * </pre>
	 */
	public void hideFPS() {
		if (l_fps != null) {
			l_fps.setVisible(false);
		}
	}

	@Override
	public void notify(Object sender, String event) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		if (enableFps == true) {// 如果开启了帧数同步
			// If the last frame was shorter than one target frame, it sleeps a whole frame period:
			// at 30 fps, a 10 ms frame leads to a 33 ms sleep.
			if (Gdx.graphics.getDeltaTime() < (1 / fps)) {
				try {
					Thread.sleep((long) (1000 / fps));// 等待一帧的时间
				} catch (InterruptedException e) {
					System.out.print("Error...");
					e.printStackTrace();
				}
			}
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// <---------- 设置帧频 ----------->
		if (l_fps != null && l_fps.isVisible() == true) {
			// One buffer is reused for every frame, and the text reads like fps:60/S.
			sb_fps.delete(0, sb_fps.length());
			sb_fps.append("fps:").append(Gdx.graphics.getFramesPerSecond()).append("/S");
			l_fps.setText(sb_fps);
		}
		if (stage != null) {
			stage.act();
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	/**
	 * <pre>
	 * 开启或关闭帧数同步
	 * </pre>
	 */
	public void setEnableFps(boolean enableFps) {
		this.enableFps = enableFps;
	}

	/**
	 * <pre>
	 * 设置帧数(f)
	 * </pre>
	 */
	public void setFPS(float f) {
		fps = f;
	}

	/**
	 * 打断脚本,默认为空实现
	 */
	public void setInterrupt(boolean int_script) {
	}

	@Override
	public void show() {

	}

	/**
	 * 显示帧速率标签，首次调用时创建
	 */
	public void showFPS() {
		if (l_fps == null) {
			// Created on the first call with a default BitmapFont and added to the stage once;
			// later calls only make it visible again.
			l_fps = WidgetFactory.getLabel(new BitmapFont(), "");
			l_fps.setPosition(5,10);
			this.stage.addActor(l_fps);
		}
		l_fps.setVisible(true);
	}
}
