package com.ralrino.projectl9.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.group.LoadingGroup;
import com.ralrino.projectl9.spine.VitSpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.ParticlePoolHelper;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.IBaseItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Screen that shows popup boards loaded through scld on a separate overlay stage, flowstage.
 * ItemHide and clearStage tear the overlay down and give input back to the main stage.
 */
public class StageSecScreen extends RalriNoScreen{
    private Stage flowstage = null;
    private Table[] tbl = new Table[3];
    private MyScrollPane[] sp = new MyScrollPane[3];
    private TweenManager manager = new TweenManager();
    private ButtonGroup[] menuButton = new ButtonGroup[9];

    private String sceneString;
    public int shopMode;
    private boolean flowflag;
    private boolean lockflag;
    private ScrollPane shopPane = null;

    private VitSpine vitSpine = null;
    private LoadingGroup ldgroup = null;
    private Image back = null;

    private ParticlePoolHelper unlockptl = null;
    private SceneLoader scld = null;
    private CompositeItem itemhandle = null;

    /**
     * Opens the buy board for item itemindex. For example, index 4 shows icon "5" and the price
     * getItemPrice(4). itemName becomes the board's name.
     */
    public void ItemBuySetUp(final int itemindex,final String itemName)
    {

        GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "window",1.0f);

        CompositeItem t = scld.sceneActor.getCompositeById("boardBuyItem");

        // The full-screen image sits behind the board at alpha 0 and is centred on it. For a
        // 400x300 board centred at (320,480), it goes to local (-120,-330), which covers screen
        // 0..640 by 0..960.
        t.addActor(back);
        back.toBack();

        back.setColor(1,1,1,0);
        back.setSize(640,960);
        back.setOrigin(Align.center);
        t.setPosition(320,480,Align.center);
        back.setPosition(t.getWidth()/2-320,t.getHeight()/2-480);
        t.setVisible(true);
        t.toFront();
        t.setPosition(320,480,Align.center);
        t.setVisible(true);
        flowstage.addActor(t);

        // set up pic of the items

        t.getImageById("imgItemIcon").setDrawable(new TextureRegionDrawable(
                FuncTools.getTextureRegion(GameAssets.getInstance().icon_item,itemindex+1+"")));

        // set up the labels
        Label.LabelStyle ls1 = new Label.LabelStyle();
        ls1.font = GameAssets.getInstance().fnt_itemname;
        t.getLabelById("textItemName").setStyle(ls1);
        t.getLabelById("textItemName").setText(FuncTools.getItemDetail(itemindex)[0]);

        Label.LabelStyle ls2 = new Label.LabelStyle();
        ls2.font = GameAssets.getInstance().fnt_mubiaozi;
        t.getLabelById("textItemDiscription").setStyle(ls2);
        t.getLabelById("textItemDiscription").setText(FuncTools.getItemDetail(itemindex)[1]);

        Label.LabelStyle ls3 = new Label.LabelStyle();
        ls3.font = GameAssets.getInstance().fnt_buyitemnum;
        t.getLabelById("textBuyNum").setStyle(ls3);
        // The chosen quantity is kept in this label's name, not its text. The minus, plus and buy
        // listeners parse the name on every click, and it restarts at 1 each time the board opens.
        t.getLabelById("textBuyNum").setName("1");
        t.getLabelById("textBuyNum").setText(t.getLabelById("textBuyNum").getName());

        Label.LabelStyle ls4 = new Label.LabelStyle();
        ls4.font = GameAssets.getInstance().fnt_missionstatussmall;
        t.getLabelById("textMyGold").setStyle(ls4);
        t.getLabelById("textMyGold").setText(RalriNoSystem.game.MainData.getDiamondNum() + "");

        // set up the name of t
        t.setName(itemName);


