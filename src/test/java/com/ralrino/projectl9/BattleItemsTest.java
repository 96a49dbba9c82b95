package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.group.Element;
import com.ralrino.projectl9.group.Enemy;

/** Battle items: wand (15), hammer (14), reshuffle (13), each used from the item panel. */
public class BattleItemsTest {

	@Test
	public void wandHammerAndReshuffleActAndEachUsesOneItem() {
		enter(0);
		DataCtrl d = game.MainData;
		run(() -> {
			d.setItemNum(DataCtrl.ITEM_CHGCOLOR, 1);
			d.setItemNum(DataCtrl.ITEM_HAMMER, 2);
			d.setItemNum(DataCtrl.ITEM_RESORT, 1);
			StageData.getInstance().goalNum[0] = 999;
		});
		StageData sd = StageData.getInstance();

		// wand: the tapped candy's colour fills its column, which clears as a four
		int fours = sd.taskGoal[StageData.TASKTYPE_CLEARTIMES_FOURFOLD];
		use(0);
		tap(call(() -> ((Element[]) field(em, "element"))[((int[]) field(em, "elementstate"))[8]]));
		waitFor(() -> sd.taskGoal[StageData.TASKTYPE_CLEARTIMES_FOURFOLD] > fours, 10);
		assertEquals(0, d.getItemNum(DataCtrl.ITEM_CHGCOLOR));
		assertTrue(events.contains("usechgcolor"));
		waitFor(em::isReady, 15);

		// hammer: each use kills the tapped enemy; the wave cleared, the next one comes
		Enemy[] enemy = field(rb, "enemy");
		for (int left = 1; call(() -> (int) field(rb, "enemyBoTimes")) == 1; left--) {
			Enemy e = call(() -> Arrays.stream(enemy).filter(Enemy::isAlivePlus).findFirst().get());
			use(1);
			hit(e);
			int n = left;
			waitFor(() -> d.getItemNum(DataCtrl.ITEM_HAMMER) == n && !e.isAlivePlus(), 5);
			waitFor(() -> Arrays.stream(enemy).anyMatch(Enemy::isAlivePlus), 10);
		}
		assertTrue(events.contains("usehammer"));

		// reshuffle: every candy leaves and a new board comes
		int[][] before = board();
		use(2);
		assertEquals(0, d.getItemNum(DataCtrl.ITEM_RESORT));
		assertTrue(events.contains("useresort"));
		waitFor(() -> !em.isReady(), 5);
		waitFor(em::isReady, 15);
		assertFalse(Arrays.deepEquals(before, board()));
	}
}
