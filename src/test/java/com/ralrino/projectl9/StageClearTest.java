package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Stage clear: the main goal met ends the battle on "missionComplete" with rank, unlock and rewards saved. */
public class StageClearTest {

	private static CompositeItem finish(int goals) {
		StageData sd = StageData.getInstance();
		// the first goals are one step from done; one match finishes them
		run(() -> {
			for (int i = 0; i < goals; i++) sd.taskGoal[sd.goalType[i]] = sd.goalNum[i] - 1;
		});
		matchOnce();
		return shown("boardMissionCompleted", 20);
	}

	@Test
	public void clearSavesRankUnlocksNextGivesRewardsAndReturnsToMap() {
		enter(4);
		DataCtrl d = game.MainData;
		StageData sd = StageData.getInstance();
		int coins = d.getCoinNum(), bonus = d.getItemNum(sd.bonusitem);
		// the main goal and one star goal
		CompositeItem board = finish(2);
		assertEquals(DataCtrl.STATE_CLEAR, d.getStageState(4));
		assertEquals(DataCtrl.STATE_UNLOCKED, d.getStageState(5));
		assertEquals(1, d.getStageRank(4));
		assertTrue(d.getCoinNum() >= coins + 50);
		assertEquals(bonus + 1, d.getItemNum(sd.bonusitem));
		assertTrue(events.contains("gamecomplete"));

		click(board.getCompositeById("btnNextStage"));
		waitFor(() -> game.getScreen() == game.secScreen, 10);
		assertFalse(call(() -> ((Stage) field(game.mainScr, "flowstage")).getActors().size > 0));

		// cleared again with no star: the best rank stays, the stage's bonus item is not given again
		enter(4);
		coins = d.getCoinNum();
		finish(1);
		assertEquals(1, d.getStageRank(4));
		assertEquals(bonus + 1, d.getItemNum(sd.bonusitem));
		assertTrue(d.getCoinNum() > coins);
	}
}
