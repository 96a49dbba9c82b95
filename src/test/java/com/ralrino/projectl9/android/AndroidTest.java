/*
 * Boots AndroidLauncher under Robolectric and checks that it publishes itself as context and as
 * Gdx.app. It also checks that game notifications turn into analytics calls or an exit.
 */
package com.ralrino.projectl9.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.ralrino.projectl9.RalriNoMain;
import com.ralrino.projectl9.data.StageData;
import com.umeng.analytics.game.UMGameAgent;

/** Android start and analytics as the launcher's game hands its events on, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

	private static AndroidLauncher launch() {
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	@Test
	public void launcherStartsSetsContextAndInitialisesGdxWithTheGame() {
		AndroidLauncher a = launch();
		assertSame(a, AndroidLauncher.mContext);
		assertSame(a, Gdx.app);
		assertTrue(a.getApplicationListener() instanceof RalriNoMain);
	}

	@Test
	public void launcherGameHandsAnalyticsToYouMengAndBackExits() {
		AndroidLauncher a = launch();
		RalriNoMain game = (RalriNoMain) a.getApplicationListener();
		// stagenum 6 appears as level_7 below, so the level label is stagenum plus one.
		StageData.getInstance().stagenum = 6;
		UMGameAgent.EVENTS.clear();
		for (String event : new String[] {"openshop", "gift1", "challengeusestitem3", "buyitem12", "stagepointpressed", "stagestart", "moregames", "gameover"})
			game.notify(null, event);
		String e = "onEvent ";
		// gift1 and moregames add nothing, and buyitem12 is reported as buyItem12; stagestart
		// yields three records and gameover two.
		assertEquals(e + "openshop;" + e + "challengeusestitem3;" + e + "buyItem12;" + e + "clicklevelicon;" + e + "levelStart;"
				+ "startLevel level_7;" + e + "LevelStart_level_7;failLevel level_7;" + e + "failed_level_7", String.join(";", UMGameAgent.EVENTS));
		assertFalse(a.isFinishing());
		game.notify(null, "SYSTEM_EXIT");
		// The main looper is run to idle so the exit queued there takes effect before isFinishing
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
