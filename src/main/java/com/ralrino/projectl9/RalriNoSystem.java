/*
 * Holds the 640x960 design resolution and the real screen size. It picks VMODE, which fits the
 * width, when the screen is narrower than 2:3, and otherwise HMODE, which fits the height. Stage
 * size and scale are derived from the chosen mode.
 */
package com.ralrino.projectl9;

import com.badlogic.gdx.Gdx;

public class RalriNoSystem {
	
	public  final static int VMODE	= 0;
	public  final static int HMODE	= 1;
	
	public  final static boolean moreflag = true;
	
	public  final static int originalWidth  = 640; 	// 基准宽度
	public  final static int originalHeight = 960; 	// 基准高度
	public static float  oringinalWHRate = (float)originalWidth / (float)originalHeight; // 记录原始宽高比 
	/**
	 * Read once at class initialization, so Gdx.graphics must already exist, and the value is not
	 * refreshed on resize.
	 */
	public static int    screenWidth 	 = Gdx.graphics.getWidth(); // 真实屏幕宽度(高度)
	public static int    screenHeight 	 = Gdx.graphics.getHeight();// 真实屏幕高度(宽度)
	
	public static RalriNoMain game = null;
		
	public  static boolean TestFlag = false;
	
	 public static float getRealStageHeight(){
		// For example, 720x1280 gives a rate of 0.5625, which is below 0.667, so VMODE, a 720x1080
		// stage and scale 1.125.
		return getViewPortMode() == VMODE ?  1.5f * screenWidth : screenHeight;
	}
	
	public static float getRealStageWidth(){
		// For example, 1080x1440 gives rate 0.75, HMODE, stage 960x1440 and
		// scale 1.5.
		return getViewPortMode() == VMODE ?  screenWidth : oringinalWHRate * screenHeight;
	}
	
	public static int getViewPortMode(){
		return ((getWHRate() < oringinalWHRate) ? VMODE : HMODE );
	}
	
	public static float getViewScalRate(){
		return getViewPortMode() == VMODE ?  (float)screenWidth/ originalWidth : (float)screenHeight/ originalHeight;
	}
	
	public static float getWHRate(){
		return (float)screenWidth / (float)screenHeight;
	}
	
}
