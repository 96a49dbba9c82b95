/*
 * Checks DataCtrl rules against the real preferences file. fresh() clears the saved preferences
 * and builds a new DataCtrl. restart() builds another on the same saved preferences, optionally
 * after moving the vit recovery clock back, to stand for a restart. Each body runs on the GL
 * thread in one call and collects its results in order, so every step sees the state the steps
 * before it left.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ralrino.projectl9.data.DataCtrl;

/** Save data, and the stage, rank lock and vit rules of DataCtrl. A restart is a new DataCtrl on the same preferences. */
public class SaveDataTest {

	/**
	 * The same preferences name as the save file the harness deletes before booting.
	 */
	private static Preferences prefs() {
		return Gdx.app.getPreferences(".savedatal9");
	}

	/** On the GL thread: the game's DataCtrl restarted, optionally after the recovery clock moved back by minutes. */
	private static DataCtrl restart(int minutesAgo) {
		// Moving the stored mstime back by whole minutes makes the new DataCtrl see that much time
		// passed for recovery.
		prefs().putLong("mstime", prefs().getLong("mstime") - minutesAgo * 60000L);
		// The new DataCtrl replaces the game's MainData, so later code uses the restarted data.
		return RalriNoSystem.game.MainData = new DataCtrl();
	}

	private static DataCtrl fresh() {
		start();
		return call(() -> {
			prefs().clear();
			// The clear is flushed before restart builds a DataCtrl from the emptied preferences.
			prefs().flush();
			return restart(0);
		});
	}

	@Test
	public void progressItemsMoneyAndVitWithItsRecoverySurviveARestart() {
		DataCtrl d = fresh();
		List<Object> after = call(() -> {
			d.setStageState(0, true);
			d.setStageRank(0, 3);
			d.setItemNum(DataCtrl.ITEM_HAMMER, 2);
			d.setCoinNum(120);
			d.setDiamondNum(30);
			d.vitCost();
			DataCtrl r = restart(0);
			// setCoinNum and setDiamondNum add: 120 + 5 = 125 coins and 30 - 10 = 20 diamonds.
			r.setCoinNum(5);
			r.setDiamondNum(-10);
			String vit = r.getVitInfor();
			// One cost left 45/50; moving the clock 6 minutes back restores 3, giving 48/50. The
			// next restart moves it another 5 minutes, and vit is full at 50/50 with the timer at
			// 00:00.
			String sixMinutesLater = restart(6).getVitInfor();
			DataCtrl full = restart(5);
			return Arrays.asList(r.getStageState(0), r.getStageState(1), r.getStageRank(0), r.isFirstplay(), r.getItemNum(DataCtrl.ITEM_HAMMER),
					r.getCoinNum(), r.getDiamondNum(), vit, sixMinutesLater, full.getVitInfor(), full.getTimeInfo());
		});
		assertEquals(Arrays.asList(DataCtrl.STATE_CLEAR, DataCtrl.STATE_UNLOCKED, 3, false, 2, 125, 20, "45/50", "48/50", "50/50", "00:00"), after);
	}

	@Test
	public void clearingUnlocksTheNextStageOrOnlyItsRankLockAndStarsCountClearedStages() {
		DataCtrl d = fresh();
		// Arguments are evaluated left to right, so each entry sees the changes made before it.
		// For example, clearing stage 0 twice returns true then false, and stage 100 is out of
		// range (-1). Locked stage 1 cannot be cleared.
		List<Object> seen = call(() -> Arrays.asList(
				d.isStageFirstplay(0), d.getStageState(1), d.getStageState(100), d.setStageState(1, true),
				d.setStageState(0, true), d.setStageState(0, true), d.getStageState(0), d.getStageState(1), d.isStageFirstplay(0), d.isFirstplay(),
				d.getUnlockNum(), stars(d),
				unlockAndClear(d, 9), d.getStageState(10), d.isRankUnLock(0), d.isRankLockClear(0),
				openLock(d, 0), d.getStageState(10), d.isRankUnLock(0), d.isRankLockClear(0),
				unlockAndClear(d, 99), d.setItemNum(DataCtrl.ITEM_HAMMER, -5), d.setItemNum(DataCtrl.ITEM_MAX_TYPE, 1)));
		assertEquals(Arrays.asList(true, DataCtrl.STATE_LOCKED, -1, false,
				true, false, DataCtrl.STATE_CLEAR, DataCtrl.STATE_UNLOCKED, false, false,
				2, "2/6",
				true, DataCtrl.STATE_LOCKED, true, false,
				true, DataCtrl.STATE_UNLOCKED, false, true,
				true, 0, -1), seen);
	}

