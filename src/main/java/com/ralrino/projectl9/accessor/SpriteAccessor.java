/*
 * Tween-engine accessor for libGDX Sprites. getValues returns how many floats a tween type uses
 * and fills them from the sprite. setValues applies the interpolated values for the same type
 * constants.
 */
package com.ralrino.projectl9.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite>{

	public static final int POS_XY 		= 1;

	public static final int CPOS_XY 		= 2;

	public static final int SCALE_XY 		= 3;

	public static final int ROTATION 	= 4;

	public static final int BLENDING 	= 5;

	public static final int ROTATION_CPOS_XY 	= 6;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {

		int result =2;

		switch (tweenType) {
		case POS_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
		  break;
		case CPOS_XY:
			// The center is x plus half the width, using the unscaled size. For example, a sprite
			// at x=10 with width 40 reports 30.
			returnValues[0] = target.getX()+target.getWidth()/2;
			returnValues[1] = target.getY()+target.getHeight()/2;
		  	break;
		case ROTATION_CPOS_XY:
			// Reads only the angle; the origin is moved to the center when the value is written
			// back in setValues.
			returnValues[0] = target.getRotation();
			result = 1;
		  	break;
		case SCALE_XY:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
		  	break;
		case ROTATION:
			returnValues[0] = target.getRotation();
			result = 1;
		  	break;
		case BLENDING:
			returnValues[0] = target.getColor().a;
			result = 1;
		  	break;
		default:
			result = -1;
		  	break;
		}

		return result;
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POS_XY:
			target.setPosition(newValues[0], newValues[1]);
		  break;
		case ROTATION:
			// Plain ROTATION keeps the sprite's current origin, unlike ROTATION_CPOS_XY.
			target.setRotation(newValues[0]);
		  	break;
		case ROTATION_CPOS_XY:
			target.setOrigin( target.getWidth()/2, target.getHeight()/2);
			target.setRotation(newValues[0]);

		  	break;
		case SCALE_XY:
			target.setScale(newValues[0],newValues[1]);
		  	break;
		case CPOS_XY:
			// Converts a center point back to the bottom-left corner, so a center x of 30 with
			// width 40 gives x=10.
			target.setPosition(newValues[0]-target.getWidth()/2, newValues[1]-target.getHeight()/2);
		  	break;
		case BLENDING:
			Color bkcolor = target.getColor();
			// Replaces only alpha, keeping the current red, green and blue channels.
			bkcolor.set(bkcolor.r, bkcolor.g, bkcolor.b, newValues[0]);
			target.setColor(bkcolor);
		  	break;
		default: break;
		}
	}
}
