// Stand-in for the Spine 2.x runtime SlotData (not served by any registry); only the members this project calls.
package com.esotericsoftware.spine;

public class SlotData {
	boolean additiveBlending;

	public void setAdditiveBlending(boolean additiveBlending) {
		this.additiveBlending = additiveBlending;
	}
}
