/*
 * A homing projectile drawn as a particle trail: Init launches it from a fixed point with a start
 * heading and a target, and act moves it each frame through reCorrestDegree. It first flies
 * straight, then turns a fixed step per frame until the heading nears the target angle, locks on,
 * speeds up and flies until within reach of the target. There it stops, plays an explosion or a
 * sound and marks itself ended. Explosion effects are child actors drawn by the group, while the
 * trail is acted and drawn by hand. An explosion's completion listener hides the bullet, and Init
 * only runs on a hidden bullet.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.spine.CriticalSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;

public class Bullet extends Group implements Disposable , IBsuEventListener{
	private TweenManager manager = new TweenManager();
	private ParticlePoolHelper[] smokep = new ParticlePoolHelper[2];
	private ParticlePoolHelper[] particle = new ParticlePoolHelper[2];
	private CriticalSpine ctrspine = null;
	private String[] bulletname = {
			"particle/bullet/fireBallRed.p",
			"particle/bullet/fireBallYellow.p",
			"particle/bullet/fireBallBlue.p",
			"particle/bullet/fireBallGreen.p",
			"particle/bullet/fireBallOrange.p",
			"particle/bullet/fireBallWhite.p",
			"particle/bullet/fireBallPurple.p",
			"particle/bullet/fireBallBlack.p",
			"particle/bullet/fireBallSpecial.p"};
private String[] explodename = {
			"particle/explode/explodeRed.p",
			"particle/explode/explodeYellow.p",
			"particle/explode/explodeBlue.p",
			"particle/explode/explodeGreen.p",
			"particle/explode/explodeOrange.p",
			"particle/explode/explodeWhite.p",
			"particle/explode/explodePurple.p",
			"particle/explode/explodeBlack.p",
			"particle/explode/explodeSpecial.p",
			"particle/explode/armorExplode.p"};
	public Bullet() {
		// Accessor registration is per class, so each new Bullet registers the same entry again.
		Tween.registerAccessor(getClass(), new ActorAccessor());
		setBounds(0, 0, 64, 64);
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

		actflag = false;
		setVisible(false);
		distance = 0;
		aimIdx = 0xff;
	}

	/**
	 * Hides and stops drawing all effects; flight state and actflag are left as they are.
	 */
	public void ClearData(){
		setVisible(false);
		if(particle[0] != null){
			particle[0].stopDraw();
		}
		if(particle[1] != null){
			particle[1].stopDraw();
		}
		if(smokep[0] != null){
			smokep[0].stopDraw();
		}
		if(smokep[1] != null){
			smokep[1].stopDraw();
		}
	}

	public void Init(int degreetype, float rate, float ax, float ay, int type, int aidx,int damage,int numtype){
		// Ignored while visible, so a flying or exploding bullet is not restarted.
		if(isVisible())return;
		aimIdx = aidx;
		power = damage;
		correctdegree = false;
		distance = 0;
		// Start heading in 45 degree steps; e.g. degreetype 2 gives 450, reduced to 90 below.
		degree = 360 + 45 * degreetype;
		this.stdegreetype = degreetype;
		this.rate = rate;
		this.ax = ax;
		this.ay = ay;
		
		// Fixed launch point; x and y hold the centre position.
		x = 320;
		y = 560;
		setPosition(x, y,Align.center);
		actflag = true;
		
		this.numtype = numtype;
		
		if(degree >= 360)degree -= 360;
		// Angle to the target in degrees, brought into [0, 360) and then into [degree, degree +
		// 360), so the difference tells which way to turn.
		float aimdegree = 360 + 180 * MathUtils.atan2(this.ay - getY(Align.center), this.ax - getX(Align.center)) / MathUtils.PI;
		if(aimdegree >= 360)aimdegree -= 360;
		if(aimdegree < degree)aimdegree += 360;
		
		// Hit radius squared: 60 pixels.
		adis = 60 * 60; 
		
		itype = type;
		// Turns the short way at 6 degrees per frame. Example: heading 90 and a target at 45 give
		// 405, difference 315, so -6; a target at 135 gives 45, so +6. Exactly 180 picks a random
		// sign, since random(64) % 2 is 0 or 1.
		if(aimdegree - degree > 180)degreerate =-6;
		else if(aimdegree - degree == 0)degreerate= 0;
		else if(aimdegree - degree < 180)degreerate = 6;
		else degreerate = (MathUtils.random(64) % 2 * 2 - 1) * 6;

		if(particle[0] == null){
			// The trail is created once and always uses the last entry of bulletname; it is not
			// added as a child, so act and draw drive it.
			particle[0] = new ParticlePoolHelper(bulletname[8],"particle/bullet");
		}
		if(smokep[0] == null){
			smokep[0] = new ParticlePoolHelper(explodename[0],"particle/explode");
			// When the explosion finishes the bullet hides, which lets Init run again.
			smokep[0].setOnParticleListener(new ParticlePoolHelper.OnParticleListener() {
				
				@Override
				public void completed() {
					Bullet.this.notify(null, "fireover");
					System.out.println("fireover---------------"+Bullet.this);
					Bullet.this.setVisible(false);
				}
			});
			addActor(smokep[0]);
		}
		if(smokep[1] == null){
			// Created on the first Init with type 4 and numtype 2; hit handling picks it for the
			// same pair.
			if (this.itype == 4 && this.numtype == 2) {
				smokep[1] = new ParticlePoolHelper(explodename[9],"particle/explode");
				smokep[1].setOnParticleListener(new ParticlePoolHelper.OnParticleListener() {
					@Override
					public void completed() {
						Bullet.this.notify(null, "fireover");
						System.out.println("fireover---------------"+Bullet.this);
						Bullet.this.setVisible(false);
					}
				});
				addActor(smokep[1]);
			}
			
		}
		particle[0].playAllEffect(getX(Align.center), getY(Align.center));
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if(actflag)reCorrestDegree();
		// Rotation follows the heading every frame, also after the hit.
		setRotation(90 + degree);
		
		if(particle[0] != null){
			particle[0].act(delta);
			particle[0].moveEffect(getX(Align.center), getY(Align.center));
			// Keeps the bullet drawn above its siblings while a trail exists.
			toFront();
		}
		
		manager.update(delta);
	}

	@Override
	public void dispose() {
		clear();
		if(particle[0] != null){
			particle[0].dispose();
		}
		if(particle[1] != null){
			particle[1].dispose();
		}
		if(smokep[0] != null){
			smokep[0].dispose();
		}
		if(smokep[1] != null){
			smokep[1].dispose();
		}
		if(ctrspine != null)ctrspine.dispose();
		manager.killAll();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// super.draw draws the children, which include the explosions; the trail is drawn next,
		// tinted with the group colour, and the batch colour is then reset to white.
		batch.setColor(getColor());
		if (particle[0] != null) {
			particle[0].draw(batch, parentAlpha);
		}
		batch.setColor(Color.WHITE);
		
	}

	public int getAIdx(){ return aimIdx;}
	public float getDamage(){return power;}
	public float getDistance(){return distance;}
	/**
	 * True before the first Init and after a hit.
	 */
	public boolean getEnd(){ return !actflag;}
	
	public int getNumType(){
		return numtype;
	}
	
	public int getType(){
		return itype;
	}
	@Override
	public void notify(Object sender, String name) {
		
	}

	public void reCorrestDegree(){
		// Moves by rate along the heading; distance adds up the path length, not the gap to the
		// target.
		x += rate * MathUtils.cosDeg(degree);
		y += rate * MathUtils.sinDeg(degree);
		setPosition(x, y,Align.center);
		distance += rate;
		
		// Hidden for the first 100 units of travel.
		if(distance < 100)setVisible(false);
		else setVisible(true);
		
		// Reads as (distance < 300 and stdegreetype < 5) or distance < 150; during this straight
		// start the bullet is enlarged and does not turn.
		if(distance < 300 && stdegreetype < 5 || distance < 150){
			setScale(1.5f);
		}
		else{
			setScale(1.0f);
			
			if(!correctdegree){
				degree += degreerate;
				if(degree < 0)degree += 360;
				float aimdegree = 360 + 180 * MathUtils.atan2(ay - getY(Align.center), ax - getX(Align.center)) / MathUtils.PI;
				if(aimdegree >= 360)aimdegree -= 360;
				if(aimdegree < degree)aimdegree += 360;
				// Locks on once the target angle is within 10 degrees ahead of the heading.
				// Example with +6: heading 126 and aim 135 give 9, so the heading snaps to 135 and
				// speed rises 1.5 times. With -6 the difference grows toward 360 and falls below
				// 10 once the heading passes just under the aim.
				if(aimdegree - degree <= 10)
				{
					degree =  aimdegree;
					correctdegree = true;
					rate *= 1.5f;
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"atk",1f);
				}
			}
			else{
				float checkdisx = x - ax;
				float checkdisy = y - ay;
				float disx = rate * MathUtils.cosDeg(degree);
				float disy = rate * MathUtils.sinDeg(degree);
				if(disx < 0)disx = -disx;
				if(disy < 0)disy = -disy;

				// Hit when the centre is within 60 pixels of the target.
				if(checkdisx * checkdisx + checkdisy * checkdisy <= adis)
				{
					actflag = false;
					
					particle[0].stopEffect();
					
					// Damage of 100 or more plays a sound instead of an explosion.
					if(getDamage() < 100){
						if (this.itype == 4 && this.numtype == 2) {
							// Explosions are children, so they play at the group's local origin,
							// its centre.
							smokep[1].playAllEffect(getOriginX(), getOriginY());
						} else {
							smokep[0].playAllEffect(getOriginX(), getOriginY());
						}
					}else{
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"killdown",1f);
					}
					if(itype == 0){
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"critical",1f);
					}
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,"atk",1f);
					rate = 0;
					notify(null, "hit");
					System.out.println("hit---------------"+Bullet.this);
				}
			}
		}
	}

	/**
	 * Set once the heading has locked onto the target; after that only the hit test runs.
	 */
	private boolean correctdegree;
	private int stdegreetype;
	private float power;
	private float x,y;
	private float ax,ay;
	private float degree;
	/**
	 * Speed in units per frame, not scaled by delta.
	 */
	private float rate;
	/**
	 * Turn per frame in degrees: -6, 0 or 6.
	 */
	private float degreerate;
	private float adis;
	private int itype;
	private boolean actflag;
	private float distance;
	private int aimIdx;
	private int numtype;
}
