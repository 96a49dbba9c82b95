/*
 * Opens each map menu board from its button and checks what it shows, then closes it through a
 * named button. Boards are reached by walking composite ids from the current scene root. Every
 * read runs on the GL thread through call, and close waits for the map's tweens and flow to settle
 * so the next test starts on a quiet map.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.screen.StageSecScreen;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** The map's menu boards: stamina (button 0), bag (6), settings (4), handbook (8). Each test closes its board. */
public class MapBoardsTest {
	/**
	 * Map screen, set again before each test by open().
	 */
	private StageSecScreen s;
	/**
	 * The game's live save data; its setters add to the stored counts, as the sums below show.
	 */
	private DataCtrl d;

	@Before
	public void open() {
		s = map().secScreen;
		d = RalriNoSystem.game.MainData;
	}

	/** The item at that id path in the current scene (GL thread). */
	private static CompositeItem at(String... ids) {
		// Each id is looked up inside the item found for the previous one, starting at the scene
		// root. An empty path returns the root itself.
		CompositeItem c = RalriNoSystem.game.sceneloader.sceneActor;
		for (String id : ids) c = c.getCompositeById(id);
		return c;
	}

	private String text(String label, String... path) {
		return call(() -> at(path).getLabelById(label).getText().toString());
	}

	private boolean shown(String... path) {
		return call(() -> at(path).isVisible());
	}

	/**
	 * Index into the map's menu button array; 0, 4, 6 and 8 are the boards listed above.
	 */
	private void menu(int i) {
		click(((Actor[]) field(s, "menuButton"))[i]);
	}

	/** Closes the board with that button and lets the hide run out. */
	private void close(String... path) {
		click(call(() -> at(path)));
		// The board is only gone once no tween is left and the flow flag is off; checking earlier
		// would race the hide.
		waitFor(() -> ((TweenManager) field(s, "manager")).size() == 0 && !(boolean) field(s, "flowflag"), 10);
	}

	@Test
	public void staminaBoardShowsVitUsesAndBuysPotionsAndRefillsForDiamonds() {
		int diamonds = d.getDiamondNum();
		run(() -> {
			d.vitCost();
			d.vitCost();
			d.setItemNum(0, 1);
			// Adds 20 diamonds to the current count. With 6 spent on potion 1 and 5 on the refill,
			// the count ends 9 above where it started.
			d.setDiamondNum(20);
		});
		menu(0);
		assertEquals("40/50", text("textLifeStatus", "boardMyStamina"));
		// Only the minutes are checked, since the recovery timer keeps running while the test
		// reads it.
		assertTrue(text("textLeftTimeNum", "boardMyStamina").startsWith("19:"));
		click(call(() -> at("boardMyStamina", "btnUse1")));
		assertEquals(45, (int) d.getVit());
		assertEquals(0, d.getItemNum(0));
		// With no potion 0 left, the board shows the buy button in place of the use button.
		assertTrue(shown("boardMyStamina", "btnBuy1"));
		click(call(() -> at("boardMyStamina", "btnBuy2"))); // potion 1 for 6 diamonds
		click(call(() -> at("boardBuyItem", "btnBuy")));
		assertEquals(1, d.getItemNum(1));
		assertTrue(shown("boardMyStamina", "btnUse2"));
		click(call(() -> at("boardMyStamina", "btnBuyRecovery"))); // 5 missing vit, 5 diamonds
		assertEquals(50, (int) d.getVit());
		assertEquals(diamonds + 9, d.getDiamondNum());
		assertTrue(shown("boardMyStamina", "btnContinue"));
		close("boardMyStamina", "btnContinue");
	}

