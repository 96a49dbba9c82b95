/*
 * Checks the host hooks on the title screen. BACK must interrupt the screen and raise
 * "SYSTEM_EXIT", and backCancelNotify must lift the interrupt. The setSilence calls must change
 * the music and sound flags, and gameExit must end the GL thread with no recorded crash.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrino.projectl9.screen.LoadingScreen;

/** Exit, back and silence. */
public class ExitBackSilenceTest {

	@Test
	public void backOnTheTitleInterruptsAndRaisesExitBackCancelClearsItSilenceMutesAndExitEnds() throws Exception {
		RalriNoMain game = start();
		// the title screen, with its interrupt recorded
		boolean[] interrupt = {false};
		// The subclass is built on the GL thread through call, and it records every setInterrupt
		// value in the one-slot array.
		LoadingScreen title = call(() -> new LoadingScreen() {
			@Override
			public void setInterrupt(boolean on) {
				interrupt[0] = on;
			}
		});
		run(() -> game.setScreen(title));
		waitFor(() -> ((Actor) field(title, "stbutton")).isVisible(), 30);
		// The event list is cleared here, so "SYSTEM_EXIT" can only come from the BACK key below.
		events.clear();
		run(() -> title.getStage().keyDown(Keys.BACK));
		assertTrue(interrupt[0]);
		assertTrue(events.contains("SYSTEM_EXIT"));
		run(game::backCancelNotify);
		assertFalse(interrupt[0]);

		run(() -> {
			game.MainData.bBGMFlag = game.MainData.bPCMFlag = true;
			game.setSilence(true);
		});
		// This pause gives setSilence(true) some frames, and both flags must still be on
		// afterwards.
		sleep(300);
		assertTrue(call(() -> game.MainData.bBGMFlag && game.MainData.bPCMFlag));
		run(() -> game.setSilence(false));
		// After setSilence(false) sets silenceflag, both music and sound flags must be off.
		waitFor(() -> game.silenceflag, 5);
		assertFalse(call(() -> game.MainData.bBGMFlag || game.MainData.bPCMFlag));

		// This finds the GL thread by the name "gdx" given to it when the harness started the
		// game.
		Thread gl = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("gdx")).findFirst().get();
		run(game::gameExit);
		gl.join(30000);
		assertFalse(gl.isAlive());
		// The crash field is private, so it is read by reflection; null means the GL thread died
		// without an uncaught exception.
		Field crash = GameHarness.class.getDeclaredField("crash");
		crash.setAccessible(true);
		assertNull(crash.get(null));
	}
}
