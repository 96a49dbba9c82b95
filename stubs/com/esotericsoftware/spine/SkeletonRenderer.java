// Stand-in for the Spine 2.x runtime SkeletonRenderer (not served by any registry); draws nothing.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class SkeletonRenderer {
	public void draw(Batch batch, Skeleton skeleton) {
	}

	public void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
	}
}
