// Stand-in for the Spine 2.x runtime SkeletonJson (not served by any registry); only the members this project calls.
// Reads slot names, skin names and animation durations (largest keyframe "time") from the Spine 2.x JSON layout.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SkeletonJson {
	public SkeletonJson(TextureAtlas atlas) {
	}

	public void setScale(float scale) {
	}

	public SkeletonData readSkeletonData(FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		SkeletonData d = new SkeletonData();
		for (JsonValue v = root.getChild("slots"); v != null; v = v.next) d.slots.put(v.getString("name"), new SlotData());
		for (JsonValue v = root.getChild("skins"); v != null; v = v.next) d.skins.add(v.name);
		for (JsonValue v = root.getChild("animations"); v != null; v = v.next) d.animations.put(v.name, lastTime(v));
		return d;
	}

	private static float lastTime(JsonValue v) {
		float max = 0;
		for (JsonValue c = v.child; c != null; c = c.next)
			max = Math.max(max, "time".equals(c.name) && c.isNumber() ? c.asFloat() : lastTime(c));
		return max;
	}
}
