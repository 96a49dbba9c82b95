package com.ralrino.projectl9.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ralrino.projectl9.RalriNoMain;

public class DesktopLauncher {
	public static void main(String[] args) {
		RalriNoMain game = new RalriNoMain();
		// The optional device id is what the Android host would supply: it logs in to the game server.
		if (args.length > 0) {
			game.setNet(args[0]);
		}
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(480, 720);
		new Lwjgl3Application(game, config);
	}
}
