package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.ralrino.projectl9.data.StageData;

/** Battle: ring turns, matches, score, bullets, enemy attacks and waves. */
public class BattleTest {

	@Test
	public void turningRingsMatchesClearsScoresShootsAndWavesFollow() {
		enter(0);
		StageData sd = StageData.getInstance();
		run(() -> {
			sd.fireRate = 0;
			sd.goalNum[0] = 999;
		});
		for (int move = 0; move < 40 && call(() -> (int) field(rb, "enemyBoTimes")) < 2; move++) {
			int[][] b = board();
			int[] m = findMatch(b);
			int[][] t = turned(b, m[0], m[1]);
			int cleared = sd.taskGoal[StageData.TASKTYPE_CLEARNUM];
			float score = call(ui::getScore);
			turn(m[0], m[1]);
			waitFor(() -> !(boolean) field(rb, "bcorrection") && em.isReady(), 15);
			int[][] a = board();
			int runs = 0;
			for (int c = 0; c < 8; c++) if (match(t, c)) runs++;
			float gained = call(ui::getScore) - score;
			if (runs > 0) {
				assertTrue(sd.taskGoal[StageData.TASKTYPE_CLEARNUM] >= cleared + 3 * runs);
				assertTrue(gained >= 300 * runs);
			}
			// without a chain of further matches after the drop:
			if (gained == 300 * runs) for (int c = 0; c < 8; c++) {
				// the candy left in a cleared column moves out to the outer ring; other columns stay
				if (match(t, c)) {
					if (t[0][c] != t[1][c]) assertEquals(t[0][c], a[3][c]);
				} else for (int r = 0; r < 4; r++) assertEquals("column " + c + " untouched", t[r][c], a[r][c]);
			}
		}
		// bullets still flying may finish the wave
		waitFor(() -> (int) field(rb, "enemyBoTimes") == 2, 30);
		waitFor(() -> ui.getHP() < 600, 30);
	}
}
