/*
 * One 60 by 60 game piece, drawn by a spine child, whose appearing, sliding and leaving are all
 * run as tweens on the group's own TweenManager. Init sets its type, heading and source and target
 * indices. StartMove then uses the target index to choose between fading in, sliding to a point,
 * or flying off and shrinking, and each of these ends by notifying "moveover". act advances the
 * tweens and copies the group colour onto the spine, so alpha tweens on the group show on screen.
 * The heading is kept in 45-degree steps, and getToPos turns it into an x,y offset for a given
 * step length.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.spine.ElementSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;

public class Element extends Group implements Disposable, IBsuEventListener {
	public static final int STATE_DISABLE = 0;
	public static final int STATE_APPEAR = 1;
	public static final int STATE_NORMAL = 2;
	public static final int STATE_DISAPPEAR = 3;

	public static final int SKIN_RED = 0;
	public static final int SKIN_YELLOW = 1;
	public static final int SKIN_BLUE = 2;
	public static final int SKIN_GREEN = 3;
	public static final int SKIN_ORANGE = 4;
	public static final int SKIN_WHITE = 5;
	public static final int SKIN_PURPLE = 6;
	public static final int SKIN_BLACK = 7;
	/**
	 * Indexed by the SKIN_ constants; StageData.elementType maps an element type to one of these
	 * indices.
	 */
	public static final String[] carSkin = { "red", "yellow", "blue", "green", "orange", "white", "purple", "black" };

	public static final int ACT_NORMAL = 0;
	public static final int ACT_MOVE = 1;
	public static final int ACT_SELECT = 2;
	public static final int ACT_CUE = 3;

	private TweenManager manager = new TweenManager();
	private ParticlePoolHelper particle = null;
	private ElementSpine elementSpine = null;
	/**
	 * Indexed by the ACT_ constants; setActMode passes the entry as the spine's animation mode.
	 */
	private String[] carAct = { "stay", "move", "select", "tips" };
	private int itype;
	/**
	 * Lifecycle state (the STATE_ constants), kept separate from actmode, which holds the
	 * animation mode.
	 */
	private int istate;
	private float fdegree;
	private int degreetype;
	/**
	 * Current and target positions along the path; Move's duration and Disappear's duration are
	 * both derived from them.
	 */
	private int stidx;
	private int toidx;
	private int elementID;
	private int actmode;
	private boolean bfire;

	public Element(int id) {
		// Runs on every construction and registers the same accessor for the class each time.
		Tween.registerAccessor(getClass(), new ActorAccessor());
		setBounds(0, 0, 60, 60);
		// 255 marks an element that Init or setType has not yet given a type.
		itype = 255;
		istate = STATE_DISABLE;
		stidx = 0;
		toidx = 0;
		this.setOrigin(Align.center);
		elementID = id;
		fdegree = 0;
		setVisible(false);
		this.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Element.this.notify(null, "touched");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		if (elementSpine == null) {
			elementSpine = new ElementSpine();
			addActor(elementSpine);
			// Half of the 60 by 60 bounds, so the spine sits at the group's centre.
			elementSpine.setSpinePosition(30, 30);
		}
	}

	public void Appear(float delay) {
		toBack();
		// Alpha is forced to 0 first, so the element stays hidden through the delay and then fades
		// in over 0.1 s without changing position.
		Timeline
				.createSequence()
				.push(Tween.set(this, ActorAccessor.ATT_BLENDING).target(0))
				.pushPause(delay)
				.push(Tween.to(this, ActorAccessor.ATT_BLENDING, 0.1f).target(1))
				.push(Tween.call(new TweenCallback() {

					@Override
					public void onEvent(int t, BaseTween<?> s) {
						// Settles the element on its target index once the sequence ends, the
						// same as after Move.
						stidx = toidx;
						Element.this.notify(null, "moveover");
						setActMode(ACT_NORMAL);
					}
				})).start(manager);

	}

	public void ClearData() {
		if (elementSpine != null) {
			elementSpine.setVisible(false);
		}
		bfire = false;
		if (particle != null) {
			particle.stopEffect();
		}
		istate = STATE_DISABLE;
	}

	public void Disappear(float tox, float toy) {
		istate = STATE_DISAPPEAR;
		// The flight gets shorter the further along the element already is, e.g. stidx 3 gives 0.4
		// s and stidx 5 gives 0 s, before a 0.1 s shrink to scale 0.
		Timeline
				.createSequence()
				.push(
						Tween.to(this, ActorAccessor.ATT_CPOS, 0.2f * (5 - stidx))
								.target(tox, toy))
				.push(Tween.call(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// Brings the element above its siblings so the shrink is drawn on top.
						toFront();
					}
				})).beginParallel()
				.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.1f).target(0))
				.end()
				.push(Tween.call(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// ClearData sets the state back to STATE_DISABLE, so isUnused reports the
						// element as free for reuse.
						ClearData();
						Element.this.notify(null, "moveover");
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "clear", 1.0f);
					}
				})).start(manager);
	}

	/**
	 * type must be a valid index into StageData.elementType, and the value found there must index
	 * carSkin.
	 */
	public void Init(final int type, int idegree, int stidx, int toidx, int style, int np) {
		elementSpine.setType(carSkin[StageData.getInstance().elementType[type]]);
		itype = type;
		setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		bfire = false;
		setVisible(true);
		// Alpha starts at 0, so the element stays invisible until Appear or Move fades it in.
		setColor(1, 1, 1, 0);
		setScale(1);
		degreetype = idegree;
		// Each heading step is 45 degrees, e.g. idegree 3 gives 135.
		fdegree = idegree * 45;
		this.stidx = stidx;
		this.toidx = toidx;
		istate = STATE_NORMAL;
		actmode = ACT_MOVE;
		elementSpine.setVisible(true);
	}

	public void Move(float pos_x, float pos_y, float delay) {
		toBack();
		// Each index step takes 0.1 s, e.g. going from index 2 to index 4 takes 0.2 s.
		float ft = (toidx - stidx) * 0.1f;
		if (stidx > 0) {
			Timeline.createSequence().pushPause(delay)
					.push(Tween.to(this, ActorAccessor.ATT_CPOS, ft).target(pos_x, pos_y).ease(Linear.INOUT))
					.push(Tween.call(new TweenCallback() {

						@Override
						public void onEvent(int t, BaseTween<?> s) {
							stidx = toidx;
							Element.this.notify(null, "moveover");
							setActMode(ACT_NORMAL);
						}
					})).start(manager);
		} else {
			// From index 0 the first 0.1 s of ft goes to the fade-in, so the sequence
			// still totals ft after the pause, e.g. toidx 3 gives 0.1 s plus a 0.2 s move.
			Timeline.createSequence().push(Tween.set(this, ActorAccessor.ATT_BLENDING).target(0))
					.pushPause(delay)
					.push(Tween.to(this, ActorAccessor.ATT_BLENDING, 0.1f).target(1))
					.push(Tween.to(this, ActorAccessor.ATT_CPOS, ft - 0.1f).target(pos_x, pos_y)
									.ease(Linear.INOUT)).push(Tween.call(new TweenCallback() {

						@Override
						public void onEvent(int t, BaseTween<?> s) {
							stidx = toidx;
							Element.this.notify(null, "moveover");
							setActMode(ACT_NORMAL);
						}
					})).start(manager);
		}
	}

	public void StartMove(float pos_x, float pos_y, float delay) {
		setActMode(ACT_MOVE);
		// Targets 0 and 1 fade in where the element already is, targets above 4 fly off to the
		// given point, and targets 2 to 4 slide there.
		if (toidx < 2) {
			Appear(delay);
		} else if (toidx > 4) {
			Disappear(pos_x, pos_y);
		} else {
			Move(pos_x, pos_y, delay);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Tweens update before the colour copy, so this frame's alpha reaches the spine in the
		// same frame.
		manager.update(delta);
		if (elementSpine != null) {
			elementSpine.setColor(this.getColor());
		}
	}

	public void clearBlend() {
		elementSpine.setSpineBlending(1.0f);
	}

	public void clearFireMode() {
		bfire = false;
		if (particle != null) {
			particle.stopEffect();
		}
	}

	@Override
	public void dispose() {
		this.clear();
		if (particle != null) {
			particle.dispose();
		}
		if (elementSpine != null) {
			elementSpine.dispose();
		}
		// Killing the tweens stops any pending callback from running against the disposed element.
		manager.killAll();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public float getDegree() {
		return fdegree;
	}

	public int getDegreeType() {
		return degreetype;
	}

	public int getElementID() {
		return elementID;
	}

	public boolean getFireFlag() {
		return bfire;
	}

	public int getStIdx() {
		return stidx;
	}

	public int getState() {
		// Returns the animation mode (the ACT_ constants), not the lifecycle state; isAlive and
		// isUnused report the lifecycle.
		return actmode;
	}

	public int getToIdx() {
		return toidx;
	}

	public float[] getToPos(float step) {
		float[] to_pos = { 0, 0 };
		// The casts truncate toward zero, e.g. heading 45 with step 10 gives (7, 7).
		to_pos[0] = (int) (MathUtils.cosDeg(fdegree) * step);
		to_pos[1] = (int) (MathUtils.sinDeg(fdegree) * step);
		return to_pos;
	}

	public float[] getToPos(float step, float degreeoff, int mode) {
		float[] to_pos = { 0, 0 };
		float degree = fdegree + degreeoff;
		// Only one wrap is applied, so the sum ends up in [0, 360) only when it lies between -360
		// and 720.
		if (degree >= 360) {
			degree -= 360;
		} else if (degree < 0) {
			degree += 360;
		}
		to_pos[0] = (int) (MathUtils.cosDeg(degree) * step);
		to_pos[1] = (int) (MathUtils.sinDeg(degree) * step);
		// Mode 1 makes the rotated heading stick, e.g. 90 with an offset of -45 gives fdegree 45
		// and degreetype 1; a value that rounds to 360 gives degreetype 0 through the % 8.
		if (mode == 1) {
			fdegree = MathUtils.round(degree);
			degreetype = (int) fdegree / 45 % 8;
		}
		return to_pos;
	}

	public int getType() {
		return itype;
	}

	public boolean isAlive() {
		return istate == STATE_NORMAL;
	}

	public boolean isUnused() {
		return istate == STATE_DISABLE;
	}

	@Override
	public void notify(Object sender, String event) {

	}

	public void setActMode(int actmode) {
		this.actmode = actmode;
		// Sets the skin again before switching the animation, so itype must already hold a type
		// from Init or setType.
		elementSpine.setType(carSkin[StageData.getInstance().elementType[itype]]);
		elementSpine.setMoveMode(carAct[actmode]);
	}

	public void setBlend() {
		// Dims the spine to 0.3; clearBlend sets it back to 1.0.
		elementSpine.setSpineBlending(0.3f);
	}

	public void setFireMode() {
		bfire = true;
		// The fire effect is built once and stays a child of the group; ClearData and
		// clearFireMode only stop it, and only dispose releases it.
		if (particle == null) {
			particle = new ParticlePoolHelper("particle/test/particleFire", "particle/test");
			addActor(particle);
		}
		// Plays at the origin, which Init and setType put at the group's centre.
		particle.playAllEffect(getOriginX(), getOriginY());
		particle.toFront();
	}

	public void setToIdx(int toidx) {
		// Set this before StartMove, because the target index decides which path StartMove takes.
		this.toidx = toidx;
	}

	public void setType(int type) {
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		itype = type;
		elementSpine.setType(carSkin[StageData.getInstance().elementType[type]]);
	}
}
