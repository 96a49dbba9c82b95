package com.ralrino.projectl9.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * A particle effect loaded once, with a pool so that several plays run at once. Running effects
 * are drawn at their own positions, in the coordinates of the parent (or of whoever calls draw).
 */
public class ParticlePoolHelper extends Actor implements Disposable{

	public interface OnParticleListener{
		void completed();
	}

	private ParticleEffect effect = new ParticleEffect();

	private ParticleEffectPool pool;

	private Array<PooledEffect> running = new Array<PooledEffect>();

	private OnParticleListener listener = null;

	public ParticlePoolHelper(String effectFile, String imagesDir) {
		effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
		pool = new ParticleEffectPool(effect, 1, 16);
	}

	public void setOnParticleListener(OnParticleListener listener){
		this.listener = listener;
	}

	public void playAllEffect(float x, float y){
		PooledEffect pe = pool.obtain();
		pe.setPosition(x, y);
		pe.start();
		running.add(pe);
	}

	public void moveEffect(float x, float y){
		for(PooledEffect pe : running){
			pe.setPosition(x, y);
		}
	}

	// Running effects finish their particles but emit no more.
	public void stopEffect(){
		for(PooledEffect pe : running){
			pe.allowCompletion();
		}
	}

	// Running effects end at once, without completed().
	public void stopDraw(){
		pool.freeAll(running);
		running.clear();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for(int i = running.size - 1; i >= 0; i--){
			if(i >= running.size)continue;
			PooledEffect pe = running.get(i);
			pe.update(delta);
			if(pe.isComplete()){
				running.removeIndex(i);
				pe.free();
				if(listener != null)listener.completed();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for(PooledEffect pe : running){
			pe.draw(batch);
		}
	}

	@Override
	public void dispose() {
		stopDraw();
		effect.dispose();
	}
}