	/**
	 * A lower stored version must still load the stage clear and both rank locks, while lock 2
	 * stays locked.
	 */
	@Test
	public void aSaveOfAnotherVersionKeepsItsStagesAndRankLocks() {
		DataCtrl d = fresh();
		List<Object> kept = call(() -> {
			d.setStageState(0, true);
			d.setRankLockState(0, DataCtrl.RANKSTATE_CLEAR);
			d.setRankLockState(1, DataCtrl.RANKSTATE_UNLOCKED);
			prefs().putInteger("version", DataCtrl.VERSION - 1);
			DataCtrl r = restart(0);
			return Arrays.asList(r.getStageState(0), r.isRankLockClear(0), r.isRankUnLock(1), r.isRankUnLock(2));
		});
		assertEquals(Arrays.asList(DataCtrl.STATE_CLEAR, true, true, false), kept);
	}

	/**
	 * Gives 2/6: stage 1 is not cleared and its 3 does not count, and stage 0 keeps its best rank
	 * of 2 though 1 is set after it.
	 */
	private static String stars(DataCtrl d) {
		d.setStageRank(0, 2);
		d.setStageRank(0, 1);
		d.setStageRank(1, 3);
		return d.getRank() + "/" + d.getMaxRank();
	}

	/**
	 * After stage 9 is cleared, stage 10 stays locked, and rank lock 0 is unlocked but not
	 * cleared.
	 */
	private static boolean unlockAndClear(DataCtrl d, int stage) {
		d.UnlockRankStage(stage);
		return d.setStageState(stage, true);
	}

	/**
	 * Clearing lock 0 lets UnlockRankStage(10) open stage 10. The constant true only fills a slot
	 * in the result list.
	 */
	private static boolean openLock(DataCtrl d, int lock) {
		d.setRankLockState(lock, DataCtrl.RANKSTATE_CLEAR);
		d.UnlockRankStage(10);
		return true;
	}

	@Test
	public void vitCostsFiveAndPotionsRecoverFiveFifteenOrAll() {
		DataCtrl d = fresh();
		List<Object> seen = call(() -> {
			// Three costs take 50 to 35, with 15 missing. Potion 0 adds 5 (40), potion 1 adds 15
			// but stops at 50, and potion 2 refills all after a cost. Eleven more costs (55) stop
			// at 0/50.
			d.vitCost();
			d.vitCost();
			d.vitCost();
			String spent = d.getVitInfor() + " " + d.getLeftVit();
			d.setTotalVitRecover(0);
			String small = d.getVitInfor();
			d.setTotalVitRecover(1);
			String medium = d.getVitInfor() + " " + d.isVitMax() + " " + d.getTimeInfo();
			d.vitCost();
			d.setTotalVitRecover(2);
			String large = d.getVitInfor();
			for (int i = 0; i < 11; i++)
				d.vitCost();
			return Arrays.asList(spent, small, medium, large, d.getVitInfor(), d.isVitMax());
		});
		assertEquals(Arrays.asList("35/50 15", "40/50", "50/50 true 00:00", "50/50", "0/50", false), seen);
	}
}
