package com.ralrino.projectl9.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.LoadingGroup;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class StageSecScreen extends RalriNoScreen {

	
	
	// 道具描述列表（名称, 用途）
	public String[] getItemDetail(int IndexNum){
		String itemdetail[] = {
				"小体力药剂","usedto1",
				"中体力药剂","usedto2",
				"大体力药剂","usedto3",
				"小金币堆","usedto4",
				"中金币堆","usedto5",
				"大金币堆","usedto6",
				"双倍HP","usedto7",
				"出来带燃烧","usedto8",
				"三色开局","usedto9",
				"敌方攻击力削弱","usedto10",
				"小钻石包","usedto11",
				"中钻石包","usedto12",
				"大钻石包","usedto13",
				};
		// Entries are stored as name/use pairs, so IndexNum selects elements IndexNum*2 and
		// IndexNum*2+1. For example, 3 gives "小金币堆" and "usedto4". Valid indexes are 0 to 12;
		// anything else throws ArrayIndexOutOfBoundsException.
		String[] itmdetail = {
				itemdetail[IndexNum*2+0],
				itemdetail[IndexNum*2+1]
		};
		return itmdetail;
	}

	// 取得新物品 弹出面板 摇摇摇！
	public void getNewItem(){
		CompositeItem boardGetItem = scld.sceneActor.getCompositeById("jewelGiftBoxBoard");
		boardGetItem.toFront();
		boardGetItem.setPosition(320, 544, Align.center);
		boardGetItem.setScale(0);
		boardGetItem.setVisible(true);
		flowstage.addActor(boardGetItem);
		// Bounce around scale 1 with shrinking dips (0.75, 0.9, 0.95, 0.99), hold for 1s, then
		// shrink away. Total time is 9*0.1 + 1 + 0.2 = 2.1s. This runs on manager, so it only
		// advances while render() runs for this screen.
		Timeline.createSequence()
				.push(Tween.to(boardGetItem, 2, 0.1f).target(1))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(0.75f))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(1))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(0.9f))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(1))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(0.95f))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(1))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(0.99f))
				.push(Tween.to(boardGetItem, 2, 0.1f).target(1))
				.pushPause(1)
				.push(Tween.to(boardGetItem, 2, 0.2f).target(0))
				.push(Tween.call(new TweenCallback(){
			// Runs only after the shrink tween has finished.
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				CompositeItem itemhandle = scld.sceneActor.getCompositeById("tipBuySuccess");
				itemhandle.setVisible(false);
				scld.sceneActor.removeActor(itemhandle);
				itemhandle.dispose();
			}
		}))
				.start(manager);

	}


	// 重新初始化场景
	public void reInitstage(){
		scld.loadScene("worldMap");
		cmItem = scld.sceneActor;
		//刷新FPS
		showFPS();
		setEnableFps(false);
		timeflag = false;
		bShopping = false;
		sceneString = null;
		// Clear Buy Cost
		buyCost = 0;
		// 设置地图
		setMapFresh();
		// Actors draw in the order they are added. The loading group goes in before the menu
		// buttons, so the buttons render above it.
		stage.addActor(ldgroup);
		ldgroup.freshBlack();
		ldgroup.FadeIn();
		stage.addActor(menuButton[0]);
		stage.addActor(menuButton[1]);
		stage.addActor(menuButton[2]);
		stage.addActor(menuButton[3]);
		stage.addActor(menuButton[4]);
		stage.addActor(menuButton[5]);
		stage.addActor(menuButton[6]);
		stage.addActor(menuButton[7]);
		stage.addActor(menuButton[8]);
	}
	

	@Override
	public void render(float delta) {

		// When another screen is current, nothing here updates, so tweens and the overlay stage
		// freeze.
		if (RalriNoSystem.game.getScreen()!=this) return;
		if (this==null) return;
		super.render(delta);
		// 设置动画显示时的浮动
		if (flowflag){
			if (flowstage!=null){
				flowstage.act();
				// The overlay stage is drawn after super.render, so it appears on top of the main
				// stage.
				flowstage.draw();
				// 回复剩余提示
				if (timeflag){
					if (scld.sceneActor.getCompositeById("boardMyStamina")!=null){
						// 体力
						scld.sceneActor.getCompositeById("boardMyStamina").getLabelById("textLifeStatus").setText(RalriNoSystem.game.MainData.getVitInfor());
						// 满体力剩余时间
						scld.sceneActor.getCompositeById("boardMyStamina").getLabelById("textLeftTime").setText("后恢复满体力");
						scld.sceneActor.getCompositeById("boardMyStamina").getLabelById("textLeftTimeNum").setText(RalriNoSystem.game.MainData.getTimeInfo());
						// 满足所需钻石数量
						scld.sceneActor.getCompositeById("boardMyStamina").getCompositeById("btnBuyRecovery").getLabelById("text").setText(""+RalriNoSystem.game.MainData.getLeftVit());
						scld.sceneActor.getCompositeById("boardMyStamina").getCompositeById("btnBuyRecovery").setName(""+RalriNoSystem.game.MainData.getLeftVit());
					}
				}
			}
		}
		// 更新游戏信息表现
		manager.update(delta);
		if (newflag){
			// 设置关卡位置!
			newflag = false;
			// One-shot: the map scroll is applied on the first frame after newflag is set, then
			// cleared.
			sp[0].setScrollY(unlockDis);
		}
		if (bShopping){
			// 获得货币数量
			scld.sceneActor.getCompositeById("shopBoard").getLabelById("numJewel").setText(""+RalriNoSystem.game.MainData.getDiamondNum());
			// Fling is disabled so that the snapping below decides the resting page.
			shopPane.setFlingTime(0f);
			// Keep forcing the chosen page until the user stops panning, then fall back to
			// snapping.
			if (chgflg==true){
				// 定位
				switch (shopMode){
				case 0: shopPane.setScrollX(0);break;
				case 1: shopPane.setScrollX(544);break;
				case 2: shopPane.setScrollX(1088);break;
				}
				// 修改标志
				if (!shopPane.isPanning()) chgflg = false;
			} else if (!shopPane.isPanning()){
				float sXpt = shopPane.getScrollX();
				if (scld.sceneActor.getCompositeById("shopBoard")!=null){
					// Pages are 544 wide, so each cut is half a page. For example, scrollX 600
					// lies between 272 and 816, so it snaps to page 1 at 544.
					if (sXpt<(272)) {
						shopPane.setScrollX(0);
						shopMode = 0;
						// 商店换背景
						setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					} else if (sXpt>(3*272))  {
						shopPane.setScrollX(1088);
						shopMode = 2;
						setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					} else {
						shopPane.setScrollX(544);
						shopMode = 1;
						setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
					}
				}
			}
		}
		menuButton[0].UpdateNum((int)RalriNoSystem.game.MainData.getVit(), 50);
		// The shown coin count subtracts the pending buyCost.
		menuButton[1].UpdateNum((RalriNoSystem.game.MainData.getCoinNum()-buyCost));
		menuButton[2].UpdateNum(RalriNoSystem.game.MainData.getRank(), RalriNoSystem.game.MainData.getMaxRank());
		menuButton[3].UpdateNum(RalriNoSystem.game.MainData.getDiamondNum());
	}

	/**
	 * 显示道具列表
	 */
	public void setBagInput(){

		// Touches now go only to the overlay stage.
		Gdx.input.setInputProcessor(flowstage);
		CompositeItem boardBag = scld.sceneActor.getCompositeById("boardBag");
		scld.sceneActor.getCompositeById("boardItemDetail").setVisible(false);
		boardBag.setPosition(320, 480,Align.center);
		boardBag.setVisible(true);
		flowstage.addActor(boardBag);

		// 加入道具
		Label.LabelStyle styleBagDetail = new Label.LabelStyle();
		styleBagDetail.font = GameAssets.getInstance().fnt_bagitemnum;
		// Clear all 16 slots first so items from an earlier opening don't stay visible.
		for (int i=0;i<16;i++){
			boardBag.getImageById("itemImg"+(i+1)).setVisible(false);
			boardBag.getLabelById("itemNum"+(i+1)).setVisible(false);
		}
		int imgcnt = 0;
		// Owned items are packed into consecutive slots by imgcnt. Each slot keeps its own item
		// index in the image name, which the listener reads back.
		for (int i=0;i<16;i++){
			if (i<16){
				if (RalriNoSystem.game.MainData.getItemNum(i)>0){
					// Icon regions are named from 1, so item i uses region i+1.
					boardBag.getImageById("itemImg"+(imgcnt+1)).setDrawable(new TextureRegionDrawable(FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, ""+(i+1))));
					boardBag.getImageById("itemImg"+(imgcnt+1)).setVisible(true);
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setStyle(styleBagDetail);
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setColor(Color.WHITE);
					boardBag.getImageById("itemImg"+(imgcnt+1)).setName(""+(i));
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setText(""+RalriNoSystem.game.MainData.getItemNum(i));
					boardBag.getLabelById("itemNum"+(imgcnt+1)).setVisible(true);
					boardBag.getImageById("itemImg"+(imgcnt+1)).addListener(new InputListener() {
						@Override public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
							GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
							// The index comes from the actor name set above, not from the slot
							// number.
							setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),true);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					imgcnt=imgcnt+1;
				}
			}
		}

		// Close Button
		SimpleButtonScript sbsbackBag = new SimpleButtonScript();
		sbsbackBag.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button", 1f);
				ItemHide(scld.sceneActor.getCompositeById("boardBag"));
			}});
		boardBag.getCompositeById("btnClose").addScript(sbsbackBag);
		// 设置页码
		Label.LabelStyle lableStyle = new Label.LabelStyle();
		lableStyle.font = GameAssets.getInstance().fnt_bagpage;
		boardBag.getLabelById("itemPageNum").setStyle(lableStyle);
		boardBag.getLabelById("itemPageNum").setText("1");

		// Item Animation Show
		ItemShow(boardBag);
	}

	private boolean chgflg;
	private boolean newflag;
	private MyScrollPane[] sp = new MyScrollPane[3];
	private TweenManager manager = new TweenManager();
	private int unlockDis;

	private boolean flowflag;
	private Stage flowstage = null;
	private CompositeItem cmItem=null;
	private ButtonGroup[] menuButton = new ButtonGroup[9];
	private ScrollPane shopPane = null;
	private LoadingGroup ldgroup = null;
	private SceneLoader scld = null;
	public int shopMode;


	private boolean timeflag;
	private boolean bShopping;
	private String sceneString;
	private int buyCost;
	

}
