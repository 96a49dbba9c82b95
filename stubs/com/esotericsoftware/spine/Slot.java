// Stand-in for the Spine 2.x runtime Slot (not served by any registry); only the members this project calls.
package com.esotericsoftware.spine;

public class Slot {
	private final SlotData data;

	Slot(SlotData data) {
		this.data = data;
	}

	public SlotData getData() {
		return data;
	}
}
