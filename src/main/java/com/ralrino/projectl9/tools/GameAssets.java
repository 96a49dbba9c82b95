/*
 * Holds every texture, bitmap font, texture atlas, music track and sound effect the game uses, all
 * owned by one libGDX AssetManager inside a lazily created single instance. Use follows a fixed
 * order: preLoad queues each path with the manager, the manager must then finish loading (through
 * its update or finishLoading calls), and loadAssets copies the loaded objects into public fields
 * and sets linear filtering on textures and font pages. SoundPlay needs the fields filled by
 * loadAssets; it maps a short string key to one of two looping music tracks or one sound effect
 * and gates volume with two on/off flags. dispose unloads the paths, disposes the cached objects,
 * stops and disposes the music, then clears the manager.
 */
package com.ralrino.projectl9.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

/**
 * 存放游戏的资源，初始化所有的资源
 *
 */
public class GameAssets implements Disposable
{
    /**
     * Stays null until the first getInstance call and then holds the one shared instance; nothing
     * in this class sets it back to null.
     */
    private static GameAssets gameAssets = null;

    public Texture bg_main; // 主界面背景图

    /**
     * Owns loading and reference counting for every path used here: preLoad queues into it,
     * loadAssets reads from it, and dispose unloads from it and finally clears it.
     */
    public AssetManager assetManager;

    /**
     * Fetched from the gameui folder in loadAssets, and each gets a linear filter there. The
     * element board is also the font-number backdrop.
     */
    public Texture ui_elementboard;
    public Texture ui_hpboard;
    public Texture ui_hpring;
    public Texture ui_hpstep;
    public Texture ui_pause;

    /**
     * Read from "gameui/mainboard.png", which preLoad queues together with the other gameui
     * textures.
     */
    public Texture ui_taskboard;//游戏UI任务板

    /**
     * Read from "icon/state/zhimang.png" with a linear filter; the path name does not match the
     * field name, so search by path when changing it.
     */
    public Texture i_blend;
    public Texture i_starac;//战斗小关卡中的星星
    public Texture i_staruc;//战斗小关卡中的星星

    public Texture guide_carHead;//引导机器人头像
    public Texture guide_textPop;//对话框

    public Texture i_bossunlock;//boss关卡解锁
    public Texture i_bosslock;//boss关卡没过
    public Texture i_bossclear;//boss关卡已过

    public Texture map_rankstep;//地图排名奖励底板

    /**
     * The only font read in loadAssets whose page texture gets no linear filter, so it keeps
     * whatever filtering the loader produced.
     */
    public BitmapFont fnt_guide;//引导页文本

    /**
     * Read from "font/gameui/shuziok.fnt"; loadAssets filters only the texture behind its first
     * region.
     */
    public BitmapFont fnt_elementnum; // 游戏元素计数器字体
    /**
     * Stage icons from the stageicon folder. The three boss variants further up come from the same
     * folder under boss-prefixed names.
     */
    public Texture stage_lock;
    public Texture stage_unlock;
    public Texture stage_clear;
    /**
     * Map-menu button and currency icons from mapmenu/buttonicon; all five get a linear filter
     * after they are read.
     */
    public Texture icon_btnSetting;
    public Texture icon_iconBigGold;
    public Texture icon_iconBigMoney;
    public Texture icon_iconLife;
    public Texture icon_iconStar;
    /**
     * Read from "mapmenu/btnPop.png", which sits one folder above the button icons.
     */
    public Texture board_btnPop;
    /**
     * Number-board backgrounds from mapmenu/numboard, each filtered linearly in loadAssets.
     */
    public Texture nbd_blue;
    public Texture nbd_golden;
    public Texture nbd_normal;
    public Texture nbd_plus;

    /**
     * Read from "gameui/btnPause.png"; this is a different file from the ui_pause texture
     * ("gameui/pause.png").
     */
    public Texture btn_pause;//游戏内暂停按钮

    /**
     * Read from the challenge folder (board, distance, score) and filtered linearly.
     */
    public Texture ui_ctask_board;
    public Texture ui_ctask_distance;
    public Texture ui_ctask_score;

    /**
     * Read from "font/overlap/fnt_HPText.fnt"; the mixed-case file name differs from the lowercase
     * field name.
     */
    public BitmapFont fnt_hptext;
    public BitmapFont fnt_ingameitemnum;
    public BitmapFont fnt_bagpage;
    public BitmapFont fnt_buyrescuelefttime;
    public BitmapFont fnt_lifestatustext;
    public BitmapFont fnt_missionstatussmall;
    public BitmapFont fnt_stagenum;
    public BitmapFont fnt_targettext;

    public BitmapFont fnt_buyrescuecontent;
    public BitmapFont fnt_currentstamina;
    public BitmapFont fnt_faildreason;
    public BitmapFont fnt_itemname;
    public BitmapFont fnt_itemprice;
    public BitmapFont fnt_rescueprice;
    public BitmapFont fnt_stagenum2;
    public BitmapFont fnt_worldmapnum;

    public BitmapFont fnt_myjewelnum;
    public BitmapFont fnt_itemprice2;
    public BitmapFont fnt_worldstagenum;

    /**
     * Read as a TextureAtlas from a .txt description file. The manager picks the loader from the
     * class passed to load, so the extension does not need to be .atlas.
     */
    public TextureAtlas icon_item;

    /**
     * Also a TextureAtlas described by a .txt file, "icon/task/missionIcons.txt"; it gets no
     * filter call in loadAssets.
     */
    public TextureAtlas icon_task;

    /**
     * Fonts from the font/new folder. All four get a linear filter on their first page texture.
     */
    public BitmapFont fnt_julijifen;
    public BitmapFont fnt_lishijilu;
    public BitmapFont fnt_mubiaozi;
    public BitmapFont fnt_texiaoshuzi;

    /**
     * Enemy HP boards and bars in three variants from gameui/enemy. The digit in each field name
     * matches the digit in its file name.
     */
    public Texture ui_hpboard1;
    public Texture ui_hpboard2;
    public Texture ui_hpboard3;
    public Texture ui_hpstep1;
    public Texture ui_hpstep2;
    public Texture ui_hpstep3;

    /**
     * Fonts read from font/overlap under the same names as the fields.
     */
    public BitmapFont fnt_guaiwujieshao;
    public BitmapFont fnt_guaiwumingcheng;

    public Texture btn_tujian;//图鉴按钮

    public BitmapFont fnt_buyitemnum;//购买界面道具数量
    public BitmapFont fnt_timerecoverynum;//购买界面道具回复数

    public BitmapFont fnt_needstartext;//解锁所需星星数
    public BitmapFont fnt_starnumtext;//目前星星数
    public BitmapFont fnt_unlockprice;//排名解锁道具价格

    /**
     * Item-use icons from icon/gameitem/use. Several file names differ from the field names, so
     * match them by path: i_iboard is heidi.png, i_iarrup is jiantou1.png, i_iarrdown is
     * jiantou2.png and i_ibutton is daojutubiao.png.
     */
    public Texture i_chgcolor;
    public Texture i_hammer;
    public Texture i_resort;
    public Texture i_iboard;
    public Texture i_iarrup;
    public Texture i_iarrdown;
    public Texture i_iplus;
    public Texture i_ibutton;

    public BitmapFont fnt_bagitemnum;//背包道具数量
    public BitmapFont fnt_finishitemnum;//道具完成页数量
    public BitmapFont fnt_itemtips;//道具tip

    /**
     * The next four fonts come from font/new and share their file names with the fields, apart
     * from the fnt_ prefix.
     */
    public BitmapFont fnt_detailDiscription;

    public BitmapFont fnt_mainTargetText;
    public BitmapFont fnt_newMonDetail;
    public BitmapFont fnt_newMonName;

    /**
     * Fourteen spine base paths, ten under enemy/ and four under boss/. The loops in preLoad,
     * loadAssets and dispose add "spine/" plus ".atlas" or ".json" to each entry, and all three
     * loops bound their index by the literal 14, so this array length must stay 14.
     */
    String name[]={"enemy/role1","enemy/role2","enemy/role3",
            "enemy/role4","enemy/role5","enemy/role6",
            "enemy/role7","enemy/role8","enemy/role9",
            "enemy/role10","boss/Boss1","boss/Boss2","boss/Boss3","boss/Boss4"
    };

    /**
     * Holds fourteen entries, matching name slot for slot. Each entry is a SoundPlay key: roles
     * pair two by two with "enemyattack1" through "enemyattack5" (for example index 2,
     * enemy/role3, holds "enemyattack2"), and the four bosses all hold "bossattack".
     */
    private String data[]={"enemyattack1","enemyattack1","enemyattack2",
            "enemyattack2","enemyattack3","enemyattack3",
            "enemyattack4","enemyattack4","enemyattack5",
            "enemyattack5","bossattack","bossattack","bossattack",
            "bossattack"
    };


