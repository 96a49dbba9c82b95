/*
 * Enters stage 0 and drives the in-game pause board. Both switches are flipped twice, so they end
 * as they began but raise the "off" events. Stage time must not run while paused. Replay charges
 * vit and restarts the stage, and quit returns to the map.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.group.Enemy;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Pause menu: the pause button opens "ingameSetting"; music and voice toggle, close resumes, replay restarts, quit goes to the map. */
public class PauseMenuTest {

	/**
	 * Opening the board must pause the ring board and the first enemy together; the board is then
	 * fetched from the scene root.
	 */
	private static CompositeItem pause() {
		tap((Actor) field(ui, "pause"));
		assertTrue(call(() -> (boolean) field(rb, "pauseflag") && (boolean) field((Enemy) ((Enemy[]) field(rb, "enemy"))[0], "pauseflag")));
		return game.sceneloader.sceneActor.getCompositeById("boardIngameSetting");
	}

	private static boolean flowing() {
		return call(() -> (boolean) field(game.mainScr, "flowflag"));
	}

	@Test
	public void togglesCloseReplayAndQuit() {
		enter(0);
		// Time alive before pausing; the resume check compares against it.
		float alive = call(() -> (float) field(StageData.getInstance(), "time"));
		CompositeItem menu = pause();
		assertTrue(flowing());
		// each switch flips its flag and its strike-through; turning one off tells the host
		boolean music = game.MainData.bBGMFlag, voice = game.MainData.bPCMFlag;
		Actor clip = menu.getCompositeById("btnMusic").getImageById("clip");
		// Pass 1 flips each flag and pass 2 flips it back, so music != (i == 1) expects the
		// opposite value first and the original second.
		for (int i = 1; i <= 2; i++) {
			click(menu.getCompositeById("btnMusic"));
			assertEquals(music != (i == 1), game.MainData.bBGMFlag);
			assertEquals(!game.MainData.bBGMFlag, clip.isVisible());
			click(menu.getCompositeById("btnVoice"));
			assertEquals(voice != (i == 1), game.MainData.bPCMFlag);
		}
		// Each switch is turned off in one of the two passes whatever its start, so both events
		// must appear.
		assertTrue(events.contains("closemusic") && events.contains("closesound"));

		sleep(3000); // time spent in the menu is not time alive
		click(menu.getCompositeById("btnClose"));
		waitFor(() -> !(boolean) field(game.mainScr, "flowflag"), 5);
		assertFalse(call(() -> (boolean) field(rb, "pauseflag") || (boolean) field(ui, "pauseflag")));
		sleep(300);
		// Three seconds were spent paused; less than 2 seconds added shows that paused time was
		// not counted.
		assertTrue(call(() -> (float) field(StageData.getInstance(), "time")) < alive + 2);
		assertSame(field(game.mainScr, "stage"), call(Gdx.input::getInputProcessor));

		float vit = call(game.MainData::getVit);
		click(pause().getCompositeById("btnReplayGame"));
		click(game.sceneloader.sceneActor.getCompositeById("boardBoostUp").getCompositeById("btnStart"));
		waitFor(() -> !(boolean) field(game.mainScr, "flowflag") && em.isReady(), 20);
		// Replay costs 5 vit, with 0.5 margin for recovery during the wait.
		assertEquals(vit - 5, call(game.MainData::getVit), 0.5f);
		assertEquals(600, call(ui::getHP), 0);
		assertEquals(1, (int) call(() -> (int) field(rb, "enemyBoTimes")));

		click(pause().getCompositeById("btnQuitGame"));
		waitFor(() -> game.getScreen() == game.secScreen, 10);
	}
}