	@Test
	public void bagShowsOwnedItemsDetailsAndUsingOneTakesEffect() {
		run(() -> {
			d.setItemNum(3, 2);
			d.setItemNum(6, 1);
			d.setItemNum(12, 1);
		});
		int coins = d.getCoinNum(), diamonds = d.getDiamondNum();
		menu(6);
		// Owned items fill the first slots in item order; the slot's name is its item.
		int coin = call(() -> {
			for (int k = 1; k <= 16; k++) if (at("boardBag").getImageById("itemImg" + k).getName().equals("3")) return k;
			return 0;
		});
		assertEquals("2", text("itemNum" + coin, "boardBag"));
		assertEquals("6", call(() -> at("boardBag").getImageById("itemImg" + (coin + 1)).getName()));
		assertEquals("12", call(() -> at("boardBag").getImageById("itemImg" + (coin + 2)).getName()));
		// Only the three owned items are shown, so the slot after item 12 is hidden.
		assertFalse(call(() -> at("boardBag").getImageById("itemImg" + (coin + 3)).isVisible()));
		click(call(() -> at("boardBag").getImageById("itemImg" + coin)));
		assertTrue(shown("boardItemDetail") && shown("boardItemDetail", "btnUse"));
		click(call(() -> at("boardItemDetail", "btnUse")));
		// Using item 3 from the bag adds 500 coins, spends one of the two and closes the detail
		// board.
		assertEquals(coins + 500, d.getCoinNum());
		assertEquals(1, d.getItemNum(3));
		assertEquals("1", text("itemNum" + coin, "boardBag"));
		assertFalse(shown("boardItemDetail"));
		click(call(() -> at("boardBag").getImageById("itemImg" + (coin + 2)))); // large diamond pack: 300 as described
		click(call(() -> at("boardItemDetail", "btnUse")));
		assertEquals(diamonds + 300, d.getDiamondNum());
		click(call(() -> at("boardBag").getImageById("itemImg" + (coin + 1)))); // not usable from the bag
		assertTrue(shown("boardItemDetail") && !shown("boardItemDetail", "btnUse"));
		close("boardBag", "btnClose");
	}

	/**
	 * Each settings switch flips only its own flag. Its clip image is shown exactly when that flag
	 * has just been turned off.
	 */
	@Test
	public void settingSwitchesFlipMusicAndSound() {
		menu(4);
		boolean bgm = d.bBGMFlag, pcm = d.bPCMFlag;
		click(call(() -> at("boardMapSetting", "btnMusic")));
		assertEquals(!bgm, d.bBGMFlag);
		assertEquals(pcm, d.bPCMFlag);
		assertEquals(bgm, call(() -> at("boardMapSetting", "btnMusic").getImageById("clip").isVisible()));
		click(call(() -> at("boardMapSetting", "btnVoice")));
		// The second music click restores the original music flag while voice stays flipped.
		click(call(() -> at("boardMapSetting", "btnMusic")));
		assertEquals(bgm, d.bBGMFlag);
		assertEquals(!pcm, d.bPCMFlag);
		assertEquals(pcm, call(() -> at("boardMapSetting", "btnVoice").getImageById("clip").isVisible()));
		close("boardMapSetting", "btnReturnMap");
	}

	@Test
	public void handbookShowsCandiesThenMetMonsterStatsAndLocksUnmetOnes() {
		// Sets the handbook state to 2 before opening the board. After that, monster icon 3 is
		// unlocked and lock 1 still covers its icon.
		run(() -> d.setEnemyHandBookState(2));
		menu(8);
		assertTrue(shown("monsterManualBoard", "candyBoard"));
		assertEquals(FuncTools.getCandyDiscription(0, 0), text("textMonName", "monsterManualBoard"));
		click(call(() -> at("monsterManualBoard", "btnMonster")));
		assertTrue(shown("monsterManualBoard", "mosterBoard") && !shown("monsterManualBoard", "candyBoard"));
		assertFalse(call(() -> at("monsterManualBoard", "mosterBoard").getImageById("monlock3").isVisible()));
		click(call(() -> at("monsterManualBoard", "mosterBoard").getImageById("monIcon3")));
		assertEquals(FuncTools.getEnemyAtt(2, 1), text("textMonAttack", "monsterManualBoard"));
		assertTrue(call(() -> at("monsterManualBoard", "mosterBoard").getImageById("monlock1").isVisible()));
		click(call(() -> at("monsterManualBoard", "mosterBoard").getImageById("monlock1")));
		// A locked monster shows "---" as its attack.
		assertEquals("---", text("textMonAttack", "monsterManualBoard"));
		close("monsterManualBoard", "btnClose");
	}
}
