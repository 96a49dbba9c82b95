package com.ralrino.projectl9;

import static com.ralrino.projectl9.Battle.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.ImageScroll;
import com.ralrino.projectl9.group.Element;
import com.ralrino.projectl9.group.Enemy;
import com.ralrino.projectl9.spine.FourSpine;
import com.ralrino.projectl9.tools.GameAssets;

/** Rules the battle rests on: start items, four-of-a-kind effects by candy and their x4 effect, the end of the waves, and the scrolling background. */
public class BattleRulesTest {

	private static long fires() {
		return call(() -> Arrays.stream((Element[]) field(em, "element")).filter(e -> e.isAlive() && e.getFireFlag()).count());
	}

	/** Uses the wand on a candy of the given kind (the stage's element type), making a four of that kind. */
	private static void four(int kind) {
		waitFor(em::isReady, 15);
		use(0);
		tap(call(() -> {
			Element[] el = field(em, "element");
			int[] st = field(em, "elementstate");
			for (int s = 0; s < 32; s++) if (StageData.getInstance().elementType[el[st[s]].getType()] == kind) return el[st[s]];
			throw new AssertionError("no candy of kind " + kind);
		}));
	}

	@Test
	public void theBackgroundScrollsTowardsItsAngleAndAFourEffectPlayedAgainWaitsForItsDelay() {
		start();
		List<Object> seen = call(() -> {
			ImageScroll bg = new ImageScroll(GameAssets.getInstance().bg_main, true, 640, 960);
			bg.AutoScroll(225f, 2f); // left and down
			bg.act(0);
			FourSpine four = new FourSpine(); // its "x4" animation lasts 0.5 s
			four.Fresh(0.1f);
			four.act(0.2f);
			four.act(0.5f); // played and hidden
			four.Fresh(1);
			four.act(0.6f);
			boolean waiting = four.isPlaying() && !four.isVisible();
			four.act(0.5f);
			four.dispose();
			return Arrays.asList((float) field(bg, "worldx"), (float) field(bg, "worldy"), waiting, four.isVisible());
		});
		assertEquals(640 - 1.41f, (float) seen.get(0), 0.01f);
		assertEquals(960 - 1.41f, (float) seen.get(1), 0.01f);
		assertEquals(Arrays.asList(true, true), seen.subList(2, 4));
	}

	@Test
	public void startItemsHoldForTheirBattleFoursActByKindAndWavesEnd() {
		game = map();
		DataCtrl d = game.MainData;
		run(() -> {
			for (int i = DataCtrl.ITEM_ST_DOUBLELIFE; i <= DataCtrl.ITEM_ST_3COLOR; i++) d.setItemNum(i, 1);
		});
		// double life, a burning candy and three colours, as picked on the boost board
		enter(0, 1, 2, 3);
		assertEquals(1200, call(ui::getHP), 0);
		assertEquals(1, fires());
		assertTrue(Arrays.stream(board()).flatMapToInt(Arrays::stream).allMatch(t -> t < 3));
		// a replay picks nothing: none of them
		tap(field(ui, "pause"));
		click(game.sceneloader.sceneActor.getCompositeById("boardIngameSetting").getCompositeById("btnReplayGame"));
		click(game.sceneloader.sceneActor.getCompositeById("boardBoostUp").getCompositeById("btnStart"));
		waitFor(() -> !(boolean) field(game.mainScr, "flowflag") && em.isReady() && ui.getHP() == 600, 20);
		assertEquals(0, fires());
		assertTrue(Arrays.stream(board()).flatMapToInt(Arrays::stream).anyMatch(t -> t >= 3));

		StageData sd = StageData.getInstance();
		Enemy[] enemy = field(rb, "enemy");
		run(() -> {
			d.setItemNum(DataCtrl.ITEM_CHGCOLOR, 3);
			d.setItemNum(DataCtrl.ITEM_HAMMER, 8);
			sd.goalNum[0] = 999;
			sd.fireRate = 0;
			ui.setHp(-300);
		});
		// blue slows the enemy it hits
		four(2);
		waitFor(() -> Arrays.stream(enemy).anyMatch(e -> (boolean) field(e, "frozen")), 10);
		// orange hits every enemy
		float[] hp = call(() -> new float[] {(float) field(enemy[0], "hp"), (float) field(enemy[1], "hp")});
		four(4);
		waitFor(() -> (float) field(enemy[0], "hp") < hp[0] && (float) field(enemy[1], "hp") < hp[1], 10);
		// green heals 100
		float life = call(ui::getHP);
		four(3);
		waitFor(() -> ui.getHP() > life + 80, 10);

		// the hammer clears the waves; after the stage's last one no wave comes
		for (int i = 0; i < 8 && call(() -> (int) field(rb, "enemyBoTimes") < sd.atkBoTimes || Arrays.stream(enemy).anyMatch(Enemy::isAlivePlus)); i++) {
			waitFor(() -> Arrays.stream(enemy).anyMatch(Enemy::isAlivePlus), 10);
			Enemy e = call(() -> Arrays.stream(enemy).filter(Enemy::isAlivePlus).findFirst().get());
			use(1);
			hit(e);
			waitFor(() -> !e.isAlivePlus(), 5);
		}
		waitFor(rb::isEnemyClear, 10);
		sleep(1000);
		assertEquals(sd.atkBoTimes, (int) call(() -> (int) field(rb, "enemyBoTimes")));
		assertTrue(call(rb::isEnemyClearAll));
		assertEquals(8, sd.taskGoal[StageData.TASKTYPE_ENEMY_ALL]);
	}
}