    /**
     * Slot i holds the atlas for name[i]. loadAssets fills it from the manager, and the loop in
     * dispose unloads it.
     */
    public TextureAtlas []enemy=new TextureAtlas[14];

    /**
     * Slot i is an internal file handle for "spine/" + name[i] + ".json". These handles are
     * created directly and are never queued with the manager, so nothing here loads or frees them.
     */
    public FileHandle []fd=new FileHandle[14];

    /**
     * Read from "icon/gameitem/use/board.png". This file differs from "gameui/board.png" behind
     * ui_elementboard.
     */
    public Texture bd_itemnumboard;

    /**
     * Read from "bg/blackBg.png" and filtered linearly in loadAssets.
     */
    public Texture blackback;

    /**
     * Read from "sound/battleBGM.ogg" and started by the SoundPlay key "mainbgm".
     */
    public Music bgm_Main; // 主背景音乐
    /**
     * Read from "sound/BGM.ogg" and started by the SoundPlay key "cjbgm". At most one of the two
     * tracks keeps playing after a switch, because each switch stops the other track.
     */
    public Music bgm_CJ; // 大厅背景音乐

    /**
     * Sound effects from the sound folder. Each SoundPlay key is the lowercase field suffix, so
     * "combo2" plays pcm_combo2 and "window" plays pcm_window.
     */
    public Sound pcm_atk;
    public Sound pcm_bossatk;
    public Sound pcm_button;
    public Sound pcm_clear;
    public Sound pcm_clearall;
    public Sound pcm_combo1;
    public Sound pcm_combo2;
    public Sound pcm_combo3;
    public Sound pcm_failed;
    public Sound pcm_getbonus;
    public Sound pcm_pass;
    public Sound pcm_popbutton;
    public Sound pcm_rankbonus;
    public Sound pcm_ringmove;
    public Sound pcm_secelement;
    public Sound pcm_secstage;
    public Sound pcm_vitcost;
    public Sound pcm_window;


    /**
     * Extended effects from sound/extend. Most SoundPlay keys are the lowercase suffix, but a few
     * differ in spelling: "armorappear", "enemyappear" and "critical" select pcm_se_armorApear,
     * pcm_se_enemyApear and pcm_se_criticle.
     */
    public Sound pcm_se_armorApear;
    public Sound pcm_se_bossAttack;
    public Sound pcm_se_callDown3;
    public Sound pcm_se_carSelect;
    public Sound pcm_se_criticle;
    public Sound pcm_se_doubleStar;
    public Sound pcm_se_enemyApear;
    public Sound pcm_se_enemyAttack1;
    public Sound pcm_se_enemyAttack2;
    public Sound pcm_se_enemyAttack3;
    public Sound pcm_se_enemyAttack4;
    public Sound pcm_se_enemyAttack5;
    public Sound pcm_se_enemyDie;
    public Sound pcm_se_fourDown;
    public Sound pcm_se_hitPlate1;
    public Sound pcm_se_hitPlate2;
    public Sound pcm_se_hitPlate3;
    public Sound pcm_se_hitPlate4;
    public Sound pcm_se_hitPlate5;
    public Sound pcm_se_killDown;
    public Sound pcm_se_MissionComplete;
    public Sound pcm_se_multiAttack;
    public Sound pcm_se_recovery;
    public Sound pcm_se_shadowEye;
    public Sound pcm_se_singleStar;
    public Sound pcm_se_smallFire;
    public Sound pcm_se_starBright;
    public Sound pcm_se_trippleStar;

