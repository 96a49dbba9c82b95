/*
 * Static helpers for Overlap2D stages built around a "boardBoostUp" composite that holds three
 * pairs of buttons (btnNormalN, btnHaveN). setBoostUpInputProcess routes input to the stage, shows
 * the board and resets each button's name to "0"; clicks then flip a name between "0" and "1", so
 * the actor name serves as the toggle state. getBoostUpState reads those names back, so
 * setBoostUpInputProcess has to run first.
 */
package com.ralrino.projectl9.func;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.uwsoft.editor.renderer.Overlap2DStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class OverlapTools {
	/**
	 * Returns one 0/1 slot per pair; a slot is 1 when either button of that pair currently has the
	 * name "1".
	 */
	public static int[] getBoostUpState(Overlap2DStage stage){
		int[] boostStates = new int[3];
		CompositeItem composite = stage.sceneLoader.sceneActor.getCompositeById("boardBoostUp");
		if(composite.getCompositeById("btnNormal1").getName().equals("1") || composite.getCompositeById("btnHave1").getName().equals("1")){
			boostStates[0] = 1;
		}else{
			boostStates[0] = 0;
		}
		
		if(composite.getCompositeById("btnNormal2").getName().equals("1") || composite.getCompositeById("btnHave2").getName().equals("1")){
			boostStates[1] = 1;
		}else{
			boostStates[1] = 0;
		}
		
		if(composite.getCompositeById("btnNormal3").getName().equals("1") || composite.getCompositeById("btnHave3").getName().equals("1")){
			boostStates[2] = 1;
		}else{
			boostStates[2] = 0;
		}
		
		return boostStates;
	}
	
	public static Overlap2DStage getFlowStage(String xmlPath){
		// The viewport uses the game's base resolution; the scene loader must be initialised
		// before loadScene.
		Overlap2DStage flowStage = new Overlap2DStage(new FitViewport(RalriNoSystem.originalWidth, RalriNoSystem.originalHeight));
		flowStage.initSceneLoader();
		flowStage.loadScene(xmlPath);
		return flowStage;
	}
	
	public static void setBoostUpInputProcess(Overlap2DStage stage, int boardIndex,boolean[] boostsPicked){
		Gdx.input.setInputProcessor(stage);
		
		CompositeItem composite = stage.sceneLoader.sceneActor.getCompositeById("boardBoostUp");
		composite.setVisible(true);
		// Centres the board on the point (320, 480) in stage coordinates.
		composite.setPosition(320, 480, Align.center);
		
		// Scripts pair with buttons by index: even ones go to btnNormalN, odd ones to btnHaveN.
		SimpleButtonScript[] buttonScripts = new SimpleButtonScript[6];
		for(int i = 0; i < 6; ++i){
			buttonScripts[i] = new SimpleButtonScript();
			buttonScripts[i].addListener(new ClickListener(){
	        	@Override
	        	public
	        	void clicked(InputEvent event, float x, float y) {
	        		super.clicked(event, x, y);
	        		// Flips the name of the actor the listener is registered on; a null name
	        		// counts as off and becomes "1", and any other name is left unchanged.
	        		if(event.getListenerActor().getName() == null){
	        			event.getListenerActor().setName("1");
	        		}else if(event.getListenerActor().getName().equals("0")){
	        			event.getListenerActor().setName("1");
	        		}else if(event.getListenerActor().getName().equals("1")){
	        			event.getListenerActor().setName("0");
	        		}
	        	}
	        });
		}
		composite.getCompositeById("btnNormal1").addScript(buttonScripts[0]);
		// Setting names after attaching starts every toggle off, so earlier picks are discarded.
		composite.getCompositeById("btnNormal1").setName("0");
		composite.getCompositeById("btnHave1").addScript(buttonScripts[1]);
		composite.getCompositeById("btnHave1").setName("0");
		composite.getCompositeById("btnNormal2").addScript(buttonScripts[2]);
		composite.getCompositeById("btnNormal2").setName("0");
		composite.getCompositeById("btnHave2").addScript(buttonScripts[3]);
		composite.getCompositeById("btnHave2").setName("0");
		composite.getCompositeById("btnNormal3").addScript(buttonScripts[4]);
		composite.getCompositeById("btnNormal3").setName("0");
		composite.getCompositeById("btnHave3").addScript(buttonScripts[5]);
		composite.getCompositeById("btnHave3").setName("0");
		StageData.getInstance().getStageData(boardIndex);
	}
	
	
	
}
