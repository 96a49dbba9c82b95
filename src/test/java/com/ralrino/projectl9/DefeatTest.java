/*
 * Lets the rescue offer after a death time out with nothing paid, and checks that the failed board
 * follows. The game must raise "gameover" but not "rescuepresent", and diamonds must be unchanged.
 * Retry then restarts the stage through the boost board at a cost of vit. A second death, closed
 * twice, returns to the map.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.ralrino.projectl9.data.DataCtrl;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Defeat: "dead" opens "buyRescue", whose countdown runs out (nothing paid) into the failed board; retry and close work. */
public class DefeatTest {

	/**
	 * Waits up to 15 seconds for the failed board, long enough for the rescue countdown to run
	 * out.
	 */
	private static CompositeItem failed() {
		return shown("boardGameFaild", 15);
	}

	@Test
	public void rescueCountdownEndsOnFailedBoardWhoseRetryAndCloseWork() {
		enter(0);
		DataCtrl d = game.MainData;
		int diamonds = d.getDiamondNum();
		CompositeItem rescue = die();
		sleep(1500);
		int left = Integer.parseInt(call(() -> rescue.getLabelById("countDown").getText().toString()));
		// After 1.5 seconds the countdown must be ticking, below 10 but not yet at 0.
		assertTrue(left < 10 && left > 0);
		CompositeItem failed = failed();
		assertTrue(events.contains("gameover"));
		assertFalse(events.contains("rescuepresent"));
		assertEquals(diamonds, d.getDiamondNum());

		float vit = call(d::getVit);
		click(failed.getCompositeById("btnRetry"));
		click(game.sceneloader.sceneActor.getCompositeById("boardBoostUp").getCompositeById("btnStart"));
		waitFor(() -> !(boolean) field(game.mainScr, "flowflag") && em.isReady(), 20);
		// A retry costs 5 vit; the 0.5 margin allows for recovery during the wait.
		assertEquals(vit - 5, call(d::getVit), 0.5f);
		assertEquals(600, call(ui::getHP), 0);
		matchOnce();

		// Closing the rescue board skips its countdown, so the failed board follows without the
		// timeout.
		click(die().getCompositeById("btnClose"));
		click(failed().getCompositeById("btnClose"));
		waitFor(() -> game.getScreen() == game.secScreen, 10);
	}
}
