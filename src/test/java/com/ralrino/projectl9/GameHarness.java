package com.ralrino.projectl9;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ralrino.projectl9.screen.LoadingScreen;
import com.badlogic.gdx.math.Vector2;

/** Runs the real game once per test JVM (each test class has its own) in a hidden window, on a fresh save of its own (target/prefs), and drives it on the GL thread. */
public final class GameHarness {

	/** Events the game raises to its host (RalriNoMain.notify, which the host fills in). */
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	private static RalriNoMain game;

	private static volatile Throwable crash;

	public static synchronized RalriNoMain start() {
		if (game == null) {
			new File("target/prefs/.savedatal9").delete();
			game = new RalriNoMain() {
				@Override
				public void notify(Object obj, String event) {
					events.add(event);
				}
			};
			final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setWindowedMode(480, 720);
			config.setInitialVisible(false);
			config.setPreferencesConfig("target/prefs/", FileType.Local);
			Thread gl = new Thread(() -> new Lwjgl3Application(game, config), "gdx");
			gl.setDaemon(true);
			gl.setUncaughtExceptionHandler((t, e) -> crash = e);
			gl.start();
		}
		waitFor(() -> game.secScreen != null && game.mainScr != null, 60);
		return game;
	}

	/** From the title screen, Start as a user taps it; then waits for the world map. */
	public static RalriNoMain map() {
		start();
		if (game.getScreen() instanceof LoadingScreen) {
			waitFor(() -> ((Actor) field(game.getScreen(), "stbutton")).isVisible(), 30);
			click(field(game.getScreen(), "stbutton"));
		}
		waitFor(() -> game.getScreen() == game.secScreen, 30);
		return game;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static <T> T call(Callable<T> c) {
		CompletableFuture<T> f = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		try {
			return f.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(crash != null ? crash : e);
		}
	}

	public static void run(Runnable r) {
		call(() -> {
			r.run();
			return null;
		});
	}

	/** Waits, while the game runs its frames, until cond (checked on the GL thread) holds. */
	public static void waitFor(BooleanSupplier cond, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (crash == null && (Gdx.app == null || !call(cond::getAsBoolean))) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			sleep(50);
		}
		if (crash != null) throw new AssertionError(crash);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Touch events of the given types at the point x,y of the actor, fired on the actor as a finger's would reach it. */
	public static void touch(Actor a, float x, float y, InputEvent.Type... types) {
		run(() -> {
			Vector2 p = a.localToStageCoordinates(new Vector2(x, y));
			for (InputEvent.Type type : types) {
				InputEvent e = new InputEvent();
				e.setType(type);
				e.setStage(a.getStage());
				e.setStageX(p.x);
				e.setStageY(p.y);
				e.setTouchFocus(false);
				a.fire(e);
			}
		});
	}

	/** A touch down and up at the actor's centre. */
	public static void click(Actor a) {
		touch(a, a.getWidth() / 2, a.getHeight() / 2, InputEvent.Type.touchDown, InputEvent.Type.touchUp);
	}
}
