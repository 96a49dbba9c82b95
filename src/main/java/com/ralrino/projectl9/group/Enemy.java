/*
 * Shows one enemy as a scene2d group: a Spine body, an HP bar, and attack cooldown and status
 * timers for frozen, blend, stay and crazy. An instance starts disabled. Init loads stats and bar
 * art and plays an appear effect that sets STATE_READY when it ends. Hurt lowers hp; at zero a
 * disappear effect plays, and its end sets STATE_DEAD and sends "die". act runs the timers each
 * frame, while startTask and executeFixedRate repeat much the same tick logic on a libGDX Timer
 * and on a one-thread scheduled executor. Events such as "touched", "normal", "atkover" and "die"
 * leave through notify, whose body here is empty.
 */
package com.ralrino.projectl9.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.spine.BossCrazySpine;
import com.ralrino.projectl9.spine.EnemySpine;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Enemy extends Group implements Disposable,IBsuEventListener {

	/**
	 * Set by Pause and cleared by Resume; while true, act and both scheduled ticks skip every
	 * timer.
	 */
	private boolean pauseflag;
	private EnemySpine spine;
	private BossCrazySpine crazyspine;
	/**
	 * hp is the real health drawn on the bar. buffhp is a second pool that only BuffHurt lowers;
	 * isAlive reads buffhp, isAlivePlus reads hp.
	 */
	private float hp;
	private float buffhp;
	private int type;
	private int state;
	private float maxhp;
	/**
	 * maxcdtime is the base cooldown read from enemy data. maxCDTime is the value actually used
	 * for the next cooldown, and crazy mode halves it.
	 */
	private float cdtime;
	private float maxcdtime;
	private float maxCDTime=0;
	/**
	 * crazyTime only counts down while it is positive. crazyRate above 0 means crazy mode is on,
	 * and each hit drains it.
	 */
	private float crazyTime;
	private float maxCrazyTime;
	private float crazyRate;
	private float blendtime;
	private float frozentime;
	private boolean blend;
	private boolean frozen;
	private boolean stayflag;
	private float staytime;
	private Image blendimg;
	private Image hpboard;
	private Image hpstep;
	/**
	 * Full width and height of the current HP step texture, used to scale the bar to hp/maxhp.
	 */
	private float txlength;
	private float txheight;
	/**
	 * Reused region that HpFresh crops each frame to draw the filled part of the bar.
	 */
	private TextureRegion hpstepregion;
	private ParticlePoolHelper particle;
	private ParticlePoolHelper frozenEffect;
	private ParticlePoolHelper pappear;//出场
	private ParticlePoolHelper pdisappear;//消失
	private int idx;
	/**
	 * True until Init finishes, so HpFresh never divides by a zero maxhp or touches bar images
	 * that do not exist yet.
	 */
	private boolean initflag;
	String[] enemyname={"role1","role2","role3","role4","role5","role6","role7","role8","role9","role10"};
	
	/**
	 * isEnemyClear treats both STATE_DISABLE, the constructor's state, and STATE_DEAD as cleared.
	 */
	public static final int STATE_READY=0;
	public static final int STATE_WAIT=1;
	public static final int STATE_ATTACK=2;
	public static final int STATE_DEAD=3;
	public static final int STATE_APPEAR=4;
	public static final int STATE_DISAPPEAR=5;
	public static final int STATE_DISABLE=6;//不可用状态
	 
	/**
	 * Of these modes only ATTACK_MODE_SUPER is checked, in Hurt, where it can add freeze or blend.
	 */
	public static final int ATTACK_MODE_NORMAL=0;//普通攻击
	public static final int ATTACK_MODE_FROZEN=1;//冰冻
	public static final int ATTACK_MODE_SUPER=2;
	public static final int ATTACK_MODE_STOP=3;//暂停
	public static final int ATTACK_MODE_BLEND=4;
	
	/**
	 * Variant passed to Init as v. For types up to 9, TYPE_NORMAL picks bar art 1 and any other
	 * value picks bar art 2.
	 */
	public static final int TYPE_NORMAL=0;
	public static final int TYPE_PLUS=1;
	public static final int TYPE_SUPER=2;
	

	
	/**
	 * Builds a hidden, disabled 192x192 shell with its blend icon. Init must run before the spine
	 * or HP bar exist.
	 */
	public Enemy() 
	{
		initflag=true;
		hpstepregion=new TextureRegion();
		spine=null;
		crazyspine=null;
		particle=null;
		pappear=null;
		pdisappear=null;
		blendimg=null;
		setSize(192,192);
		setOrigin(Align.center);
		hp=0;
		buffhp=0;
		state=STATE_DISABLE;
		blendimg=new Image(GameAssets.getInstance().i_blend);
		addActor(blendimg);
		blendimg.setVisible(false);
		// Every touch is forwarded as "touched". InputListener.touchDown returns false by default,
		// so this listener gets no later events for that pointer.
		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				Enemy.this.notify(null, "touched");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Hides the enemy and marks it dead without the disappear effect, clearing stay, frozen and
	 * spine state so the instance can be re-initialised.
	 */
	public void ClearData()
	{
		hp=0;
		buffhp=0;
		state=STATE_DEAD;
		setVisible(false);
		if(frozenEffect!=null)
			frozenEffect.stopDraw();
		stayflag=false;
		staytime=0;
		notify(null,"normal");//清除所有状态
		blendimg.setVisible(false);
		if(spine!=null)spine.newFresh();//清除骨骼状态
	}
	
	/**
	 * type picks the data row and spine, v the bar style, idx the slot id. The spine is built once
	 * and reinitialised on later calls, so one instance can be reused.
	 */
	public void Init(int type,int v,int idx)
	{
		if(spine==null)
		{
			// The anonymous spine passes only "atkover" up to this enemy's notify.
			spine=new EnemySpine(type,1)
			{
				@Override
				public void notify(Object what, String how) {
					super.notify(what, how);
					if(how.equals("atkover"))
					{
						Enemy.this.notify(null,how);
					}
				}
				};
			
		}
		else
		{
			spine.Reinit(type, 1);//初始化spine
		}
		// Group.addActor first removes the spine from its old parent, so on reuse it is re-added
		// as the last child, not duplicated.
		addActor(spine);
		setVisible(true);
		// From FuncTools.getEnemyData, element 0 is used as max HP, element 2 as base cooldown,
		// and element 1 as damage in getDamage.
		maxhp=FuncTools.getEnemyData(type)[0];
		hp=maxhp;
		buffhp=hp;
		maxcdtime=FuncTools.getEnemyData(type)[2];	
		maxCDTime=maxcdtime;
		// The first attack waits 5 seconds of move-state time, whatever maxcdtime is.
		cdtime=5;
		pauseflag=false;
		this.type=type;
		this.idx=idx;
		if(particle==null)
			particle=new ParticlePoolHelper("particle/boss/crazy.p","particle/boss");
		spine.setSpinePosition(getX(Align.center),getY(Align.center));
		blend=false;
		frozen=false;
		stayflag=false;
		hpstepregion.setRegion(GameAssets.getInstance().ui_hpstep1);
		if(hpboard==null)
		{
			hpboard=new Image(GameAssets.getInstance().ui_hpboard1);
			addActor(hpboard);
		}
		if(hpstep==null)
		{
			hpstep=new Image(hpstepregion);
			addActor(hpstep);
		}
		// Types 0 to 9 use the small bars. Larger types are treated as bosses and get a new
		// BossCrazySpine built from type-10.
		if(type<=9)//普通敌人
		{
			if(v==TYPE_NORMAL)
			{
				hpboard.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_hpboard1)));
				hpboard.setSize(GameAssets.getInstance().ui_hpboard1.getWidth(), GameAssets.getInstance().ui_hpboard1.getHeight());
				hpstepregion.setRegion(GameAssets.getInstance().ui_hpstep1);
				txlength=GameAssets.getInstance().ui_hpstep1.getWidth();
				txheight=GameAssets.getInstance().ui_hpstep1.getHeight();
			}
			else
			{
				hpboard.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_hpboard2)));
				hpboard.setSize(GameAssets.getInstance().ui_hpboard2.getWidth(),GameAssets.getInstance().ui_hpboard2.getHeight());
				hpstepregion.setRegion(GameAssets.getInstance().ui_hpstep2);
				txlength=GameAssets.getInstance().ui_hpstep2.getWidth();
				txheight=GameAssets.getInstance().ui_hpstep2.getHeight();
			}
		}
		else//BOSS
		{
			crazyspine=new BossCrazySpine(type-10);
			hpboard.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_hpboard3)));
			hpboard.setSize(GameAssets.getInstance().ui_hpboard3.getWidth(), GameAssets.getInstance().ui_hpboard3.getHeight());
			hpstepregion.setRegion(GameAssets.getInstance().ui_hpstep3);
			txlength=GameAssets.getInstance().ui_hpstep3.getWidth();
			txheight=GameAssets.getInstance().ui_hpstep3.getHeight();
		}

		hpboard.setVisible(true);
		hpstep.setVisible(true);
		// STATE_APPEAR lasts until the appear effect's completion callback sets STATE_READY.
		state=STATE_APPEAR;
		Appear();
		blendimg.setPosition(getOriginX(), getOriginY()+32,Align.center);
		hpboard.setOriginX(0);
		hpboard.setOriginY(0);
		hpstep.setOriginX(0);
		hpstep.setOriginY(0);
		blendimg.setVisible(false);
		initflag=false;
	}
	
	/**
	 * The appear particle helper is built and added once and kept for reuse. Each call replays it
	 * at the origin and plays the appear sound.
	 */
	public void Appear()
	{
		if(pappear==null)
		{
			toFront();
			pappear=new ParticlePoolHelper("particle/enemy/enemyAppear.p","particle/enemy/");//永远不会销毁的粒子特效
			pappear.setOnParticleListener(new ParticlePoolHelper.OnParticleListener(){
				@Override
				public void completed() {
					state=STATE_READY;
				}
				
			});
			addActor(pappear);
		}
		pappear.playAllEffect(getOriginX(), getOriginY());
		pappear.toFront();
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "enemyappear",1.0f);
	}
	
	/**
	 * Records the defeat in StageData and the handbook right away. Hiding, STATE_DEAD and "die"
	 * wait for the effect to finish, and happen only if hp is still at or below zero then.
	 */
	public void Disappear()
	{
		if(pdisappear==null)
		{
			pdisappear=new ParticlePoolHelper("particle/enemy/enemyDie.p","particle/enemy/");
			pdisappear.setOnParticleListener(new ParticlePoolHelper.OnParticleListener(){
				@Override
				public void completed() {
					if(hp<=0)
					{
						setVisible(false);
						state=Enemy.STATE_DEAD;
						Enemy.this.notify(null,"die");
					}
				}
			});
			addActor(pdisappear);
		}
		pdisappear.playAllEffect(getOriginX(), getOriginY()+40);
		pdisappear.toFront();
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag,RalriNoSystem.game.MainData.bPCMFlag, "enemydie",1.0f);
		StageData.getInstance().setStageData(type, 1, StageData.CHECKMODE_ENEMY_DEFEAT);
		RalriNoSystem.game.MainData.setEnemyHandBookState(type);
	}
	
	/**
	 * Maps types in pairs to attack styles: 2–3→1, 4–5→2, 6–7→3, 8–9→4, and 10–13→5. Every other
	 * type, 0, 1 or 14 and above, gets 0.
	 */
	public int getAtkType()
	{
		int atktype=0;
		switch(type)
		{
		case 2:atktype=1;break;
		case 3:atktype=1;break;
		case 4:atktype=2;break;
		case 5:atktype=2;break;
		case 6:atktype=3;break;
		case 7:atktype=3;break;
		case 8:atktype=4;break;
		case 9:atktype=4;break;
		case 10:atktype=5;break;
		case 11:atktype=5;break;
		case 12:atktype=5;break;
		case 13:atktype=5;break;
		}
		return atktype;
	}
	
	public void Pause()
	{
		pauseflag=true;
	}
	
	/**
	 * Also sets the spine back to walking, so Init must have run first.
	 */
	public void Resume()
	{
		pauseflag=false;
		spine.setWalk();
	}
	
	/**
	 * Hits on an enemy with no hp left are ignored. Status effects are applied before the death
	 * check, but Frozen and Blend check buffhp, not hp.
	 */
	public void Hurt(float hurt,int effect,int atkmode)
	{
		if(hp<=0)return;
		float dmg;
		// For boss types, type%14 in 10–13, any hit over 1000 becomes 28 plus random(0..64)%10, so
		// 28–37. A roll of 47, for example, gives 35.
		if((type%14)>9&&hurt>1000)//BOSS受到的大额伤害被限制为少量
		{
			dmg=28+MathUtils.random(64)%10;
		}
		else
		{
			dmg=hurt;
		}
		hp-=dmg;
		spine.setHurt();
		// Each hit takes 3.5 from crazyRate. From 10 that goes 6.5, then 3, then -0.5, which is
		// clamped to 0, so the third hit ends crazy mode and stops its particle.
		if(crazyRate>0)
		{
			crazyRate-=3.5f;
			if(crazyRate<=0)
			{
				crazyRate=0;
				particle.stopEffect();
			}
		}
		if(atkmode==ATTACK_MODE_SUPER)
		{
			switch(effect)
			{
			case 2:Frozen();break;
			case 6:Blend();break;
			default:break;
			}
		}
		
		// Death keeps the actor in STATE_DISAPPEAR, so isEnemyClear stays false until the
		// disappear effect finishes.
		if(hp<=0)
		{
			hp=0;
			buffhp=0;
			state=STATE_DISAPPEAR;//属于消失状态，但是猶存在
			clearEft();
			hpboard.setVisible(false);
			hpstep.setVisible(false);
			if(this.spine!=null)this.spine.newFresh();
			Disappear();//播放消失动画
		}
	}
	
	public void BuffHurt(float Hurt)
	{
		buffhp-=Hurt;
		if(buffhp<0)buffhp=0;
	}
	
	/**
	 * Sets 10 seconds of freeze at half spine speed. Freezing again only resets the timer and does
	 * not replay the effect.
	 */
	public void Frozen()
	{
		if(!isAlive())return;
		if(frozen==true)//如果已经处于冰封状态了
		{
			frozentime=10;
		}
		else
		{
			frozen=true;
			frozentime=10;
			spine.setSlowRate(0.5f);
			if(frozenEffect==null)
			{
				frozenEffect=new ParticlePoolHelper("particle/enemy/enemyColdDown.p","particle/enemy/");
				addActor(frozenEffect);
			}
			frozenEffect.playAllEffect(getOriginX(), getOriginY()+64);
			frozenEffect.toFront();
		}
	}
	
	/**
	 * For 15 seconds getDamage has a one-in-two chance of dealing zero.
	 */
	public void Blend()
	{
		if(!isAlive())return;
		blend=true;
		blendtime=15;
		blendimg.toFront();
		blendimg.setVisible(true);	
	}
	
	/**
	 * Clears blend and freeze timers and hides their visuals. The spine's slow rate is left
	 * unchanged here.
	 */
	public void clearEft()
	{
		blend=false;
		blendtime=0;
		blendimg.setVisible(false);
		frozen=false;
		if(frozenEffect!=null)
			frozenEffect.stopDraw();
		frozentime=0;		
	}
	
	public void Reset()
	{
		
	}
	
	public void Stop()
	{
		
	}
	
	public int getType()
	{
		return type;
	}
	

	
	/**
	 * Damage is element 1 scaled by 0.8 plus random 0–0.4, so 80–120%; a base of 50 gives 40–60.
	 * While blended, random(64)%2 multiplies it by 0 or 1.
	 */
	public float getDamage()
	{
		float Damage;
		Damage=FuncTools.getEnemyData(type)[1];
		Damage=0.8f*Damage+Damage*MathUtils.random(0.4f);
		if(blend)Damage*=(MathUtils.random(64)%2);
		return Damage;
	}
	
	public boolean isAlive()
	{
		return buffhp>0;
	}
	
	public boolean isBuffDead()
	{
		return buffhp<=0;
	}
	
	public boolean isAlivePlus()
	{
		return hp>0;
	}
	
	public boolean isEnemyClear()
	{
		return state==STATE_DISABLE||state==STATE_DEAD;
	}
	
	/**
	 * Only affects a living enemy. For 15 seconds the normal cooldown stops, though while frozen
	 * act still runs it at half speed.
	 */
	public void setStay()
	{
		if(isAlivePlus())
		{
		stayflag=true;
		staytime=15;
		}
	}
	
	
	/**
	 * The bar width is txlength*hp/maxhp; with width 100, hp 30 and maxhp 120 the region is 25 px
	 * wide. Both images are re-centred and raised to the front each frame.
	 */
	public void HpFresh()
	{
		if(initflag)return;
		float step=txlength*hp/maxhp;
		if(hpstepregion!=null)
		{
			hpstepregion.setRegion(0, 0, (int)step, (int)txheight);//修改显示
			hpstep.setSize(hpstepregion.getRegionWidth(), hpstepregion.getRegionHeight());
			hpboard.setPosition(getOriginX(), getOriginY(),Align.center);
			// Types below 9 use offsets 1 and 3. Type 9 and all bosses use 2 and 2.
			if(type<9)
			hpstep.setPosition(getOriginX()-1-txlength/2,hpboard.getY(Align.center)+3-txheight/2);//接近原始坐标
			else
				hpstep.setPosition(getOriginX()-2-txlength/2,hpboard.getY(Align.center)+2-txheight/2);//接近原始坐标
			hpboard.toFront();
			hpstep.toFront();
		}
	}
	
	
	
	public void Attack()
	{
		spine.setAttack();
	}
	
	//每帧更新攻击冷却、各状态计时和疯狂计时
	@Override
	public void act(float delta)
	{
		// Called once per frame by the stage with delta in seconds. Every timer below scales by
		// that real elapsed time.
		super.act(delta);
		isAlivePlus();
		HpFresh();
		if(!pauseflag&&isAlivePlus())
		{
			// The cooldown only runs while the spine is in its move state, so it is held during
			// attack and hurt animations.
			if(cdtime>0&&spine.getState()==EnemySpine.STATE_MOVE)
			{
				if(frozen)//减慢
				{
					cdtime-=delta/2;
				}
				else
				if(stayflag==false)//如果不是停顿状态
				cdtime-=delta;
				if(cdtime<=0)
				{
					// The next wait is 0.1 plus maxCDTime times 0.8–1.2; a maxCDTime of 4 gives
					// 3.3–4.9 seconds.
					cdtime=0.1f+maxCDTime*(0.8f+MathUtils.random(0.4f));
					spine.setAttack();
				}
			}
			if(blend)
			{
				blendtime-=delta;
				if(blendtime<=0)
				{
					blendtime=0;
					blend=false;
					blendimg.setVisible(false);
				}
			}
			// When the freeze runs out, normal spine speed returns and the frost particle stops.
			if(frozen)
			{
				frozentime-=delta;
				if(frozentime<=0)
				{
					frozentime=0;
					frozen=false;
					spine.setSlowRate(1);
					frozenEffect.stopEffect();
				}
			}
			// When the stay runs out, "normal" is sent so listeners can clear the stay visuals.
			if(stayflag)
			{
				staytime-=delta;
				if(staytime<=0)
				{
					staytime=0;
					stayflag=false;
					notify(null, "normal");//清除状态
				}
			}
			// The crazy countdown stops while the spine is hurt and only runs when crazyRate is 0;
			// on expiry the next wait is maxCrazyTime minus 2, or 6 if maxCrazyTime is 6 or less.
			if(!pauseflag&&spine.getState()!=EnemySpine.STATE_HURT)//如果是攻击状态，就不算疯狂了
			{
			if(crazyRate<=0)
			{
				if(crazyTime>0)
				{
					crazyTime-=delta;
					if(crazyTime<=0)
					{
						// Turning crazy on needs crazyspine, which Init creates only for types
						// above 9. With maxCrazyTime 10 the next wait is 8; with 5 it is 6.
						crazyRate=10;
						crazyTime=maxCrazyTime;
						if(maxCrazyTime>6)
							crazyTime-=2;
						else
							crazyTime=6;
						crazyspine.PlaySpine();//播放头像动画
						particle.playAllEffect(320, 480);
					}
				}
				// Cooldown length goes back to base once crazy mode is over.
				maxCDTime=maxcdtime;
			}
			else//疯狂状态
			{
				maxCDTime=maxcdtime/2;
			}
			}
		}
	}
	
	/**
	 * Runs the same tick on a libGDX Timer repeating about every 0.001 s. Each run subtracts a
	 * fixed step, half while frozen, not the measured time. On expiry it sets cdtime to 0 and
	 * calls Attack without setting a new cooldown, so cdtime > 0 keeps this path from attacking
	 * again.
	 */
	public void startTask()
	{
		Timer.instance().scheduleTask(new Timer.Task(){

			@Override
			public void run() {
				System.out.println("enemy timer running**********************************"+idx);
				if(pauseflag)return;
				if(isAlivePlus())
				{
					System.out.println("enemy timer running**************************enemy alive");
				if(cdtime>0&&spine.getState()==EnemySpine.STATE_MOVE)
				{
					if(frozen)//减慢
					{
						cdtime-=0.0005f;
					}
					else
					if(stayflag==false)//如果不是停顿状态
					cdtime-=0.001f;
					if(cdtime<=0)
					{
						cdtime=0;
						Attack();
					}
				}
				if(blend)
				{
					blendtime-=0.001f;
					if(blendtime<=0)
					{
						blendtime=0;
						blend=false;
						blendimg.setVisible(false);
					}
				}
				if(frozen)
				{
					frozentime-=0.001f;
					if(frozentime<=0)
					{
						frozentime=0;
						frozen=false;
						spine.setSlowRate(1);
						frozenEffect.stopEffect();
					}
				}
				if(stayflag)
				{
					staytime-=0.001f;
					if(staytime<=0)
					{
						staytime=0;
						stayflag=false;
						Enemy.this.notify(null, "normal");//清除状态
					}
				}
				if(pauseflag)return;
				
				if(spine.getState()!=EnemySpine.STATE_HURT)//如果是攻击状态，就不算疯狂了
				{
				if(crazyRate>0)//疯狂状态
				{
					maxCDTime=maxcdtime/2;
				}
				else
				{
					maxCDTime=maxcdtime;
					if(crazyTime>0)
					{
						crazyTime-=0.001f;
						if(crazyTime<=0)
						{
							crazyRate=10;
							crazyTime=maxCrazyTime;
							if(maxCrazyTime>6)
								crazyTime-=2;
							else
								crazyTime=6;
							crazyspine.PlaySpine();//播放头像动画
							particle.playAllEffect(320, 480);
						}
					}
				}
				}
				}
			}
			
		}, 0, 0.001f);
	}
	
	public int getIdx() {
		return idx;
	}
	
    /**
     * Each Enemy owns a one-thread scheduler from construction. dispose shuts it down.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);  
      
    /**
     * Ticks every 10 ms on the executor's own thread, apart from act, subtracting 0.01 per run and
     * 0.005 while frozen. Like startTask, it sets cdtime to 0 on expiry instead of setting a new
     * cooldown.
     */
    public void executeFixedRate(){  
  
             executor.scheduleAtFixedRate(new Runnable() {  
  
                @Override  
                public void run() { 
                	if(pauseflag)return;
    				if(isAlivePlus())
    				{
    				if(cdtime>0&&spine.getState()==EnemySpine.STATE_MOVE)
    				{
    					
    					if(frozen)//减慢
    					{
    						cdtime-=0.005f;
    					}
    					else
    					if(stayflag==false)//如果不是停顿状态
    					cdtime-=0.01f;
    					if(cdtime<=0)
    					{
    						cdtime=0;
    						spine.setAttack();
    					}
    				}
    				if(blend)
    				{
    					blendtime-=0.01f;
    					if(blendtime<=0)
    					{
    						blendtime=0;
    						blend=false;
    						blendimg.setVisible(false);
    					}
    				}
    				if(frozen)
    				{
    					frozentime-=0.01f;
    					if(frozentime<=0)
    					{
    						frozentime=0;
    						frozen=false;
    						spine.setSlowRate(1);
    						frozenEffect.stopEffect();
    					}
    				}
    				if(stayflag)
    				{
    					staytime-=0.01f;
    					if(staytime<=0)
    					{
    						staytime=0;
    						stayflag=false;
    						Enemy.this.notify(null, "normal");//清除状态
    					}
    				}
    				if(pauseflag)return;
    				
    				if(spine.getState()!=EnemySpine.STATE_HURT)//如果是攻击状态，就不算疯狂了
    				{
    				if(crazyRate>0)//疯狂状态
    				{
    					maxCDTime=maxcdtime/2;
    				}
    				else
    				{
    					maxCDTime=maxcdtime;
    					if(crazyTime>0)
    					{
    						crazyTime-=0.01f;
    						if(crazyTime<=0)
    						{
    							crazyRate=10;
    							crazyTime=maxCrazyTime;
    							if(maxCrazyTime>6)
    								crazyTime-=2;
    							else
    								crazyTime=6;
    							crazyspine.PlaySpine();//播放头像动画
    							particle.playAllEffect(320, 480);
    						}
    					}
    				}
    				}
    				}
                }
             }, 0, 10, TimeUnit.MILLISECONDS);  
    }
    
    /**
     * clear removes every child actor. After shutdown the executor runs no further periodic ticks.
     */
    @Override
    public void dispose() {
    	clear();
    	if(frozenEffect!=null)frozenEffect.dispose();
    	if(crazyspine!=null)crazyspine.dispose();
    	if(particle!=null)particle.dispose();
    	if(spine!=null)spine.dispose();
    	
    	
        executor.shutdown();  
    }

	/**
	 * Empty, so "touched", "normal", "atkover" and "die" have no effect unless notify is
	 * overridden.
	 */
	@Override
	public void notify(Object what, String how) {
	}

}
