/*
 * Static helpers that build scene2d widgets from textures, regions, file paths and fonts. Every
 * button method creates a fresh Skin and stores the up and down images under "Up" and "Down". It
 * wraps them in an ImageButtonStyle named "startbutton" and builds the button from that skin. The
 * single-image and single-path versions use the same image for both states, so the button looks
 * the same when pressed. Labels take a font directly or load one from internal files, and sliders
 * span 0 to 1 in steps of 0.01.
 */
package com.ralrino.projectl9.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * <pre>
 * 【工具类】
 * 整合可能用到的预设控件，
 * 此类可能的作用：反复组装各种控件就用该类统一为一类管理
 */
public class WidgetFactory {
	/**
	 * Empty Table subclass; because it is a non-static inner class, it can only be created through
	 * a WidgetFactory instance.
	 */
	public class TypeTable extends Table {
	}

	/**
	 * <pre>
	 * 【从某一纹理对象生成两阶按钮】
	 * 
	 * @param texture
	 *            用来制作按钮的UP，down图片
	 * @return
	 */
	public static ImageButton getImageButton(Texture texture) {
		// A new Skin on each call means buttons never share a style object, so changing one
		// button's style leaves the others unchanged.
		Skin skin = new Skin();
		skin.add("Up", texture);
		skin.add("Down", texture);

		ImageButtonStyle buttonStyle = new ImageButtonStyle();
		// newDrawable makes a separate drawable for each name, so up and down are distinct objects
		// even when they come from one texture.
		buttonStyle.imageUp = skin.newDrawable("Up");
		buttonStyle.imageDown = skin.newDrawable("Down");

		skin.add("startbutton", buttonStyle);

		ImageButton startButton = new ImageButton(skin, "startbutton");

		return startButton;
	}

	/**
	 * <pre>
	 * 【利用两个纹理对象生成按钮对应的控件】
	 * 
	 * @param up
	 *            所承载按钮的纹理对象
	 * @param down
	 * @return
	 */
	public static ImageButton getImageButton(Texture up, Texture down) {
		Skin skin = new Skin();
		skin.add("Up", up);
		skin.add("Down", down);

		ImageButtonStyle buttonStyle = new ImageButtonStyle();
		buttonStyle.imageUp = skin.newDrawable("Up");
		buttonStyle.imageDown = skin.newDrawable("Down");

		skin.add("startbutton", buttonStyle);

		ImageButton startButton = new ImageButton(skin, "startbutton");

		return startButton;
	}

	/**
	 * <pre>
	 * 【从某一纹理区域生成两阶按钮】
	 * 
	 * @param region
	 *            用来制作按钮的UP，down图片
	 * @return
	 */
	public static ImageButton getImageButton(TextureRegion region) {
		Skin skin = new Skin();
		skin.add("Up", region);
		skin.add("Down", region);

		ImageButtonStyle buttonStyle = new ImageButtonStyle();
		buttonStyle.imageUp = skin.newDrawable("Up");
		buttonStyle.imageDown = skin.newDrawable("Down");

		skin.add("startbutton", buttonStyle);

		ImageButton startButton = new ImageButton(skin, "startbutton");

		return startButton;
	}

	/**
	 * <pre>
	 * 【利用两个纹理区域生成按钮对应的控件】
	 * 
	 * @param up
	 *            所承载按钮的UP纹理对象
	 * @param down
	 *            所承载按钮的down纹理对象
	 * @return
	 */
	public static ImageButton getImageButton(TextureRegion up, TextureRegion down) {
		Skin skin = new Skin();
		skin.add("Up", up);
		skin.add("Down", down);

		ImageButtonStyle buttonStyle = new ImageButtonStyle();
		buttonStyle.imageUp = skin.newDrawable("Up");
		buttonStyle.imageDown = skin.newDrawable("Down");

		skin.add("startbutton", buttonStyle);

		ImageButton startButton = new ImageButton(skin, "startbutton");

		return startButton;
	}

	/**
	 * <pre>
	 * 【从某一图片路径生成两阶按钮】
	 * 
	 * @param path
	 *            用来制作按钮的UP，down图片(路径)
	 * @return
	 */
	public static ImageButton getImageButton(String path) {
		// Passes the same path twice, so the file is loaded into two separate Texture objects.
		return getImageButton(path, path);
	}

	/**
	 * <pre>
	 * 【通过两个不同纹理的生成按钮，并返回】
	 * 
	 * @param upPath
	 *            上键路径
	 * @param downPath
	 *            下键路径
	 * @return
	 */
	public static ImageButton getImageButton(String upPath, String downPath) {
		Skin skin = new Skin();
		// Paths are resolved as internal files, relative to the packaged assets; if a file is
		// missing, the Texture constructor throws.
		skin.add("Up", new Texture(Gdx.files.internal(upPath)));
		skin.add("Down", new Texture(Gdx.files.internal(downPath)));

		ImageButtonStyle buttonStyle = new ImageButtonStyle();
		buttonStyle.imageUp = skin.newDrawable("Up");
		buttonStyle.imageDown = skin.newDrawable("Down");

		skin.add("startbutton", buttonStyle);

		ImageButton startButton = new ImageButton(skin, "startbutton");

		return startButton;
	}

	/**
	 * 根据默认样式生成标签并返回
	 */
	public static Label getLabel(BitmapFont bmfont, String str) {
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = bmfont;
		// The label is built empty and the text is set afterwards, which ends in the same state as
		// passing str to the constructor.
		Label label = new Label("", labelStyle);
		label.setText(str);
		return label;
	}

	/**
	 * 根据默认样式生成标签并返回
	 */
	public static Label getLabel(String fontPath, String imgPath, String str) {
		// fontPath is the font description and imgPath its page image, with glyphs not flipped;
		// each call loads a new font.
		BitmapFont bmfont = new BitmapFont(Gdx.files.internal(fontPath), Gdx.files.internal(imgPath), false);
		return getLabel(bmfont, str);
	}

	/**
	 * <pre>
	 * 以特定的纹理生成Slider
	 * 
	 * @param background
	 *            背景图片
	 * @param knob
	 *            滑块图片
	 * @return
	 */
	public static Slider getSlider(Texture background, Texture knob) {
		// Horizontal slider, because vertical is false, running from 0 to 1 in steps of 0.01; each
		// texture is wrapped whole as a region.
		return new Slider(0f, 1f, 0.01f, false, new Slider.SliderStyle(
				new TextureRegionDrawable(new TextureRegion(background)), new TextureRegionDrawable(new TextureRegion(knob))));

	}

	/**
	 * <pre>
	 * 以特定的纹理生成竖直滑条
	 * @param background   背景图片
	 * @param knob    滑块图片
	 * @return
	 */
	public static Slider getSlider(TextureRegion background, TextureRegion knob) {
		// Same range and step as the Texture version, but vertical is true, so the knob moves up
		// and down.
		return new Slider(0f, 1f, 0.01f, true,
				new SliderStyle(new TextureRegionDrawable(background), new TextureRegionDrawable(knob)));

	}

}
