// Stand-in for the Spine 2.x runtime SkeletonData (not served by any registry): the names and durations SkeletonJson read.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

public class SkeletonData {
	final ObjectMap<String, SlotData> slots = new ObjectMap<>();
	final ObjectSet<String> skins = new ObjectSet<>();
	final ObjectFloatMap<String> animations = new ObjectFloatMap<>();
}
