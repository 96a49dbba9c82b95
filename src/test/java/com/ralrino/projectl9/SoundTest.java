/*
 * Checks GameAssets.SoundPlay by swapping every Sound field and both music tracks for recording
 * proxies, then comparing the call log with what each key and switch pair should produce. Effect
 * keys must each give one play at full volume on a pcm_ field, and the two tracks are started,
 * stopped and muted in a fixed order as the switches change.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.tools.GameAssets;

/** Sound: GameAssets.SoundPlay with the switches of DataCtrl, observed through recording tracks and effects. */
public class SoundTest {

	private static final List<String> calls = new ArrayList<String>();

	/** A Music or Sound that records its calls (as "name.method[args]") and reports playing after play until stop. */
	private static <T> T recorder(Class<T> type, String name) {
		boolean[] playing = {false};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			if (m.getName().equals("isPlaying")) return playing[0];
			// isPlaying returns above without being logged, so the log holds only commands; play
			// sets the flag, stop clears it, and any other call keeps it.
			playing[0] = m.getName().equals("play") || playing[0] && !m.getName().equals("stop");
			calls.add(name + "." + m.getName() + (a == null ? "" : Arrays.toString(a)));
			// Zero-like defaults keep long, float and boolean returns from unboxing null; play's
			// id is 1.
			return m.getReturnType() == long.class ? 1L : m.getReturnType() == float.class ? 0f : m.getReturnType() == boolean.class ? false : null;
		}));
	}

	/** Plays a key as the game does, with the music and sound switches given. */
	private static void play(boolean music, boolean sound, String key, float volume) {
		DataCtrl d = RalriNoSystem.game.MainData;
		d.bBGMFlag = music;
		d.bPCMFlag = sound;
		GameAssets.getInstance().SoundPlay(d.bBGMFlag, d.bPCMFlag, key, volume);
	}

	@Test
	public void keysSwitchTheTwoTracksAndPlayEffectsAtTheVolumeTheSwitchesGive() {
		start();
		GameAssets g = GameAssets.getInstance();
		List<String> silentKeys = call(() -> {
			// Each public Sound field gets a recorder named after the field, which is what the
			// pcm_ pattern below matches.
			for (Field f : GameAssets.class.getFields())
				if (f.getType() == Sound.class) f.set(g, recorder(Sound.class, f.getName()));
			g.bgm_CJ = recorder(Music.class, "cj");
			g.bgm_Main = recorder(Music.class, "main");
			List<String> silent = new ArrayList<String>();
			// every key the game passes
			for (String key : ("armorappear atk bossattack button calldown3 clear clearall critical enemyappear enemyattack1 enemyattack2"
					+ " enemyattack3 enemyattack4 enemyattack5 enemydie failed killdown missioncomplete pass popbutton recovery secelement"
					+ " secstage smallfire starbright window").split(" ")) {
				calls.clear();
				play(true, true, key, 1f);
				// A key fails if it logs nothing, more than one call, or anything but a pcm_ play
				// at volume 1.0.
				if (calls.size() != 1 || !calls.get(0).matches("pcm_\\w+\\.play\\[1\\.0\\]")) silent.add(key);
			}
			calls.clear();
			play(true, false, "cjbgm", 1f);
			// cj is already playing here, so only its volume changes and main is stopped again,
			// with no second play.
			play(true, false, "cjbgm", 0.5f);
			play(true, false, "mainbgm", 1f);
			// With music off, the main track is muted to 0.0 and the effect still plays at 0.8.
			play(false, true, "button", 0.8f);
			// With sound off, the effect plays at 0.0 while main is raised back to 1.0.
			play(true, false, "window", 1f);
			// A null key only mutes the main track.
			play(false, true, null, 1f);
			return silent;
		});
		assertEquals(new ArrayList<String>(), silentKeys);
		assertEquals(Arrays.asList("cj.play", "cj.setVolume[1.0]", "cj.setLooping[true]", "main.stop",
				"cj.setVolume[0.5]", "main.stop",
				"cj.setVolume[1.0]", "main.play", "main.setVolume[1.0]", "main.setLooping[true]", "cj.stop",
				"main.setVolume[0.0]", "pcm_button.play[0.8]",
				"main.setVolume[1.0]", "pcm_window.play[0.0]",
				"main.setVolume[0.0]"), calls);
	}
}
