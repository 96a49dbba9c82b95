package com.ralrino.projectl9.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.ParticlePoolHelper;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Map screen that also builds the stage-unlock popups and switches pages of the shop board; popups
 * are added to flowstage, separate from the map stage.
 */
public class StageSecScreen extends RalriNoScreen {
	private Stage flowstage = null;
	public int shopMode;
	private CompositeItem cmItem = null;
	private ScrollPane shopPane = null;
	private int buyCost;
	private boolean flowflag, lockflag;

	private Image back = null;// 解锁界面通用背景

	// sceneloader 创建的界面的管理
	private SceneLoader scld = null;// scenecomposite创建的界面管理
	private String sceneString;

	private ParticlePoolHelper unlockptl = null;// 解锁channel爆炸特效

	private int unlockDis, unx, uny;
	private float maplength;


	/**
	 * Shows the confirm board centered on a faint 640x960 backdrop that the OK button hides.
	 */
	public void setNoVitBoard() {
		CompositeItem tmpcmp = scld.sceneActor.getCompositeById("boardConfirm");
		tmpcmp.addActor(back);
		back.toBack();
		back.setColor(1.0f, 1.0f, 1.0f, 0.2f);
		back.setSize(640, 960);
		back.setOrigin(Align.center);
		tmpcmp.setPosition(320, 240 * 2, Align.center);
		// Centers the backdrop on the board; a 400x300 board centered at (320,480) puts it at
		// local (-120,-330), covering the screen from 0,0.
		back.setPosition(tmpcmp.getWidth() / 2 - 320, tmpcmp.getHeight() / 2 - 240 * 2);
		tmpcmp.setVisible(true);
		tmpcmp.toFront();
		flowstage.addActor(tmpcmp);

		// Clearing first keeps repeated calls from stacking click handlers.
		tmpcmp.getCompositeById("btnConfirm").clearListeners();
		if (tmpcmp.getCompositeById("btnConfirm").getListeners().size == 0) {
			SimpleButtonScript buttonScript = new SimpleButtonScript();
			buttonScript.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// 播放音效前会判断音乐音效开关状态
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					scld.sceneActor.getCompositeById("boardConfirm").setVisible(false);
				}

			});
			tmpcmp.getCompositeById("btnConfirm").addScript(buttonScript);
		}
	}

	public void setRankUnlock(final int RankCapacity) {
		// Button ids are one-based: rank 0 uses "btnLock1".
		CompositeItem cmPtl = cmItem.getCompositeById("mapFront").getCompositeById("btnLock" + (RankCapacity + 1));
		if (RalriNoSystem.game.MainData.isRankUnLock(RankCapacity)) {
			cmPtl.setVisible(true);
			cmPtl.clearListeners();
			// The rank is stored in the actor name so the click handler can read it back with
			// Integer.valueOf.
			cmPtl.setName(RankCapacity + "");
			cmPtl.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					// Re-enables the popup buttons, which do nothing while lockflag is true.
					lockflag = false;
					flowflag = true;

					// Clears old popups from flowstage before the unlock scene is loaded into it.
					flowstage.clear();

					scld.loadScene("stageLock");
					setRankUnlockInput(Integer.valueOf(event.getListenerActor().getName().toString()));
				}
			});
		} else {
			// A locked rank shows its lock button until isRankLockClear reports it cleared.
			if (RalriNoSystem.game.MainData.isRankLockClear(RankCapacity))
				cmPtl.setVisible(false);
			else
				cmPtl.setVisible(true);
		}
	}

	/**
	 * Shows the "ready" popup when the star count reaches the requirement, otherwise the "less"
	 * popup with a diamond unlock.
	 */
	public void setRankUnlockInput(final int RankCapacity) {
		int num = RalriNoSystem.game.MainData.getRank();
		int museum = FuncTools.getRankLockNum(RankCapacity);
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag,
				"window", 1.0f);
		// Popup input goes to flowstage until a handler sets another input processor.
		Gdx.input.setInputProcessor(flowstage);
		TextureRegion region = new TextureRegion(GameAssets.getInstance().map_rankstep);
		int width=GameAssets.getInstance().map_rankstep.getWidth();
		// 进度条宽度按当前星数占所需星数的比例截取
		if (num >= museum)
			region.setRegion(0, 0, GameAssets.getInstance().map_rankstep.getWidth(),
					GameAssets.getInstance().map_rankstep.getHeight());
		else if(num<=0)
			region.setRegion(0, 0, 0,
					GameAssets.getInstance().map_rankstep.getHeight());
		else
			region.setRegion(0, 0, (int) (GameAssets.getInstance().map_rankstep.getWidth()*((float)num/museum)),
					GameAssets.getInstance().map_rankstep.getHeight());

		final Image rank = new Image(region);
		rank.setSize(region.getRegionWidth(), region.getRegionHeight());
		CompositeItem cmRank = null;
		if (num >= museum) {
			Label.LabelStyle lableStyle = new Label.LabelStyle();
			lableStyle.font = GameAssets.getInstance().fnt_starnumtext;
			cmRank = scld.sceneActor.getCompositeById("stageUnlockReady");
			flowstage.addActor(cmRank);
			cmRank.getLabelById("starNumStatus").setStyle(lableStyle);
			cmRank.getLabelById("starNumStatus").setText(num + "/" + museum);
			rank.setZIndex(cmRank.getLabelById("starNumStatus").getZIndex() - 1);
			cmRank.addActor(rank);

			cmRank.setVisible(true);

			cmRank.setPosition(320, 240 * 2.4f, Align.center);

			// Uses the full texture width, not the cropped width, so a partial bar stays
			// left-aligned with where a full bar would start.
			rank.setPosition(cmRank.getWidth() / 2 - width / 2, cmRank.getHeight() / 2 - 24
					- rank.getHeight() / 2f);
			// Brought to front after the bar is added so the star icon and count draw over it.
			cmRank.getImageById("unlockStar").toFront();
			cmRank.getLabelById("starNumStatus").toFront();
			SimpleButtonScript buttonScript = new SimpleButtonScript();

			buttonScript.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						sceneString = "stageUnlockLess";
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));
						// The rank number comes from the button name set in setRankUnlockInput,
						// not from the RankCapacity parameter.
						RalriNoSystem.game.MainData.setRankLockState(Integer.valueOf(event.getListenerActor().getName()
								.toString()), 2);
						RalriNoSystem.game.MainData.setDiamondNum(-20);
						RalriNoSystem.game.MainData.UnlockRankStage(FuncTools.getRankLockStage(Integer.valueOf(event.getListenerActor().getName().toString())));
						setStagePointInputProcess();
						if (RalriNoSystem.game.MainData.isUnlocked()) {
							// The particle helper is created once, added to the map stage, and
							// reused by later unlocks.
							if (unlockptl == null) {
								unlockptl = new ParticlePoolHelper(
										"particle/unlock/stageUnlock.p", "particle/unlock/");
								stage.addActor(unlockptl);
							}
							// Keeps unlockDis within 0..maplength-960 before the effect is placed,
							// so the effect stays within the map's scroll range.
							if (unlockDis > maplength - 960)
								unlockDis = (int) maplength - 960;
							else if (unlockDis < 0)
								unlockDis = 0;
							// The y offset is maplength-960-unlockDis; with maplength 2880 and
							// unlockDis 500, the effect plays at uny-1420.
							unlockptl.playAllEffect(unx, uny - (maplength - 960 - unlockDis));
							unlockptl.toFront();
						}
						boardNumFresh(sceneString);
					}
				}
			});
			cmRank.getCompositeById("btnUnlock").addScript(buttonScript);
			cmRank.getCompositeById("btnUnlock").setName(RankCapacity + "");
			SimpleButtonScript buttonScriptb = new SimpleButtonScript();
			buttonScriptb.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockReady"));
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					}
				}
			});
			cmRank.getCompositeById("btnClose").addScript(buttonScriptb);
		} else {
			Label.LabelStyle lableStyle = new Label.LabelStyle();
			lableStyle.font = GameAssets.getInstance().fnt_starnumtext;
			Label.LabelStyle lableStylea = new Label.LabelStyle();
			lableStylea.font = GameAssets.getInstance().fnt_needstartext;
			cmRank = scld.sceneActor.getCompositeById("stageUnlockLess");
			flowstage.addActor(cmRank);
			cmRank.getLabelById("starNumStatus").setStyle(lableStyle);
			cmRank.getLabelById("starNumStatus").setText(num + "/" + museum);
			cmRank.getLabelById("needStarText").setStyle(lableStylea);
			cmRank.getLabelById("needStarText").setText("还需要" + (museum - num) + "颗星星解锁");
			rank.setZIndex(cmRank.getLabelById("starNumStatus").getZIndex() - 1);
			cmRank.addActor(rank);

			cmRank.setVisible(true);

			cmRank.setPosition(320, 240 * 2.4f, Align.center);

			rank.setPosition(cmRank.getWidth() / 2 - width / 2, 2 * 20 + cmRank.getHeight() / 2f
					- rank.getHeight() / 2f);
			cmRank.getImageById("unlockStar").toFront();
			cmRank.getLabelById("starNumStatus").toFront();
			SimpleButtonScript buttonScript = new SimpleButtonScript();

			buttonScript.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));

						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					}
				}
			});
			cmRank.getCompositeById("btnMoreStars").addScript(buttonScript);

			SimpleButtonScript buttonScript2 = new SimpleButtonScript();
			buttonScript2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						sceneString = "stageUnlockLess";
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
						// Unlocking costs 20 diamonds; with fewer, the popup closes and the shop
						// opens on the diamond page.
						if(RalriNoSystem.game.MainData.getDiamondNum() >= 20){
							ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));
							RalriNoSystem.game.MainData.setRankLockState(Integer.valueOf(event.getListenerActor().getName()
									.toString()), 2);
							setRankUnlock(Integer.valueOf(event.getListenerActor().getName().toString()));
							RalriNoSystem.game.MainData.setDiamondNum(-20);
							RalriNoSystem.game.MainData.UnlockRankStage(FuncTools.getRankLockStage(Integer.valueOf(event.getListenerActor().getName().toString())));
							setStagePointInputProcess();
							if (RalriNoSystem.game.MainData.isUnlocked()) {
								if (unlockptl == null) {
									unlockptl = new ParticlePoolHelper(
											"particle/unlock/stageUnlock.p", "particle/unlock/");
									stage.addActor(unlockptl);
								}
								if (unlockDis > maplength - 960)
									unlockDis = (int) maplength - 960;
								else if (unlockDis < 0)
									unlockDis = 0;
								unlockptl.playAllEffect(unx, uny - (maplength - 960 - unlockDis));
								unlockptl.toFront();
							}
							boardNumFresh(sceneString);
						}else{
							// 钻石不足，转到商城的钻石页
							scld.sceneActor.getCompositeById("stageUnlockLess").setVisible(false);
							if(sceneString.equals("shopBoard")){
								// 1088 is the diamond page offset, the same one setShopMode uses
								// for mode 2.
								shopPane.setScrollX(1088);
								shopMode = 2;
								setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
							}else{
								scld.sceneActor.getCompositeById(sceneString).setVisible(false);
								flowstage.clear();
								scld.loadScene("shop");
								setUpShopInputProcess(2);
							}
						}
						// Cleared after every handled click, so each unlock path sets it again
						// before use.
						sceneString = null;
					}
				}
			});
			cmRank.getCompositeById("btnUnlock").addScript(buttonScript2);
			Label.LabelStyle lableStyled = new Label.LabelStyle();
			lableStyled.font = GameAssets.getInstance().fnt_itemprice2;
			cmRank.getCompositeById("btnUnlock").getLabelById("text").setStyle(lableStyled);
			cmRank.getCompositeById("btnUnlock").getLabelById("text").setText(20+"");
			// Read back by the unlock handler to get the rank number.
			cmRank.getCompositeById("btnUnlock").setName(RankCapacity + "");
			SimpleButtonScript buttonScriptb = new SimpleButtonScript();
			buttonScriptb.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!lockflag) {
						buyCost = 0;
						ItemHide(scld.sceneActor.getCompositeById("stageUnlockLess"));
						GameAssets.getInstance().SoundPlay(
								RalriNoSystem.game.MainData.bBGMFlag,
								RalriNoSystem.game.MainData.bPCMFlag, "button", 1);
					}
				}
			});
			cmRank.getCompositeById("btnClose").addScript(buttonScriptb);
		}

		ItemShow(cmRank);
	}


	/**
	 * Hides all six tab images, then shows one large and two small ones for the current shopMode;
	 * any other mode leaves all hidden and the scroll unchanged.
	 */
	public void setShopMode(CompositeItem tmpcmp) {
		tmpcmp.getImageById("smallGift").setVisible(false);
		tmpcmp.getImageById("bigGift").setVisible(false);
		tmpcmp.getImageById("smallItem").setVisible(false);
		tmpcmp.getImageById("bigItem").setVisible(false);
		tmpcmp.getImageById("smallGold").setVisible(false);
		tmpcmp.getImageById("bigGold").setVisible(false);
		switch (shopMode) {
		case 0:
			// 礼品商城大
			tmpcmp.getImageById("bigGift").setVisible(true);
			tmpcmp.getImageById("smallItem").setVisible(true);
			// 钻石商城小
			tmpcmp.getImageById("smallGold").setVisible(true);
			// Centers the arrow under the matching tab button.
			float arrowX0 = tmpcmp.getImageById("btnField1").getX(Align.center) - tmpcmp.getImageById("arrow").getWidth() / 2f;
			tmpcmp.getImageById("arrow").setX(arrowX0);
			// A fling time of zero stops leftover scroll momentum from moving the pane off the
			// page it was set to.
			shopPane.setFlingTime(0);
			// Pages are 544 apart: 0, 544 and 1088.
			shopPane.setScrollX(0);
			//获取钻石框
			tmpcmp.getCompositeById("btnAddJewel").setVisible(true);
			break;
		case 1:
			// 礼品商城小
			tmpcmp.getImageById("smallGift").setVisible(true);
			tmpcmp.getImageById("bigItem").setVisible(true);
			// 钻石商城小
			tmpcmp.getImageById("smallGold").setVisible(true);
			float arrowX1 = tmpcmp.getImageById("btnField2").getX(Align.center) - tmpcmp.getImageById("arrow").getWidth() / 2f;
			tmpcmp.getImageById("arrow").setX(arrowX1);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(544);
			//获取钻石框
			tmpcmp.getCompositeById("btnAddJewel").setVisible(true);
			break;
		case 2:
			// 礼品商城小
			tmpcmp.getImageById("smallGift").setVisible(true);
			tmpcmp.getImageById("smallItem").setVisible(true);
			// 钻石商城大
			tmpcmp.getImageById("bigGold").setVisible(true);
			float arrowX2 = tmpcmp.getImageById("btnField3").getX(Align.center) - tmpcmp.getImageById("arrow").getWidth() / 2f;
			tmpcmp.getImageById("arrow").setX(arrowX2);
			shopPane.setFlingTime(0);
			shopPane.setScrollX(1088);
			//获取钻石框
			tmpcmp.getCompositeById("btnAddJewel").setVisible(false);
			break;

		default:
			break;
		}
	}


}
