/*
 * Drives the board rules directly through GameHarness call and run, outside a real battle. One
 * test feeds StageData task counts into MainGameUI and records its events. One lays a fixed board
 * into an ElementManager and checks the bullets, scores and task counts its clears produce. One
 * checks that fire and score popups cleared early leave their groups without events. All three
 * share the StageData singleton, so each resets what it reads, through getStageData or by zeroing
 * taskGoal.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static com.ralrino.projectl9.data.StageData.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.group.Element;
import com.ralrino.projectl9.group.ElementManager;
import com.ralrino.projectl9.group.FireGet;
import com.ralrino.projectl9.group.MainGameUI;
import com.ralrino.projectl9.group.ScoreGet;
import com.ralrino.projectl9.screen.LoadingScreen;

/** The rules the battle rests on: StageData's task counting and completion, and ElementManager's match finding. */
public class BoardLogicTest {

	/**
	 * The singleton is shared with the running game and with every test here, so none of these
	 * tests relies on values another test leaves in it.
	 */
	private static final StageData sd = StageData.getInstance();

	@Test
	public void goalsCountPerShownElementEnemyAndTimeAndOnlyTheMainGoalOfANormalStageCompletesIt() {
		start();
		List<String> events = new ArrayList<String>();
		List<Object> seen = call(() -> {
			sd.getStageData(0); // goals: 20 candies, 10 clears, 8 enemies, 60 s
			sd.elementType[2] = 4; // slot 2 shows candy 4
			MainGameUI ui = new MainGameUI() {
				@Override
				public void notify(Object o, String event) {
					events.add(event);
				}
			};
			ui.Update();
			// The assertion shows clears are counted under the candy the slot shows: 12 clears in
			// slot 2 land in TASKTYPE_CLEARNUM_4, while the 5 of CHECKMODE_CLEARNUM_S leave
			// TASKTYPE_CLEARNUM_2 at 0.
			sd.setStageData(2, 12, CHECKMODE_CLEARNUM);
			sd.setStageData(2, 5, CHECKMODE_CLEARNUM_S);
			sd.setStageData(2, 10, CHECKMODE_CLEARTIMES);
			sd.setStageData(10, 8, CHECKMODE_ENEMY_DEFEAT);
			// Two 0.6 s ticks make TIME_ALIVE 1, which leaves 59 of the 60 s goal.
			sd.setStageData(CHECKMODE_TIMING, 0.6f);
			sd.setStageData(CHECKMODE_TIMING, 0.6f);
			List<Object> l = new ArrayList<Object>(Arrays.asList(sd.taskGoal[TASKTYPE_CLEARNUM_4], sd.taskGoal[TASKTYPE_CLEARNUM_2],
					sd.taskGoal[TASKTYPE_CLEARTIMES_4], sd.taskGoal[TASKTYPE_ENEMY_NUMS], sd.taskGoal[TASKTYPE_ENEMY_BOSS_0],
					sd.taskGoal[TASKTYPE_TIME_ALIVE], sd.getLeftNum(0), sd.getLeftNum(1), sd.getLeftNum(2), sd.getLeftNum(3)));
			// By this point two getrank events have been sent and no taskclear, although side
			// goals 1 to 3 are at zero; only the main goal, with 8 left, can clear the stage.
			ui.Update();
			l.add(new ArrayList<String>(events));
			// Eight more clears empty the 20-candy main goal, so this Update adds taskclear, and
			// the rank reads 2.
			sd.setStageData(0, 8, CHECKMODE_CLEARNUM);
			ui.Update();
			l.add(new ArrayList<String>(events));
			l.add(ui.getRankNum());
			events.clear();
			sd.getStageData(-1); // challenge: run as far as you can
			// A distance of 12.7 shows as leftNum(0) of -12, and Update sends no event in
			// challenge mode.
			sd.setStageData(CHECKMODE_DISTANCE, 12.7f);
			ui.Update();
			l.addAll(Arrays.asList(sd.gameType, sd.bonusitem, sd.getLeftNum(0), events.size()));
			return l;
		});
		assertEquals(Arrays.asList(12, 0, 10, 8, 8, 1, 8, 0, 0, 59,
				Arrays.asList("getrank", "getrank"), Arrays.asList("getrank", "getrank", "taskclear"), 2,
				GAMEMODE_CHALLENGE, -1, -12, 0), seen);
	}

	/** Candy types by row (0 innermost .. 3 outermost) and column: 0 three of a kind from the outer row, 1 four, 4 a pair, 7 three that miss the outer row. */
	private static final int[][] BOARD = {
			{1, 2, 3, 3, 3, 3, 3, 1},
			{0, 2, 4, 4, 4, 4, 4, 1},
			{0, 2, 3, 3, 3, 3, 3, 1},
			{0, 2, 4, 4, 3, 4, 4, 0}};

