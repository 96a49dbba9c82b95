// Stand-in for the Overlap2D runtime IScript (not served by any registry); only the members this project calls.
package com.uwsoft.editor.renderer.script;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public interface IScript {
	void init(CompositeItem item);

	void act(float delta);

	void dispose();
}
