// Stand-in for the Overlap2D runtime LabelItem (not served by any registry); a scene2d Label with libGDX's default font.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelItem extends Label implements IBaseItem {
	private static BitmapFont font; // shared; made on first use because loading it needs a GL context

	public LabelItem() {
		super("", new LabelStyle(font == null ? font = new BitmapFont() : font, Color.WHITE));
	}
}
