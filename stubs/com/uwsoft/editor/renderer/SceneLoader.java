// Stand-in for the Overlap2D runtime SceneLoader (not served by any registry); only the members this project calls.
// No scene files exist: every loadScene gives a fresh, empty root whose items are made on first lookup.
package com.uwsoft.editor.renderer;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public class SceneLoader {
	public CompositeItem sceneActor;

	public CompositeItem loadScene(String name) {
		return sceneActor = new CompositeItem();
	}

	public CompositeItem getRoot() {
		return sceneActor != null ? sceneActor : new CompositeItem();
	}
}
