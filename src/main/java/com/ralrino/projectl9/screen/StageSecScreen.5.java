package com.ralrino.projectl9.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.GuideTextGroup;
import com.ralrino.projectl9.spine.GuideHandSpine;
import com.ralrino.projectl9.spine.VitSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class StageSecScreen extends RalriNoScreen {
	private Stage flowstage=null;
	private int[] stagedata = new int[3];
	
	public void setChallengeBoostUp() {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
				RalriNoSystem.game.MainData.bPCMFlag, "window", 1.0f);
		// Input goes to the overlay stage so that only this board and its extras take touches.
		Gdx.input.setInputProcessor(flowstage);
		StageData.getInstance().getStageData(-1);
		CompositeItem itemhandle = scld.sceneActor.getCompositeById("boardChallengeBoostUp");
		itemhandle.setVisible(true);
		itemhandle.setPosition(320, 544,Align.center);
		flowstage.addActor(itemhandle);
		flowstage.addActor(vitSpine);
		vitSpine.setSpinePosition(320, 480);
		vitSpine.toFront();
		this.itemhandle = itemhandle;

		LabelStyle labelStyle1 = new LabelStyle();
		labelStyle1.font = GameAssets.getInstance().fnt_mubiaozi;
		itemhandle.getLabelById("textChallengePurpose").setStyle(labelStyle1);
		itemhandle.getLabelById("textChallengePurpose")
				.setText("挑战模式中生存时间越长，击杀怪物越多将赢得更多奖励。");
		
		// Every opening of the board starts with no boost selected.
		stagedata[0]=0;
		stagedata[1]=0;
		stagedata[2]=0;
		// one script per boost button; the button name holds the boost slot index
		SimpleButtonScript[] btnItem=new SimpleButtonScript[6];
		for(int i=0;i<6;i++)
		{
			btnItem[i]=new SimpleButtonScript();
			btnItem[i].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(lockflag==false)
					{
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1.0f);
					int boostnum=Integer.valueOf(event.getListenerActor().getName().toString());
					CompositeItem itemhandle = scld.sceneActor.getCompositeById("boardChallengeBoostUp");
					// Toggles the slot between unselected (0) and selected (1) on every click.
					stagedata[boostnum]=(stagedata[boostnum]+1)%2;
					// With none of the item owned, selecting adds its coin price to buyCost and
					// deselecting subtracts it again, so buyCost always holds the total for
					// selected unowned items.
					if(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[boostnum])==0)
					{
						if(stagedata[boostnum]==1)
						{
							// When the price is over buyCost plus the current coins, this board is
							// removed and disposed, and the shop scene is loaded instead of adding
							// to buyCost.
							if(FuncTools.getItemCoinCost(StageData.getInstance().stItemType[boostnum])>buyCost+RalriNoSystem.game.MainData.getCoinNum())
							{
								buyCost=0;
								flowstage.clear();
								scld.sceneActor.removeActor(itemhandle);
								itemhandle.dispose();
								
								scld.loadScene("shop");
					    		setUpShopInputProcess(1);
							}
							else
							{
							buyCost+=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[boostnum]);
							}
						}
						else
						{
							buyCost-=FuncTools.getItemCoinCost(StageData.getInstance().stItemType[boostnum]);
						}
					}
					else
					{
						// For an owned item, itemCost marks one unit to be used at start, and the
						// label shows the count left after that, e.g. 3 owned and selected shows
						// 2.
						if(stagedata[boostnum]==0)
						{
							itemhandle.getLabelById("itemNum"+(boostnum+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[boostnum]));
							itemCost[boostnum]=0;
						}
						else
						{
							itemhandle.getLabelById("itemNum"+(boostnum+1)).setText(""+(RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[boostnum])-1));
							itemCost[boostnum]=1;
						}
					}
					}
				}
			});
		}

		// Each slot has a normal and an owned button, and both carry the same name, so either one
		// toggles the same stagedata entry; the click handler parses this name back as the slot
		// index.
		itemhandle.getCompositeById("btnNormal1").addScript(btnItem[0]);
		itemhandle.getCompositeById("btnNormal1").setName("0");
		itemhandle.getCompositeById("btnHave1").addScript(btnItem[1]);
		itemhandle.getCompositeById("btnHave1").setName("0");
		itemhandle.getCompositeById("btnNormal2").addScript(btnItem[2]);
		itemhandle.getCompositeById("btnNormal2").setName("1");
		itemhandle.getCompositeById("btnHave2").addScript(btnItem[3]);
		itemhandle.getCompositeById("btnHave2").setName("1");
		itemhandle.getCompositeById("btnNormal3").addScript(btnItem[4]);
		itemhandle.getCompositeById("btnNormal3").setName("2");
		itemhandle.getCompositeById("btnHave3").addScript(btnItem[5]);
		itemhandle.getCompositeById("btnHave3").setName("2");

		LabelStyle labelStyle11 = new LabelStyle();
		labelStyle11.font = GameAssets.getInstance().fnt_missionstatussmall;
		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = GameAssets.getInstance().fnt_ingameitemnum;
		LabelStyle labelStyle3 = new LabelStyle();
		labelStyle3.font = GameAssets.getInstance().fnt_itemprice;

		// itemSet
		for (int i = 0; i < 3; i++) {
			// Slots past stItemNum are hidden, and itemCost is reset only for the slots in use.
			if (i < StageData.getInstance().stItemNum) {
				itemhandle.getImageById("item" + (i + 1)).setVisible(true);

				if (RalriNoSystem.game.MainData
						.getItemNum(StageData.getInstance().stItemType[i]) > 0) {
					itemhandle.getImageById("spcRound" + (i + 1)).setVisible(
							true);
					itemhandle.getLabelById("itemNum" + (i + 1)).setVisible(
							true);
					itemhandle.getLabelById("itemNum" + (i + 1)).setStyle(
							labelStyle2);
					itemhandle
							.getLabelById("itemNum" + (i + 1))
							.setText(""
									+ RalriNoSystem.game.MainData
											.getItemNum(StageData.getInstance().stItemType[i]));
					itemhandle.getCompositeById("btnNormal" + (i + 1))
							.setVisible(false);
					itemhandle.getCompositeById("btnHave" + (i + 1)).setVisible(
							true);
				} else {
					itemhandle.getImageById("spcRound" + (i + 1)).setVisible(
							false);
					itemhandle.getLabelById("itemNum" + (i + 1)).setVisible(
							false);
					itemhandle.getCompositeById("btnNormal" + (i + 1))
							.setVisible(true);
					itemhandle.getCompositeById("btnNormal" + (i + 1))
							.getLabelById("text").setStyle(labelStyle3);
					itemhandle
							.getCompositeById("btnNormal" + (i + 1))
							.getLabelById("text")
							.setText(
									""
											+ FuncTools
													.getItemCoinCost(StageData
															.getInstance().stItemType[i]));
					itemhandle.getCompositeById("btnHave" + (i + 1))
							.setVisible(false);
				}
				// Icon regions are named by item type plus one, e.g. type 0 uses region "1".
				itemhandle
						.getImageById("item" + (i + 1))
						.setDrawable(
								new TextureRegionDrawable(
										new TextureRegion(
												FuncTools
														.getTextureRegion(
																GameAssets
																		.getInstance().icon_item,
																""
																		+ (StageData
																				.getInstance().stItemType[i] + 1)))));
				
				itemhandle.getLabelById("itemNum" + (i + 1)).setText(
						""
								+ RalriNoSystem.game.MainData
										.getItemNum(StageData.getInstance().stItemType[i]));
				// The icon's name is set to the item type so its touch handler can parse it back
				// as the id for the detail board.
				itemhandle.getImageById("item" + (i + 1)).setName(
						"" + StageData.getInstance().stItemType[i]);

				itemhandle.getImageById("item" + (i + 1)).addListener(
						new InputListener() {
							public boolean touchDown(InputEvent event, float x,
									float y, int pointer, int button) {

								setDetailBoard(Integer.valueOf(event
										.getListenerActor().getName()
										.toString()), false);

								return super.touchDown(event, x, y, pointer,
										button);
							}
						});
				itemCost[i]=0;
			} else {
				itemhandle.getImageById("item" + (i + 1)).setVisible(false);
				itemhandle.getImageById("spcRound" + (i + 1)).setVisible(false);
				itemhandle.getLabelById("itemNum" + (i + 1)).setVisible(false);
				itemhandle.getCompositeById("btnNormal" + (i + 1)).setVisible(
						false);
				itemhandle.getCompositeById("btnHave" + (i + 1)).setVisible(
						false);
			}
		}
		SimpleButtonScript btn7 = new SimpleButtonScript();
		btn7.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(lockflag==false)
				{
				// Starting needs at least 5 vit; otherwise the gift box is shown instead.
				if(RalriNoSystem.game.MainData.getVit()>=5.0f) {
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1.0f);
					RalriNoSystem.game.MainData.setCoinNum(buyCost);
					buyCost = 0;
					vitSpine.setMove();
					StageSecScreen.this.itemhandle = scld.sceneActor.getCompositeById("boardBoostUp");
					// Once set, the boost, start and close handlers all ignore further clicks on
					// this board.
					lockflag = true;
					// Only the first stItemNum slots are charged; setItemNum gets the negative of
					// itemCost, so a selected owned item drops by one and only those slots send a
					// use notice.
					for(int i=0;i<StageData.getInstance().stItemNum;i++)
					{
						RalriNoSystem.game.MainData.setItemNum(StageData.getInstance().stItemType[i],-itemCost[i]);
						if(itemCost[i]!=0)
						{
							RalriNoSystem.game.notify(null, "challengeusestitem"+StageData.getInstance().stItemType[i]);
						}
					}
					RalriNoSystem.game.notify(null, "challengestart");
				}
				else
				{
	                GiftBoxSetupPlus();
	                GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "window", 1.0f);
				}
				}
			}
		});
		itemhandle.getCompositeById("btnStart").addScript(btn7);

		SimpleButtonScript btn8 = new SimpleButtonScript();
		btn8.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(lockflag==false)
				{
				// Closing drops any pending coin total without charging it.
				buyCost=0;
				ItemHide(scld.sceneActor.getCompositeById("boardChallengeBoostUp"));
				
					GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button", 1.0f);
				}
			}
		});
		itemhandle.getCompositeById("btnClose").addScript(btn8);
		
		// The board is scaled to 0 about its centre before ItemShow is called.
		itemhandle.setOrigin(Align.center);
		itemhandle.setScale(0);
		ItemShow(itemhandle);
	}
	
	private VitSpine vitSpine = null;
	private int[] itemCost=new int[3];
	public void setDetailBoard(int itemid, boolean bUse) {
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,
				RalriNoSystem.game.MainData.bPCMFlag, "window", 1.0f);
		CompositeItem itemhandle = scld.sceneActor.getCompositeById("boardItemDetail");
		// A transparent 640x960 image behind the detail board catches taps outside it and closes
		// the board.
		Image img=new Image(GameAssets.getInstance().blackback);
		itemhandle.addActor(img);
		img.clearListeners();
		img.toBack();
		img.setColor(1, 1, 1, 0);
		img.setSize(640, 960);
		img.setOrigin(Align.center);
		itemhandle.setPosition(320, 480,Align.center);
		// The board is centred on the screen at (320, 480), so this offset in the board's own
		// coordinates lines the image up with the screen; a 400-wide board puts it at x = -120.
		img.setPosition(itemhandle.getWidth()/2f-320, itemhandle.getHeight()/2f-480);
		itemhandle.setVisible(true);
		flowstage.addActor(itemhandle);
		itemhandle.toFront();

		LabelStyle labelStyle1 = new LabelStyle();
		labelStyle1.font = GameAssets.getInstance().fnt_itemname;
		itemhandle.getLabelById("textItemName").setStyle(labelStyle1);
		itemhandle.getLabelById("textItemName").setText(
				FuncTools.getItemDetail(itemid)[0]);

		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = GameAssets.getInstance().fnt_mubiaozi;
		itemhandle.getLabelById("textItemDiscription").setStyle(labelStyle2);
		itemhandle.getLabelById("textItemDiscription").setText(
				FuncTools.getItemDetail(itemid)[1]);
		itemhandle
				.getImageById("itemImg")
				.setDrawable(
						new TextureRegionDrawable(
								FuncTools
										.getTextureRegion(
												GameAssets.getInstance().icon_item,
												"" + (itemid + 1))));
		itemhandle.clearListeners();
		
		
		itemhandle.getCompositeById("btnUse").clearListeners();
		// After clearing, this check always passes, so a new script bound to the current item id
		// is added every time.
		if (itemhandle.getCompositeById("btnUse").getListeners().size == 0) {
			SimpleButtonScript btn5 = new SimpleButtonScript();
			btn5.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GameAssets.getInstance().SoundPlay(
							RalriNoSystem.game.MainData.bBGMFlag,
							RalriNoSystem.game.MainData.bPCMFlag, "button",
							1.0f);
					// btnUse's name holds the item id set when the board was opened.
					int itemid = Integer.valueOf(event.getListenerActor()
							.getName().toString());
					// One unit is used up before its effect is applied; ids 0 to 2 recover vit, 3
					// to 5 add coins, 10 to 12 add diamonds, and any other id is used up with no
					// effect.
					RalriNoSystem.game.MainData.setItemNum(itemid, -1);
					switch (itemid) {
					case 0:
						RalriNoSystem.game.MainData.setTotalVitRecover(0);
						break;
					case 1:
						RalriNoSystem.game.MainData.setTotalVitRecover(1);
						break;
					case 2:
						RalriNoSystem.game.MainData.setTotalVitRecover(2);
						break;
					case 3:
						RalriNoSystem.game.MainData.setCoinNum(500);
						break;
					case 4:
						RalriNoSystem.game.MainData.setCoinNum(30000);
						break;
					case 5:
						RalriNoSystem.game.MainData.setCoinNum(200000);
						break;
					case 10:
						RalriNoSystem.game.MainData.setDiamondNum(20);
						break;
					case 11:
						RalriNoSystem.game.MainData.setDiamondNum(120);
						break;
					case 12:
						RalriNoSystem.game.MainData.setDiamondNum(30);
						break;
					}

					bagNumFresh();

					scld.sceneActor.getCompositeById("boardItemDetail")
							.setVisible(false);
				}
			});
			itemhandle.getCompositeById("btnUse").addScript(btn5);
			itemhandle.getCompositeById("btnUse").setName("" + itemid);
		}

		img.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (scld.sceneActor.getCompositeById("boardItemDetail").isVisible()) {
					scld.sceneActor.getCompositeById("boardItemDetail")
							.setVisible(false);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

		});

		// The use button is hidden for items with use mode 0 or when the board is opened for
		// viewing only, and then a tap anywhere on the board closes it.
		if (FuncTools.getItemUseMode(itemid) == 0 || bUse == false) {
			itemhandle.getCompositeById("btnUse").setVisible(false);
			itemhandle.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (scld.sceneActor.getCompositeById("boardItemDetail").isVisible()) {
						scld.sceneActor.getCompositeById("boardItemDetail")
								.setVisible(false);
					}
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		} else if(itemid>=0&&itemid<=2&&RalriNoSystem.game.MainData.isVitMax()){
			itemhandle.getCompositeById("btnUse").setVisible(false);
		}else
		{
			itemhandle.getCompositeById("btnUse").setVisible(true);
		}
	}
	private int guidestep;
	private int guidetype;

	private CompositeItem itemhandle = null;
	private int buyCost;
	private boolean lockflag;

	private SceneLoader scld = null;
	
	private GuideHandSpine hand = null;

	/**
	 * A guidestep of 255 marks the guide as finished, so it never moves past that value.
	 */
	public void setGuideFresh() {
		switch (guidetype) {
		case 0:
			if(guidestep!=255)
				guidestep++;
			break;
		case 1:
			if(guidestep!=255)
				guidestep++;
			break;
		}
	}
	/**
	 * The guide is shown only on the first play of the given stage; otherwise it is marked
	 * finished straight away.
	 */
	public void setGuideInput(int guideindex, int flag) {
		if (RalriNoSystem.game.MainData.isStageFirstplay(guideindex)) {
			flowstage.addActor(guidegroup);
			flowstage.addActor(hand);
			guidestep = 0;
			guidetype = flag;
			if (flag == 0) {
				guidegroup.setPosition(0, 0);
				guidegroup
						.Show("点击图标可以查看图标的功能，随着旅程会有更多有用的道具加入哦");
				hand.setVisible(true);
				hand.setSpinePosition(128, 480);
				hand.setPointToTask();
			} else {
				hand.setVisible(true);
				hand.setSpinePosition(384, 128);
				hand.setPointToTask();
				guidegroup.setPosition(0, 256);
				guidegroup.Show("更多道具和礼包可以从商城购买哦");

			}
			guidegroup.toFront();
		} else {
			guidestep = 255;
			guidetype = -1;
		}
	}
	//引导手和提示符group
	private GuideTextGroup guidegroup;
}
