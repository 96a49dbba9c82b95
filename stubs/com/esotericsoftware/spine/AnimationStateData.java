// Stand-in for the Spine 2.x runtime AnimationStateData (not served by any registry); no mixes.
package com.esotericsoftware.spine;

public class AnimationStateData {
	final SkeletonData skeletonData;

	public AnimationStateData(SkeletonData skeletonData) {
		this.skeletonData = skeletonData;
	}
}
