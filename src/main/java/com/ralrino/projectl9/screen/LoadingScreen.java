/*
 * Shows a loading screen with a progress bar whose visible width tracks asset loading, plus a
 * light marker at the bar's end. The constructor calls GameAssets.preLoad, and render then polls
 * the asset manager each frame. When loading completes, render hides the bar, shows the start,
 * more and about buttons, catches the back key, creates the next screens if they are missing, and
 * adds a LoadingGroup. Pressing start calls FadeOut on that group; when the group reports
 * "outcomplete", the game switches to secScreen and this screen is disposed. AboutBoard is an
 * inner group that scales in and out with tweens; the about button opens it and any touch on the
 * stage closes it.
 */
package com.ralrino.projectl9.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.group.LoadingGroup;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.ralrino.projectl9.tools.WidgetFactory;

public class LoadingScreen extends RalriNoScreen {
	/**
	 * Stays null until loading completes. The start button that uses it stays hidden until that
	 * same moment, and hidden actors receive no touches.
	 */
	private LoadingGroup ldgroup = null;

	private Image bg = null;
	private ImageButton stbutton = null;
	private Image loadingboard = null;
	private Image loadingstep = null;
	private Image loadinglight = null;
	private Image logo = null;
	/**
	 * Cropped view of tstep; its width is cut to the load fraction each frame, so the bar grows
	 * from the left.
	 */
	private TextureRegion region = new TextureRegion();

	private Texture tbg = new Texture(Gdx.files.internal("cj/beijing1.png"));
	private Texture tboard = new Texture(Gdx.files.internal("cj/dikuang.png"));
	private Texture tlight = new Texture(Gdx.files.internal("cj/guang.png"));
	private Texture tstep = new Texture(Gdx.files.internal("cj/jindutiao.png"));
	private Texture cjlogo = new Texture(Gdx.files.internal("cj/cjlogo.png"));
	private Texture button = new Texture(Gdx.files.internal("cj/anniu.png"));

	/**
	 * Set once loading completes, so the completion block in render runs a single time.
	 */
	private boolean finishflag;
	
	private Texture more;
	private ImageButton moreButton;
	
	private Texture about;
	private ImageButton aboutButton;
	
	private Texture aboutboard;
	private AboutBoard aboutgroup;

