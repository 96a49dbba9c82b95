/*
 * Runs a board of 32 pooled Element actors in 4 rows by 8 columns, placed on tracks around the
 * group origin, and drives the cycle of dropping in, matching, clearing and refilling.
 * elementstate maps each board slot (row*8+column) to an element index, with 0xFF meaning empty,
 * and nearly every method reads the board through it. Each started move raises movenum and each
 * element's "moveover" lowers it. At zero the state advances: APPEAR settles to NORMAL and checks
 * columns for matches, DISAPPEAR refills through InitNew, and RETRY reports "clearover". A match
 * runs setFireGet, whose finished fire animation calls setClearMove to score and send cleared
 * elements to the outer track.
 */
package com.ralrino.projectl9.group;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;

public class ElementManager extends Group implements Disposable,
		IBsuEventListener 
{
	/**
	 * State values checked when movenum reaches zero; NULL holds until ReInit, and RETRY is set
	 * only by ClearAll.
	 */
	public	static final int STATE_NORMAL=0;
	public	static final int STATE_APPEAR=1;
	public	static final int STATE_DISAPPEAR=2;
	public	static final int STATE_RETRY=3;
	public	static final int STATE_NULL=4;
	/**
	 * Slot index (row*8+column) of the last hit found by isSecElement, or 0xff when nothing is
	 * hit.
	 */
	private int secIdx;
	/**
	 * Last award only; setClearMove overwrites it for each scoring column just before raising
	 * "getscore".
	 */
	private int score;
	private Element[] element=new Element[32];
	private int[] elementstate=new int[32];
	/**
	 * Radii of the five tracks; track n uses flength[n-1], rows 0..3 rest on tracks 1..4, and
	 * track 5 is where cleared elements are sent.
	 */
	private float[] flength=new float[5];
	/**
	 * Indexed as row*8+type and set to 1 when that row holds that type, so types must stay below
	 * 8.
	 */
	public int[] typedata=new int[32];
	/**
	 * Entries 0..7 hold, per column, how many rows from row 3 upward share a type (4 when fire
	 * forces the column); entries 8..15 are nonzero when the column clears and hold its fire chain
	 * depth.
	 */
	private int[] cleardata=new int[16];
	private FireGet fireget=null;
	private ScoreGet scoreget=null;
	/**
	 * Per column, 1 when a fire element in it went off during this clear, which doubles the
	 * column's score.
	 */
	private int[] firestate=new int[8];
	/**
	 * Entries 0..7 hold the matched type plus 1 (9 for a fire-only clear), entries 8..15 a pattern
	 * code: 1 for three rows, 2 for four, 3 for fire-only.
	 */
	private int[] samedata=new int[16];
	private ParticlePoolHelper[] newptl=new ParticlePoolHelper[3];//消除奖励粒子
	private String[] ptlname=new String[]{"particle/newptl/nice.p","particle/newptl/excellent.p","particle/newptl/wondelful.p"};
	/**
	 * Score multiplier; ClearDegreeTypeCmp raises it for each chained automatic match and resets
	 * it to 1 when a check finds none.
	 */
	private int autocombo;
	/**
	 * Tutorial step; ReInit sets 0xff outside the tutorial, so none of the step branches apply.
	 */
	private int step;
	/**
	 * Entries 0..31 replace the whole first layout in the tutorial; entries 32..39 give the types
	 * refilled into row 0 during first play.
	 */
	private int [] firstdata=new int[]{2,2,3,2,2,2,2,2,
									   1,1,3,1,0,1,1,1,
									   2,2,3,0,2,2,2,2,
									   1,1,1,1,0,1,1,1,
									   0,0,0,3,0,1,0,0};
	private boolean colorflag;
	public int maxtype;
	/**
	 * Number of types used for the initial random layout: 3 when colorflag is set, otherwise every
	 * stage type.
	 */
	private int startnum;
	private boolean fireflag;
	private boolean autoflag;
	/**
	 * When set, a finished drop raises "taskclear" instead of checking for matches.
	 */
	private boolean clearflag;
	/**
	 * Count of moves still running; the state only advances when it returns to zero.
	 */
	public int movenum;
	/**
	 * Seconds since the last selection or clear; act shows a hint once it passes 5.
	 */
	private float touchtime;
	public int state;//0普通 1 出现
	public ElementManager(boolean colorflag,boolean fireflag)
	{
		this.colorflag=colorflag;
		maxtype=StageData.getInstance().elementTypeNum;
		if(this.colorflag==true)
		{
			startnum=3;
		}
		else
		{
			startnum=maxtype;
		}
		this.fireflag=fireflag;
		this.autoflag=false;
		// Track positions come from getToPos as offsets and are added to this origin, so changing
		// it moves the whole board.
		this.setBounds(0, 0, 640, 960);
		this.setOrigin(320, 560);
		this.clearflag=false;
		scoreget=new ScoreGet();
		this.addActor(scoreget);
		// The fire animation's "fireover" event is what advances a match: setClearMove starts the
		// clearing moves, and only then is the fire data cleared.
		fireget=new FireGet()
		{
			@Override
			public void notify(Object sender, String event)
			{
				super.notify(sender, event);
				if(event.equals("fireover"))
				{
					ElementManager.this.setClearMove();
					ElementManager.this.notify(null, "fire");
					this.clearFire();
				}
			}	
		};
		this.addActor(fireget);
		for(int i=0;i<32;i++)
		{
			//分出32个元素来备用
			element[i]= new Element(i)
			{
				@Override
				public void notify(Object sender, String event)
				{
					super.notify(sender, event);
					if(event.equals("moveover"))
					{
						// Clamped at zero so a stray "moveover" cannot drive the count negative.
						if(movenum>0)
						{
							movenum--;
						}
						if(movenum<=0)
						{
							movenum=0;
							if(ElementManager.this.state==ElementManager.STATE_DISAPPEAR)
							{
								//触发新1组元素
								InitNew();
								ElementManager.this.state=STATE_APPEAR;
							}
							else if(ElementManager.this.state==STATE_APPEAR)
							{
								ElementManager.this.state=ElementManager.STATE_NORMAL;
								//下落完成之后需要将东西都清空
								if(clearflag==false)
								{
									// autoflag marks the following check as a chained clear, so a
									// match found here counts as automatic and raises autocombo.
									autoflag=true;
									ClearDegreeTypeCmp();
								}
								else
								{
									ElementManager.this.notify(null, "taskclear");
								}
								// Steps 1 and 2 advance on every finished drop; step 4 goes to 5,
								// or straight to 6 when the guide step is 2; step 5 jumps to 9.
								if(step>0&&step<3)
								{
									setNextStep();
								}
								else if(step==4)
								{
									ElementManager.this.step++;
									ElementManager.this.notify(null, "step4");	
									if(RalriNoSystem.game.MainData.getGuideStep()==2)
									{
										ElementManager.this.step=6;
										ElementManager.this.notify(null, "step6");	
									}
								}
								else if(step==5)
								{
									ElementManager.this.notify(null, "step5");
									ElementManager.this.step=9;
								}
							}
							else if(ElementManager.this.state==STATE_RETRY)
							{
								ElementManager.this.notify(null, "clearover");	
							}
						}
					}
					else if(event.equals("touched"))
					{
						// Any touch on an element is passed on as an event with an empty message.
						ElementManager.this.notify(null, "");
					}
				}
			};
			this.addActor(element[i]);
		}
		//一共5条元素移动轨道
		flength[0]=84;
		flength[1]=144;
		flength[2]=204;
		flength[3]=264;
		flength[4]=324;
		ClearElementState();
		movenum=0;
		this.touchtime=0f;
		this.state=ElementManager.STATE_NULL;
	}
	/**
	 * Sends every live element to track 5 in RETRY state; once all of them arrive, the move
	 * handler raises "clearover".
	 */
	public void ClearAll()
	{
		this.state=ElementManager.STATE_RETRY;
		for(int ii=0;ii<32;ii++)
		{
			if(element[ii].isAlive())
			{
				element[ii].setToIdx(5);
				movenum++;
				element[ii].StartMove(element[ii].getToPos(flength[element[ii].getToIdx()-1])[0]+this.getOriginX(),
						element[ii].getToPos(flength[element[ii].getToIdx()-1])[1]+this.getOriginY(), 0);
			}
		}
	}
	 /**
	  * Scans each column from the bottom row (3) upward and counts equal neighbours, stopping at
	  * the first difference. Example: types 2,2,2 in rows 3,2,1 give cnt 3; if row 0 is also 2,
	  * cnt becomes 4. Any column reaching 3 switches to DISAPPEAR and hands over to setFireGet.
	  */
	 public void ClearDegreeTypeCmp()
	{
		int flag1=0;//flag流程控制标志
		for(int i=0;i<8;i++)
		{
			cleardata[i]=0;
			cleardata[i+8]=0;
			firestate[i]=0;
		}
		int cnt;
		for(int i=0;i<8;i++)
		{
			//这里用来控制连续相同元素消除,从第3排向上检测
			cnt=1;
			for(int ii=3;ii>0;ii--)
			{
				if(element[elementstate[(ii-1)*8+i]].getType()== //上一个元素 
					element[elementstate[(ii)*8+i]].getType())//下一个元素
				{
					cnt++;
					// Clear statistics are recorded once at cnt 3 and once more if the run reaches
					// row 0.
					if(cnt>=3)
					{
						//底层没消除但是这里有消除,将对应种类的消除次数+1
						StageData.getInstance().setStageData
						(element[elementstate[(ii-1)*8+i]].getType(),
								1,StageData.CHECKMODE_CLEARTIMES);
						if(cnt>3)
						{
							//消除连击数会在同种类中叠加
							StageData.getInstance().setStageData
							(element[elementstate[(ii-1)*8+i]].getType(), 
									1,StageData.CHECKMODE_CLEARTIMES_F);
							flag1=1;
						}
						else
						{
							StageData.getInstance().setStageData
							(element[elementstate[(ii-1)*8+i]].getType(), 
									1,StageData.CHECKMODE_CLEARTIMES_T);
							flag1=1;
						}
					}
				}
				else
				{
					break;
				}
			}
			if(cleardata[i]==0)
			{
				cleardata[i]=cnt;
			}
		}
		if(flag1!=0)
		{
			if(autoflag==true)
			{
				StageData.getInstance().setStageData
				(0, 1, StageData.CHECKMODE_CLEARTIMES_AUTO);
				autocombo++;
			}
			//飞散是按列来处理的
			this.state=STATE_DISAPPEAR;
			setFireGet();
		}
		else
		{
			// No match ends a chain, so the next automatic match starts again at multiplier 1.
			autoflag=false;
			autocombo=1;
		}
	}
	public  void ClearElementState()//初始化元素状态
	{
		for(int i=0;i<32;i++)
		{
			element[i].ClearData();
		}
	}
	public void DataClear()
	{
		for(int i=0;i<32;i++)
		{
			element[i].ClearData();
		}
	}
	/**
	 * Builds a full board in APPEAR state. Each row is placed on track 1 and then moved out to its
	 * own track, with rows given delays of 0.3, 0.2, 0.1 and 0 seconds so row 3 moves first; all
	 * 32 moves are counted in movenum.
	 */
	public  void InitAll()
	{
		//会由外部触发
		this.state=STATE_APPEAR;
		// Picks the slot that receives fire when fireflag is set; the loop below selects
		// element[fire] directly.
		byte fire=(byte) (MathUtils.random(127+1)%(32));
		for(int i=0;i<4;i++)
		{
			for(int k=0;k<8;k++)
			{
				//状态全部初始化为255用来单独区分
				elementstate[i*8+k]=0xFF;
			}
			// libGDX random(64) returns 0..64 inclusive, and the modulo keeps the type within
			// 0..startnum-1.
			element[i*8+0].Init(MathUtils.random(63+1)%(startnum), 0, 0, i+1, 60, 60);
			element[i*8+1].Init(MathUtils.random(63+1)%(startnum), 1, 0, i+1, 60, 60);
			element[i*8+2].Init(MathUtils.random(63+1)%(startnum), 2, 0, i+1, 60, 60);
			element[i*8+3].Init(MathUtils.random(63+1)%(startnum), 3, 0, i+1, 60, 60);
			element[i*8+4].Init(MathUtils.random(63+1)%(startnum), 4, 0, i+1, 60, 60);
			element[i*8+5].Init(MathUtils.random(63+1)%(startnum), 5, 0, i+1, 60, 60);
			element[i*8+6].Init(MathUtils.random(63+1)%(startnum), 6, 0, i+1, 60, 60);
			element[i*8+7].Init(MathUtils.random(63+1)%(startnum), 7, 0, i+1, 60, 60);
			element[i*8+0].setPosition(element[i*8+0].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+0].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+1].setPosition(element[i*8+1].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+1].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+2].setPosition(element[i*8+2].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+2].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+3].setPosition(element[i*8+3].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+3].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+4].setPosition(element[i*8+4].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+4].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+5].setPosition(element[i*8+5].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+5].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+6].setPosition(element[i*8+6].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+6].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+7].setPosition(element[i*8+7].getToPos(flength[0])[0]+this.getOriginX(),
					element[i*8+7].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
			element[i*8+0].StartMove(element[i*8+0].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+0].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+1].StartMove(element[i*8+1].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+1].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+2].StartMove(element[i*8+2].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+2].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+3].StartMove(element[i*8+3].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+3].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+4].StartMove(element[i*8+4].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+4].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+5].StartMove(element[i*8+5].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+5].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+6].StartMove(element[i*8+6].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+6].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			element[i*8+7].StartMove(element[i*8+7].getToPos(flength[i])[0]+this.getOriginX(),
					element[i*8+7].getToPos(flength[i])[1]+this.getOriginY(), 0.1f*(3-i));
			movenum+=8;
			elementstate[i*8+0]=i*8+0;
			elementstate[i*8+1]=i*8+1;
			elementstate[i*8+2]=i*8+2;
			elementstate[i*8+3]=i*8+3;
			elementstate[i*8+4]=i*8+4;
			elementstate[i*8+5]=i*8+5;
			elementstate[i*8+6]=i*8+6;
			elementstate[i*8+7]=i*8+7;
		}
		//			元素初始化完毕后，设置1个带火元素
		if(this.fireflag==true)
		{
			if(RalriNoSystem.game.MainData.getGuideStep()!=1)
			{
				for(int kk=0;kk<32;kk++)
				{
					if(kk==fire)
					{
						element[kk].setFireMode();
						break;
					}
				}	
			}
			else
			{
				// At guide step 1, fire always goes to row 2, column 3.
				element[elementstate[19]].setFireMode();
			}
		}
