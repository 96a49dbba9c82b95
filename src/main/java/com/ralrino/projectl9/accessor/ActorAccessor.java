/*
 * Tween-engine accessor for scene2d Actors. getValues reports how many floats each tween type
 * uses, and setValues writes interpolated values back to the actor. Both switch on the same ATT_
 * constants.
 */
package com.ralrino.projectl9.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class ActorAccessor implements TweenAccessor<Actor>{

	public static final int ATT_POS 		= 0;

	public static final int ATT_CPOS 		= 1;

	public static final int ATT_SCALE 	= 2;

	public static final int ATT_ROTATION = 3;

	public static final int ATT_BLENDING = 4;
	
	public static final int ATT_OSCALE 	= 5;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		int result =2;
		
		switch (tweenType) {
		case ATT_POS:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
		  break;
		case ATT_CPOS:
			returnValues[0] = target.getX(Align.center);
			returnValues[1] = target.getY(Align.center);
		  	break;
		case ATT_ROTATION:
			returnValues[0] = target.getRotation();
			result =1;
		  	break;
		case ATT_SCALE:
		case ATT_OSCALE:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
		  	break;
		case ATT_BLENDING:
			returnValues[0] = target.getColor().a;
			result =1;
		  	break;
		default: 
			result =-1;
		  	break;
		}
		
		return result;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case ATT_POS:
			target.setPosition(newValues[0], newValues[1]);
		  break;
		case ATT_ROTATION:
			// Rotation, ATT_SCALE and center-position tweens first move the origin to the actor's
			// center, so the actor turns and scales about its middle.
			target.setOrigin(target.getWidth()/2,target.getHeight()/2);

			target.setRotation(newValues[0]);
		  	break;
		case ATT_SCALE:
			target.setOrigin(target.getWidth()/2, target.getHeight()/2);
			// ATT_SCALE applies only newValues[0] to both axes, while ATT_OSCALE sets X and Y
			// separately.
			target.setScale(newValues[0]);
		  	break;
		case ATT_CPOS:
			target.setOrigin(target.getWidth()/2,target.getHeight()/2);
			target.setPosition(newValues[0], newValues[1], Align.center);
	
		  	break;
		case ATT_BLENDING:
			// Only alpha changes, and the red, green and blue channels are kept.
			target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
		  	break;
		case ATT_OSCALE:
			target.setScaleX(newValues[0]);
			target.setScaleY(newValues[1]);
		  	break;
		default: break;
		}
	}

}
