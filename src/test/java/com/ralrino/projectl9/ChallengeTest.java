/*
 * Enters challenge mode from menu button 7 with a known coin balance, picks an item and starts the
 * battle. It then forces an end by setting a score and a large negative HP. It checks the score,
 * top score and rewards on the finished board before returning to the map.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.BoostUpBoardTest.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.group.MainGameUI;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Challenge mode from menu button 7. */
public class ChallengeTest {

	@Test
	public void challengeStartsStageJsonAndAtTheEndSavesScoreTopScoreAndRewards() {
		RalriNoMain game = map();
		// A fixed balance of 5000 makes the cost of entry measurable: the 2000 asserted after
		// start means 3000 was spent.
		run(() -> game.MainData.setCoinNum(5000));
		click(menu(7));
		CompositeItem b = shown("boardChallengeBoostUp");
		assertEquals(StageData.GAMEMODE_CHALLENGE, StageData.getInstance().gameType);
		click(call(() -> b.getCompositeById("btnNormal2")));
		click(call(() -> b.getCompositeById("btnStart")));
		waitFor(() -> game.getScreen() == game.mainScr, 20);
		assertEquals(2000, (int) call(game.MainData::getCoinNum));
		assertTrue(events.contains("challengestart"));
		Object ring = field(game.mainScr, "ringboard");
		// Polls the ring board's firemode field until the battle reports it as true.
		waitFor(() -> field(ring, "firemode"), 20); // the battle began with the picked item (7, fire)
		assertEquals(-1, StageData.getInstance().stagenum);
		MainGameUI ui = field(ring, "gameui");

		// HP of -10000 ends the run at once with 250000 points. That score beats the empty top
		// score, so the new-high tip must show and the top becomes 250000.
		run(() -> { ui.setScore(250000); ui.setHp(-10000); });
		CompositeItem end = shown(game.mainScr, "boardChallengeFinished");
		assertEquals("250000", text(end, "numScore"));
		assertEquals("250000", text(end, "numTop"));
		assertTrue(visible(end, "tipNewHigh"));
		assertEquals(250000, call(game.MainData::getTopScore), 0);
		// The finish adds 2500 coins to the 2000 left after entry and sets the diamond count to 2.
		assertEquals(2000 + 2500, (int) call(game.MainData::getCoinNum));
		assertEquals(2, (int) call(game.MainData::getDiamondNum));
		click(call(() -> end.getCompositeById("btnClose")));
		waitFor(() -> game.getScreen() == game.secScreen, 20);
	}
}
