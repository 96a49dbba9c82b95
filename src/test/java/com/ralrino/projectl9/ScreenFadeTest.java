package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ralrino.projectl9.screen.LoadingScreen;
import com.ralrino.projectl9.screen.LogoScreen;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.ralrino.projectl9.tools.TransitionScreenFade;

/** Screen fade, caught on the boot's fade from the logo to the loading screen, and a transition with nothing to fade from. */
public class ScreenFadeTest {

	@Test
	public void oldScreenFadesOutThenTheNewOneFadesInThenIsSet() {
		new Thread(GameHarness::start).start();
		waitFor(() -> RalriNoSystem.game != null && RalriNoSystem.game.getScreen() instanceof TransitionScreenFade, 60);
		TransitionScreenFade fade = call(() -> (TransitionScreenFade) RalriNoSystem.game.getScreen());
		Screen from = field(fade, "s_out");
		RalriNoScreen to = field(fade, "s_in");
		List<float[]> alphas = new ArrayList<float[]>();
		waitFor(() -> {
			Sprite out = field(fade, "currFBOSprite"), in = field(fade, "nextFBOSprite");
			alphas.add(new float[] {out.getColor().a, in.getColor().a});
			return RalriNoSystem.game.getScreen() != fade;
		}, 10);
		assertTrue(from instanceof LogoScreen && to instanceof LoadingScreen);
		assertSame(to, call(RalriNoSystem.game::getScreen));
		assertSame(to.getStage(), call(Gdx.input::getInputProcessor));
		assertFalse(fade.isTransiting());
		// sampled as frames come (a slow frame may skip a step): the old screen only fades out, then the new one only in
		for (int i = 0; i < alphas.size(); i++) {
			float[] a = alphas.get(i), before = alphas.get(Math.max(0, i - 1));
			assertTrue(a[0] <= before[0] && a[1] >= before[1] && (a[0] == 0 || a[1] == 0));
		}
		assertArrayEquals(new float[] {0, 1}, alphas.get(alphas.size() - 1), 0);
		// with no screen to fade from, the new one is set and shown once
		int[] shows = {0};
		RalriNoScreen first = call(() -> new RalriNoScreen() {
			@Override
			public void show() {
				shows[0]++;
			}
		});
		run(() -> new TransitionScreenFade().transition(null, first));
		assertSame(first, call(RalriNoSystem.game::getScreen));
		assertEquals(1, shows[0]);
	}
}
