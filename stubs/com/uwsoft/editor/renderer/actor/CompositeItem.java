// Stand-in for the Overlap2D runtime CompositeItem (not served by any registry); only the members this project calls.
// There are no scene files: an item is made the first time its id is looked up, named by the id, added as a child
// and kept in an id registry, so later lookups return the same actor even after it was moved to another parent.
package com.uwsoft.editor.renderer.actor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.uwsoft.editor.renderer.script.IScript;

public class CompositeItem extends Group implements IBaseItem {
	private final LinkedHashMap<String, IBaseItem> ids = new LinkedHashMap<>();

	/** An empty bottom layer, as a scene's background lies under the items: an item's z-index is then at least 1. */
	public CompositeItem() {
		addActor(new Actor());
	}

	@SuppressWarnings("unchecked")
	private <T extends Actor & IBaseItem> T find(String id, Supplier<T> make) {
		IBaseItem item = ids.get(id);
		if (item == null) {
			T a = make.get();
			a.setName(id);
			addActor(a);
			ids.put(id, item = a);
		}
		return (T)item;
	}

	public CompositeItem getCompositeById(String id) {
		return find(id, CompositeItem::new);
	}

	public LabelItem getLabelById(String id) {
		return find(id, LabelItem::new);
	}

	public ImageItem getImageById(String id) {
		return find(id, ImageItem::new);
	}

	/** A copy of the items made so far, so callers may remove while iterating. */
	public ArrayList<IBaseItem> getItems() {
		return new ArrayList<>(ids.values());
	}

	public void addScript(IScript script) {
		script.init(this);
	}

	public void setLayerIndex(int index) {
	}

	public void setTint(Color color) {
		setColor(color);
	}
}