    /**
     * Private so that getInstance is the only way to obtain the object. It creates the
     * AssetManager, and nothing is queued until preLoad runs.
     */
    private GameAssets()
    {
        // The field has no initialiser, so this check always passes during construction and a
        // manager is always created.
        if (assetManager == null)
            assetManager = new AssetManager();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one manager and one set of fields.
     */
    public static GameAssets getInstance()
    {
        if (gameAssets == null)
        {
            gameAssets = new GameAssets();
        }
        return gameAssets;
    }

    /**
     * Stops both music tracks and then disposes them, so this is a shutdown step rather than a
     * pause; dispose calls it near its end.
     */
    public void AllSoundStop() {
        bgm_CJ.stop();
        bgm_Main.stop();

        // Disposing comes after stop so that neither track is released while it is still playing.
        bgm_CJ.dispose();
        bgm_Main.dispose();
    }

    /**
     * Picks the output volume from the two flags and applies it to whichever tracks are playing,
     * then acts on musicname if it is not null. The volume should lie in the 0 to 1 range that
     * libGDX Music and Sound use. It dereferences bgm_CJ and bgm_Main first, so loadAssets must
     * have run.
     */
    public void SoundPlay(boolean bgm,boolean se,String musicname,float volume)
    {
        float bgmvolume;
        float sevolume;
        // When music is off, the tracks are silenced with volume 0 rather than stopped, so turning
        // music back on resumes at the same point.
        if(bgm)
        {
            bgmvolume=volume;
        }
        else
        {
            bgmvolume=0.0f;
        }
        // The effect volume is chosen the same way. For example, SoundPlay(true, false, "button",
        // 0.8f) gives bgmvolume 0.8 and sevolume 0, so the button sound still plays, but at zero
        // volume.
        if(se)
        {
            sevolume=volume;
        }
        else
        {
            sevolume=0.0f;
        }

        // A null key only re-applies the volume to tracks that are already playing. This lets a
        // settings change take effect without starting or switching anything.
        if(musicname==null)
        {
            if(bgm_CJ.isPlaying())
            {
                bgm_CJ.setVolume(bgmvolume);
            }
            if(bgm_Main.isPlaying())
            {
                bgm_Main.setVolume(bgmvolume);
            }


        }
        else
        {
            // The volume is refreshed on running tracks before the key is matched, so every call
            // also acts as a volume update. A key that matches no branch below does only this.
            if(bgm_CJ.isPlaying())
            {
                bgm_CJ.setVolume(bgmvolume);
            }
            if(bgm_Main.isPlaying())
            {
                bgm_Main.setVolume(bgmvolume);
            }
            //播放某个音乐
            if(musicname.equals("cjbgm"))
            {
                // The track is started only if it is not already playing, so repeated "cjbgm"
                // calls do not restart it from the beginning.
                if(!bgm_CJ.isPlaying())
                {
                    bgm_CJ.play();
                    // The volume is set after play, so a new start uses the flag-gated value. For
                    // example, SoundPlay(false, true, "cjbgm", 0.7f) starts the track at volume 0.
                    bgm_CJ.setVolume(bgmvolume);
                    // Looping keeps background music running indefinitely; it is set each time the
                    // track is started.
                    bgm_CJ.setLooping(true);
                }

                // Stopping the other track is what makes the two keys switch music. Stopping also
                // resets the other track, so switching back starts it again from the beginning.
                bgm_Main.stop();
            }
            else if(musicname.equals("mainbgm"))
            {
                // Mirror of the "cjbgm" branch: this starts bgm_Main (battleBGM.ogg) if it is
                // idle, then stops bgm_CJ.
                if(!bgm_Main.isPlaying())
                {
                    bgm_Main.play();
                    bgm_Main.setVolume(bgmvolume);
                    bgm_Main.setLooping(true);
                }

                bgm_CJ.stop();
            }
            else if(musicname.equals("atk"))
            {
                // The remaining keys each play one Sound once at sevolume. Sound.play allows
                // overlapping instances, so quick repeated calls layer the effect.
                pcm_atk.play(sevolume);
            }
            else if(musicname.equals("bossatk"))
            {
                // "bossatk" plays sound/bossAtk.ogg, which is a different file from the
                // "bossattack" key further down (sound/extend/se_bossAttack.ogg).
                pcm_bossatk.play(sevolume);
            }
            else if(musicname.equals("button"))
            {
                pcm_button.play(sevolume);
            }
            else if(musicname.equals("clear"))
            {
                pcm_clear.play(sevolume);
            }
            else if(musicname.equals("clearall"))
            {
                pcm_clearall.play(sevolume);
            }
            else if(musicname.equals("combo1"))
            {
                pcm_combo1.play(sevolume);
            }
            else if(musicname.equals("combo2"))
            {
                pcm_combo2.play(sevolume);
            }
            else if(musicname.equals("combo3"))
            {
                pcm_combo3.play(sevolume);
            }
            else if(musicname.equals("failed"))
            {
                pcm_failed.play(sevolume);
            }
            else if(musicname.equals("getbonus"))
            {
                pcm_getbonus.play(sevolume);
            }
            else if(musicname.equals("pass"))
            {
                pcm_pass.play(sevolume);
            }
            else if(musicname.equals("popbutton"))
            {
                pcm_popbutton.play(sevolume);
            }
            else if(musicname.equals("rankbonus"))
            {
                pcm_rankbonus.play(sevolume);
            }
            else if(musicname.equals("ringmove"))
            {
                pcm_ringmove.play(sevolume);
            }
            else if(musicname.equals("secelement"))
            {
                pcm_secelement.play(sevolume);
            }
            else if(musicname.equals("secstage"))
            {
                pcm_secstage.play(sevolume);
            }
            else if(musicname.equals("vitcost"))
            {
                pcm_vitcost.play(sevolume);
            }
            else if(musicname.equals("window"))
            {
                pcm_window.play(sevolume);
            }

            else if(musicname.equals("armorappear"))
            {
                // Keys for the extended set start here. The key spelling here ("armorappear")
                // differs from the field and file spelling.
                pcm_se_armorApear.play(sevolume);
            }
            else if(musicname.equals("bossattack"))
            {
                // The "bossattack" key plays se_bossAttack.ogg. Boss entries in the data array use
                // this key.
                pcm_se_bossAttack.play(sevolume);
            }
            else if(musicname.equals("calldown3"))
            {
                pcm_se_callDown3.play(sevolume);
            }
            else if(musicname.equals("carselect"))
            {
                pcm_se_carSelect.play(sevolume);
            }
            else if(musicname.equals("critical"))
            {
                // The key is "critical", while the field and file are spelled "criticle".
                pcm_se_criticle.play(sevolume);
            }
            else if(musicname.equals("doublestar"))
            {
                pcm_se_doubleStar.play(sevolume);
            }
            else if(musicname.equals("enemyappear"))
            {
                // The key is "enemyappear", while the field and file use "Apear".
                pcm_se_enemyApear.play(sevolume);
            }
            else if(musicname.equals("enemyattack1"))
            {
                // "enemyattack1" through "enemyattack5" are the keys stored in the data array, one
                // per pair of enemy roles.
                pcm_se_enemyAttack1.play(sevolume);
            }
            else if(musicname.equals("enemyattack2"))
            {
                pcm_se_enemyAttack2.play(sevolume);
            }
            else if(musicname.equals("enemyattack3"))
            {
                pcm_se_enemyAttack3.play(sevolume);
            }
            else if(musicname.equals("enemyattack4"))
            {
                pcm_se_enemyAttack4.play(sevolume);
            }
            else if(musicname.equals("enemyattack5"))
            {
                pcm_se_enemyAttack5.play(sevolume);
            }
            else if(musicname.equals("enemydie"))
            {
                pcm_se_enemyDie.play(sevolume);
            }
            else if(musicname.equals("fourdown"))
            {
                pcm_se_fourDown.play(sevolume);
            }
            else if(musicname.equals("hitplate1"))
            {
                // "hitplate1" to "hitplate5" each map to a separate file; no index is computed, so
                // a new level needs its own branch.
                pcm_se_hitPlate1.play(sevolume);
            }
            else if(musicname.equals("hitplate2"))
            {
                pcm_se_hitPlate2.play(sevolume);
            }
            else if(musicname.equals("hitplate3"))
            {
                pcm_se_hitPlate3.play(sevolume);
            }
            else if(musicname.equals("hitplate4"))
            {
                pcm_se_hitPlate4.play(sevolume);
            }
            else if(musicname.equals("hitplate5"))
            {
                pcm_se_hitPlate5.play(sevolume);
            }
            else if(musicname.equals("killdown"))
            {
                pcm_se_killDown.play(sevolume);
            }
            else if(musicname.equals("missioncomplete"))
            {
                // The key is all lowercase, while the field and file start with a capital M;
                // equals is case-sensitive, so "MissionComplete" would match nothing.
                pcm_se_MissionComplete.play(sevolume);
            }
            else if(musicname.equals("multiattack"))
            {
                pcm_se_multiAttack.play(sevolume);
            }
            else if(musicname.equals("recovery"))
            {
                pcm_se_recovery.play(sevolume);
            }
            else if(musicname.equals("shadoweye"))
            {
                pcm_se_shadowEye.play(sevolume);
            }
            else if(musicname.equals("singlestar"))
            {
                pcm_se_singleStar.play(sevolume);
            }
            else if(musicname.equals("smallfire"))
            {
                pcm_se_smallFire.play(sevolume);
            }
            else if(musicname.equals("starbright"))
            {
                pcm_se_starBright.play(sevolume);
            }
            else if(musicname.equals("tripplestar"))
            {
                // This is the last branch. Any other non-null key, including one with different
                // case, plays nothing, and only the volume refresh above has taken effect.
                pcm_se_trippleStar.play(sevolume);
            }

        }
    }

    /**
     * Releases resources in three stages: unload by path through the manager, call dispose on the
     * cached field objects, then stop and dispose the music and clear the manager. unload fails
     * for a path the manager neither holds nor has queued, so preLoad must have run, and the field
     * calls need loadAssets to have filled every field.
     */
    @Override
    public void dispose() {
        // 释放背景图
        assetManager.unload("bg/mainbg.png");
        // The paths must match preLoad and loadAssets character for character, because the manager
        // keys its assets by the exact string.
        assetManager.unload("gameui/board.png");
        assetManager.unload("gameui/hpboard.png");
        assetManager.unload("gameui/hpring.png");
        assetManager.unload("gameui/hpstep.png");
        assetManager.unload("gameui/pause.png");

        // This is the number font behind fnt_elementnum.
        assetManager.unload("font/gameui/shuziok.fnt");

        assetManager.unload("stageicon/lock.png");
        assetManager.unload("stageicon/unlock.png");
        assetManager.unload("stageicon/clear.png");

        // Map-menu icons and number boards, in the same order as preLoad.
        assetManager.unload("mapmenu/buttonicon/btnSetting.png");
        assetManager.unload("mapmenu/buttonicon/iconBigGold.png");
        assetManager.unload("mapmenu/buttonicon/iconBigMoney.png");
        assetManager.unload("mapmenu/buttonicon/iconLife.png");
        assetManager.unload("mapmenu/buttonicon/iconStar.png");
        assetManager.unload("mapmenu/btnPop.png");
        assetManager.unload("mapmenu/numboard/blue.png");
        assetManager.unload("mapmenu/numboard/golden.png");
        assetManager.unload("mapmenu/numboard/normal.png");
        assetManager.unload("mapmenu/numboard/plus.png");

        assetManager.unload("gameui/btnPause.png");

        // The overlap fonts are unloaded in two groups here; the path list is not ordered the same
        // way as the fields.
        assetManager.unload("font/overlap/fnt_ingameItemNum.fnt");
        assetManager.unload("font/overlap/fnt_bagPage.fnt");
        assetManager.unload("font/overlap/fnt_buyRescueLeftTime.fnt");
        assetManager.unload("font/overlap/fnt_lifeStatusText.fnt");
        assetManager.unload("font/overlap/fnt_missionStatusSmall.fnt");
        assetManager.unload("font/overlap/fnt_stageNum.fnt");
        assetManager.unload("font/overlap/fnt_targetText.fnt");

        // Both atlases are unloaded by the same .txt paths they were queued under.
        assetManager.unload("icon/gameitem/items.txt");

        assetManager.unload("icon/task/missionIcons.txt");

        assetManager.unload("font/overlap/fnt_buyRescueContent.fnt");
        assetManager.unload("font/overlap/fnt_currentStamina.fnt");
        assetManager.unload("font/overlap/fnt_faildReason.fnt");
        assetManager.unload("font/overlap/fnt_itemName.fnt");
        assetManager.unload("font/overlap/fnt_itemPrice.fnt");
        assetManager.unload("font/overlap/fnt_rescuePrice.fnt");
        assetManager.unload("font/overlap/fnt_stageNum2.fnt");
        assetManager.unload("font/overlap/fnt_worldMapNum.fnt");
        assetManager.unload("font/overlap/fnt_myJewelNum.fnt");
        assetManager.unload("font/overlap/fnt_itemPrice2.fnt");
        assetManager.unload("font/overlap/fnt_worldStageNum.fnt");

        // Music paths come first, then the basic effects. battleBGM.ogg belongs to bgm_Main and
        // BGM.ogg to bgm_CJ.
        assetManager.unload("sound/battleBGM.ogg");
        assetManager.unload("sound/BGM.ogg");
        assetManager.unload("sound/Atk.ogg");
        assetManager.unload("sound/bossAtk.ogg");
        assetManager.unload("sound/button.ogg");
        assetManager.unload("sound/clear.ogg");
        assetManager.unload("sound/clearAll.ogg");
        assetManager.unload("sound/combo1.ogg");
        assetManager.unload("sound/combo2.ogg");
        assetManager.unload("sound/combo3.ogg");
        assetManager.unload("sound/failed.ogg");
        assetManager.unload("sound/getBonus.ogg");
        assetManager.unload("sound/pass.ogg");
        assetManager.unload("sound/popButton.ogg");
        assetManager.unload("sound/rankBonus.ogg");
        assetManager.unload("sound/ringMove.ogg");
        assetManager.unload("sound/secElement.ogg");
        assetManager.unload("sound/secStage.ogg");
        assetManager.unload("sound/vitCost.ogg");
        assetManager.unload("sound/Window.ogg");

        // Challenge-mode textures, queued in preLoad right after the pause button.
        assetManager.unload("challenge/board.png");
        assetManager.unload("challenge/distance.png");
        assetManager.unload("challenge/score.png");


        // The four font/new fonts that share folder and naming with fnt_julijifen and its
        // siblings.
        assetManager.unload("font/new/julijifen.fnt");
        assetManager.unload("font/new/lishijilu.fnt");
        assetManager.unload("font/new/mubiaozi.fnt");
        assetManager.unload("font/new/texiaoshuzi.fnt");

        assetManager.unload("gameui/mainboard.png");

        // Enemy HP boards and bars, variants 1 to 3.
        assetManager.unload("gameui/enemy/hpboard1.png");
        assetManager.unload("gameui/enemy/hpboard2.png");
        assetManager.unload("gameui/enemy/hpboard3.png");
        assetManager.unload("gameui/enemy/hpstep1.png");
        assetManager.unload("gameui/enemy/hpstep2.png");
        assetManager.unload("gameui/enemy/hpstep3.png");


        // These two fonts live in font/overlap, even though their fields sit apart from the other
        // overlap fonts.
        assetManager.unload("font/overlap/guaiwujieshao.fnt");
        assetManager.unload("font/overlap/guaiwumingcheng.fnt");

        assetManager.unload("mapmenu/buttonicon/tujian.png");

        // This path backs the i_blend field.
        assetManager.unload("icon/state/zhimang.png");

        assetManager.unload("gameui/xing1.png");
        assetManager.unload("gameui/xing2.png");

        // Item-use icons. Match file names to fields by path, since several names differ.
        assetManager.unload("icon/gameitem/use/chgcolor.png");
        assetManager.unload("icon/gameitem/use/hammer.png");
        assetManager.unload("icon/gameitem/use/resort.png");
        assetManager.unload("icon/gameitem/use/heidi.png");
        assetManager.unload("icon/gameitem/use/jiantou1.png");
        assetManager.unload("icon/gameitem/use/jiantou2.png");
        assetManager.unload("icon/gameitem/use/plus.png");
        assetManager.unload("icon/gameitem/use/daojutubiao.png");

        // The extended effects, in the same alphabetical order as the fields.
        assetManager.unload("sound/extend/se_armorApear.ogg");
        assetManager.unload("sound/extend/se_bossAttack.ogg");
        assetManager.unload("sound/extend/se_callDown3.ogg");
        assetManager.unload("sound/extend/se_carSelect.ogg");
        assetManager.unload("sound/extend/se_criticle.ogg");
        assetManager.unload("sound/extend/se_doubleStar.ogg");
        assetManager.unload("sound/extend/se_enemyApear.ogg");
        assetManager.unload("sound/extend/se_enemyAttack1.ogg");
        assetManager.unload("sound/extend/se_enemyAttack2.ogg");
        assetManager.unload("sound/extend/se_enemyAttack3.ogg");
        assetManager.unload("sound/extend/se_enemyAttack4.ogg");
        assetManager.unload("sound/extend/se_enemyAttack5.ogg");
        assetManager.unload("sound/extend/se_enemyDie.ogg");
        assetManager.unload("sound/extend/se_fourDown.ogg");
        assetManager.unload("sound/extend/se_hitPlate1.ogg");
        assetManager.unload("sound/extend/se_hitPlate2.ogg");
        assetManager.unload("sound/extend/se_hitPlate3.ogg");
        assetManager.unload("sound/extend/se_hitPlate4.ogg");
        assetManager.unload("sound/extend/se_hitPlate5.ogg");
        assetManager.unload("sound/extend/se_killDown.ogg");
        assetManager.unload("sound/extend/se_MissionComplete.ogg");
        assetManager.unload("sound/extend/se_multiAttack.ogg");
        assetManager.unload("sound/extend/se_recovery.ogg");
        assetManager.unload("sound/extend/se_shadowEye.ogg");
        assetManager.unload("sound/extend/se_singleStar.ogg");
        assetManager.unload("sound/extend/se_smallFire.ogg");
        assetManager.unload("sound/extend/se_starBright.ogg");
        assetManager.unload("sound/extend/se_trippleStar.ogg");

        // The four description and name fonts from font/new.
        assetManager.unload("font/new/fnt_detailDiscription.fnt");
        assetManager.unload("font/new/fnt_mainTargetText.fnt");
        assetManager.unload("font/new/fnt_newMonDetail.fnt");
        assetManager.unload("font/new/fnt_newMonName.fnt");

        // Guide assets: two textures and the guide font, which is the one font left unfiltered in
        // loadAssets.
        assetManager.unload("guide/carHead.png");
        assetManager.unload("guide/textPop.png");
        assetManager.unload("guide/jiaochengziti.fnt");

        // Boss stage icons, in unlock, lock, clear order.
        assetManager.unload("stageicon/bossunlock.png");
        assetManager.unload("stageicon/bosslock.png");
        assetManager.unload("stageicon/bossclear.png");

        assetManager.unload("font/new/fnt_buyItemNum.fnt");
        assetManager.unload("font/new/fnt_timeRecoveryNum.fnt");

        assetManager.unload("mapmenu/rankstep.png");

        // Rank-lock fonts from their own ranklock folder.
        assetManager.unload("font/ranklock/fnt_needStarText.fnt");
        assetManager.unload("font/ranklock/fnt_starNumText.fnt");
        assetManager.unload("font/ranklock/fnt_unlockPrice.fnt");

        assetManager.unload("font/new/fnt_bagItemNum.fnt");
        assetManager.unload("font/new/fnt_finishItemNum.fnt");

        assetManager.unload("font/overlap/fnt_itemTips.fnt");

        // Walks the same fourteen entries as preLoad. For example, i = 10 unloads
        // "spine/boss/Boss1.atlas". The index bound is the literal 14, tied to the length of name.
        for(int i=0;i<14;i++)
        {
            assetManager.unload("spine/"+name[i]+".atlas");
            // Disposes the atlas object held in the array slot for this path. The loop reads
            // enemy[i] for every i from 0 to 13, so loadAssets must have filled all fourteen
            // slots.
            enemy[i].dispose();//图片资源
        }

        // The last two textures queued in preLoad before the music paths.
        assetManager.unload("bg/blackBg.png");
        assetManager.unload("icon/gameitem/use/board.png");

        // From here on, dispose is called on the objects that loadAssets read from the manager,
        // group by group. Each field must be non-null at this point.
        bd_itemnumboard.dispose();

        blackback.dispose();

        // Item tip, finish-count and bag-count fonts, then the rank-lock fonts.
        fnt_itemtips.dispose();
        fnt_finishitemnum.dispose();
        fnt_bagitemnum.dispose();
        fnt_needstartext.dispose();
        fnt_starnumtext.dispose();
        fnt_unlockprice.dispose();

        map_rankstep.dispose();

        fnt_buyitemnum.dispose();
        fnt_timerecoverynum.dispose();

        i_bossunlock.dispose();
        i_bosslock.dispose();
        i_bossclear.dispose();

        fnt_guide.dispose();
        guide_carHead.dispose();
        guide_textPop.dispose();

        fnt_detailDiscription.dispose();
        fnt_mainTargetText.dispose();
        fnt_newMonDetail.dispose();
        fnt_newMonName.dispose();

        // Extended sound effects, one dispose per field.
        pcm_se_armorApear.dispose();
        pcm_se_bossAttack.dispose();
        pcm_se_callDown3.dispose();
        pcm_se_carSelect.dispose();
        pcm_se_criticle.dispose();
        pcm_se_doubleStar.dispose();
        pcm_se_enemyApear.dispose();
        pcm_se_enemyAttack1.dispose();
        pcm_se_enemyAttack2.dispose();
        pcm_se_enemyAttack3.dispose();
        pcm_se_enemyAttack4.dispose();
        pcm_se_enemyAttack5.dispose();
        pcm_se_enemyDie.dispose();
        pcm_se_fourDown.dispose();
        pcm_se_hitPlate1.dispose();
        pcm_se_hitPlate2.dispose();
        pcm_se_hitPlate3.dispose();
        pcm_se_hitPlate4.dispose();
        pcm_se_hitPlate5.dispose();
        pcm_se_killDown.dispose();
        pcm_se_MissionComplete.dispose();
        pcm_se_multiAttack.dispose();
        pcm_se_recovery.dispose();
        pcm_se_shadowEye.dispose();
        pcm_se_singleStar.dispose();
        pcm_se_smallFire.dispose();
        pcm_se_starBright.dispose();
        pcm_se_trippleStar.dispose();

        // Item-use overlay icons first, then the three item icons.
        i_iboard.dispose();
        i_iarrup.dispose();
        i_iarrdown.dispose();
        i_iplus.dispose();
        i_ibutton.dispose();

        i_chgcolor.dispose();
        i_hammer.dispose();
        i_resort.dispose();

        i_starac.dispose();
        i_staruc.dispose();

        i_blend.dispose();

        btn_tujian.dispose();

        fnt_guaiwujieshao.dispose();
        fnt_guaiwumingcheng.dispose();

        ui_hpboard1.dispose();
        ui_hpboard2.dispose();
        ui_hpboard3.dispose();
        ui_hpstep1.dispose();
        ui_hpstep2.dispose();
        ui_hpstep3.dispose();

        ui_taskboard.dispose();

        fnt_julijifen.dispose();
        fnt_lishijilu.dispose();
        fnt_mubiaozi.dispose();
        fnt_texiaoshuzi.dispose();

        ui_ctask_board.dispose();
        ui_ctask_distance.dispose();
        ui_ctask_score.dispose();

        fnt_buyrescuecontent.dispose();
        fnt_currentstamina.dispose();
        fnt_faildreason.dispose();
        fnt_itemname.dispose();
        fnt_itemprice.dispose();
        fnt_rescueprice.dispose();
        fnt_stagenum2.dispose();
        fnt_worldmapnum.dispose();

        fnt_myjewelnum.dispose();
        fnt_itemprice2.dispose();
        fnt_worldstagenum.dispose();

        // The only null check in dispose; no code in this class assigns this field.
        if(pixmap!=null)
            pixmap.dispose();

        // Both atlases are disposed directly, in addition to being unloaded by path above.
        icon_item.dispose();

        icon_task.dispose();

        // Overlap fonts, including fnt_hptext, whose path does not appear in the unload list
        // above.
        fnt_hptext.dispose();
        fnt_ingameitemnum.dispose();
        fnt_bagpage.dispose();
        fnt_buyrescuelefttime.dispose();
        fnt_lifestatustext.dispose();
        fnt_missionstatussmall.dispose();
        fnt_stagenum.dispose();
        fnt_targettext.dispose();

        btn_pause.dispose();

        icon_btnSetting.dispose();
        icon_iconBigGold.dispose();
        icon_iconBigMoney.dispose();
        icon_iconLife.dispose();
        icon_iconStar.dispose();
        
        board_btnPop.dispose();

        nbd_blue.dispose();
        nbd_golden.dispose();
        nbd_normal.dispose();
        nbd_plus.dispose();

        stage_lock.dispose();
        stage_unlock.dispose();
        stage_clear.dispose();

        fnt_elementnum.dispose();
        ui_elementboard.dispose();

        ui_hpboard.dispose();
        ui_hpring.dispose();
        ui_hpstep.dispose();
        ui_pause.dispose();

        // The main background is the last texture disposed.
        bg_main.dispose();

        // 释放声音
        pcm_atk.dispose();
        // The basic sound effects, in field order.
        pcm_bossatk.dispose();
        pcm_button.dispose();
        pcm_clear.dispose();
        pcm_clearall.dispose();
        pcm_combo1.dispose();
        pcm_combo2.dispose();
        pcm_combo3.dispose();
        pcm_failed.dispose();
        pcm_getbonus.dispose();
        pcm_pass.dispose();
        pcm_popbutton.dispose();
        pcm_rankbonus.dispose();
        pcm_ringmove.dispose();
        pcm_secelement.dispose();
        pcm_secstage.dispose();
        pcm_vitcost.dispose();
        pcm_window.dispose();

        // Music is stopped and disposed through AllSoundStop; clear then removes everything the
        // manager still tracks, both loaded assets and queued requests, leaving the manager empty
        // and ready for a fresh preLoad.
        AllSoundStop();

        //        顶级清理
        assetManager.clear();
    }

    /**
     * Checked for null in dispose; no code in this class assigns it.
     */
    private Pixmap pixmap;

    /**
     * Copies loaded assets from the manager into the public fields and sets filtering. get throws
     * for any path not yet fully loaded, so this must run only after the manager reports that
     * loading is complete. Textures and font pages are set to Linear min/mag filtering so that
     * scaled drawing is smoothed.
     */
    public void loadAssets() {
        // This must use the same path as the preLoad call for the background; any difference means
        // get finds no asset.
        bg_main = assetManager.get("bg/mainbg.png", Texture.class);
        // Linear for both minification and magnification smooths the background when it is scaled
        // to the screen size.
        bg_main.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        ui_elementboard = assetManager.get("gameui/board.png", Texture.class);
        ui_hpboard = assetManager.get("gameui/hpboard.png", Texture.class);
        ui_hpring = assetManager.get("gameui/hpring.png", Texture.class);
        ui_hpstep = assetManager.get("gameui/hpstep.png", Texture.class);
        ui_pause = assetManager.get("gameui/pause.png", Texture.class);

        // Filters are set after all five textures are fetched. The order only needs each get to
        // come before its own setFilter.
        ui_elementboard.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpboard.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpring.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpstep.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_pause.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Fonts are fetched as BitmapFont and filtered through their backing texture.
        fnt_elementnum = assetManager.get("font/gameui/shuziok.fnt", BitmapFont.class);
        // getRegion returns the font's first page region, so only that page texture is filtered; a
        // multi-page font would keep other pages unfiltered.
        fnt_elementnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Stage state icons, filtered just below.
        stage_lock = assetManager.get("stageicon/lock.png", Texture.class);
        stage_unlock = assetManager.get("stageicon/unlock.png", Texture.class);
        stage_clear = assetManager.get("stageicon/clear.png", Texture.class);

        stage_lock.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        stage_unlock.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        stage_clear.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Map-menu icons and number boards; the ten filter calls below cover all ten fields.
        icon_btnSetting = assetManager.get("mapmenu/buttonicon/btnSetting.png", Texture.class);
        icon_iconBigGold = assetManager.get("mapmenu/buttonicon/iconBigGold.png", Texture.class);
        icon_iconBigMoney = assetManager.get("mapmenu/buttonicon/iconBigMoney.png", Texture.class);
        icon_iconLife = assetManager.get("mapmenu/buttonicon/iconLife.png", Texture.class);
        icon_iconStar = assetManager.get("mapmenu/buttonicon/iconStar.png", Texture.class);

        board_btnPop = assetManager.get("mapmenu/btnPop.png", Texture.class);

        nbd_blue = assetManager.get("mapmenu/numboard/blue.png", Texture.class);
        nbd_golden = assetManager.get("mapmenu/numboard/golden.png", Texture.class);
        nbd_normal = assetManager.get("mapmenu/numboard/normal.png", Texture.class);
        nbd_plus = assetManager.get("mapmenu/numboard/plus.png", Texture.class);

        icon_btnSetting.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        icon_iconBigGold.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        icon_iconBigMoney.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        icon_iconLife.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        icon_iconStar.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        board_btnPop.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        nbd_blue.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        nbd_golden.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        nbd_normal.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        nbd_plus.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Challenge textures, each filtered right after it is fetched.
        ui_ctask_board = assetManager.get("challenge/board.png", Texture.class);
        ui_ctask_distance = assetManager.get("challenge/distance.png", Texture.class);
        ui_ctask_score = assetManager.get("challenge/score.png", Texture.class);

        ui_ctask_board.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_ctask_distance.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_ctask_score.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The gameui/mainboard.png texture is fetched here; preLoad queues it with the other
        // gameui textures.
        ui_taskboard = assetManager.get("gameui/mainboard.png", Texture.class);
        ui_taskboard.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The blend icon comes from the icon/state folder.
        i_blend = assetManager.get("icon/state/zhimang.png", Texture.class);
        i_blend.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The two star textures come from gameui/xing1.png and gameui/xing2.png.
        i_starac = assetManager.get("gameui/xing1.png", Texture.class);
        i_staruc = assetManager.get("gameui/xing2.png", Texture.class);
        i_starac.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_staruc.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Guide portrait and dialog box, both filtered.
        guide_carHead = assetManager.get("guide/carHead.png", Texture.class);
        guide_textPop = assetManager.get("guide/textPop.png", Texture.class);
        guide_carHead.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        guide_textPop.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Boss stage icons, all three filtered.
        i_bossunlock = assetManager.get("stageicon/bossunlock.png", Texture.class);
        i_bosslock = assetManager.get("stageicon/bosslock.png", Texture.class);
        i_bossclear = assetManager.get("stageicon/bossclear.png", Texture.class);
        i_bossunlock.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_bosslock.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_bossclear.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The rank-step board from mapmenu.
        map_rankstep = assetManager.get("mapmenu/rankstep.png", Texture.class);
        map_rankstep.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The guide font is fetched without a filter call, unlike every other font in this method.
        fnt_guide = assetManager.get("guide/jiaochengziti.fnt", BitmapFont.class);

        // The in-game pause button texture.
        btn_pause = assetManager.get("gameui/btnPause.png", Texture.class);
        btn_pause.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // First overlap group of eight fonts, fetched first and then filtered together below.
        fnt_hptext = assetManager.get("font/overlap/fnt_HPText.fnt", BitmapFont.class);
        fnt_ingameitemnum = assetManager.get("font/overlap/fnt_ingameItemNum.fnt", BitmapFont.class);
        fnt_bagpage = assetManager.get("font/overlap/fnt_bagPage.fnt", BitmapFont.class);
        fnt_buyrescuelefttime = assetManager.get("font/overlap/fnt_buyRescueLeftTime.fnt", BitmapFont.class);
        fnt_lifestatustext = assetManager.get("font/overlap/fnt_lifeStatusText.fnt", BitmapFont.class);
        fnt_missionstatussmall = assetManager.get("font/overlap/fnt_missionStatusSmall.fnt", BitmapFont.class);
        fnt_stagenum = assetManager.get("font/overlap/fnt_stageNum.fnt", BitmapFont.class);
        fnt_targettext = assetManager.get("font/overlap/fnt_targetText.fnt", BitmapFont.class);

        // Each call reaches the font's first page texture, so a missing font would fail with a
        // null pointer here rather than at the get above.
        fnt_hptext.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_ingameitemnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_bagpage.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_buyrescuelefttime.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_lifestatustext.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_missionstatussmall.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_stagenum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_targettext.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Second overlap group; the filter block below also calls setFilter on fnt_faildreason a
        // second time.
        fnt_buyrescuecontent = assetManager.get("font/overlap/fnt_buyRescueContent.fnt", BitmapFont.class);
        fnt_currentstamina = assetManager.get("font/overlap/fnt_currentStamina.fnt", BitmapFont.class);
        fnt_faildreason= assetManager.get("font/overlap/fnt_faildReason.fnt", BitmapFont.class);
        fnt_itemname = assetManager.get("font/overlap/fnt_itemName.fnt", BitmapFont.class);
        fnt_itemprice = assetManager.get("font/overlap/fnt_itemPrice.fnt", BitmapFont.class);
        fnt_rescueprice = assetManager.get("font/overlap/fnt_rescuePrice.fnt", BitmapFont.class);
        fnt_stagenum2 = assetManager.get("font/overlap/fnt_stageNum2.fnt", BitmapFont.class);
        fnt_worldmapnum = assetManager.get("font/overlap/fnt_worldMapNum.fnt", BitmapFont.class);

        fnt_buyrescuecontent.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_currentstamina.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_faildreason.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_itemname.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_itemprice.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_rescueprice.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_stagenum2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_worldmapnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_faildreason.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);


        // Three more overlap fonts, each filtered right after the group is fetched.
        fnt_myjewelnum = assetManager.get("font/overlap/fnt_myJewelNum.fnt", BitmapFont.class);
        fnt_itemprice2= assetManager.get("font/overlap/fnt_itemPrice2.fnt", BitmapFont.class);
        fnt_worldstagenum = assetManager.get("font/overlap/fnt_worldStageNum.fnt", BitmapFont.class);
        fnt_myjewelnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_itemprice2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_worldstagenum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The two atlases are fetched without filter calls, so their page textures keep their
        // loaded filtering.
        icon_item = assetManager.get("icon/gameitem/items.txt", TextureAtlas.class);

        icon_task= assetManager.get("icon/task/missionIcons.txt", TextureAtlas.class);

        // New fonts, filtered on their first page.
        fnt_julijifen= assetManager.get("font/new/julijifen.fnt", BitmapFont.class);
        fnt_lishijilu= assetManager.get("font/new/lishijilu.fnt", BitmapFont.class);
        fnt_mubiaozi= assetManager.get("font/new/mubiaozi.fnt", BitmapFont.class);
        fnt_texiaoshuzi= assetManager.get("font/new/texiaoshuzi.fnt", BitmapFont.class);

        fnt_julijifen.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_lishijilu.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_mubiaozi.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_texiaoshuzi.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Description and name fonts from font/overlap.
        fnt_guaiwujieshao = assetManager.get("font/overlap/guaiwujieshao.fnt", BitmapFont.class);
        fnt_guaiwumingcheng = assetManager.get("font/overlap/guaiwumingcheng.fnt", BitmapFont.class);
        fnt_guaiwujieshao.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_guaiwumingcheng.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Detail, target and new-entry fonts from font/new.
        fnt_detailDiscription = assetManager.get("font/new/fnt_detailDiscription.fnt", BitmapFont.class);
        fnt_mainTargetText = assetManager.get("font/new/fnt_mainTargetText.fnt", BitmapFont.class);
        fnt_newMonDetail = assetManager.get("font/new/fnt_newMonDetail.fnt", BitmapFont.class);
        fnt_newMonName = assetManager.get("font/new/fnt_newMonName.fnt", BitmapFont.class);

        fnt_detailDiscription.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_mainTargetText.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_newMonDetail.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_newMonName.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Purchase-count and recovery-count fonts.
        fnt_buyitemnum = assetManager.get("font/new/fnt_buyItemNum.fnt", BitmapFont.class);
        fnt_timerecoverynum = assetManager.get("font/new/fnt_timeRecoveryNum.fnt", BitmapFont.class);
        fnt_buyitemnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_timerecoverynum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Rank-lock fonts from font/ranklock.
        fnt_needstartext = assetManager.get("font/ranklock/fnt_needStarText.fnt", BitmapFont.class);
        fnt_starnumtext = assetManager.get("font/ranklock/fnt_starNumText.fnt", BitmapFont.class);
        fnt_unlockprice = assetManager.get("font/ranklock/fnt_unlockPrice.fnt", BitmapFont.class);
        fnt_needstartext.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_starnumtext.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        fnt_unlockprice.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Bag-count, finish-count and tip fonts, each fetched and filtered in turn.
        fnt_bagitemnum = assetManager.get("font/new/fnt_bagItemNum.fnt", BitmapFont.class);
        fnt_bagitemnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        fnt_finishitemnum = assetManager.get("font/new/fnt_finishItemNum.fnt", BitmapFont.class);
        fnt_finishitemnum.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        fnt_itemtips = assetManager.get("font/overlap/fnt_itemTips.fnt", BitmapFont.class);
        fnt_itemtips.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Enemy HP textures, variants 1 to 3, fetched and then filtered in one block.
        ui_hpboard1 = assetManager.get("gameui/enemy/hpboard1.png", Texture.class);
        ui_hpboard2 = assetManager.get("gameui/enemy/hpboard2.png", Texture.class);
        ui_hpboard3 = assetManager.get("gameui/enemy/hpboard3.png", Texture.class);
        ui_hpstep1 = assetManager.get("gameui/enemy/hpstep1.png", Texture.class);
        ui_hpstep2 = assetManager.get("gameui/enemy/hpstep2.png", Texture.class);
        ui_hpstep3 = assetManager.get("gameui/enemy/hpstep3.png", Texture.class);

        ui_hpboard1.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpboard2.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpboard3.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpstep1.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpstep2.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ui_hpstep3.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Map-menu button texture read from mapmenu/buttonicon/tujian.png.
        btn_tujian = assetManager.get("mapmenu/buttonicon/tujian.png", Texture.class);
        btn_tujian.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The three item-use icons come first; the overlay pieces below are filtered in a
        // different order from the order they are fetched.
        i_chgcolor = assetManager.get("icon/gameitem/use/chgcolor.png", Texture.class);
        i_hammer = assetManager.get("icon/gameitem/use/hammer.png", Texture.class);
        i_resort = assetManager.get("icon/gameitem/use/resort.png", Texture.class);

        i_chgcolor.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_hammer.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_resort.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // The overlay textures come from the same use folder under the file names heidi, jiantou1,
        // jiantou2, plus and daojutubiao.
        i_iboard = assetManager.get("icon/gameitem/use/heidi.png", Texture.class);
        i_iarrup = assetManager.get("icon/gameitem/use/jiantou1.png", Texture.class);
        i_iarrdown = assetManager.get("icon/gameitem/use/jiantou2.png", Texture.class);
        i_iplus = assetManager.get("icon/gameitem/use/plus.png", Texture.class);
        i_ibutton = assetManager.get("icon/gameitem/use/daojutubiao.png", Texture.class);

        i_iplus.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_iarrup.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_iarrdown.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_iboard.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        i_ibutton.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Fills both per-role arrays by index. For example, i = 10 reads "spine/boss/Boss1.atlas"
        // into enemy[10] and points fd[10] at "spine/boss/Boss1.json".
        for(int i=0;i<14;i++)
        {
            // The atlas must have been queued by the matching loop in preLoad and finished
            // loading; otherwise get throws here.
            enemy[i]=assetManager.get("spine/"+name[i]+".atlas",TextureAtlas.class);
            // Only a file handle is created; the JSON file is not read here, so a missing file
            // shows up only when another part of the game reads it.
            fd[i]= Gdx.files.internal("spine/"+name[i]+".json");
        }

        // Black background and item-number board, both filtered below.
        blackback = assetManager.get("bg/blackBg.png", Texture.class);

        bd_itemnumboard = assetManager.get("icon/gameitem/use/board.png", Texture.class);

        bd_itemnumboard.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        blackback.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        // Music is fetched, but not started; SoundPlay starts it with the "mainbgm" or "cjbgm"
        // key.
        bgm_Main = assetManager.get("sound/battleBGM.ogg", Music.class);
        bgm_CJ = assetManager.get("sound/BGM.ogg", Music.class);

        // The basic effects, one get per field. SoundPlay dereferences these without null checks.
        pcm_atk = assetManager.get("sound/Atk.ogg", Sound.class);
        pcm_bossatk = assetManager.get("sound/bossAtk.ogg", Sound.class);
        pcm_button = assetManager.get("sound/button.ogg", Sound.class);
        pcm_clear = assetManager.get("sound/clear.ogg", Sound.class);
        pcm_clearall = assetManager.get("sound/clearAll.ogg", Sound.class);
        pcm_combo1 = assetManager.get("sound/combo1.ogg", Sound.class);
        pcm_combo2 = assetManager.get("sound/combo2.ogg", Sound.class);
        pcm_combo3 = assetManager.get("sound/combo3.ogg", Sound.class);
        pcm_failed = assetManager.get("sound/failed.ogg", Sound.class);
        pcm_getbonus = assetManager.get("sound/getBonus.ogg", Sound.class);
        pcm_pass = assetManager.get("sound/pass.ogg", Sound.class);
        pcm_popbutton = assetManager.get("sound/popButton.ogg", Sound.class);
        pcm_rankbonus = assetManager.get("sound/rankBonus.ogg", Sound.class);
        pcm_ringmove = assetManager.get("sound/ringMove.ogg", Sound.class);
        pcm_secelement = assetManager.get("sound/secElement.ogg", Sound.class);
        pcm_secstage = assetManager.get("sound/secStage.ogg", Sound.class);
        pcm_vitcost = assetManager.get("sound/vitCost.ogg", Sound.class);
        pcm_window = assetManager.get("sound/Window.ogg", Sound.class);

        // The extended effects. Every key in SoundPlay needs its field assigned here first.
        pcm_se_armorApear=assetManager.get("sound/extend/se_armorApear.ogg", Sound.class);
        pcm_se_bossAttack=assetManager.get("sound/extend/se_bossAttack.ogg", Sound.class);
        pcm_se_callDown3=assetManager.get("sound/extend/se_callDown3.ogg", Sound.class);
        pcm_se_carSelect=assetManager.get("sound/extend/se_carSelect.ogg", Sound.class);
        pcm_se_criticle=assetManager.get("sound/extend/se_criticle.ogg", Sound.class);
        pcm_se_doubleStar=assetManager.get("sound/extend/se_doubleStar.ogg", Sound.class);
        pcm_se_enemyApear=assetManager.get("sound/extend/se_enemyApear.ogg", Sound.class);
        pcm_se_enemyAttack1=assetManager.get("sound/extend/se_enemyAttack1.ogg", Sound.class);
        pcm_se_enemyAttack2=assetManager.get("sound/extend/se_enemyAttack2.ogg", Sound.class);
        pcm_se_enemyAttack3=assetManager.get("sound/extend/se_enemyAttack3.ogg", Sound.class);
        pcm_se_enemyAttack4=assetManager.get("sound/extend/se_enemyAttack4.ogg", Sound.class);
        pcm_se_enemyAttack5=assetManager.get("sound/extend/se_enemyAttack5.ogg", Sound.class);
        pcm_se_enemyDie=assetManager.get("sound/extend/se_enemyDie.ogg", Sound.class);
        pcm_se_fourDown=assetManager.get("sound/extend/se_fourDown.ogg", Sound.class);
        pcm_se_hitPlate1=assetManager.get("sound/extend/se_hitPlate1.ogg", Sound.class);
        pcm_se_hitPlate2=assetManager.get("sound/extend/se_hitPlate2.ogg", Sound.class);
        pcm_se_hitPlate3=assetManager.get("sound/extend/se_hitPlate3.ogg", Sound.class);
        pcm_se_hitPlate4=assetManager.get("sound/extend/se_hitPlate4.ogg", Sound.class);
        pcm_se_hitPlate5=assetManager.get("sound/extend/se_hitPlate5.ogg", Sound.class);
        pcm_se_killDown=assetManager.get("sound/extend/se_killDown.ogg", Sound.class);
        pcm_se_MissionComplete=assetManager.get("sound/extend/se_MissionComplete.ogg", Sound.class);
        pcm_se_multiAttack=assetManager.get("sound/extend/se_multiAttack.ogg", Sound.class);
        pcm_se_recovery=assetManager.get("sound/extend/se_recovery.ogg", Sound.class);
        pcm_se_shadowEye=assetManager.get("sound/extend/se_shadowEye.ogg", Sound.class);
        pcm_se_singleStar=assetManager.get("sound/extend/se_singleStar.ogg", Sound.class);
        pcm_se_smallFire=assetManager.get("sound/extend/se_smallFire.ogg", Sound.class);
        pcm_se_starBright=assetManager.get("sound/extend/se_starBright.ogg", Sound.class);
        pcm_se_trippleStar=assetManager.get("sound/extend/se_trippleStar.ogg", Sound.class);

    }

