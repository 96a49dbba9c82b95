/*
 * A transition that is itself a Screen. transition() allocates two window-sized frame buffers, one
 * for the outgoing screen and one for the incoming screen, and wraps each texture in a vertically
 * flipped sprite. If there is no outgoing screen, the incoming one is shown at once. Otherwise
 * this object becomes the game's screen, and the subclass's doTransition starts tweens on the
 * shared manager. Each render draws both screens into their buffers and advances the tweens, and
 * subclasses put the sprites on the window. dispose frees both buffers directly, so it needs
 * transition to have run first.
 */
package com.ralrino.projectl9.tools;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.SpriteAccessor;

/**
 * 【实现】场景过渡的动画
 * 
 */
public abstract class Transition implements Screen {
	/** 上一场景输出到FBO */
	protected FrameBuffer currFBO;
	/** 上一场景的输出绑定到精灵 */
	protected Sprite currFBOSprite;
	/** 当前场景输出到FBO */
	protected FrameBuffer nextFBO;
	/** 当前景的输出绑定到精灵 */
	protected Sprite nextFBOSprite;
	
	/** 即将消失的场景。初始为空，即无动画过渡 */
	protected Screen s_out = null;
	/** 即将出现的场景*/
	protected RalriNoScreen s_in = null;
	
	/** 是否正在执行场景过渡动画 */
	protected boolean transiting = false;
	/** 时间线，集合Tween对象 */
	protected Timeline tl_transation;
	/** TweenManager管理对象 */
	protected TweenManager manager = new TweenManager();
	/** 过渡完成的事件监听 */
	protected BsuEvent completeEvent = null;
	protected SpriteBatch batch = new SpriteBatch();
	
	@Override
	public void dispose() {
		// Stops any running tweens before the textures behind their sprites are freed.
		manager.killAll();
		if (s_out != null) {
			s_out.dispose();
		}
		s_out = null;
		currFBO.dispose();
		nextFBO.dispose();
		currFBO = null;
		nextFBO = null;
	}
	
	/**进行场景过渡*/
	protected abstract void doTransition();

	@Override
	public void hide() {

	}
	
	/**是否正在执行场景过渡动画*/
	public boolean isTransiting() {
		return transiting;
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		if (s_out != null) {
			currFBO.begin();
			s_out.render(delta);
			currFBO.end();
		}
		if (s_in != null) {
			nextFBO.begin();
			s_in.render(delta);
			nextFBO.end();
		}
		if (manager != null) {
			manager.update(delta);
		}
	}

	/**重置过渡对象*/
	public void reset() {
		setTransiting(false);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}
	
	/**设置是否正在执行场景过渡动画*/
	public void setTransiting(boolean trans) {
		this.transiting = trans;
	}

	@Override
	public void show() {

	}
	
	/**
	 * 过渡动画设置,参数为上一场景和下一场景,从合法的场景进行过渡
	 * @param s_out 上一场景
	 * @param s_in 下一场景
	 */
	public void transition(Screen s_out, RalriNoScreen s_in) {
		// Registers the Sprite accessor on every call, so Sprite tweens work from the first
		// transition onward.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		this.s_in = s_in;
		this.s_out = s_out;
		//每次重新初始
		currFBO = new FrameBuffer(Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		nextFBO = new FrameBuffer(Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		currFBOSprite = new Sprite(currFBO.getColorBufferTexture());
		// Frame-buffer textures are stored upside down, so each sprite is flipped on the y axis.
		currFBOSprite.setScale(1.0f, -1.0f);
		nextFBOSprite = new Sprite(nextFBO.getColorBufferTexture());
		nextFBOSprite.setScale(1.0f, -1.0f);
		
		
		transiting = true;
		// With no input processor, keys and touches are dropped until some code installs a
		// processor again.
		Gdx.input.setInputProcessor(null);//过渡期间不接受事件
		if (this.s_out == null) {//初始启动时无上一场景
			RalriNoSystem.game.setScreen(this.s_in);
			// transiting is cleared at once, because no animation runs in this case.
			transiting = false;
		}else{
			RalriNoSystem.game.setScreen(this);//设置自己为入口
			doTransition();
		}
	}
}
