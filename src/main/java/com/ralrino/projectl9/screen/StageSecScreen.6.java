package com.ralrino.projectl9.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.Element;
import com.ralrino.projectl9.spine.ElementSpine;
import com.ralrino.projectl9.spine.EnemySpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Map screen: a scrolling mission map on the base stage, and modal boards (handbook, settings,
 * shop and the rest) shown on flowstage, which takes input while a board is open.
 */
public class StageSecScreen extends RalriNoScreen {
	private float maplength;
	private int unlockDis;
	private Stage flowstage = null;
	private CompositeItem cmItem = null;
	private Table tbl[] = new Table[3];
	private MyScrollPane sp[] = new MyScrollPane[3];
	/**
	 * One lazily built spine per enemy id 0..13, kept and reused across handbook selections.
	 */
	private EnemySpine enemyspine[] = new EnemySpine[14];
	private ElementSpine elementspine = null;
	private SceneLoader scld = null;
	private boolean lockflag;
	private boolean loadinflag;

	/**
	 * Scroll pane with overscroll turned off, so the map cannot be dragged past its ends.
	 */
	public class MyScrollPane extends ScrollPane {
		public MyScrollPane(Actor widget) {
			super(widget);
			setupOverscroll(0, 0, 0);
		}

		/**
		 * Setting the scroll and the visual scroll together jumps straight to y with no animated
		 * catch-up.
		 */
		public void setScrollYImd(int y) {
			setScrollY(y);
			visualScrollY(y);
			setForceScroll(false, false);
		}
	}

