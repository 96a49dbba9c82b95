// Stand-in for the Overlap2D runtime Overlap2DStage (not served by any registry); only the members this project calls.
package com.uwsoft.editor.renderer;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Overlap2DStage extends Stage {
	public SceneLoader sceneLoader;

	public Overlap2DStage(Viewport viewport) {
		super(viewport);
	}

	public void initSceneLoader() {
		sceneLoader = new SceneLoader();
	}

	public void loadScene(String name) {
		addActor(sceneLoader.loadScene(name));
	}
}
