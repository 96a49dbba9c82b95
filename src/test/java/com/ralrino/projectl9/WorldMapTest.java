package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.screen.StageSecScreen;
import com.ralrino.projectl9.tools.GameAssets;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** World map (the unlock effect plays once per unlock). */
public class WorldMapTest {
	private StageSecScreen s;

	/** Mission n's image and how many of its stars show. */
	private void mission(int n, Texture img, int stars) {
		run(() -> {
			CompositeItem m = ((CompositeItem) field(s, "cmItem")).getCompositeById("mapFront").getCompositeById("mission" + n);
			assertSame("mission" + n, img, ((TextureRegionDrawable) m.getImageById("normal").getDrawable()).getRegion().getTexture());
			for (int j = 1; j <= 3; j++) assertEquals(j <= stars, m.getImageById("star" + j).isVisible());
		});
	}

	/** The vit, coin, star and diamond counters of the menu. */
	private String counters() {
		return call(() -> {
			String r = "";
			for (int i = 0; i < 4; i++) r += ((Label) field(((Actor[]) field(s, "menuButton"))[i], "num")).getText() + " ";
			return r.trim();
		});
	}

	@Test
	public void missionsAndCountersFollowTheSaveAndTheUnlockEffectPlaysOnce() {
		RalriNoMain game = map();
		s = game.secScreen;
		DataCtrl d = game.MainData;
		GameAssets a = GameAssets.getInstance();
		mission(1, a.stage_unlock, 0);
		mission(2, a.stage_lock, 0);
		assertEquals("50/50 0 0/3 0", counters());

		// A clear with 2 stars, coins and diamonds; then the map comes back as MainScreen brings it back after a battle.
		run(() -> {
			d.setStageRank(0, 2);
			d.setStageState(0, true);
			d.setCoinNum(120);
			d.setDiamondNum(7);
			s.reInitstage();
			s.setStagePointInputProcess();
			s.FadeIn();
		});
		mission(1, a.stage_clear, 2);
		mission(2, a.stage_unlock, 0);
		waitFor(() -> field(s, "unlockptl") != null, 10);
		assertFalse("unlock effect is reset once played", call(d::isUnlocked));
		assertEquals("50/50 120 2/6 7", counters());
	}
}