	/**
	 * Fills the handbook detail panel. combooktype 0 means enemy (gameid 0..13, indexes
	 * enemyspine); any other value means candy (gameid indexes Element.carSkin). Only one spine is
	 * left visible: the others are hidden first.
	 */
	public void setHandBookData(int combooktype, int gameid) {
		CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
		if (combooktype == 0) {
			monstermanual.getLabelById("textMonName").setText(FuncTools.getEnemyDiscription(gameid, 0));
			monstermanual.getLabelById("textMonDescription").setText(FuncTools.getEnemyDiscription(gameid, 1));
			monstermanual.getLabelById("textMonDetailDescription").setText(FuncTools.getEnemyDiscription(gameid, 2));

			monstermanual.getImageById("textAttack").setVisible(true);
			monstermanual.getLabelById("textMonAttack").setVisible(true);
			monstermanual.getImageById("textSpeed").setVisible(true);
			monstermanual.getLabelById("textMonSpeed").setVisible(true);
			monstermanual.getImageById("textLife").setVisible(true);
			monstermanual.getLabelById("textMonLife").setVisible(true);
			// Hide the candy spine so it does not overlap the enemy spine.
			if (elementspine != null)
				elementspine.setVisible(false);
			for (int i = 0; i < 14; i++) {
				if (enemyspine[i] != null)
					enemyspine[i].setVisible(false);
			}
			if (enemyspine[gameid] == null) {
				// Enemies 0..9 use scale 1 and sit 32 px below the monImg center. Ids 10..13 use
				// scale 0.5 and sit on the center itself.
				if (gameid < 10) {
					enemyspine[gameid] = new EnemySpine(gameid, 1);
				} else {
					enemyspine[gameid] = new EnemySpine(gameid, 0.5f);
				}
			}

			// addActor on each call moves the spine to the top of flowstage's draw order, above
			// the board that was just added.
			flowstage.addActor(enemyspine[gameid]);
			enemyspine[gameid].setVisible(true);

			// Stats are shown only for enemies marked in the handbook. Other enemies get "---" and
			// the setUnVisible spine, at the same position.
			if (RalriNoSystem.game.MainData.getEnemyHandBookState(gameid)) {
				monstermanual.getLabelById("textMonAttack").setText(FuncTools.getEnemyAtt(gameid, 1));
				monstermanual.getLabelById("textMonSpeed").setText(FuncTools.getEnemyAtt(gameid, 2));
				monstermanual.getLabelById("textMonLife").setText(FuncTools.getEnemyAtt(gameid, 3));
				enemyspine[gameid].setIdle();
				if (gameid < 10) {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center) - 32);
				} else {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center));
				}
			} else {
				monstermanual.getLabelById("textMonAttack").setText("---");
				monstermanual.getLabelById("textMonSpeed").setText("---");
				monstermanual.getLabelById("textMonLife").setText("---");
				enemyspine[gameid].setUnVisible();
				if (gameid < 10) {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center) - 32);
				} else {
					enemyspine[gameid].setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
							monstermanual.getImageById("monImg").getY(Align.center));
				}
			}
		} else {
			monstermanual.getLabelById("textMonName").setText(FuncTools.getCandyDiscription(gameid, 0));
			monstermanual.getLabelById("textMonDescription").setText(FuncTools.getCandyDiscription(gameid, 1));
			monstermanual.getLabelById("textMonDetailDescription").setText(FuncTools.getCandyDiscription(gameid, 2));

			// Candies have no attack, speed or life, so those rows are hidden, not blanked.
			monstermanual.getImageById("textAttack").setVisible(false);
			monstermanual.getLabelById("textMonAttack").setVisible(false);
			monstermanual.getImageById("textSpeed").setVisible(false);
			monstermanual.getLabelById("textMonSpeed").setVisible(false);
			monstermanual.getImageById("textLife").setVisible(false);
			monstermanual.getLabelById("textMonLife").setVisible(false);

			if (elementspine == null) {
				elementspine = new ElementSpine();
			}
			flowstage.addActor(elementspine);
			elementspine.setType(Element.carSkin[gameid]);
			for (int i = 0; i < 14; i++) {
				if (enemyspine[i] != null)
					enemyspine[i].setVisible(false);
			}
			elementspine.setVisible(true);
			elementspine.setSpinePosition(monstermanual.getImageById("monImg").getX(Align.center),
					monstermanual.getImageById("monImg").getY(Align.center));
		}
	}

	public void setHandBookProcess() {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,
				"window", 1f);

		// Input now goes only to flowstage, so the map underneath ignores touches while the
		// handbook is open.
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
		monstermanual.setVisible(true);
		monstermanual.setPosition(320, 480, Align.center);
		CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
		CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
		ImageItem monselect = monsterboard.getImageById("selectFrame");
		ImageItem candyselect = candyboard.getImageById("selectFrame");

		candyboard.setVisible(true);
		monsterboard.setVisible(false);
		flowstage.addActor(monstermanual);

		// Each selectFrame's name holds the selected index as text. It starts at "0" to match the
		// initial setHandBookData(1, 0).
		monselect.setName("0");
		candyselect.setName("0");

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameAssets.getInstance().fnt_newMonDetail;
		Label.LabelStyle style2 = new Label.LabelStyle();
		style2.font = GameAssets.getInstance().fnt_guaiwujieshao;
		Label.LabelStyle style3 = new Label.LabelStyle();
		style3.font = GameAssets.getInstance().fnt_detailDiscription;
		Label.LabelStyle style4 = new Label.LabelStyle();
		style4.font = GameAssets.getInstance().fnt_guaiwumingcheng;

		// The static placeholder is hidden. Its center is still read to position the spines.
		monstermanual.getImageById("monImg").setVisible(false);

		monstermanual.getLabelById("textMonAttack").setStyle(style);
		monstermanual.getLabelById("textMonSpeed").setStyle(style);
		monstermanual.getLabelById("textMonLife").setStyle(style);
		monstermanual.getLabelById("textMonName").setStyle(style4);
		monstermanual.getLabelById("textMonDescription").setStyle(style2);
		monstermanual.getLabelById("textMonDetailDescription").setStyle(style3);

		for (int i = 0; i < 14; i++) {
			// Locked enemies have a lock image over the icon, and that image would take the touch.
			// It therefore gets the same index name and the same handler as the icon. Unlocked
			// enemies just have the lock hidden.
			if (!RalriNoSystem.game.MainData.getEnemyHandBookState(i)) {
				monsterboard.getImageById("monlock" + (i + 1)).setName("" + i);
				monsterboard.getImageById("monlock" + (i + 1)).addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
						CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
						monsterboard.getImageById("selectFrame").setName(event.getListenerActor().getName());

						float tx = event.getListenerActor().getX(Align.center);
						float ty = event.getListenerActor().getY(Align.center);
						monsterboard.getImageById("selectFrame").setPosition(tx, ty, Align.center);

						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "carselect", 1f);

						// The actor's name is the index set above, so it always parses as an int
						// from 0 to 13.
						setHandBookData(0, Integer.valueOf(event.getListenerActor().getName().toString()));

						return super.touchDown(event, x, y, pointer, button);
					}
				});
			} else {
				monsterboard.getImageById("monlock" + (i + 1)).setVisible(false);
			}
			monsterboard.getImageById("monIcon" + (i + 1)).setName("" + i);

			monsterboard.getImageById("monIcon" + (i + 1)).addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
					CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
					monsterboard.getImageById("selectFrame").setName(event.getListenerActor().getName());

					float tx = event.getListenerActor().getX(Align.center);
					float ty = event.getListenerActor().getY(Align.center);
					monsterboard.getImageById("selectFrame").setPosition(tx, ty, Align.center);

					setHandBookData(0, Integer.valueOf(event.getListenerActor().getName().toString()));
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "carselect", 1f);
					return super.touchDown(event, x, y, pointer, button);
				}
			});

			// Only 8 candy slots exist, so candy images are wired just for the first 8 iterations.
			if (i < 8) {
				candyboard.getImageById("candyImg" + (i + 1)).setName("" + i);
				candyboard.getImageById("candyImg" + (i + 1)).addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
						CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
						candyboard.getImageById("selectFrame").setName(event.getListenerActor().getName());

						float tx = event.getListenerActor().getX(Align.center);
						float ty = event.getListenerActor().getY(Align.center);
						candyboard.getImageById("selectFrame").setPosition(tx, ty, Align.center);

						setHandBookData(1, Integer.valueOf(event.getListenerActor().getName().toString()));
						GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "carselect", 1f);

						return super.touchDown(event, x, y, pointer, button);
					}
				});
			}
		}

		SimpleButtonScript sbs1 = new SimpleButtonScript();
		sbs1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Tab and close buttons do nothing while lockflag is set.
				if (!lockflag) {
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
					CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
					CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
					CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
					monstermanual.getImageById("monsterManualTitle").setVisible(true);
					monstermanual.getImageById("candyManualTitle").setVisible(false);
					monsterboard.setVisible(true);
					candyboard.setVisible(false);
					// Switching tabs resets the detail panel to the first entry of that tab.
					setHandBookData(0, 0);
				}
			}
		});
		monstermanual.getCompositeById("btnMonster").addScript(sbs1);

		SimpleButtonScript sbs2 = new SimpleButtonScript();
		sbs2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!lockflag) {
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
					CompositeItem monstermanual = scld.sceneActor.getCompositeById("monsterManualBoard");
					CompositeItem monsterboard = monstermanual.getCompositeById("mosterBoard");
					CompositeItem candyboard = monstermanual.getCompositeById("candyBoard");
					monstermanual.getImageById("monsterManualTitle").setVisible(false);
					monstermanual.getImageById("candyManualTitle").setVisible(true);
					monsterboard.setVisible(false);
					candyboard.setVisible(true);
					setHandBookData(1, 0);
				}
			}
		});
		monstermanual.getCompositeById("btnCandy").addScript(sbs2);

		SimpleButtonScript sbs3 = new SimpleButtonScript();
		sbs3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!lockflag) {
					ItemHide(scld.sceneActor.getCompositeById("monsterManualBoard"));
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				}
			}
		});
		monstermanual.getCompositeById("btnClose").addScript(sbs3);

		// Scaling is around the center, and the board starts at scale 0 before ItemShow.
		monstermanual.setOrigin(Align.center);
		monstermanual.setScale(0f);
		// Opens on the candy tab: candyboard was made visible above and monsterboard hidden.
		setHandBookData(1, 0);
		ItemShow(monstermanual);
	}

	public void setLoadIn() {
		loadinflag = true;
	}

	public void setMapFresh() {
		// Table and pane are created once and reused on later refreshes. The viewport is 640x960
		// (640 * 1.5).
		if (tbl[0] == null) {
			tbl[0] = new Table();
			tbl[0].setBounds(0, 0, 640, 640 * 1.5f);
		}
		if (sp[0] == null) {
			sp[0] = new MyScrollPane(tbl[0]);
			sp[0].setBounds(0, 0, 640, 640 * 1.5f);
			// Only vertical scrolling is allowed.
			sp[0].setScrollingDisabled(true, false);
		}
		tbl[0].add(cmItem.getCompositeById("mapFront"));
		tbl[0].setSize(cmItem.getCompositeById("mapFront").getWidth(), 960);
		sp[0].setSize(cmItem.getCompositeById("mapFront").getWidth(), 960);
		cmItem.getCompositeById("mapFront").setLayerIndex(0);
		stage.addActor(sp[0]);
		sp[0].setSmoothScrolling(false);
		maplength = (int) cmItem.getCompositeById("mapFront").getHeight();

		// scroll distance that brings the next mission to be played into view
		int unlockid = RalriNoSystem.game.MainData.getUnlockNum() + 1;
		// Missions run from 1 to 50. Once all are unlocked, unlockNum + 1 would name a mission
		// that does not exist, so it is capped at 50.
		if (unlockid > 50)
			unlockid = 50;
		// ScrollY is measured from the top of the content. This value puts the mission center 544
		// px above the bottom of the 960 px view. Example: map height 3000 and mission center y
		// 1000 give 3000 - 960 - 1000 + 544 = 1584. The view then covers y 456..1416, and the
		// mission sits at 1000.
		unlockDis = (int) cmItem.getCompositeById("mapFront").getHeight() - 960
				- (int) cmItem.getCompositeById("mapFront").getCompositeById("mission" + unlockid).getY(Align.center)
				+ 544;
		// Mission 1 is always shown, whatever the unlock state.
		cmItem.getCompositeById("mapFront").getCompositeById("mission" + 1).setVisible(true);
	}

	public void setMapSettingInput() {
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem mapsetting = scld.sceneActor.getCompositeById("boardMapSetting");
		mapsetting.setPosition(320, 544, Align.center);
		mapsetting.setVisible(true);
		flowstage.addActor(mapsetting);
		CompositeItem BGMBtn = mapsetting.getCompositeById("btnMusic");
		CompositeItem pcmBtn = mapsetting.getCompositeById("btnVoice");
		// The clip (crossed-out) image is shown when the matching flag is off.
		BGMBtn.getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bBGMFlag);
		pcmBtn.getImageById("clip").setVisible(!RalriNoSystem.game.MainData.bPCMFlag);

		SimpleButtonScript sbs1 = new SimpleButtonScript();
		SimpleButtonScript sbs2 = new SimpleButtonScript();
		sbs1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The click sound plays with the flags as they were before the toggle. The cjbgm
				// call then uses the new state, so turning music back on restarts it.
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				RalriNoSystem.game.MainData.bBGMFlag = !RalriNoSystem.game.MainData.bBGMFlag;
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);
				scld.sceneActor.getCompositeById("boardMapSetting").getCompositeById("btnMusic").getImageById("clip")
						.setVisible(!RalriNoSystem.game.MainData.bBGMFlag);
				// Turning the flag off also tells the game to stop music that is already playing.
				if (RalriNoSystem.game.MainData.bBGMFlag == false) {
					RalriNoSystem.game.notify(null, "closemusic");
				}
			}
		});
		sbs2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				RalriNoSystem.game.MainData.bPCMFlag = !RalriNoSystem.game.MainData.bPCMFlag;
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "cjbgm", 1f);
				scld.sceneActor.getCompositeById("boardMapSetting").getCompositeById("btnVoice").getImageById("clip")
						.setVisible(!RalriNoSystem.game.MainData.bPCMFlag);
				// Turning sound effects off also tells the game to stop sounds that are already
				// playing.
				if (RalriNoSystem.game.MainData.bPCMFlag == false) {
					RalriNoSystem.game.notify(null, "closesound");
				}
			}
		});
		BGMBtn.addScript(sbs1);
		pcmBtn.addScript(sbs2);

		SimpleButtonScript sbs3 = new SimpleButtonScript();
		sbs3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
						RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				ItemHide(scld.sceneActor.getCompositeById("boardMapSetting"));
			}
		});
		mapsetting.getCompositeById("btnReturnMap").addScript(sbs3);
		ItemShow(mapsetting);
	}

	/**
	 * Each case loads the scene first, because the setup methods look up composites in the newly
	 * loaded scld.sceneActor. Ids without a case, such as 2, do nothing. The shop is opened on tab
	 * 1 for coins, 2 for diamonds and 0 for the general shop.
	 */
	public void setMenuButtonInput(int itemid) {
		switch (itemid) {
		case 0:
			scld.loadScene("myLife");
			setVitRecoverInput();
			RalriNoSystem.game.notify(null, "vitclick");
			break;
		case 1:
			scld.loadScene("shop");
			setUpShopInputProcess(1);
			RalriNoSystem.game.notify(null, "coinclick");
			break;
		case 3:
			scld.loadScene("shop");
			setUpShopInputProcess(2);
			RalriNoSystem.game.notify(null, "diamondclick");
			break;
		case 4:
			scld.loadScene("mapSetting");
			setMapSettingInput();
			RalriNoSystem.game.notify(null, "optionclick");
			break;
		case 5:
			scld.loadScene("shop");
			setUpShopInputProcess(0);
			RalriNoSystem.game.notify(null, "shopclick");
			break;
		case 6:
			scld.loadScene("bag");
			setBagInput();
			RalriNoSystem.game.notify(null, "bagclick");
			break;
		case 7:
			scld.loadScene("challengeBoostUp");
			setChallengeBoostUp();
			RalriNoSystem.game.notify(null, "challengeclick");
			break;
		case 8:
			scld.loadScene("monsterManual");
			setHandBookProcess();
			RalriNoSystem.game.notify(null, "handbookclick");
			break;

		}
	}
}
