package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.screen.StageSecScreen;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Star gate (with enough stars the ready board hides itself and nothing is paid). */
public class StarGateTest {
	private StageSecScreen s;
	private DataCtrl d;

	private CompositeItem lock(int n) {
		return call(() -> ((CompositeItem) field(s, "cmItem")).getCompositeById("mapFront").getCompositeById("btnLock" + n));
	}

	/** The item at that id path in the current scene (GL thread). */
	private static CompositeItem at(String... ids) {
		CompositeItem c = RalriNoSystem.game.sceneloader.sceneActor;
		for (String id : ids) c = c.getCompositeById(id);
		return c;
	}

	/** Lets the board tweens (show, hide) run out. */
	private void settle() {
		waitFor(() -> ((TweenManager) field(s, "manager")).size() == 0, 10);
	}

	/** Clears stages from..to with rank stars each, as a won battle does; the map refreshes its gates. */
	private void clear(int from, int to, int rank) {
		run(() -> {
			for (int i = from; i <= to; i++) {
				d.setStageRank(i, rank);
				d.setStageState(i, true);
			}
			s.setStagePointInputProcess();
		});
	}

	@Test
	public void enoughStarsUnlockFreeFewerPayDiamondsOrOpenTheDiamondShop() {
		s = map().secScreen;
		d = RalriNoSystem.game.MainData;
		clear(0, 9, 3); // 30 stars, gate 1 (25 stars) before stage 11 opens
		run(() -> d.setDiamondNum(5));
		click(lock(1));
		CompositeItem ready = call(() -> at("stageUnlockReady"));
		assertTrue(call(() -> ready.isVisible() && ready.getStage() != null));
		settle();
		click(call(() -> at("stageUnlockReady", "btnUnlock")));
		settle();
		assertEquals("ready board hidden", 0f, ready.getScaleX(), 0f);
		assertEquals("free", 5, d.getDiamondNum());
		assertTrue(d.isRankLockClear(0));
		assertEquals(DataCtrl.STATE_UNLOCKED, d.getStageState(10));
		assertFalse(call(lock(1)::isVisible));

		clear(10, 19, 0); // gate 2 (56 stars) before stage 21 opens; still 30 stars
		click(lock(2));
		settle();
		click(call(() -> at("stageUnlockLess", "btnUnlock"))); // 5 diamonds: to the diamond shop
		assertEquals(2, s.shopMode);
		assertNotNull(call(() -> at("shopBoard").getStage()));
		assertEquals(5, d.getDiamondNum());
		assertFalse(d.isRankLockClear(1));
		click(call(() -> at("shopBoard", "btnClose")));
		settle();

		run(() -> d.setDiamondNum(15));
		click(lock(2));
		settle();
		click(call(() -> at("stageUnlockLess", "btnUnlock")));
		settle();
		assertEquals(0, d.getDiamondNum());
		assertTrue(d.isRankLockClear(1));
		assertEquals(DataCtrl.STATE_UNLOCKED, d.getStageState(20));
	}
}