	public LoadingScreen() {

		tbg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		tboard.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		tlight.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		tstep.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		cjlogo.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		button.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Empties the base screen's stage before this layout is built.
		stage.clear();
		region.setRegion(tstep);
		bg = new Image(tbg);
		logo = new Image(cjlogo);
		stbutton = WidgetFactory.getImageButton(button);
		// Sits at the same 320,96 centre as the progress bar, taking the bar's place once loading
		// is done.
		stbutton.setPosition(320, 96, Align.center);
		stbutton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Returning true claims the touch, so this listener also receives the matching
				// touchUp. The image shrinks to 90% around its centre as press feedback.
				GameAssets.getInstance().SoundPlay(
						RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "popbutton", 1f);

				stbutton.getImage().setOrigin(Align.center);
				stbutton.getImage().setScale(0.9f);

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				stbutton.getImage().setOrigin(Align.center);
				stbutton.getImage().setScale(1);

				// only react when released inside the button
				if (x > 0 && x < event.getListenerActor().getWidth() && y > 0
						&& y < event.getListenerActor().getHeight()) {
				}else{
					return;
				}

				// The screen change does not happen here but later, when ldgroup reports
				// "outcomplete". toFront keeps the group above the buttons.
				ldgroup.FadeOut();
				ldgroup.toFront();
			}
		});
		loadingboard = new Image(tboard);
		loadinglight = new Image(tlight);
		// Built from the region rather than the texture, so later changes to the region crop the
		// bar instead of stretching it.
		loadingstep = new Image(region);

		bg.setSize(640, 960);
		bg.setPosition(0, 0);
		loadingboard.setPosition(320, 96, Align.center);
		loadingstep.setPosition(320, 96, Align.center);
		logo.setPosition(320, 800, Align.center);
		stage.addActor(bg);
		stage.addActor(logo);
		stage.addActor(loadingboard);
		stage.addActor(loadingstep);
		stage.addActor(loadinglight);
		stage.addActor(stbutton);
		// The light marker and start button stay hidden until render has progress to show or
		// loading has ended.
		loadinglight.setVisible(false);
		stbutton.setVisible(false);
		GameAssets.getInstance().preLoad();
		finishflag = false;
		
		more = new Texture(
				Gdx.files.internal("icon/ui/anniu3.png"));
		more.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		moreButton = WidgetFactory.getImageButton(more);
		// The origin is the bottom-right corner, matching the button's position in the screen's
		// bottom-right.
		moreButton.setOrigin(moreButton.getWidth(), 0);
		stage.addActor(moreButton);
		moreButton.setVisible(false);
		moreButton.setPosition(640 - moreButton.getWidth(), 0);
		
		about = new Texture(
				Gdx.files.internal("icon/ui/anniu2.png"));
		about.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		aboutButton = WidgetFactory.getImageButton(about);
		aboutButton.setOrigin(aboutButton.getWidth(), 0);
		// When RalriNoSystem.TestFlag is true the button is never added to the stage, so it stays
		// off screen even after render makes it visible.
		if(!RalriNoSystem.TestFlag)
		stage.addActor(aboutButton);
		aboutButton.setVisible(false);
		aboutButton.setPosition(0, 0);
		
		// Must be loaded before AboutBoard is constructed, because that constructor builds its
		// image from this texture.
		aboutboard = new Texture(Gdx.files.internal("icon/ui/guanyu.png"));
		aboutboard.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		aboutgroup = new AboutBoard();
		stage.addActor(aboutgroup);
		aboutgroup.setPosition(320, 480, Align.center);
		
		moreButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// While the board is open this ignores the press. The stage-level listener then
				// hides the board, so a tap here only closes it.
				if(aboutgroup.isVisible())
					return false;
				GameAssets.getInstance().SoundPlay(
						RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "popbutton", 1f);

				moreButton.getImage().setOrigin(Align.center);
				moreButton.getImage().setScale(0.9f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				moreButton.getImage().setOrigin(Align.center);
				moreButton.getImage().setScale(1);

				if (x > 0 && x < event.getListenerActor().getWidth() && y > 0
						&& y < event.getListenerActor().getHeight()) {
					// Acts only when the finger is released inside the button; dragging off before
					// release cancels.
					RalriNoSystem.game.notify(null, "moregames");
				}else{
					return;
				}

			}
		});
		
		aboutButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(aboutgroup.isVisible())
					return false;
				GameAssets.getInstance().SoundPlay(
						RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "popbutton", 1f);

				aboutButton.getImage().setOrigin(Align.center);
				aboutButton.getImage().setScale(0.9f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				aboutButton.getImage().setOrigin(Align.center);
				aboutButton.getImage().setScale(1);

				if (x > 0 && x < event.getListenerActor().getWidth() && y > 0
						&& y < event.getListenerActor().getHeight()) {
					// Opens the board with its scale-in tween; the same inside-release check as
					// the other buttons applies.
					aboutgroup.Show();
				}else{
					return;
				}

			}
		});
		
		// any touch on the stage closes the about board
		stage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// This runs on the root after the touched actor's own listeners, so the buttons
				// still see the board as visible and ignore that touch.
				if(aboutgroup.isVisible()){
					aboutgroup.Hide();
				}
				// InputListener's default touchDown returns false, so this listener never claims
				// the touch.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

	}

	@Override
	public void dispose() {
		// Releases every texture this screen created. The outcomplete handler calls this right
		// after setScreen switches away.
		super.dispose();
		tbg.dispose();
		tboard.dispose();
		tlight.dispose();
		tstep.dispose();
		button.dispose();
		cjlogo.dispose();
		more.dispose();
		about.dispose();
		aboutboard.dispose();
	}

	@Override
	public void notify(Object sender, String command) {

	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// After completion, render only draws through super.render, and the load checks never
		// repeat.
		if (finishflag)
			return;

		// AssetManager.update loads for a short slice each call and returns true once everything
		// queued is loaded.
		if (GameAssets.getInstance().assetManager.update()) {
			finishflag = true;
			GameAssets.getInstance().loadAssets();
			stbutton.setVisible(true);
			moreButton.setVisible(true);
			aboutButton.setVisible(true);

			loadingboard.setVisible(false);
			loadingstep.setVisible(false);
			loadinglight.setVisible(false);

			// Created only if absent, so screens that already exist are reused.
			if (RalriNoSystem.game.secScreen == null)
				RalriNoSystem.game.secScreen = new StageSecScreen();

			if (RalriNoSystem.game.mainScr == null)
				RalriNoSystem.game.mainScr = new MainScreen();

			// Registered inside the one-time completion block, so exactly one back-key listener is
			// added.
			stage.addListener(new InputListener() {

				@Override
				public boolean keyDown(InputEvent event, int keycode) {
					if (keycode == Keys.BACK) {
						setInterrupt(true);
						LoadingScreen.this.notify(null, "SYSTEM_EXIT");
						RalriNoSystem.game.notify(null, "SYSTEM_EXIT");
					}
					return super.keyDown(event, keycode);
				}

			});

			Gdx.input.setCatchBackKey(true);
			
			GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);

				// Its notify override turns the "outcomplete" command into the screen switch; any
				// other command goes only to the base handler.
				ldgroup = new LoadingGroup() {
					@Override
					public void notify(Object sender, String command) {
						super.notify(sender, command);
						if (command.equals("outcomplete")) {

							RalriNoSystem.game.notify(null, "stagesec");
							if (RalriNoSystem.game.secScreen == null)
								RalriNoSystem.game.secScreen = new StageSecScreen();
							RalriNoSystem.game.setScreen(RalriNoSystem.game.secScreen);

							stbutton.setVisible(false);
							// Runs after setScreen, when this screen is no longer the active one.
							LoadingScreen.this.dispose();

						}
					}
				};

				stage.addActor(ldgroup);

		} else {
			// grow the progress bar and move the light to its end
			float w = GameAssets.getInstance().assetManager.getProgress()
					* tstep.getWidth();
			// For example, progress 0.25 with a 400-pixel-wide bar texture gives w = 100, so the
			// region shows the left 100 pixels and the image is resized to match.
			region.setRegion(0, 0, (int) w, tstep.getHeight());
			loadingstep.setSize(region.getRegionWidth(),
					region.getRegionHeight());
			// Centres the light at the bar's right edge. loadingstep's x was fixed at construction
			// from the full texture width, and setSize keeps that left edge, so x plus w is the
			// end of the visible part.
			loadinglight.setPosition(w + loadingstep.getX(), 96, Align.center);
			loadinglight.setVisible(true);
		}

	}

	@Override
	public void show() {
		super.show();
		// Routes input to this stage so the button and back-key listeners receive events.
		Gdx.input.setInputProcessor(stage);

	}

	/**
	 * An inner class so it can use the outer aboutboard texture. Its own TweenManager advances
	 * only in act, so its tweens run only while the stage is acting.
	 */
	public class AboutBoard extends Group{
		
		private TweenManager manager = new TweenManager();
		
		private Image board;
		
		public AboutBoard(){
			
			// Runs each time a board is constructed; Tween.to on this group needs an accessor
			// registered for its class.
			Tween.registerAccessor(getClass(), new ActorAccessor());
			
			board = new Image(aboutboard);
			setSize(board.getWidth(), board.getHeight());
			// A centred origin makes the scale tweens grow and shrink around the middle.
			this.setOrigin(Align.center);
			addActor(board);
			setVisible(false);
		}

		public void Hide(){
			// Shrinks to scale 0 over 0.3 seconds, then a callback hides the group, so the group
			// stays visible during the shrink.
			Timeline.createSequence()
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.3f).target(0))
			.push(Tween.call(new TweenCallback(){
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					AboutBoard.this.setVisible(false);
				}
			}))
			.start(manager);
		}
		
		public void Show(){
			this.setVisible(true);
			// Starts at scale 0 and grows to 1 over 0.3 seconds; toFront places it above actors
			// added later, such as ldgroup.
			this.setScale(0);
			this.toFront();
			
			Timeline.createSequence()
			.push(Tween.to(this, ActorAccessor.ATT_SCALE, 0.3f).target(1))
			.start(manager);
			
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			// The tweens advance only through this call, using the frame delta.
			manager.update(delta);
		}
		
	}
}
