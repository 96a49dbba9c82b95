/*
 * Grants paid goods as the host would: 30 diamonds and gift 0 on the map. It waits for the
 * new-item board to tween away. It then dies in battle, asks for a rescue and completes it, and
 * the battle must resume at full HP with input, pause flags and the rescue timer reset.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.group.Enemy;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Paid goods the host grants: diamonds and gift items on the map, a rescue in battle. */
public class PaidGoodsTest {

	@Test
	public void diamondsAndGiftsAreAddedAndARescuedBattleResumesWithFullHp() {
		RalriNoMain game = map();
		DataCtrl d = game.MainData;
		int diamonds = d.getDiamondNum();
		// These are the items gift 0 is expected to add; each count is recorded first so that only
		// growth is asserted.
		int[] gift = {0, 1, 14, 15}, had = new int[4];
		for (int i = 0; i < 4; i++) had[i] = d.getItemNum(gift[i]);
		run(() -> {
			game.secScreen.getDiamond(30);
			game.secScreen.getGift(0);
		});
		assertEquals(diamonds + 30, d.getDiamondNum());
		for (int i = 0; i < 4; i++) assertTrue(d.getItemNum(gift[i]) > had[i]);
		// the "new item" board shown for the diamonds goes once its animation has run
		CompositeItem got = call(() -> game.sceneloader.sceneActor.getCompositeById("jewelGiftBoxBoard"));
		// The board is checked only after the map's tween manager is empty, since it stays on the
		// stage while its animation runs.
		waitFor(() -> ((TweenManager) field(game.secScreen, "manager")).size() == 0, 10);
		assertFalse(call(() -> got.isVisible() || got.getStage() != null));

		enter(0);
		CompositeItem rescue = die();
		click(rescue.getCompositeById("btnContinue"));
		// Continue asks the host for the rescue by raising "rescuepresent".
		assertTrue(events.contains("rescuepresent"));
		sleep(1500);
		// While the host has not answered, the countdown label stays empty instead of ticking.
		assertEquals("", call(() -> rescue.getLabelById("countDown").getText().toString()));
		// This stands in for the host reporting a paid rescue.
		run(game.mainScr::setResuceSuccess);
		waitFor(() -> !(boolean) field(game.mainScr, "flowflag"), 5);
		assertEquals(600, call(ui::getHP), 0);
		assertSame(field(game.mainScr, "stage"), call(Gdx.input::getInputProcessor));
		assertFalse(call(() -> (boolean) field(rb, "pauseflag") || (boolean) field((Enemy) ((Enemy[]) field(rb, "enemy"))[0], "pauseflag")));
		// A completed rescue resets rescueTime to zero.
		assertEquals(0f, (float) call(() -> (float) field(game.mainScr, "rescueTime")), 0);
		matchOnce();
	}
}
