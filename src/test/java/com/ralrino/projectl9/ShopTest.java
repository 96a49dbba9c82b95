package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.screen.StageSecScreen;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Shop, opened by menu buttons 1, 3 and 5. */
public class ShopTest {
	/** The item at that id path in the current scene (GL thread). */
	private static CompositeItem at(String... ids) {
		CompositeItem c = RalriNoSystem.game.sceneloader.sceneActor;
		for (String id : ids) c = c.getCompositeById(id);
		return c;
	}

	@Test
	public void menuButtonsOpenTheirPageTabsSwitchItemsCostEnoughDiamondsPacksOnlyRaiseEvents() {
		StageSecScreen s = map().secScreen;
		DataCtrl d = RalriNoSystem.game.MainData;
		Actor[] menu = field(s, "menuButton");
		String[] big = {"bigGift", "bigItem", "bigGold"};
		for (int[] bp : new int[][] {{1, 1}, {3, 2}, {5, 0}}) {
			click(menu[bp[0]]);
			assertEquals(bp[1], s.shopMode);
			assertTrue(call(() -> at("shopBoard").getImageById(big[bp[1]]).isVisible()));
		}
		click(call(() -> at("shopBoard").getImageById("btnField2")));
		assertTrue(call(() -> at("shopBoard").getImageById("bigItem").isVisible() && !at("shopBoard").getImageById("bigGift").isVisible()));
		waitFor(() -> s.shopMode == 1 && ((ScrollPane) field(s, "shopPane")).getScrollX() == 544, 5);

		// Item 0 (3 diamonds each), two of them with 5 diamonds: too few, the shop turns to its diamond page.
		run(() -> d.setDiamondNum(5));
		click(call(() -> at("itemList").getImageById("itemImg1")));
		assertTrue(call(() -> at("boardBuyItem").isVisible()));
		click(call(() -> at("boardBuyItem", "btnPlus")));
		assertEquals("6", call(() -> at("boardBuyItem", "btnBuy").getLabelById("text").getText().toString()));
		click(call(() -> at("boardBuyItem", "btnBuy")));
		assertEquals(5, d.getDiamondNum());
		assertEquals(0, d.getItemNum(0));
		assertEquals(2, s.shopMode);
		// One of them is bought.
		click(call(() -> at("itemList").getImageById("itemImg1")));
		click(call(() -> at("boardBuyItem", "btnBuy")));
		assertEquals(2, d.getDiamondNum());
		assertEquals(1, d.getItemNum(0));
		assertFalse(call(() -> at("boardBuyItem").isVisible()));

		// Gift and diamond packs ask the host for payment; nothing is granted here.
		click(call(() -> at("giftBoxList", "giftItem1")));
		click(call(() -> at("goldList", "btnBuy3")));
		assertTrue(events.contains("gift1") && events.contains("diamond3"));
		assertEquals(2, d.getDiamondNum());
		assertEquals(1, d.getItemNum(0));
		assertEquals(0, d.getItemNum(14));
	}
}
