package com.ralrino.projectl9;

import static com.ralrino.projectl9.BoostUpBoardTest.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** A start item bought with coins is taken only while the total of the picks is affordable (stage and challenge boards). */
public class StartItemCoinsTest {

	/** Picks 3000 then 7500 coins' worth on a board; with 5000 coins the second pick sends the player to the shop. */
	static void overspendOpensShop(CompositeItem b) {
		click(call(() -> b.getCompositeById("btnNormal2")));
		assertEquals("2000", coinCounter());
		click(call(() -> b.getCompositeById("btnNormal1")));
		CompositeItem shop = shown("shopBoard");
		assertEquals("5000", coinCounter());
		click(call(() -> shop.getCompositeById("btnClose")));
		Stage fs = field(start().secScreen, "flowstage");
		waitFor(() -> fs.getActors().size == 0, 5);
	}

	@Test
	public void pickingAnItemWhoseTotalExceedsTheCoinsOpensTheShop() {
		RalriNoMain game = start();
		run(() -> game.MainData.setCoinNum(5000));
		overspendOpensShop(openMission(1));
		click(menu(7));
		overspendOpensShop(shown("boardChallengeBoostUp"));
		assertEquals(5000, (int) call(game.MainData::getCoinNum));
	}
}
