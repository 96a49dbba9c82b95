// Stand-in for the Spine 2.x runtime AnimationState (not served by any registry); only the members this project calls.
// One track (the game only uses track 0). update advances time by delta * timeScale and fires complete with Spine 2.x
// timing: a non-looping entry once, when its time reaches the duration, then it is cleared (end) on a later update;
// a looping entry at every loop end. loopCount = (int)(time / duration). Listeners may call setAnimation from complete.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class AnimationState {
	public interface AnimationStateListener {
		void start(int trackIndex);

		void event(int trackIndex, Event event);

		void end(int trackIndex);

		void complete(int trackIndex, int loopCount);
	}

	public static class TrackEntry {
		final int track;
		final float duration;
		final boolean loop;
		float time, lastTime = -1;

		TrackEntry(int track, float duration, boolean loop) {
			this.track = track;
			this.duration = duration;
			this.loop = loop;
		}
	}

	private final AnimationStateData data;
	private final Array<AnimationStateListener> listeners = new Array<>();
	private TrackEntry current;
	private float timeScale = 1;

	public AnimationState(AnimationStateData data) {
		this.data = data;
	}

	public TrackEntry setAnimation(int trackIndex, String name, boolean loop) {
		if (!data.skeletonData.animations.containsKey(name)) throw new IllegalArgumentException("Animation not found: " + name);
		TrackEntry old = current, e = current = new TrackEntry(trackIndex, data.skeletonData.animations.get(name, 0), loop);
		if (old != null) for (int i = 0; i < listeners.size; i++) listeners.get(i).end(old.track);
		for (int i = 0; i < listeners.size; i++) listeners.get(i).start(trackIndex);
		return e;
	}

	public void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
	}

	public void addListener(AnimationStateListener listener) {
		listeners.add(listener);
	}

	public void update(float delta) {
		TrackEntry e = current;
		if (e == null) return;
		float d = e.duration, last = e.lastTime;
		if (!e.loop && last >= d) {
			current = null;
			for (int i = 0; i < listeners.size; i++) listeners.get(i).end(e.track);
			return;
		}
		float t = e.lastTime = e.time += delta * timeScale;
		if (e.loop ? t >= d && (int)(t / d) > (int)(last / d) : last < d && t >= d)
			for (int i = 0; i < listeners.size; i++) listeners.get(i).complete(e.track, (int)(t / d));
	}

	public void apply(Skeleton skeleton) {
	}
}