        // add scripts to the buttons, only once
        //close
        if(t.getCompositeById("btnClose").getListeners().size==0)
        {
            // The board is reused across openings, so each listener is attached only while its
            // button has none. Every listener therefore looks the board up through scld rather
            // than using this call's arguments.
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    scld.sceneActor.getCompositeById("boardBuyItem").setVisible(false);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);
                }
            });
            t.getCompositeById("btnClose").addScript(temp1);
        }

        //plus minus
        if(t.getCompositeById("btnMinus").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);

                    int tempNum = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString()) ;
                    // The count never drops below 1.
                    if(tempNum > 1)
                        tempNum -- ;
                    else
                        tempNum = 1;
                    // The shown total is count times unit price: for example, 2 at 15 shows 30.
                    int number = tempNum * FuncTools.getItemPrice(Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString()));
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setName(""+tempNum);
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setText(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName());
                    scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getLabelById("text").setText(""+number);
                }
            });
            t.getCompositeById("btnMinus").addScript(temp1);
        }
        if(t.getCompositeById("btnPlus").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);

                    int tempNum = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
                    tempNum++;
                    int number = tempNum * FuncTools.getItemPrice(Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString()));
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setName(""+tempNum);
                    scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").setText(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName());
                    scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getLabelById("text").setText(""+number);
                }
            });
            t.getCompositeById("btnPlus").addScript(temp1);
        }

        //buy
        if(t.getCompositeById("btnBuy").getListeners().size==0)
        {
            SimpleButtonScript temp1 = new SimpleButtonScript();
            temp1.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);
                    scld.sceneActor.getCompositeById("boardBuyItem").setVisible(false);
                    int bnum = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getLabelById("textBuyNum").getName().toString());
                    // Despite its name, price holds the item index read from the buy button's
                    // name. The cost itself comes from getItemPrice.
                    int price = Integer.valueOf(scld.sceneActor.getCompositeById("boardBuyItem").getCompositeById("btnBuy").getName().toString());
                    // For example, buying 3 of an item costing 20 needs at least 60 diamonds.
                    if(RalriNoSystem.game.MainData.getDiamondNum()>=(FuncTools.getItemPrice(price)*bnum))
                    {
                        // The total cost is passed negated, -60 in the example above. getDiamond
                        // passes its value to the same call.
                        RalriNoSystem.game.MainData.setDiamondNum(FuncTools.getItemPrice(price)*-bnum);
                        RalriNoSystem.game.MainData.setItemNum(price,bnum);

                        boardNumFresh(sceneString);
                        getNewItem();
                        RalriNoSystem.game.notify(null, "buyitem" + price);

                    }
                    else
                    {
                        // When there are not enough diamonds inside the shop, only the pane is
                        // scrolled and the mode set to 2. From any other board, that board is
                        // hidden, the overlay cleared and the "shop" scene loaded.
                        if(sceneString.equals("shopBoard"))
                        {
                            shopPane.setScrollX(1088);
                            shopMode = 2;
                            setShopMode(scld.sceneActor.getCompositeById("shopBoard"));
                        }
                        else
                        {
                            scld.sceneActor.getCompositeById(sceneString).setVisible(false);
                            flowstage.clear();
                            scld.loadScene("shop");
                            setUpShopInputProcess(2);
                        }
                    }
                    // sceneString must be set before Buy is clicked, because boardNumFresh and the
                    // redirect branch both use it. It is cleared after every attempt, whether or
                    // not the purchase succeeded.
                    sceneString = null;
                }
            });
            t.getCompositeById("btnBuy").addScript(temp1);

            Label.LabelStyle ls5 = new Label.LabelStyle();
            ls5.font = GameAssets.getInstance().fnt_itemprice2;
            t.getCompositeById("btnBuy").getLabelById("text").setStyle(ls5);
        }
        // The buy button's name carries the item index. The listeners are attached only once, so
        // they cannot capture itemindex and must read it from here.
        t.getCompositeById("btnBuy").setName(""+itemindex);
        t.getCompositeById("btnBuy").getLabelById("text").setText(""+FuncTools.getItemPrice(itemindex));

    }

    public void ItemHide(final CompositeItem t)
    {
        // Listeners are dropped first so the board takes no further clicks during the 0.2 s tween.
        t.clearListeners();
        // Kept in a field so that both the tween callback and clearStage can remove and dispose
        // it.
        itemhandle = t;
        Timeline.createSequence().push(Tween.to(t,2,.2f).target(0)).push(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // Runs once the tween ends. It tears down the overlay and every scene item, then
                // returns input to the main stage.
                flowflag = false;

                flowstage.clear();

                scld.sceneActor.removeActor(itemhandle);
                itemhandle.dispose();
                for(IBaseItem q: scld.sceneActor.getItems())
                {
                    if(q != null)
                    {
                        scld.sceneActor.removeActor((Actor)q);
                        q.dispose();

                    }

                }
                Gdx.input.setInputProcessor(stage);
            }
        })).start(manager);

    }

    public void ItemShow(final CompositeItem t)
    {
        // This local image shadows the field back. It is a 75% opaque backdrop kept behind the
        // shown item.
        Image back = new Image(GameAssets.getInstance().blackback);
        back.setColor(1,1,1,0.75f);
        back.setPosition(0,0);
        flowstage.addActor(back);
        back.toBack();
        // Nine 0.1 s steps, 0.9 s in all, alternate between 1 and ever smaller dips (0.75, 0.9,
        // 0.95, 0.99) before settling at 1.
        Timeline.createSequence().push(Tween.to(t,2,.1f).target(1)).push(Tween.to(t,2,.1f).target(.75f)).push(Tween.to(t,2,.1f).target(1)).push(Tween.to(t,2,.1f).target(.9f)).push(Tween.to(t,2,.1f).target(1)).push(Tween.to(t,2,.1f).target(.95f)).push(Tween.to(t,2,.1f).target(1)).push(Tween.to(t,2,.1f).target(.99f)).push(Tween.to(t,2,.1f).target(1)).start(manager);

    }

    /**
     * Packs owned items into the first bag slots in item order. A slot is filled only for an item
     * with a count above 0.
     */
    public void bagNumFresh()
    {
        int j=0;
        CompositeItem tp = scld.sceneActor.getCompositeById("boardBag");
        // All 16 slots are hidden first, so slots left over from a larger earlier count do not
        // stay visible.
        for(int i=0;i<16;i++)
        {
            tp.getImageById("itemImg" + (i + 1)).setVisible(false);
            tp.getLabelById("itemNum" + (i + 1)).setVisible(false);
        }

        for(int i=0;i<16;i++) {
            if(i<16) {
                if (RalriNoSystem.game.MainData.getItemNum(i) > 0) {
                    // clear() also removes the touch listener from the previous refresh, so each
                    // slot keeps only one.
                    tp.getImageById("itemImg" + (j + 1)).clear();
                    tp.getImageById("itemImg" + (j + 1)).setDrawable(new TextureRegionDrawable(
                            FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, i + 1 + "")));
                    tp.getImageById("itemImg" + (j + 1)).setVisible(true);
                    tp.getLabelById("itemNum" + (j + 1)).setColor(Color.WHITE);
                    // The slot's name stores the item index, not the slot number, for the touch
                    // listener. For example, with only items 2 and 5 owned, slot 1 shows icon "3"
                    // and is named "2", and slot 2 shows icon "6" and is named "5".
                    tp.getImageById("itemImg" + (j + 1)).setName(i + "");
                    tp.getLabelById("itemNum" + (j + 1)).setText("" + RalriNoSystem.game.MainData.getItemNum(i));
                    tp.getLabelById("itemNum" + (j + 1)).setVisible(true);

                    tp.getImageById("itemImg" + (j + 1)).addListener(new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            setDetailBoard(Integer.valueOf(event.getListenerActor().getName().toString()),true);
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });
                    j++;
                }
            }
        }
    }

    /**
     * Refreshes item counts on the named board. Names other than boardBoostUp and boardMyStamina
     * change nothing.
     */
    public void boardNumFresh(String boardName)
    {
        CompositeItem ct = scld.sceneActor.getCompositeById(boardName);
        if(boardName.equals("boardBoostUp"))
        {
            for(int i=0;i<3;i++)
            {
                // At most 3 slots are shown. Slots at or beyond the stage's item count are fully
                // hidden.
                if(i<StageData.getInstance().stItemNum)
                {
                    ct.getImageById("item" + (i + 1)).setVisible(true);
                    // An owned item swaps the normal button for the have button and shows its
                    // count.
                    if (RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]) > 0) {
                        ct.getImageById("spcRound" + (i + 1)).setVisible(true);
                        ct.getLabelById("itemNum" + (i + 1)).setVisible(true);
                        ct.getCompositeById("btnNormal" + (i + 1)).setVisible(false);
                        ct.getCompositeById("btnHave" + (i + 1)).setVisible(true);
                    } else {
                        ct.getImageById("spcRound" + (i + 1)).setVisible(false);
                        ct.getLabelById("itemNum" + (i + 1)).setVisible(false);
                        ct.getCompositeById("btnNormal" + (i + 1)).setVisible(true);
                        ct.getCompositeById("btnHave" + (i + 1)).setVisible(false);

                    }
                    ct.getImageById("item" + (i + 1)).setDrawable(new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(
                            GameAssets.getInstance().icon_task, FuncTools.getTaskName(StageData.getInstance().goalType[i])))));

                    ct.getLabelById("itemNum" + (i + 1)).setText("" + RalriNoSystem.game.MainData.getItemNum(StageData.getInstance().stItemType[i]));
                }
                else
                {
                    ct.getImageById("item" + (i + 1)).setVisible(false);
                    ct.getImageById("spcRound" + (i + 1)).setVisible(false);
                    ct.getLabelById("itemNum" + (i + 1)).setVisible(false);
                    ct.getCompositeById("btnNormal" + (i + 1)).setVisible(false);
                    ct.getCompositeById("btnHave" + (i + 1)).setVisible(false);

                }
            }
        }
        else if(boardName.equals("boardMyStamina"))
        {
            for(int i=0;i<3;i++)
            {
                // Stamina slots 1 to 3 map to items 0 to 2. A slot shows its use button when the
                // item is owned and its buy button otherwise.
                if(RalriNoSystem.game.MainData.getItemNum(i+0)>0)
                {
                    ct.getCompositeById("btnBuy"+(i+1)).setVisible(false);
                    ct.getCompositeById("btnUse"+(i+1)).setVisible(true);
                    ct.getImageById("lifeItemBottom"+(i+1)).setVisible(true);
                    ct.getLabelById("numLeft"+(i+1)).setVisible(true);
                    ct.getLabelById("numLeft" + (i + 1)).setColor(Color.WHITE);

                    ct.getLabelById("numLeft" + (i + 1)).setText("" + RalriNoSystem.game.MainData.getItemNum(i+0));
                }
                else
                {
                    ct.getCompositeById("btnBuy"+(i+1)).setVisible(true);
                    ct.getCompositeById("btnUse"+(i+1)).setVisible(false);
                    ct.getImageById("lifeItemBottom"+(i+1)).setVisible(false);
                    ct.getLabelById("numLeft"+(i+1)).setVisible(false);

                }
            }
        }
    }

    /**
     * Empties the overlay: flags are cleared, scene items disposed, and input returned to the main
     * stage.
     */
    public void clearStage()
    {

        flowflag = false;
        lockflag = false;

        if(itemhandle!=null)
        {
            scld.sceneActor.removeActor(itemhandle);
            itemhandle.dispose();
        }
        for(IBaseItem q: scld.sceneActor.getItems())
        {
            if(q != null)
            {
                scld.sceneActor.removeActor((Actor)q);
                q.dispose();
            }

        }
        Gdx.input.setInputProcessor(stage);

        flowstage.clear();
        vitSpine.setVisible(false);
        tbl[0].clear();

    }


    @Override
    public void dispose() {

        back.clear();
        if(shopPane != null)
            shopPane.clear();
        sp[0].clear();
        vitSpine.dispose();
        ldgroup.dispose();
        for(int i=0;i<7;i++)
            menuButton[i].dispose();
        if(unlockptl != null)
            unlockptl.dispose();
        // Tweens are killed before the overlay is cleared, so no pending ItemHide callback runs
        // afterwards.
        manager.killAll();
        flowstage.clear();
        super.dispose();
    }

    /**
     * Passes value straight to setDiamondNum, the same call the buy listener makes with a negated
     * cost.
     */
    public void getDiamond(int value)
    {
        RalriNoSystem.game.MainData.setDiamondNum(value);
        GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "button",1.0f);
        getNewItem();
    }

    /**
     * Grants one of three fixed item bundles; any other type grants nothing.
     */
    public void getGift(int type)
    {
        switch (type)
        {
            case 0:
                RalriNoSystem.game.MainData.setItemNum(0, 15);
                RalriNoSystem.game.MainData.setItemNum(1, 5);
                RalriNoSystem.game.MainData.setItemNum(14, 3);
                RalriNoSystem.game.MainData.setItemNum(15, 9);

                break;
            case 1:
                RalriNoSystem.game.MainData.setItemNum(1,20);
                RalriNoSystem.game.MainData.setItemNum(2,5);
                RalriNoSystem.game.MainData.setItemNum(8,10);
                RalriNoSystem.game.MainData.setItemNum(13,30);

                break;
            case 2:
                RalriNoSystem.game.MainData.setItemNum(2,15);
                RalriNoSystem.game.MainData.setItemNum(15,20);
                RalriNoSystem.game.MainData.setItemNum(14,20);
                RalriNoSystem.game.MainData.setItemNum(1,30);
                break;
            default:
                break;
        }
    }
}
