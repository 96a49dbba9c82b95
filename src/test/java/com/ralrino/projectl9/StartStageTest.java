/*
 * Drives mission 1's boost-up board twice. With vit spent to zero, btnStart opens the confirm
 * offer instead of a battle, and closing the stamina board restores the coin counter. With vit
 * restored, btnStart charges the picked item, consumes an owned one and enters the normal game on
 * stage index 0.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.BoostUpBoardTest.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrino.projectl9.data.StageData;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** btnStart on the boost-up board; closing the low-vit offer drops the coins picked. */
public class StartStageTest {

	@Test
	public void tooLittleVitOpensGiftOfferThenStartChargesCoinsUsesItemsSpendsVitAndStartsThatStage() {
		RalriNoMain game = start();
		run(() -> {
			game.MainData.setCoinNum(8000);
			game.MainData.setItemNum(8, 1);
			// Ten vitCost calls bring vit to 0, as the assertion below checks.
			for (int i = 0; i < 10; i++) game.MainData.vitCost();
		});
		CompositeItem poor = openMission(1);
		click(call(() -> poor.getCompositeById("btnNormal2")));
		click(call(() -> poor.getCompositeById("btnStart")));
		CompositeItem offer = shown("boardConfirm");
		assertSame(game.secScreen, call(game::getScreen));
		// The float cast unboxes the value call returns before it is narrowed to int.
		assertEquals(0, (int) (float) call(game.MainData::getVit));
		click(call(() -> offer.getCompositeById("btnConfirm")));
		CompositeItem stamina = shown("boardMyStamina");
		click(call(() -> stamina.getCompositeById("btnClose")));
		Stage fs = field(game.secScreen, "flowstage");
		waitFor(() -> fs.getActors().size == 0, 5);
		// The 3000 coins picked with btnNormal2 are dropped, not charged.
		assertEquals("8000", coinCounter());

		run(() -> game.MainData.setTotalVitRecover(2));
		CompositeItem b = openMission(1);
		click(call(() -> b.getCompositeById("btnNormal2")));
		click(call(() -> b.getCompositeById("btnHave3")));
		click(call(() -> b.getCompositeById("btnStart")));
		waitFor(() -> game.getScreen() == game.mainScr, 20);
		// 8000 minus the 3000-coin pick leaves 5000, and btnHave3 spends the one item 8 set
		// earlier.
		assertEquals(5000, (int) call(game.MainData::getCoinNum));
		assertEquals(0, (int) call(() -> game.MainData.getItemNum(8)));
		assertEquals(45, (int) (float) call(game.MainData::getVit));
		assertEquals(0, StageData.getInstance().stagenum);
		assertEquals(StageData.GAMEMODE_NORMAL, StageData.getInstance().gameType);
		boolean[] itemflag = field(game.mainScr, "itemflag");
		assertTrue(!itemflag[6] && itemflag[7] && itemflag[8]);
		assertTrue(events.contains("stagestart"));
	}
}