//		如果是第一个步骤就将元素替换出来
		if(step==0||(step==4&&RalriNoSystem.game.MainData.getGuideStep()==1))
		{
			for(int kk=0;kk<32;kk++)
			{
				element[kk].setType(firstdata[kk]);
			}
		}
		else
		{
			//调整类型,避免同列出现3个相同元素
			for(int kk=0;kk<8;kk++)
			{
				if(element[kk+24].getType()==element[kk+16].getType()&&
						element[kk+8].getType()==element[kk+16].getType())
				{
					element[kk+8].setType((element[kk+8].getType()+1)%(startnum));
				}
			}
		}		
		setNewType(0);
//		再检查1次，如果不行就改换当前的元素
		int flag=0;
		for(int i=0;i<8;i++)
		{
			// A type present in rows 1, 2 and 3 has a sum of 3 here, which means a match can still
			// be lined up.
			if((typedata[i+8]+typedata[i+16]+typedata[i+24])>=3)
			{
				flag=1;
				break;
			}
		}
		if(flag==0)
		{
			// Otherwise the first type found in rows 3 and 2 is written into row 1, at the first
			// column whose row-2 element has a different type, so that type appears in all three
			// rows.
			for(int i=0;i<startnum;i++)
			{
				if(typedata[i+24]!=0&&typedata[i+16]!=0)
				{
					for(int ii=0;ii<8;ii++)
					{
						if(element[ii+16].getType()!=i)
						{
							element[ii+8].setType(i);
							break;
						}
					}
					break;
				}
			}
		}
	}
	/**
	 * Refills the board after a clear. It rebuilds elementstate from the live elements, drops
	 * survivors from row 0 down to the bottom row, then pulls unused elements from the pool into
	 * every empty slot, starting each on track 1. Each move is counted so the next drop check runs
	 * when all of them finish.
	 */
	public  void InitNew()
	{
		byte type;
		int[] support=new int[8];//支持参数
		for(int i=0;i<32;i++)
		{
			//所有数据先全部制空
			elementstate[i]=0xFF;	
		}
		// Rebuilding from scratch means slots of elements sent to track 5 stay at 0xFF, because
		// their position falls outside 0..31.
		reCheckID();
		//将所有存在的元素重新纳入统计
		for(int i=0;i<4;i++)
		{
			if(elementstate[i*8+0]!=0xFF)
			{
				support[0]++;
			}
			if(elementstate[i*8+1]!=0xFF)
			{
				support[1]++;
			}
			if(elementstate[i*8+2]!=0xFF)
			{
				support[2]++;
			}
			if(elementstate[i*8+3]!=0xFF)
			{
				support[3]++;
			}
			if(elementstate[i*8+4]!=0xFF)
			{
				support[4]++;
			}
			if(elementstate[i*8+5]!=0xFF)
			{
				support[5]++;
			}
			if(elementstate[i*8+6]!=0xFF)
			{
				support[6]++;
			}
			if(elementstate[i*8+7]!=0xFF)
			{
				support[7]++;
			}
		}
		int free=setNewType(0);
//正式元素更新开始
		for(int i=0;i<16;i++)
		{
			//向下传递一下如果不存在就置空
			if(i<16&&elementstate[i+1*8+0]==0xFF&&
					elementstate[i+0*8+0]!=0xFF)
			{
				elementstate[i%8+3*8]=elementstate[i+0*8];
				elementstate[i+0*8]=0xFF;
				element[elementstate[i%8+3*8]].setToIdx(4);
				movenum++;
				element[elementstate[i%8+3*8]].StartMove(element[elementstate[i%8+3*8]].getToPos(flength[
				            				element[elementstate[i%8+3*8]].getToIdx()-1])[0]+this.getOriginX(), 
				            				element[elementstate[i%8+3*8]].getToPos(flength[
				            				element[elementstate[i%8+3*8]].getToIdx()-1])[1]+this.getOriginY(), 0.1f);
				typedata[element[elementstate[i%8+3*8]].getType()+24]=1;//记录底行已有的类型
			}
		}
		// free is a type to spread over rows 1..3, taken from setNewType after the drops so it
		// sees the current bottom row.
		free=setNewType(0);
		for(int i=0;i<32;i++)
		{
			if(elementstate[i]==0xFF)
			{
				for(int ii=0;ii<32;ii++)
				{
					//为将新元素释放出来
					if(element[ii].isUnused())
					{
						//确定新元素类型
						if(RalriNoSystem.game.MainData.isFirstplay()&&step<=1)
						{
							if((i/8)==0)
							{
								type=(byte) firstdata[(i%8)+32];
							}
							else
							{
								type=1;
							}
						}
						else if(typedata[(i/8)*8+free]==0&&i>7)
						{
							typedata[(i/8)*8+free]=1;
							type=(byte) free;
						}
						else
						{
							type=(byte) (MathUtils.random(63+1)%(maxtype));
						}
						float ff;
						// Columns that still hold two or more elements fill at once; otherwise
						// higher rows wait longer, e.g. 0.4 s for row 0 and 0.2 s for row 1.
						if(support[i%8]>1)
						{
							ff=0f;
						}
						else
						{
							ff=0.2f*(2-(i/8));
						}
						element[ii].Init(type, i%8, 0, 
								i/8+1, 60, 60);
						element[ii].setPosition(element[ii].getToPos(flength[0])[0]+this.getOriginX(),
								element[ii].getToPos(flength[0])[1]+this.getOriginY(), Align.center);
						element[ii].StartMove(element[ii].getToPos(flength[element[ii].getToIdx()-1])[0]+this.getOriginX(), 
								element[ii].getToPos(flength[element[ii].getToIdx()-1])[1]+this.getOriginY(), 
								ff);
						movenum++;
						elementstate[i]=ii;
						// Fire chance: with fireRate 0.1 the element gets fire when the random
						// value modulo 100 is below 10.
						if((MathUtils.random(127+1)%100)<(int)(100*StageData.getInstance().fireRate))
						{
							element[ii].setFireMode();
						}
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Resets all per-game flags and counters, picks the tutorial step from the game mode and guide
	 * progress, removes any highlight, then builds a new board in APPEAR state.
	 */
	public  void ReInit(boolean colorflag,boolean fireflag)
	{		
		this.autocombo=1;
		this.colorflag=colorflag;
		maxtype=StageData.getInstance().elementTypeNum;
		if(this.colorflag==true)
		{
			startnum=3;
		}
		else
		{
			startnum=maxtype;
		}
		this.fireflag=fireflag;
		this.clearflag=false;
		this.autoflag=false;
		flength[0]=84;
		flength[1]=144;
		flength[2]=204;
		flength[3]=264;
		flength[4]=324;
		secIdx=0xff;
		movenum=0;
		this.touchtime=0f;
		this.state=ElementManager.STATE_APPEAR;
		//主模式下按指导步骤设置教程步骤
		if(StageData.getInstance().gameType==StageData.GAMEMODE_NORMAL)
		{
			if(RalriNoSystem.game.MainData.isFirstplay()&&
					RalriNoSystem.game.MainData.getGuideStep()==0)
			{
				this.step=0;
			}
			else if(RalriNoSystem.game.MainData.getGuideStep()<3&&
					RalriNoSystem.game.MainData.getGuideStep()>0)
			{
				this.step=4;
			}
			else
			{
				this.step=0xff;
			}
		}
		else
		{
			this.step=0xff;
		}
		this.setSpineBlend(0, false);
		this.InitAll();
	}
	public void SetClearFlag(boolean clearflag)
	{
		this.clearflag=clearflag;
	}
	/**
	 * Gives the element in row b, same column as slot a, the type of slot a when b is another row.
	 * Returns the centre of that row-b element when f is 1, otherwise of slot a's element.
	 * Example: a=19, b=1 copies row 2 column 3's type to slot 11.
	 */
	public int[] SetLineElementType(int a,int b,int f)
	{
		//后面的元素取前面的元素替换
		int[] v;
		v=new int[2];
		int row;
		if(f==1)
		{
			//背面
			row=b;
		}
		else
		{
			//正面
			row=a/8;
		}
		if(b!=a/8)
		{
			if(element[elementstate[a]].getType()!=
					element[elementstate[b*8+a%8]].getType())
			{
				element[elementstate[b*8+a%8]].setType
				(element[elementstate[a]].getType());
			}		
		}
		v[0]=(int) element[elementstate[row*8+a%8]].getX(Align.center);
		v[1]=(int) element[elementstate[row*8+a%8]].getY(Align.center);
		return v;
	}
	/**
	 * The hint appears only when touchtime crosses 5 seconds, e.g. 4.98 plus a 0.03 delta, so it
	 * shows once until a selection or clear resets the timer.
	 */
	public void act(float delta)
	{
		super.act(delta);
		if(this.isReady()==true)
		{
			if((touchtime+delta)>=5&&touchtime<5)
			{
				//提示露出
				setTipsMode();
			}
			touchtime+=delta;
		}
	}
	/**
	 * Fire from slot i+m in column i marks columns i+j and i-j (modulo 8) as fully cleared, one
	 * level deeper in the chain, and adds two fire animations aimed at row 2 and row 1 of those
	 * columns. Example: i=1, j=3 hits columns 4 and 6.
	 */
	public  void addClearRow(int i,int j,int m)
	{
		//如果异色消除会出错16 17
		cleardata[(i+j)%8]=4;
		cleardata[(i+j)%8+8]=cleardata[i+8]+1;
		float a1=element[elementstate[i+m]].getX(Align.center);
		float b1=element[elementstate[i+m]].getY(Align.center);
		float a2=element[elementstate[(i+j)%8+16]].getX(Align.center);
		float b2=element[elementstate[(i+j)%8+16]].getY(Align.center);
		float angle=MathUtils.atan2(b2-b1, a2-a1);
		// Converts the atan2 result from radians to degrees for the fire animation.
		angle=180f*angle/MathUtils.PI;
		fireget.addFire(angle, a1,
					b1, a2, b2, 0.4f*(cleardata[(i+j)%8+8]-2));
		cleardata[(i-j+8)%8]=4;
		cleardata[(i-j+8)%8+8]=cleardata[i+8]+1;
		
		a1=element[elementstate[i+m]].getX(Align.center);
		b1=element[elementstate[i+m]].getY(Align.center);
		a2=element[elementstate[(i-j+8)%8+8]].getX(Align.center);
		b2=element[elementstate[(i-j+8)%8+8]].getY(Align.center);
		
		angle=MathUtils.atan2(b2-b1, a2-a1);
		angle=180f*angle/MathUtils.PI;
		fireget.addFire(angle,a1,
						b1, a2, b2, 0.4f*(cleardata[(i+j)%8+8]-2));
	}
	/**
	 * Reads every slot through elementstate, so it expects a full board.
	 */
	public void clearSecMode()
	{
		//清空所有选中状态
		for(int i=0;i<32;i++)
		{
			element[elementstate[i]].setActMode(Element.ACT_NORMAL);
		}
	}
	@Override
	public void dispose()
	{
		// Removes all child actors before releasing the elements, the fire animation and whichever
		// particle effects were created.
		this.clear();
		for(int i=0;i<32;i++)
		{
			if(element[i]!=null)
			{		
				element[i].dispose();
			}
		}
		fireget.dispose();
		for(int i=0;i<3;i++)
		{
			if(newptl[i]!=null)
			{
				newptl[i].dispose();
			}
		}
	}
	/**
	 * Returns the samedata array itself, so callers see the values written by the most recent
	 * setClearMove.
	 */
	public int[] getBulletData()
	{
		return samedata;
	}
	/**
	 * Adds fire to one random live element that sits on tracks 1..3; if there is none, nothing
	 * changes.
	 */
	public  void getFireSet()
	{
		int count=0;
		int[] candidates=new int[32];
		for(int i=0;i<32;i++)
		{
			if(elementstate[i]!=0xFF)
			{
				if(element[elementstate[i]].isAlive()==true)
				{
					if(element[elementstate[i]].getToIdx()<4)
					{
						candidates[count]=elementstate[i];
						count++;
					}
				}
			}
		}
		if(count>0)
		{
			int pick=MathUtils.random(63+1)%count;
			element[candidates[pick]].setFireMode();
		}
	}
	public int getScore()
	{
		return score;
	}
	public int getSecIdx()
	{
		return secIdx;
	}
	public int getStep()
	{
		return step;
	}
	public  boolean isNormal()
	{
		return state==STATE_NORMAL;
	}
	public boolean isReady()
	{
		return this.state==ElementManager.STATE_NORMAL;
	}
	/**
	 * Hit test against a circle of half the element width plus 4 pixels around the element centre.
	 * Example: width 60 gives radius 34, so a touch 20 px right and 20 px up (800 ≤ 1156) hits.
	 * Rows outside 0..3 always miss and reset secIdx.
	 */
	public boolean isSecElement(int row,int col , float touchX,float touchY)
	{
		boolean flag;
		flag=true;
		if(row<=3&&row>=0)
		{
			float radius=4+element[elementstate[row*8+col]].getWidth()/2;
			float dx=element[elementstate[row*8+col]].getX(Align.center);
			float dy=element[elementstate[row*8+col]].getY(Align.center);
			dx=dx-touchX;
			dy=dy-touchY;
			if((dx*dx+dy*dy)<=(radius*radius))
			{
				secIdx=row*8+col;
			}
			else
			{
				secIdx=0xff;
				flag=false;
			}
		}
		else
		{
			secIdx=0xff;
			flag=false;
		}
		return flag;
	}
	/**
	 * During first play, step 1 only allows index 3 and step 2 allows index 2 or 3; at other times
	 * any index is allowed.
	 */
	public boolean isSecFirst(int idx)
	{
		boolean flag;
		flag=true;
		if(RalriNoSystem.game.MainData.isFirstplay())
		{
			if(step==1)
			{
				if(idx!=3)
				{
					flag=false;
				}
			}
			else if(step==2)
			{
				if(idx!=3&&idx!=2)
				{
					flag=false;
				}
			}
		}
		return flag;
	}
	/**
	 * Empty here, so events raised in this class reach other code only through an override of this
	 * method.
	 */
	public void notify(Object what, String msg) 
	{
	}
	/**
	 * Maps each live element to slot (stIdx-1)*8+column; positions outside 0..31 are skipped, and
	 * a later element overwrites an earlier one in the same slot.
	 */
	public  void reCheckID() 
	{
		for(int i=0;i<32;i++)
		{
		//元素重新赋予，只管元素取状态，不管空余状态
			if((element[i].isAlive()==true)&&
					//下面要防护不正确元素,下面2个都要
			((element[i].getStIdx()-1)*8+element[i].getDegreeType())<32&&
			((element[i].getStIdx()-1)*8+element[i].getDegreeType())>=0)
			{
				elementstate[(element[i].getStIdx()-1)*8+element[i].getDegreeType()]=i;
			}
		}
	}
	/**
	 * Same mapping with stIdx used as the row directly and no range check.
	 */
	public  void reCheckIDPlus() 
	{
		for(int i=0;i<32;i++)
		{
		//元素重新赋予，只管元素取状态，不管空余状态
			if((element[i].isAlive()==true))
			{
				elementstate[(element[i].getStIdx())*8+element[i].getDegreeType()]=i;
			}
		}
	}
	/**
	 * Tutorial gate on the current selection: step 0 never allows it, step 1 needs type 0 in row
	 * 2, step 2 needs type 3 in row 1 or 2, and other steps allow any selection.
	 */
	public boolean secIdxIsReady() 
	{
		boolean flag=true;
		switch(step)
		{
		case 0:
			flag=false;
			break;
		case 1:
			if(element[elementstate[secIdx]].getType()==0&&
					secIdx/8==2)
			{
				flag=true;
			}
			else
			{
				flag=false;
			}
			break;
		case 2:
			if(element[elementstate[secIdx]].getType()==3&&
					((secIdx/8)==2||(secIdx/8)==1))
			{
				flag=true;
			}
			else
			{
				flag=false;
			}
			break;
		default:
			break;
		}
		return flag;
	}
	/**
	 * Finds the first row-2 element with the type the current tutorial step points at and returns
	 * its centre, or (-255, -255) when there is none.
	 */
	public int[] secIdxPos()
	{
		int i;
		int[] v=new int[2];
		for(i=0;i<8;i++)
		{
			if(step==1&&element[elementstate[i+16]].getType()==0)
			{
				i+=16;
				break;
			}
			if(step==2&&element[elementstate[i+16]].getType()==3)
			{
				i+=16;
				break;
			}
			if(step==5&&element[elementstate[i+16]].getType()==0&&
					RalriNoSystem.game.MainData.getGuideStep()==1)
			{
				i+=16;
				break;
			}
		}
		if(i==8)
		{
			//未找到
			i=0xff;
		}
		if(i==0xff||elementstate[i]==0xFF)
		{
			v[0]=-255;
			v[1]=-255;
		}
		else
		{
			v[0]=(int) element[elementstate[i]].getX(Align.center);
			v[1]=(int) element[elementstate[i]].getY(Align.center);
		}
		return v;
	}

	/**
	 * Starts the clearing moves and the scoring once the fire animation ends. Every slot gets a
	 * move, so movenum rises by 32, but only rows in clearing columns are retargeted to track 5.
	 * Board-wide effects depend on how many columns had all four rows cleared.
	 */
	public  void setClearMove()
	{
		int all;
		all=0;
		touchtime=0f;
		int cc;
		for(int i=0;i<8;i++)
		{
			if(cleardata[i]>3)
			{
				all++;
			}
			for(int ii=3;ii>=0;ii--)
			{
				// A clearing column sends its bottom cleardata[i] rows away. Example: cleardata 3
				// moves rows 3, 2 and 1 (ii > 0) and leaves row 0.
				if((cleardata[i+8]!=0&&ii>3-cleardata[i]))
				{
					element[elementstate[ii*8+i]].setToIdx(5);
					if(cleardata[i]>1)
					{
						StageData.getInstance().setStageData
						(element[elementstate[ii*8+i]].getType(),
								1, StageData.CHECKMODE_CLEARNUM);
					}
				}
				movenum++;
				element[elementstate[ii*8+i]].StartMove(element[elementstate[ii*8+i]].getToPos(flength[
				            	element[elementstate[ii*8+i]].getToIdx()-1])[0]+this.getOriginX(), 
				            	element[elementstate[ii*8+i]].getToPos(flength[
				            	element[elementstate[ii*8+i]].getToIdx()-1])[1]+this.getOriginY(), 0);
			}
			//消除的方式选择以及分数
			if(cleardata[i+8]!=0)
			{
				//依次同色消除，只要2组以上就会得高分
				if((element[elementstate[i+24]].getType()==element[elementstate[i+16]].getType())&&
					(element[elementstate[i+24]].getType()==element[elementstate[i+8]].getType()))
				{
					samedata[i]=element[elementstate[i+24]].getType()+1;
					if(element[elementstate[i+8]].getType()==element[elementstate[i+0]].getType())
					{
						if(firestate[i]==0)
						{
							score=400*autocombo;
						}
						else
						{
							score=800*autocombo;
						}
						samedata[i+8]=2;
						// A four-row match of a stage type mapped to 1 or 3 also raises "guard" or
						// "hpup4".
						switch(StageData.getInstance().elementType[element[elementstate[i+24]].getType()])
						{
							case 1://圣盾
								this.notify(null, "guard");
								break;
							case 3://回血
								this.notify(null, "hpup4");
								break;
						}
					}
					else
					{
						if(firestate[i]==0)
						{
							score=300*autocombo;
						}
						else
						{
							score=600*autocombo;
						}
						samedata[i+8]=1;
					}
				}
				else
				{
					score=200*autocombo;
					samedata[i+8]=3;
					samedata[i]=9;
				}
				notify(null, "getscore");
				cc=this.elementstate[i+16];
				float a1=element[cc].getX(Align.center);
				float b1=element[cc].getY(Align.center);
				if(StageData.getInstance().gameType==StageData.GAMEMODE_CHALLENGE)
				{
					scoreget.addFire(0, a1,b1, a1, b1+64,score);
				}
			}
			else
			{
				samedata[i]=0;
				samedata[i+8]=0;
			}
		}
		// Clearing all 8 columns replaces score with 2000 times autocombo and plays the largest
		// effect; more than 4 or more than 1 full columns play the smaller effects.
		if(all==8)
		{
			GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, RalriNoSystem.game.MainData.bPCMFlag, "clearall", 1f);
			StageData.getInstance().setStageData
			(0,1,StageData.CHECKMODE_CLEARTIMES_ALL);
			score=2000*autocombo;
			notify(null, "getscore");
			if(StageData.getInstance().gameType==StageData.GAMEMODE_CHALLENGE)
			{
				scoreget.addFire(0, this.getOriginX(), this.getOriginY(), 
				this.getOriginX(), 64+this.getOriginY(),score);
			}
			// Each particle helper is created and added on first use, then reused.
			if(newptl[2]==null)
			{
				newptl[2]=new ParticlePoolHelper(ptlname[2],"particle/newptl/");
				this.addActor(newptl[2]);
				
			}
			newptl[2].playAllEffect(this.getX(Align.center), this.getY(Align.center)+96);
			newptl[2].toFront();
			
		}
		else if(all>4)
		{
			if(newptl[1]==null)
			{
				newptl[1]=new ParticlePoolHelper(ptlname[1],"particle/newptl/");
				this.addActor(newptl[1]);
			}
			newptl[1].playAllEffect(this.getX(Align.center), this.getY(Align.center)+96);
			newptl[1].toFront();
		}
		else if(all>1)
		{
			if(newptl[0]==null)
			{
				newptl[0]=new ParticlePoolHelper(ptlname[0],"particle/newptl/");
				this.addActor(newptl[0]);
			}
			newptl[0].playAllEffect(this.getX(Align.center), this.getY(Align.center)+96);
			newptl[0].toFront();
		}
		if(StageData.getInstance().gameType==StageData.GAMEMODE_CHALLENGE)
		{
			scoreget.startFire();
		}
		notify(null, "startclear");
	}
	/**
	 * Moves only the actors of row idx; elementstate and track assignments stay as they are.
	 */
	public  void setDegreePos(int idx,float degreeoff,int mode)
	{
		float[] v;
		for(int ii=0;ii<8;ii++)
		{
			// Repositions row idx on its own track at angle degreeoff. idx must be 0..3.
			v=element[elementstate[idx*8+ii]].getToPos(flength[idx], degreeoff, mode);
			element[elementstate[idx*8+ii]].setPosition(v[0]+this.getOriginX(),
					v[1]+this.getOriginY(),Align.center);
		}
	}
	/**
	 * Marks every column that has a run of 3 or more as clearing, then sets off each fire element
	 * in a clearing column, which can mark more columns. The outer loop repeats until a pass sets
	 * off no fire; each fire element's fire is cleared when it goes off.
	 */
	public  void setFireGet()
	{
		boolean flag=true;
		//需要循环直到数据向量为0
		while(flag==true)
		{
			flag=false;
			for(int i=0;i<8;i++)
			{
				if(cleardata[i]>=3||cleardata[i+8]!=0)
				{
					if(cleardata[i+8]==0)
					{
						cleardata[i+8]++;
					}
					if(element[elementstate[i+0]].getFireFlag()==true)
					{
						// Row 0's fire only goes off when the whole column is cleared, i.e. its
						// count is above 3.
						if(cleardata[i]>3)
						{
							StageData.getInstance().setStageData
							(0, 1, StageData.CHECKMODE_CLEARNUM_FIRE);
							// Spread distance is 2 or 3 columns, chosen at random.
							int j=2+MathUtils.random(63+1)%2;
							element[elementstate[i+0]].clearFireMode();
							addClearRow(i,j,0);

							firestate[i]=1;
							flag=true;
						}
					}
					if(element[elementstate[i+8]].getFireFlag()==true)
					{
						StageData.getInstance().setStageData
						(0, 1, StageData.CHECKMODE_CLEARNUM_FIRE);
						int j=2+MathUtils.random(63+1)%2;
						element[elementstate[i+8]].clearFireMode();				
						addClearRow(i,j,8);
						
						firestate[i]=1;
						flag=true;
					}
					if(element[elementstate[i+16]].getFireFlag()==true)
					{
						StageData.getInstance().setStageData
						(0, 1, StageData.CHECKMODE_CLEARNUM_FIRE);
						int j=2+MathUtils.random(63+1)%2;
						element[elementstate[i+16]].clearFireMode();
						addClearRow(i,j,16);

						firestate[i]=1;
						flag=true;
					}
					if(element[elementstate[i+24]].getFireFlag()==true)
					{
						StageData.getInstance().setStageData
						(0, 1, StageData.CHECKMODE_CLEARNUM_FIRE);
						int j=2+MathUtils.random(63+1)%2;
						element[elementstate[i+24]].clearFireMode();
						addClearRow(i,j,24);
						firestate[i]=1;
						flag=true;
					}
				}
				
			}
		}
		fireget.startFire();		
	}
	
	/**
	 * Refills typedata from the board and counts for each type how many of rows 1..3 hold it. With
	 * a non-zero argument it returns a random type present in all three rows, for hints. Otherwise
	 * it returns 0 when such a type exists, else a random type 0..2 when the bottom row has gaps,
	 * or the type of a random bottom-row element.
	 */
	public int setNewType(int a)
	{
		//这部分可以展开定义,带a参数的模式是使用在设置消除提示的时候
		int w;
		int flag;
		int[] supp;
		w=0;
		flag=255;
		supp=new int[8];
		for(int i=0;i<32;i++)
		{
			typedata[i]=0;
		}
		for(int i=0;i<32;i++)
		{
			if(elementstate[i]!=0xFF)
			{
				// w counts occupied bottom-row slots; 8 means the bottom row is full.
				typedata[element[elementstate[i]].getType()+(i/8)*8]=1;	
				if(i>23)
				{
					w++;//当前为满屏幕
				}
			}
		}
		for(int i=0;i<8;i++)
		{
			supp[i]=typedata[i+8]+typedata[i+16]+typedata[i+24];
			if(supp[i]==3)
			{
				flag=0;
				break;
			}
		}
		if(a!=0)
		{
			//自动显示模式
			int jj=0;
			for(int i=0;i<8;i++)
			{
				if(supp[i]==3)
				{
					jj++;
				}
			}
			int tp=MathUtils.random(63+1)%jj;
			jj=0;
			for(int i=0;i<8;i++)
			{
				if(supp[i]==3)
				{
					if(jj==tp)
					{
						return i;
					}
					jj++;
				}
			}
		}
		if(flag!=0)
		{
			if(w<8)
			{
				flag=MathUtils.random(99+1)%3;
			}
			else
			{
				do
				{
				    flag=this.elementstate[24+MathUtils.random(99+1)%8];
				    flag=this.element[flag].getType();
				}while(false);
			}
		}
		return flag;
	}
	/**
	 * Raises the event for steps 0, 1, 2, 3 and 6, setting hints and highlights for the first two,
	 * then always advances step by one.
	 */
	public  void setNextStep()
	{
		if(step==0)
		{
			setTipsMode();
			notify(null, "step1");
			this.setSpineBlend(0, true);
		}
		else if(step==1)
		{
			setTipsMode();
			notify(null, "step2");
			this.setSpineBlend(3, true);
		}
		else if(step==2)
		{
			notify(null, "step3");
			this.setSpineBlend(0, false);
		}
		else if(step==3)
		{
			notify(null, "step4");
		}
		else if(step==6)
		{
			notify(null, "step7");
		}
		step++;	
	}
	/**
	 * x is a 1-based row and y a column; vec[r] marks 1-based row r as selected. From the touched
	 * row, rows extend up and down while neighbours in column y share a type, and all 8 elements
	 * of each marked row are shown as selected. Example: x=2 with equal types in 0-based rows 1
	 * and 2 also marks vec[3].
	 */
	public boolean[] setSecFlag(int x,int y)
	{
		boolean[] vec=new boolean[5];
		vec[x]=true;
		//被触击的元素 x*8+y
		if(x>1)
		{
			//这里用来控制连续相同元素消除,向上检测
			for(int i=x;i>1;i--)
			{
				if(element[elementstate[(i-1)*8+y]].getType()== //上一个元素 
					element[elementstate[(i-2)*8+y]].getType())//下一个元素
				{
					vec[i-1]=true;
				}
				else
				{
					break;
				}
				if(RalriNoSystem.game.MainData.isFirstplay())
				{
					if(i<=1)
					{
						break;
					}
				}
			}
		}
		if(x<4)
		{
			// During first play the downward extension is limited to i > 1.
			for(int i=x;i<4;i++)
			{
				if(element[elementstate[(i-1)*8+y]].getType()== //上一个元素 
						element[elementstate[(i)*8+y]].getType()&&//下一个元素
						(!RalriNoSystem.game.MainData.isFirstplay()||i>1))
					{
						vec[i+1]=true;
					}
				else
				{
					break;
				}
			}
		}
		this.clearSecMode();
		//显示选择模式
		for(int i=1;i<5;i++)
		{
			if(vec[i]==true)
			{
				for(int ii=0;ii<8;ii++)
				{
					element[elementstate[(i-1)*8+ii]].setActMode(Element.ACT_SELECT);
				}
			}
		}
		this.touchtime=0f;
		return vec;
	}
	/**
	 * Accepts only rows 0..3; it plays the selection sound and selects every element in that row.
	 */
	public void setSecMode(int idx)
	{
		if(idx>=0&&idx<=3)
		{
			GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, 
					RalriNoSystem.game.MainData.bPCMFlag, "secelement", 1.0f);
			for(int i=0;i<8;i++)
			{
				element[elementstate[idx*8+i]].setActMode(Element.ACT_SELECT);
			}
		}
	}
	/**
	 * With flag set, only elements of the given type stay unblended and all others are blended;
	 * without it, every blend is removed.
	 */
	public void setSpineBlend(int type,boolean flag)
	{
		for(int i=0;i<32;i++)
		{
			if(elementstate[i]!=0xff)
			{
				if(flag==true)
				{
					if(element[elementstate[i]].getType()==type)
					{
						element[elementstate[i]].clearBlend();
					}
					else
					{
						element[elementstate[i]].setBlend();
					}
				}
				else
				{
					element[elementstate[i]].clearBlend();
				}
			}
		}
	}
	/**
	 * Setting step 6 directly also raises "step6".
	 */
	public void setStep(int a)
	{
		step=a;
		if(step==6)
		{
			notify(null, "step6");
		}
	}
	/**
	 * Asks setNewType for a type present in rows 1..3 and marks the first element of that type in
	 * each row, from row 3 up to row 0, as a hint.
	 */
	public void setTipsMode()
	{
		int tarType=this.setNewType(1);
		GameAssets.getInstance().SoundPlay(RalriNoSystem.game.MainData.bBGMFlag, 
				RalriNoSystem.game.MainData.bPCMFlag, "secelement", 1.0f);
		//每一排提示一个目标类型的元素
		for(int i=3;i>=0;i--)
		{
			for(int ii=0;ii<8;ii++)
			{
				if(elementstate[i*8+ii]!=0xff)
				{
					if(element[elementstate[i*8+ii]].getType()==tarType)
					{
						element[elementstate[ii+i*8]].setActMode(Element.ACT_CUE);
						break;
					}
				}
			}
		}
	}
}
