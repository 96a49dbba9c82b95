package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;

import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.group.Element;
import com.ralrino.projectl9.group.ElementManager;
import com.ralrino.projectl9.group.Enemy;
import com.ralrino.projectl9.group.ItemGroup;
import com.ralrino.projectl9.group.MainGameUI;
import com.ralrino.projectl9.group.RingBoardGroup;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** Battle steps shared by the battle test classes: entering a stage from the map and touching the board as a finger does. */
final class Battle {
	static RalriNoMain game;
	static RingBoardGroup rb;
	static ElementManager em;
	static MainGameUI ui;

	/** Clears stages below n in the save, refreshes the map as the game does on return, then plays mission n+1, with the start items of the given slots (1-3) picked, up to a ready board. */
	static void enter(int n, int... picks) {
		game = map();
		run(() -> {
			for (int i = 0; i < Math.max(n, 1); i++) game.MainData.setStageState(i, true);
			game.secScreen.reInitstage();
			game.secScreen.setStagePointInputProcess();
		});
		CompositeItem map = field(game.secScreen, "cmItem");
		click(map.getCompositeById("mapFront").getCompositeById("mission" + (n + 1)));
		waitFor(() -> game.sceneloader.sceneActor != map, 10);
		CompositeItem boost = game.sceneloader.sceneActor.getCompositeById("boardBoostUp");
		for (int p : picks) click(boost.getCompositeById("btnHave" + p));
		click(boost.getCompositeById("btnStart"));
		begin();
	}

	/** From the mission detail shown on entry: a tap anywhere, then the start animation, then a ready board. */
	static void begin() {
		waitFor(() -> game.getScreen() == game.mainScr && (boolean) field(game.mainScr, "flowflag"), 20);
		rb = field(game.mainScr, "ringboard");
		em = field(rb, "elementmanager");
		ui = field(rb, "gameui");
		tap(320, 100);
		waitFor(() -> !(boolean) field(game.mainScr, "flowflag") && em.isReady(), 20);
	}

	/** A touch (0 down, 1 drag, 2 up) at a point of the 640x960 view, given to the input processor as the window would. */
	static void touch(int kind, float x, float y) {
		run(() -> {
			Vector2 p = ((Stage) field(game.getScreen(), "stage")).stageToScreenCoordinates(new Vector2(x, y));
			InputProcessor in = Gdx.input.getInputProcessor();
			int sx = Math.round(p.x), sy = Math.round(p.y);
			if (kind == 0) in.touchDown(sx, sy, 0, 0);
			else if (kind == 1) in.touchDragged(sx, sy, 0);
			else in.touchUp(sx, sy, 0, 0);
		});
	}

	static void tap(float x, float y) {
		touch(0, x, y);
		touch(2, x, y);
	}

	/** A tap in the actor's upper middle, where nothing drawn over it sits. */
	static void tap(Actor a) {
		Vector2 p = call(() -> a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() * 3 / 4)));
		tap(p.x, p.y);
	}

	/** Taps battle item slot (0 wand, 1 hammer, 2 reshuffle) on the item panel, opening the panel first. */
	static void use(int slot) {
		ItemGroup items = field(game.mainScr, "itemgroup");
		if (!call(() -> ((Actor) field(items, "itemgroup")).isVisible())) tap((Actor) field(items, "stbton"));
		tap(((Actor[]) field(items, "item"))[slot]);
	}

	/** Taps an enemy once no bullet bursts over it (a bullet in the way would take the tap). */
	static void hit(Enemy e) {
		waitFor(() -> Arrays.stream((Actor[]) field(rb, "bullet")).noneMatch(Actor::isVisible), 10);
		tap(e);
	}

	/** Candy types by row (0 inner .. 3 outer) and column (direction i*45 degrees). */
	static int[][] board() {
		return call(() -> {
			Element[] el = field(em, "element");
			int[] st = field(em, "elementstate");
			int[][] b = new int[4][8];
			for (int i = 0; i < 32; i++) b[i / 8][i % 8] = el[st[i]].getType();
			return b;
		});
	}

	/** The board with ring row turned by k steps of 45 degrees. */
	static int[][] turned(int[][] b, int row, int k) {
		int[][] t = new int[4][];
		for (int r = 0; r < 4; r++) t[r] = b[r].clone();
		for (int c = 0; c < 8; c++) t[row][(c + k) % 8] = b[row][c];
		return t;
	}

	static boolean match(int[][] b, int c) {
		return b[3][c] == b[2][c] && b[2][c] == b[1][c];
	}

	/** Drags ring row (1..3) by k steps from off the candies, as a finger turns it. */
	static void turn(int row, int k) {
		float rad = 110 + 60 * row;
		touch(0, 320 + MathUtils.cosDeg(22.5f) * rad, 560 + MathUtils.sinDeg(22.5f) * rad);
		touch(1, 320 + MathUtils.cosDeg(22.5f + 45 * k) * rad, 560 + MathUtils.sinDeg(22.5f + 45 * k) * rad);
		touch(2, 320 + MathUtils.cosDeg(22.5f + 45 * k) * rad, 560 + MathUtils.sinDeg(22.5f + 45 * k) * rad);
	}

	/** A single ring turn that lines up three in some column, as {row, k}; else one that lines up rows 3 and 2; null when neither exists. */
	static int[] findMatch(int[][] b) {
		int[] two = null;
		for (int row = 1; row < 4; row++) for (int k = 1; k < 8; k++) {
			int[][] t = turned(b, row, k);
			for (int c = 0; c < 8; c++) {
				if (match(t, c)) return new int[] {row, k};
				if (row == 2 && t[3][c] == t[2][c]) two = new int[] {row, k};
			}
		}
		return two;
	}

	/** Turns rings until a match is made. */
	static void matchOnce() {
		int[] goal = StageData.getInstance().taskGoal;
		int n = goal[StageData.TASKTYPE_CLEARTIMES];
		for (int i = 0; i < 4 && goal[StageData.TASKTYPE_CLEARTIMES] == n; i++) {
			waitFor(em::isReady, 15);
			int[] m = findMatch(board());
			turn(m[0], m[1]);
			waitFor(() -> !(boolean) field(rb, "bcorrection"), 5);
		}
		if (goal[StageData.TASKTYPE_CLEARTIMES] == n) throw new AssertionError("no match made");
	}

	/** The board of the loaded scene named id, once it shows on the battle's overlay. */
	static CompositeItem shown(String id, int seconds) {
		waitFor(() -> game.sceneloader.sceneActor.getCompositeById(id).getStage() == field(game.mainScr, "flowstage"), seconds);
		return game.sceneloader.sceneActor.getCompositeById(id);
	}

	/** HP taken to 0 the way enemy attacks take it; the rescue offer then shows. */
	static CompositeItem die() {
		run(() -> ui.setHp(-ui.getHP()));
		return shown("boardRescue", 5);
	}
}
