/*
 * Shows a star rank effect whose animation names are built from a count. Appear stores the count
 * and plays its entry clip once, and the listener then switches to the matching looping idle clip.
 * A count of zero goes straight to idle. Appear, Idle and the listener share the stored count and
 * state, so Idle uses the count from the last Appear.
 */
package com.ralrino.projectl9.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.ralrino.projectl9.tools.IBsuEventListener;

public class RankSpine  extends Group implements Disposable, IBsuEventListener{
	
	public static final int STATE_APPEAR = 0;			// 登場
	public static final int STATE_IDLE = 1;				// 待機
	
	private SkeletonRenderer renderer = new SkeletonRenderer();
	private TextureAtlas tAtlas = new TextureAtlas("spine/rank/fx_completeStar.atlas");
	private Skeleton skeleton;
	private AnimationStateData aStateData;
	private AnimationState aState;
	/**
	 * Until Appear is first called, state is 0, which equals STATE_APPEAR, and num is 0.
	 */
	private int state;		// 現在状態
	private int num;		// アニメーション名に使う数
	
	public RankSpine(){
		SkeletonJson json = new SkeletonJson(tAtlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/rank/fx_completeStar.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(320, 520);
		aStateData = new AnimationStateData(skeletonData);
		aState = new AnimationState(aStateData);
		// No clip is set here, so nothing plays until Appear or Idle is called.
		aState.setTimeScale(1.0f);
		
		// 登場なら待機へ変更
		aState.addListener(new AnimationState.AnimationStateListener() {
			@Override
			public void event(int trackIndex, Event event) {
			}
			@Override
			public void complete(int trackIndex, int loopCount) {
				if(state == STATE_APPEAR){
					Idle();
				}
			}
			@Override
			public void start(int trackIndex) {
			}
			@Override
			public void end(int trackIndex) {
			}
		});
	}
	
	// 登場
	public void Appear(int num){
		setVisible(true);
		this.num = num;
		// Zero skips the entry clip and loops "0xMaintain" at once.
		if(this.num == 0){
			Idle();
			return;
		}
		state = STATE_APPEAR;
		aState.setAnimation(0, num + "x", false);
	}
	// 待機
	public void Idle(){
		state = STATE_IDLE;
		aState.setAnimation(0, num + "xMaintain", true);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		aState.update(delta);
		aState.apply(skeleton);
		skeleton.updateWorldTransform();
	}
	@Override
	public void dispose() {
		tAtlas.dispose();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		renderer.draw(batch, skeleton);
	}

	@Override
	public void notify(Object object, String str) {
		
	}
	
	
	// 移動速度設定
	public void setMoveRate(float rate){
		aState.setTimeScale(rate);
	}
	
	// 位置設定
	public void setSpinePosition(float x, float y){
		skeleton.setPosition(x, y);
	}
}
