package com.ralrino.projectl9.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Camera;

/**
 * Tween Engine accessor for Camera. Type 2 is the camera position x,y (MainScreen.shake); unknown
 * types return -1 from getValues.
 */
public class CameraAccessor implements TweenAccessor<Camera>{

	public static final int POS_XY 		= 2;

	@Override
	public int getValues(Camera target, int tweenType, float[] returnValues) {
		if(tweenType != POS_XY)return -1;
		returnValues[0] = target.position.x;
		returnValues[1] = target.position.y;
		return 2;
	}

	@Override
	public void setValues(Camera target, int tweenType, float[] newValues) {
		if(tweenType == POS_XY){
			target.position.set(newValues[0], newValues[1], target.position.z);
		}
	}

}
