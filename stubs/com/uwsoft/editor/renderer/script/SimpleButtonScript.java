// Stand-in for the Overlap2D runtime SimpleButtonScript (not served by any registry); only the members this project calls.
// init puts one ClickListener on the composite itself that passes clicked on, with the same event, to this script's listeners.
package com.uwsoft.editor.renderer.script;

import java.util.ArrayList;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class SimpleButtonScript implements IScript {
	private final ArrayList<ClickListener> listeners = new ArrayList<>();

	public boolean addListener(ClickListener listener) {
		return listeners.add(listener);
	}

	@Override
	public void init(CompositeItem item) {
		item.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				for (int i = 0; i < listeners.size(); i++) listeners.get(i).clicked(event, x, y);
			}
		});
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}
}
