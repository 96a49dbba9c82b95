/*
 * Boots the game and walks the title screen as a user would. It waits for the start button, checks
 * the more and about buttons, opens and dismisses the about panel, expects the "moregames" host
 * event, then starts the map.
 */
package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrino.projectl9.screen.LoadingScreen;

/** Boot and title buttons. */
public class BootTest {

	@Test
	public void bootsThroughLogoAndLoadingToTitleButtonsThenStartOpensMap() {
		RalriNoMain game = start();
		// The screen is cast right after start(), so the title screen must already be current when
		// start returns.
		LoadingScreen title = (LoadingScreen) call(game::getScreen);
		waitFor(() -> ((Actor) field(title, "stbutton")).isVisible(), 30);
		assertTrue(call(() -> ((Actor) field(title, "moreButton")).isVisible() && ((Actor) field(title, "aboutButton")).isVisible()));

		Actor about = field(title, "aboutgroup");
		click(field(title, "aboutButton"));
		assertTrue(call(about::isVisible));
		// A tap on the stage root, outside the panel, hides it; waitFor polls for the hide instead
		// of checking once.
		click(((Stage) field(title, "stage")).getRoot());
		waitFor(() -> !about.isVisible(), 5);

		click(field(title, "moreButton"));
		assertTrue(events.contains("moregames"));

		// map() finds the title screen still current, so it taps start itself before waiting for
		// the map screen.
		map();
		assertSame(game.secScreen, call(game::getScreen));
	}
}