	/**
	 * Column 0 holds a three from the outer row, column 1 a four, column 4 a pair and column 7 a
	 * three that misses the outer row. Only the first two clear, scoring 300 and 400, and seven
	 * candies are counted.
	 */
	@Test
	public void runsFromTheOuterRowClearScoreCountAndRefillFireBurnsTwoMoreColumnsAndClearAllReportsTheEnd() {
		start();
		waitFor(() -> RalriNoSystem.game.getScreen() instanceof LoadingScreen, 30);
		List<Integer> scores = new ArrayList<Integer>();
		ElementManager em = call(() -> {
			sd.getStageData(4);
			ElementManager m = new ElementManager(false, false) {
				@Override
				public void notify(Object o, String event) {
					if (event.equals("getscore")) scores.add(getScore());
					if (event.equals("clearover")) scores.add(-1);
				}
			};
			((LoadingScreen) RalriNoSystem.game.getScreen()).getStage().addActor(m);
			m.ReInit(false, false);
			return m;
		});
		waitFor(em::isReady, 10);
		assertArrayEquals(new int[] {1, 3, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0}, clear(em, -1, scores));
		assertEquals(Arrays.asList(300, 400), scores);
		assertEquals(Arrays.asList(7, 3, 4, 1, 1, 0, 0, 0, 0, 0), counts());
		waitFor(em::isReady, 20);
		// Each slot must hold an element again after the refill, so none is still 0xFF.
		for (int s : (int[]) field(em, "elementstate"))
			assertTrue(s != 0xFF);

		// the same board with fire in column 0, row 2: the two columns 2 or 3 away burn as well
		int[] fired = clear(em, 16, scores);
		// Fire in slot 16 (row 2, column 0) burns a mirrored pair of columns, which is read back
		// from the bullets: a 9 at index 2 means columns 2 and 6, otherwise columns 3 and 5.
		int j = fired[2] == 9 ? 2 : 3;
		int[] expected = {1, 3, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0};
		expected[j] = expected[8 - j] = 9;
		expected[8 + j] = expected[16 - j] = 3;
		assertArrayEquals(expected, fired);
		// Fifteen are cleared: the seven from the runs plus the two burned columns of four. Either
		// pair of burned columns holds four candies of type 3, and the fired run scores 600
		// instead of 300.
		assertEquals(Arrays.asList(15, 3, 4, 1, 1, 0, 4, 0, 0, 1), counts());
		assertEquals(Arrays.asList(600, 400, 200, 200), scores);

		// clearing the whole board (reshuffle) reports when every candy has left
		waitFor(em::isReady, 20);
		scores.clear();
		// clearover is recorded as -1 by the notify override, so its arrival ends the wait below.
		run(em::ClearAll);
		waitFor(() -> scores.contains(-1), 5);
	}

	/**
	 * Both popups are cleared right after starting, then acted for 3 s (30 steps of 0.1 s);
	 * afterwards neither group may keep a child or report an event.
	 */
	@Test
	public void clearedFiresAndScorePopupsLeaveTheirGroupAndEndNothingLater() {
		start();
		List<String> events = new ArrayList<String>();
		List<Integer> left = call(() -> {
			FireGet f = new FireGet() {
				@Override
				public void notify(Object o, String event) {
					events.add("fire " + event);
				}
			};
			ScoreGet s = new ScoreGet() {
				@Override
				public void notify(Object o, String event) {
					events.add("score " + event);
				}
			};
			f.addFire(0, 100, 100, 200, 200, 0);
			s.addFire(0, 100, 100, 100, 164, 300);
			f.startFire();
			s.startFire();
			f.clearFire();
			s.clearFire();
			for (int i = 0; i < 30; i++) {
				f.act(0.1f);
				s.act(0.1f);
			}
			return Arrays.asList(f.getChildren().size, s.getChildren().size);
		});
		assertEquals(Arrays.asList(0, 0), left);
		assertEquals(Arrays.asList(), events);
	}

	/** Lays BOARD out (with fire on one slot, or none), lets the board look for runs and returns the bullets of the clear. */
	private static int[] clear(ElementManager em, int fireSlot, List<Integer> scores) {
		// Emptied first so that the wait below sees only scores from this clear.
		scores.clear();
		run(() -> {
			Element[] el = field(em, "element");
			int[] slots = field(em, "elementstate");
			for (int s = 0; s < 32; s++) {
				// Fire mode is cleared on every element first, so fire from an earlier layout does
				// not carry over into this one.
				el[slots[s]].clearFireMode();
				el[slots[s]].setType(BOARD[s / 8][s % 8]);
				if (s == fireSlot) el[slots[s]].setFireMode();
			}
			// Zeroed so that counts() reflects this clear alone.
			Arrays.fill(sd.taskGoal, 0);
			em.ClearDegreeTypeCmp();
		});
		// A one-element holder, because the lambda cannot assign a local variable.
		int[][] bullets = new int[1][];
		// The clone keeps the values as they were when the first score came in, even though the
		// board keeps acting afterwards.
		waitFor(() -> (bullets[0] = em.getBulletData().clone()) != null && !scores.isEmpty(), 5);
		return bullets[0];
	}

	private static List<Integer> counts() {
		int[] g = sd.taskGoal;
		// The order matches the expected lists in the tests: totals first, then the per-candy and
		// per-kind counters, with fire last.
		return Arrays.asList(g[TASKTYPE_CLEARNUM], g[TASKTYPE_CLEARNUM_0], g[TASKTYPE_CLEARNUM_2], g[TASKTYPE_CLEARTIMES_TRIPLE_0],
				g[TASKTYPE_CLEARTIMES_FOURFOLD_2], g[TASKTYPE_CLEARTIMES_AUTO], g[TASKTYPE_CLEARNUM_3], g[TASKTYPE_CLEARNUM_1],
				g[TASKTYPE_CLEARTIMES_TRIPLE_3], g[TASKTYPE_FIREGETTIMES]);
	}
}
