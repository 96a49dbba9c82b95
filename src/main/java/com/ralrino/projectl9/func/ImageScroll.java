/*
 * Scrolls a texture inside a view by tiling four Images of it in a 2x2 block and moving them
 * against one shared offset (worldx, worldy). Scroll, ScrollBy, ScrollTo and ScrollReset change
 * that offset, and ImageFresh lays the tiles out from it. In looping mode the offset wraps within
 * one texture size; otherwise it is clamped so the view stays on the texture. AutoScroll turns on
 * per-direction steps, which act applies through Update on each frame while the master auto flag
 * is set.
 */
package com.ralrino.projectl9.func;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageScroll extends Group{
	
	private  float  textWidth;
	private  float  textHeight;
	/**
	 * Scroll offset: the texture point placed at the group's origin, so tiles are drawn starting
	 * at its negation.
	 */
	private  float  worldx;
	private  float  worldy;
	/**
	 * Used only by the non-looping clamp, which limits the offset to texture size minus view size.
	 */
	private  float  viewWidth;
	private  float  viewHeight;
	private  boolean bLoop;
	/**
	 * Master switch checked in act; the four direction flags below take effect only while it is
	 * true.
	 */
	private  boolean bAutoFlag;
	private  boolean bAutoFlagR;
	private  boolean bAutoFlagL;
	private  boolean bAutoFlagU;
	private  boolean bAutoFlagD;
	/**
	 * Per-frame amounts, applied once per act call without scaling by delta.
	 */
	private  float  fAutoStepR;
	private  float  fAutoStepL;
	private  float  fAutoStepU;
	private  float  fAutoStepD;
	private Image img1 = null;
	private Image img2 = null;
	private Image img3 = null;
	private Image img4 = null;
	public static final int RIGHT = 0;
	public static final int LEFT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;
	
	
	public ImageScroll(Texture text,boolean loop, float vWidth, float vHeight){
		
		img1 = new Image(text);
		img2 = new Image(text);
		img3 = new Image(text);
		img4 = new Image(text);
		textWidth = text.getWidth();
		textHeight = text.getHeight();
		worldx = 0; 
		worldy = 0;
		viewWidth = vWidth;
		viewHeight = vHeight;
		bLoop = loop;
		bAutoFlag = false;
		bAutoFlagR = false;
		bAutoFlagL = false;
		bAutoFlagU = false;
		bAutoFlagD = false;
		fAutoStepR = 0.0f;
		fAutoStepL = 0.0f;
		fAutoStepU = 0.0f;
		fAutoStepD = 0.0f;
		        
		img1.setPosition(0, 0);
		img2.setPosition(textWidth, 0);
		img3.setPosition(0, textHeight);
		img4.setPosition(textWidth, textHeight);
		// Only prints a message; construction goes on with the given sizes.
		if(viewHeight < 0 || viewWidth <0 || text==null || viewWidth > textWidth || viewHeight > textHeight){
			System.out.println("Data Error============================");
		}
		addActor(img1);
		addActor(img2);
		addActor(img3);
		addActor(img4);
		
	}
	
	/**
	 * Clears only the master flag, so the direction flags and steps survive and AutoStart resumes
	 * the same motion.
	 */
	public void AutoPause(){
		bAutoFlag = false;
	};
	
	public void AutoScroll(float fTargetVal,float fStepVal){
		float x_step;
		float y_step;
		int yDir;
		// Splits the step along an angle in degrees, e.g. angle 0 and step 2 give x_step 2 and
		// y_step 0, so RIGHT runs at 2 and UP at 0.
		x_step=fStepVal*MathUtils.cosDeg(fTargetVal);
		y_step=fStepVal*MathUtils.sinDeg(fTargetVal);
		// Clears earlier directions first, since the direction overload only ever adds to them.
		Stop();
		if(y_step >= 0)yDir=UP;
		else yDir=DOWN;
		// The int constants and yDir select the direction overload, not this angle overload.
		if(x_step >= 0)AutoScroll(RIGHT,x_step);
		else AutoScroll(LEFT,-x_step);
		AutoScroll(yDir,Math.abs(y_step));
	};
	
	/**
	 * Sets the master flag even for an unknown direction, which then enables no axis; other
	 * directions are left on, so calls combine.
	 */
	public void AutoScroll(int iTargetDir,float fStepVal){	
		AutoStart();
		switch(iTargetDir) {
        case RIGHT:
            bAutoFlagR = true;
            fAutoStepR = fStepVal;
            break;
        case LEFT:
            bAutoFlagL = true;
            fAutoStepL = fStepVal;
            break;         
        case UP:
            bAutoFlagU = true;
            fAutoStepU = fStepVal;
            break;  
        case DOWN:
            bAutoFlagD = true;
            fAutoStepD = fStepVal;
            break;  
		}
	};
	
	public void AutoStart(){
		bAutoFlag = true;
	};
	
	/**
	 * Tiles sit one texture size apart from minus the offset; a tile that would start past one
	 * texture size (offset below zero, which ScrollTo allows) moves back two sizes to the other
	 * side. Example with width 256 and worldx -10: img1 at 10, img2 at 266, moved to -246.
	 */
	public void ImageFresh(){
		float x = 0-worldx;
		float y = 0-worldy;
		img1.setPosition(x, y);
		x = 0-worldx;
		y = 0-worldy+textHeight;
		if(y > textHeight){
			y = y - textHeight*2;
		}
		img3.setPosition(x,y);
		x = 0-worldx+textWidth;
		y = 0-worldy;
		if(x > textWidth){
			x = x - textWidth*2;
		}
		img2.setPosition(x,y);
		x = 0-worldx+textWidth;
		y = 0-worldy+textHeight;
		if(x > textWidth){
			x = x - textWidth*2;
		}
		if(y > textHeight){
			y = y - textHeight*2;
		}
		img4.setPosition(x,y);
	}	
	
	public void Pause(){
	};
	
	public void Scroll(int direct,float step){
		switch(direct)
		{
		case RIGHT:worldx = worldx + step;break;
		case LEFT:worldx = worldx - step;break;
		case UP:worldy = worldy + step;break;
		case DOWN:worldy = worldy - step;break;
		}
		
		// Upper bound first, then lower, so when the view is larger than the texture the offset
		// ends at 0.
		if(bLoop==false) {
			if (worldx > textWidth - viewWidth) worldx = textWidth - viewWidth;
			if (worldx < 0)  worldx = 0;
			if (worldy > textHeight - viewHeight)worldy = textHeight - viewHeight;
			if (worldy < 0)  worldy = 0;
		}else{
			 // wrap the world offset back into the texture size
			 worldx = worldx-(int)worldx/(int)textWidth*textWidth + textWidth;
		     if (worldx > textWidth) worldx = worldx-textWidth;
		     worldy = worldy-(int)worldy/(int)textHeight*textHeight + textHeight;
		     if (worldy > textHeight) worldy = worldy-textHeight;
		   }
		   ImageFresh();
	}
	
	/**
	 * Negative amounts move left or down; each call clamps or wraps and refreshes separately.
	 */
	public void ScrollBy(float dx,float dy){
		Scroll(RIGHT,dx);
		Scroll(UP,dy);
	}
	
	/**
	 * The current offset is not re-clamped or re-wrapped until the next Scroll.
	 */
	public void ScrollLooping(boolean loop){
		bLoop = loop;
	}
	
	public void ScrollReset(){
		worldx = 0;
		worldy = 0;
		ImageFresh();
	}
	
	/**
	 * Sets the offset with no clamp or wrap, so it may leave the ranges Scroll keeps.
	 */
	public void ScrollTo(float x,float y){
		worldx = x;
		worldy = y;
		ImageFresh();
	}
	
	public void Stop()
	{
		   bAutoFlag  = false;
		   bAutoFlagD = false;
		   bAutoFlagU = false;
		   bAutoFlagL = false;
		   bAutoFlagR = false;
	}
	
	/**
	 * Each active direction scrolls in turn, so opposite directions both apply and partly cancel.
	 */
	public void Update(){
		if( bAutoFlagR != false)Scroll(RIGHT,fAutoStepR);
		if( bAutoFlagL != false)Scroll(LEFT,fAutoStepL);
		if( bAutoFlagU != false)Scroll(UP,fAutoStepU);
		if( bAutoFlagD != false)Scroll(DOWN,fAutoStepD);
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(!bAutoFlag)return;
		Update();
	}

}
