// Stand-in for the Spine 2.x runtime Skeleton (not served by any registry); only the members this project calls.
// Nothing is posed or drawn; unknown skin or slot names throw.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;

public class Skeleton {
	final SkeletonData data;
	final Color color = new Color(1, 1, 1, 1);
	String skin;
	float x, y;

	public Skeleton(SkeletonData data) {
		this.data = data;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void updateWorldTransform() {
	}

	public void setSkin(String name) {
		if (!data.skins.contains(name)) throw new IllegalArgumentException("Skin not found: " + name);
		skin = name;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public Slot findSlot(String name) {
		SlotData d = data.slots.get(name);
		if (d == null) throw new IllegalArgumentException("Slot not found: " + name);
		return new Slot(d);
	}
}
