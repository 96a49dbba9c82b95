/*
 * Checks a stage's boost-up board, opened from the world map through GameHarness. The helpers open
 * mission n, wait for a board to show visibly on a screen's flowstage, and read labels and
 * visibility. The test buys one start item and uses an owned one, opens an item's detail, then
 * closes the board. Closing without starting leaves coins and items as they were before.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** The boost-up board of a stage. */
public class BoostUpBoardTest {

	/** Waits until the board with this id shows on the map's flow stage, and returns it. */
	static CompositeItem shown(String id) {
		return shown(start().secScreen, id);
	}

	/** The same on the flow stage of the given screen. */
	static CompositeItem shown(Object screen, String id) {
		Stage fs = field(screen, "flowstage");
		// Both conditions are needed: the board must be present and visible within 10 s.
		waitFor(() -> fs.getRoot().findActor(id) != null && fs.getRoot().findActor(id).isVisible(), 10);
		return call(() -> fs.getRoot().findActor(id));
	}

	static String text(CompositeItem c, String id) {
		return call(() -> c.getLabelById(id).getText().toString());
	}

	static boolean visible(CompositeItem c, String id) {
		// Ids starting with "btn" are composites, and the rest are images, so each kind is looked
		// up with its own getter.
		return call(() -> (id.startsWith("btn") ? c.getCompositeById(id) : (Actor) c.getImageById(id)).isVisible());
	}

	/** Taps missionN on the world map and waits for its boost-up board. */
	static CompositeItem openMission(int n) {
		RalriNoMain game = map();
		click(call(() -> ((CompositeItem) field(game.secScreen, "cmItem")).getCompositeById("mapFront").getCompositeById("mission" + n)));
		return shown("boardBoostUp");
	}

	/** The map's menu button i (0 vit, 1 coins, ... 7 challenge). */
	static Actor menu(int i) {
		// Index 1 is the coin counter read by coinCounter.
		Object[] menu = field(start().secScreen, "menuButton");
		return (Actor) menu[i];
	}

	static String coinCounter() {
		Label coins = field(menu(1), "num");
		return call(() -> coins.getText().toString());
	}

	@Test
	public void missionShowsGoalsAndStartItemsPricesLackedUsesOwnedShowsDetailAndCloses() {
		RalriNoMain game = start();
		// The board shows the two of item 8 as itemNum3.
		run(() -> { game.MainData.setCoinNum(5000); game.MainData.setItemNum(8, 2); });
		CompositeItem b = openMission(1);
		assertEquals("1", text(b, "numStage"));
		assertArrayEquals(new String[] {"20", "10", "8", "60"}, new String[] {text(b, "mission1"), text(b, "mission2"), text(b, "mission3"), text(b, "mission4")});
		assertTrue(visible(b, "purpose4") && visible(b, "btnNormal1") && visible(b, "btnHave3") && !visible(b, "btnNormal3"));
		assertEquals("3000", text(call(() -> b.getCompositeById("btnNormal2")), "text"));
		assertEquals("2", text(b, "itemNum3"));

		// Buying start item 2 at 3000 takes the counter from 5000 to 2000.
		click(call(() -> b.getCompositeById("btnNormal2")));
		assertEquals("2000", coinCounter());
		// Picking the owned third item lowers its count from 2 to 1.
		click(call(() -> b.getCompositeById("btnHave3")));
		assertEquals("1", text(b, "itemNum3"));

		click(call(() -> b.getImageById("item1")));
		CompositeItem detail = shown("boardItemDetail");
		assertEquals("双倍HP", text(detail, "textItemName"));
		assertFalse(visible(detail, "btnUse"));

		// Closing empties the flowstage, and the coins and item count return to 5000 and 2, so
		// neither the purchase nor the use lasts once the board is closed without starting.
		click(call(() -> b.getCompositeById("btnClose")));
		Stage fs = field(game.secScreen, "flowstage");
		waitFor(() -> fs.getActors().size == 0, 5);
		assertEquals("5000", coinCounter());
		assertEquals(5000, (int) call(game.MainData::getCoinNum));
		assertEquals(2, (int) call(() -> game.MainData.getItemNum(8)));
	}
}