    /**
     * Queues every asset path with its type; nothing is decoded until the manager's update or
     * finishLoading runs. Each path must appear with the same type in loadAssets and in dispose.
     * Queuing an already loaded path again raises its reference count, so a second preLoad needs a
     * matching extra unload.
     */
    public void preLoad() {
        // The main background is queued first; queue order here does not affect how loadAssets
        // retrieves assets.
        assetManager.load("bg/mainbg.png", Texture.class);
        // gameui目录
        assetManager.load("gameui/board.png", Texture.class);
        assetManager.load("gameui/hpboard.png", Texture.class);
        assetManager.load("gameui/hpring.png", Texture.class);
        assetManager.load("gameui/hpstep.png", Texture.class);
        assetManager.load("gameui/pause.png", Texture.class);
        // mainboard.png sits in the gameui group here but is read later, in its own spot in
        // loadAssets.
        assetManager.load("gameui/mainboard.png", Texture.class);

        // The element-count font is queued as a BitmapFont, so the manager also loads its page
        // texture.
        assetManager.load("font/gameui/shuziok.fnt", BitmapFont.class);

        assetManager.load("stageicon/lock.png", Texture.class);
        assetManager.load("stageicon/unlock.png", Texture.class);
        assetManager.load("stageicon/clear.png", Texture.class);

        assetManager.load("mapmenu/buttonicon/btnSetting.png", Texture.class);
        assetManager.load("mapmenu/buttonicon/iconBigGold.png", Texture.class);
        assetManager.load("mapmenu/buttonicon/iconBigMoney.png", Texture.class);
        assetManager.load("mapmenu/buttonicon/iconLife.png", Texture.class);
        assetManager.load("mapmenu/buttonicon/iconStar.png", Texture.class);
        assetManager.load("mapmenu/btnPop.png", Texture.class);
        assetManager.load("mapmenu/numboard/blue.png", Texture.class);
        assetManager.load("mapmenu/numboard/golden.png", Texture.class);
        assetManager.load("mapmenu/numboard/normal.png", Texture.class);
        assetManager.load("mapmenu/numboard/plus.png", Texture.class);

        assetManager.load("gameui/btnPause.png", Texture.class);

        assetManager.load("challenge/board.png", Texture.class);
        assetManager.load("challenge/distance.png", Texture.class);
        assetManager.load("challenge/score.png", Texture.class);

        // The overlap fonts start with fnt_HPText.fnt, the path loadAssets reads for fnt_hptext.
        assetManager.load("font/overlap/fnt_HPText.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_ingameItemNum.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_bagPage.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_buyRescueLeftTime.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_lifeStatusText.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_missionStatusSmall.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_stageNum.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_targetText.fnt", BitmapFont.class);

        assetManager.load("font/overlap/fnt_buyRescueContent.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_currentStamina.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_faildReason.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_itemName.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_itemPrice.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_rescuePrice.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_stageNum2.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_worldMapNum.fnt", BitmapFont.class);

        assetManager.load("font/overlap/fnt_myJewelNum.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_itemPrice2.fnt", BitmapFont.class);
        assetManager.load("font/overlap/fnt_worldStageNum.fnt", BitmapFont.class);

        assetManager.load("font/overlap/guaiwujieshao.fnt", BitmapFont.class);
        assetManager.load("font/overlap/guaiwumingcheng.fnt", BitmapFont.class);

        // Atlases are queued with TextureAtlas.class, which selects the atlas loader regardless of
        // the .txt extension.
        assetManager.load("icon/gameitem/items.txt", TextureAtlas.class);

        assetManager.load("icon/task/missionIcons.txt", TextureAtlas.class);

        assetManager.load("font/new/julijifen.fnt", BitmapFont.class);
        assetManager.load("font/new/lishijilu.fnt", BitmapFont.class);
        assetManager.load("font/new/mubiaozi.fnt", BitmapFont.class);
        assetManager.load("font/new/texiaoshuzi.fnt", BitmapFont.class);

        assetManager.load("font/new/fnt_detailDiscription.fnt", BitmapFont.class);
        assetManager.load("font/new/fnt_mainTargetText.fnt", BitmapFont.class);
        assetManager.load("font/new/fnt_newMonDetail.fnt", BitmapFont.class);
        assetManager.load("font/new/fnt_newMonName.fnt", BitmapFont.class);

        assetManager.load("font/new/fnt_buyItemNum.fnt", BitmapFont.class);
        assetManager.load("font/new/fnt_timeRecoveryNum.fnt", BitmapFont.class);

        // Enemy HP textures, variants 1 to 3.
        assetManager.load("gameui/enemy/hpboard1.png", Texture.class);
        assetManager.load("gameui/enemy/hpboard2.png", Texture.class);
        assetManager.load("gameui/enemy/hpboard3.png", Texture.class);
        assetManager.load("gameui/enemy/hpstep1.png", Texture.class);
        assetManager.load("gameui/enemy/hpstep2.png", Texture.class);
        assetManager.load("gameui/enemy/hpstep3.png", Texture.class);

        assetManager.load("icon/state/zhimang.png", Texture.class);

        assetManager.load("icon/gameitem/use/chgcolor.png", Texture.class);
        assetManager.load("icon/gameitem/use/hammer.png", Texture.class);
        assetManager.load("icon/gameitem/use/resort.png", Texture.class);
        assetManager.load("icon/gameitem/use/heidi.png", Texture.class);
        assetManager.load("icon/gameitem/use/jiantou1.png", Texture.class);
        assetManager.load("icon/gameitem/use/jiantou2.png", Texture.class);
        assetManager.load("icon/gameitem/use/plus.png", Texture.class);
        assetManager.load("icon/gameitem/use/daojutubiao.png", Texture.class);

        assetManager.load("gameui/xing1.png", Texture.class);
        assetManager.load("gameui/xing2.png", Texture.class);

        assetManager.load("mapmenu/buttonicon/tujian.png", Texture.class);

        // The guide font is queued here with the other fonts, while the guide textures are queued
        // further down.
        assetManager.load("guide/jiaochengziti.fnt", BitmapFont.class);

        assetManager.load("font/ranklock/fnt_needStarText.fnt", BitmapFont.class);
        assetManager.load("font/ranklock/fnt_starNumText.fnt", BitmapFont.class);
        assetManager.load("font/ranklock/fnt_unlockPrice.fnt", BitmapFont.class);

        assetManager.load("font/new/fnt_bagItemNum.fnt", BitmapFont.class);
        assetManager.load("font/new/fnt_finishItemNum.fnt", BitmapFont.class);

        assetManager.load("font/overlap/fnt_itemTips.fnt", BitmapFont.class);

        assetManager.load("guide/carHead.png", Texture.class);
        assetManager.load("guide/textPop.png", Texture.class);

        assetManager.load("stageicon/bossunlock.png", Texture.class);
        assetManager.load("stageicon/bosslock.png", Texture.class);
        assetManager.load("stageicon/bossclear.png", Texture.class);

        assetManager.load("bg/blackBg.png", Texture.class);

        assetManager.load("icon/gameitem/use/board.png", Texture.class);

        assetManager.load("mapmenu/rankstep.png", Texture.class);

        // Music is queued as Music, which streams from the file, rather than as Sound, which loads
        // fully into memory.
        assetManager.load("sound/battleBGM.ogg", Music.class);
        assetManager.load("sound/BGM.ogg", Music.class);

        // The basic effects, queued as Sound so they can be played many times with overlap.
        assetManager.load("sound/Atk.ogg", Sound.class);
        assetManager.load("sound/bossAtk.ogg", Sound.class);
        assetManager.load("sound/button.ogg", Sound.class);
        assetManager.load("sound/clear.ogg", Sound.class);
        assetManager.load("sound/clearAll.ogg", Sound.class);
        assetManager.load("sound/combo1.ogg", Sound.class);
        assetManager.load("sound/combo2.ogg", Sound.class);
        assetManager.load("sound/combo3.ogg", Sound.class);
        assetManager.load("sound/failed.ogg", Sound.class);
        assetManager.load("sound/getBonus.ogg", Sound.class);
        assetManager.load("sound/pass.ogg", Sound.class);
        assetManager.load("sound/popButton.ogg", Sound.class);
        assetManager.load("sound/rankBonus.ogg", Sound.class);
        assetManager.load("sound/ringMove.ogg", Sound.class);
        assetManager.load("sound/secElement.ogg", Sound.class);
        assetManager.load("sound/secStage.ogg", Sound.class);
        assetManager.load("sound/vitCost.ogg", Sound.class);
        assetManager.load("sound/Window.ogg", Sound.class);

        // The extended effects, in the same order as their fields.
        assetManager.load("sound/extend/se_armorApear.ogg", Sound.class);
        assetManager.load("sound/extend/se_bossAttack.ogg", Sound.class);
        assetManager.load("sound/extend/se_callDown3.ogg", Sound.class);
        assetManager.load("sound/extend/se_carSelect.ogg", Sound.class);
        assetManager.load("sound/extend/se_criticle.ogg", Sound.class);
        assetManager.load("sound/extend/se_doubleStar.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyApear.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyAttack1.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyAttack2.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyAttack3.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyAttack4.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyAttack5.ogg", Sound.class);
        assetManager.load("sound/extend/se_enemyDie.ogg", Sound.class);
        assetManager.load("sound/extend/se_fourDown.ogg", Sound.class);
        assetManager.load("sound/extend/se_hitPlate1.ogg", Sound.class);
        assetManager.load("sound/extend/se_hitPlate2.ogg", Sound.class);
        assetManager.load("sound/extend/se_hitPlate3.ogg", Sound.class);
        assetManager.load("sound/extend/se_hitPlate4.ogg", Sound.class);
        assetManager.load("sound/extend/se_hitPlate5.ogg", Sound.class);
        assetManager.load("sound/extend/se_killDown.ogg", Sound.class);
        assetManager.load("sound/extend/se_MissionComplete.ogg", Sound.class);
        assetManager.load("sound/extend/se_multiAttack.ogg", Sound.class);
        assetManager.load("sound/extend/se_recovery.ogg", Sound.class);
        assetManager.load("sound/extend/se_shadowEye.ogg", Sound.class);
        assetManager.load("sound/extend/se_singleStar.ogg", Sound.class);
        assetManager.load("sound/extend/se_smallFire.ogg", Sound.class);
        assetManager.load("sound/extend/se_starBright.ogg", Sound.class);
        assetManager.load("sound/extend/se_trippleStar.ogg", Sound.class);

        // Queues the fourteen spine atlases by building each path from name. For example, i = 0
        // gives "spine/enemy/role1.atlas". The JSON files are not queued.
        for(int i=0;i<14;i++)
        {
            // Queued as TextureAtlas, the same type loadAssets uses to fetch each slot of enemy.
            assetManager.load("spine/"+name[i]+".atlas",TextureAtlas.class);
        }

    }
}
