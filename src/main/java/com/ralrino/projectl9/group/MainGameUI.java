package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.WidgetFactory;

import java.util.Calendar;

/**
 * 游戏主界面前端ui布局管理
 */
public class MainGameUI extends Group implements Disposable, IBsuEventListener{
	/**
	 * Maximum HP is 600 * hprate: 600 normally, 1200 when hprate is 2.
	 */
	public static final int MAXHP = 600;	//默认可承受最大闯关基础耐久度；
	private TaskBoard[] taskboard = new TaskBoard[6];
	private boolean clearflag, deadflag;
	private Image hpboard = null, hpring = null, hpstep = null, board = null, black = null;
	private long mstime;
	private ImageButton pause = null;
	private TextureRegion region = new TextureRegion();
	private Label life = null;
	/**
	 * hprate is declared before hp, so hp starts at MAXHP * 1.0 = 600.
	 */
	private float distance, score, hprate = 1.0f, hp = MAXHP * hprate;
	private boolean pauseflag;
	
	public MainGameUI(){
		setBounds(0, 0, 640, 128);
		region.setRegion(GameAssets.getInstance().ui_hpstep);
		pause = WidgetFactory.getImageButton(GameAssets.getInstance().btn_pause);
		life = WidgetFactory.getLabel(GameAssets.getInstance().fnt_hptext, "");
		for(int i = 0; i < 6; i++){
			if(i < 4){
				// Only the four goal boards forward "getrank" to this group. TaskBoard.Update(int)
				// sends it once per board when its count first reaches zero, and never for index
				// 0.
				taskboard[i] = new TaskBoard(0){
					@Override
					public void notify(Object o, String event) {
						super.notify(o, event);
						if(event.equals("getrank")){
							MainGameUI.this.notify(null, event);
						}
					}
				};
			}else{
				taskboard[i] = new TaskBoard(1);
			}
			taskboard[i].setIdx(i);
			addActor(taskboard[i]);
		}
		float w = taskboard[0].getWidth();
		taskboard[0].setPosition(320 - w * 2 + 32, getHeight());
		taskboard[1].setPosition(368 - w * 1 + 24, getHeight());
		taskboard[2].setPosition(368 + w * 0 + 24, getHeight());
		taskboard[3].setPosition(368 + w * 1 + 24, getHeight());
		w = taskboard[4].getWidth();
		// Board 5 (score) sits left of board 4 (distance).
		taskboard[5].setPosition(320 - w * 1 + 32, getHeight());
		taskboard[4].setPosition(320 + w * 0 + 32, getHeight());
		
		hpboard = new Image(GameAssets.getInstance().ui_hpboard);
		hpring = new Image(GameAssets.getInstance().ui_hpring);
		hpstep = new Image(region);
		board = new Image(GameAssets.getInstance().ui_taskboard);

		//hp布局
		hpboard.setPosition(0, 16 + (getHeight() / 2 - hpboard.getHeight() / 2));
		hpring.setPosition(11, 15 + (getHeight() / 2 - hpring.getHeight() / 2 + 2));
		hpstep.setPosition(hpring.getWidth() - 10, 16 + (getHeight() / 2 - hpstep.getHeight() / 2));
		
		//防穿透图片
		black = new Image(GameAssets.getInstance().ui_taskboard);
		board.setPosition(192, 48);
		black.setPosition(192, 48);
		black.setColor(1,1,1,0);

		//数字布局
		Table tb = new Table();
		tb.setSize(96,32);
		tb.setPosition(hpring.getX(Align.center), hpring.getY(Align.center), Align.center);
		tb.add(life);
		
		// Add order sets draw order: bar over its frame, ring over the bar, HP number over the
		// ring, and the click catcher last.
		addActor(board);
		addActor(hpboard);
		addActor(hpstep);
		addActor(hpring);
		addActor(tb);
		addActor(black);

		black.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(StageData.getInstance().gameType == StageData.GAMEMODE_NORMAL){
					MainGameUI.this.notify(null, "showtask");
				}
			}
		});
		
		//暂停按钮
		pause.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				pause.getImage().setOrigin(Align.center);
				pause.getImage().setScale(0.9f);
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				pause.getImage().setOrigin(Align.center);
				pause.getImage().setScale(1f);

				MainGameUI.this.notify(null, "pause");
				pauseflag = true;
			}
		});
		pause.setPosition(getWidth() - pause.getWidth() - 16, 16 + (getHeight() / 2 - pause.getHeight() / 2));
		addActor(pause);
		
		deadflag = false;
		taskRemove();
		// Starts paused: act() does no timing or task updates until setHpRate(), setRescue() or
		// setPause(false).
		pauseflag = true;
		mstime = 0;
	}
	
	/**
	 * hp条根据规则自动更新
	 */
	public void HpFresh(){
		// Bar width is proportional to remaining HP. hp 300 of 600 on a 200 px texture gives 100
		// px; with hprate 2, hp 600 also gives 100 px.
		float f = hp / (MAXHP * hprate) * GameAssets.getInstance().ui_hpstep.getWidth();	//计算剩余hp比例对应资源池里面剩余绿条；
		// The region keeps the left part of the texture, and the width is truncated to whole
		// pixels.
		region.setRegion(0, 0, (int) f, GameAssets.getInstance().ui_hpstep.getHeight());
		this.hpstep.setSize(region.getRegionWidth(), region.getRegionHeight());
		hpstep.setPosition(hpring.getWidth() - 10, 16 + (getHeight() / 2 - hpstep.getHeight() / 2));
		life.setText((int) hp + "");
	}
	
	public void Update(){
		for(int i = 0; i < 4; i++){
			if(i < StageData.getInstance().taskNum){
				taskboard[i].Update(StageData.getInstance().getLeftNum(i));
			}
		}
		
		// Update(int) returns true on every call while the left count is <= 0, so "taskclear" is
		// sent each unpaused frame once the main goal is met.
		if(StageData.getInstance().gameType != StageData.GAMEMODE_CHALLENGE){	//赛跑挑战下面子任务不显示；
			if(taskboard[0].Update(StageData.getInstance().getLeftNum(0))){
				clearflag = true;
				notify(null, "taskclear");
				System.out.println("*******************taskclear*******************");
			}
		}
	}
	
	public float getDistance() {
		return distance;
	}

	public float getHP(){
		return hp;
	}
	
	/**
	 * 计算剩余hp比率
	 * @return
	 */
	public float getHPRate(){
		return hp / (MAXHP * hprate);
	}
	
	/**
	 * 获取到当前为止完成的子任务数；
	 * @return
	 */
	public int getRankNum(){
		// Counts boards 1-3 whose left count is <= 0. Calling Update(int) here also writes "OK"
		// and may send "getrank".
		int rankNum = 0;
		for(int i = 1; i < 4; i++){
			if(i < StageData.getInstance().taskNum){
				if(taskboard[i].Update(StageData.getInstance().getLeftNum(i))){
					rankNum++;
				}
			}
		}
		return rankNum;
	}
	
	public float getScore() {
		return score;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(pauseflag == false){
			if(StageData.getInstance().gameType == StageData.GAMEMODE_NORMAL){	//闯关
				// In a normal stage the pause button is hidden on first play and during guide
				// steps 1 and 2.
				if(RalriNoSystem.game.MainData.isFirstplay() 
						|| (RalriNoSystem.game.MainData.getGuideStep() > 0 
						&& RalriNoSystem.game.MainData.getGuideStep() < 3)){
					pause.setVisible(false);
				}else{
					pause.setVisible(true);
				}
			}else{	//极限挑战或积分竞速
				pause.setVisible(true);
			}
			
			// deltai is the wall-clock time since the previous unpaused frame. At 16 ms it stores
			// 0.16 in slot 12 and 0.016 in slot 13.
			if(!pauseflag && !deadflag){
				long now = Calendar.getInstance().getTimeInMillis();
				long deltai = now - mstime;
				StageData.getInstance().setStageData(StageData.CHECKMODE_DISTANCE, (float)deltai / 100);
				StageData.getInstance().setStageData(StageData.CHECKMODE_TIMING, (float)deltai / 1000);
				Update();
			}
			// Only refreshed while unpaused. setHpRate() sets mstime before clearing pauseflag, so
			// the first delta of a round is one frame long.
			mstime = Calendar.getInstance().getTimeInMillis();
			// TaskBoard.Update() calls toFront(), so the transparent click catcher is raised again
			// every frame to stay on top.
			black.toFront();
		}
	}
	
	@Override
	public void dispose() {
	}

	@Override
	public void notify(Object o, String event) {
	}
	
	/**
	 * 计算距离
	 * @param add
	 */
	public void setDistance(float add) {
		distance += add;
		taskboard[4].DistanceScoreUpdate((int) distance);
	}
	
	/**
	 * 完成所有之任务条；
	 */
	public void setGetRankStar(){
		// Only boards whose count already reads "OK" switch to the earned star.
		for(int i = 1; i < 4; i++){
			taskboard[i].setTaskClear();
		}
	}

	/**
	 * 重新设置hp，根据条件扣血/回血
	 * @param hpi
	 */
	public void setHp(float hpi) {
		// Ignored after death. HP is clamped to [0, 600 * hprate], and "dead" is sent only once
		// because deadflag is set with it.
		if(!deadflag){
			if(hp > 0){
				hp += hpi;
				if (hp <= 0) {
					hp = 0;
					MainGameUI.this.notify(null, "dead");
					deadflag = true;
				}
				if (hp >= MAXHP * hprate) {
					hp = MAXHP * hprate;
				}
				HpFresh();
			}
		}
	}

	/**
	 * 设置血量比率；
	 * @param flag
	 */
	public void setHpRate(boolean flag){
		// Starts a round: clears flags, resets distance timing in StageData, starts the frame
		// clock and unpauses. flag true doubles max HP to 1200.
		clearflag = false;
		if(flag){
			hprate = 2;
			hp = MAXHP * hprate;
		}else{
			hprate = 1;
			hp = MAXHP * hprate;
		}
		deadflag = false;
		StageData.getInstance().resetDistim();
		mstime = Calendar.getInstance().getTimeInMillis();
		pauseflag = false;
		HpFresh();
	}
	
	public void setPause(boolean pauseflag) {
		// Restarts the frame clock, so the time spent paused is not counted on resume.
		mstime = Calendar.getInstance().getTimeInMillis();
		this.pauseflag = pauseflag;
	}

	/**
	 * 设置血量；
	 * @param flag
	 */
	public void setRescue(boolean flag){
		// Like setHpRate(), but keeps clearflag and StageData timing.
		if(flag){
			hprate = 2;
			hp = MAXHP * hprate;
		}else{
			hprate = 1;
			hp = MAXHP * hprate;
		}
		deadflag = false;
		mstime = Calendar.getInstance().getTimeInMillis();
		pauseflag = false;
		HpFresh();
	}

	/**
	 * 计算分数；
	 * @param add
	 */
	public void setScore(float add) {
		score += add;
		taskboard[5].DistanceScoreUpdate((int) score);
	}
	
	/**
	 * 设置主界面子任务显示条；
	 */
	public void setTaskType() {
		int i = 0;
		for(; i < 4; i++){
			// Only the first taskNum goal boards, at most four, are shown.
			if(i < StageData.getInstance().taskNum){
				taskboard[i].setVisible(true);
				taskboard[i].Update(StageData.getInstance().goalType[i], StageData.getInstance().goalNum[i]);
			}else{
				taskboard[i].setVisible(false);
			}
		}
	}

	/**
	 * 任务条根据类型重新刷新；
	 */
	public void taskRefresh(){
		if(StageData.getInstance().gameType == StageData.GAMEMODE_NORMAL){
			//普通关卡
			board.setVisible(true);
			for(int i = 0; i < 4; i++){
				if(i < StageData.getInstance().taskNum){
					taskboard[i].setVisible(true);
					taskboard[i].Update(StageData.getInstance().goalType[i], StageData.getInstance().goalNum[i]);
					taskboard[i].Disappear(taskboard[i].getX(Align.center), getHeight() + taskboard[i].getHeight() / 2, MathUtils.random(0.4f));
					if(i == 0){
						// Board 0 is the main goal and shows no star. setNoRankStar() needs the
						// star and icon that Update(type, value) has just created.
						taskboard[i].setNoRankStar();
					}
				}else{
					taskboard[i].setVisible(false);
				}
			}
			taskboard[4].setVisible(false);
			taskboard[5].setVisible(false);
		}else{
			//极限挑战
			board.setVisible(false);
			// Challenge modes reset both counters and show only board 5, set to the score icon
			// (type 1).
			distance = 0;
			score = 0;
			for(int i = 0; i < 5; i++){
				taskboard[i].setVisible(false);
			}
			taskboard[5].setVisible(true);
			taskboard[5].SetDistanceScore(1, 0);
			taskboard[5].Disappear(taskboard[5].getX(Align.center), getHeight() + taskboard[5].getHeight() / 2, MathUtils.random(0.4f));
		}
	}
	
	public void taskRemove(){
		float w = taskboard[0].getWidth();
		// Hides the goal layout, puts the boards back at their resting positions and pauses the
		// UI.
		board.setVisible(false);
		taskboard[0].setPosition(320 - w * 2 + 32, getHeight());
		taskboard[1].setPosition(336 - w * 1 + 32, getHeight());
		taskboard[2].setPosition(336 + w * 0 + 24, getHeight());
		taskboard[3].setPosition(336 + w * 1 + 16, getHeight());
		w = taskboard[4].getWidth();
		taskboard[5].setPosition(320 - w * 1 + 32, getHeight());
		taskboard[4].setPosition(320 + w * 0 + 32, getHeight());
		pauseflag = true;
	}
	
	/**
	 * 分数赛跑积分竞速子任务消失模块；
	 */
	public class TaskBoard extends Group implements Disposable, IBsuEventListener{
		private Image board = null, taskIcon = null, star = null; 
		private int iIdx;
		private TweenManager manager = new TweenManager();
		private Label num = null, taskID = null;
		private Table tb = null;
		private boolean taskclearflag;
		
		public TaskBoard(int type){
			Tween.registerAccessor(getClass(), new ActorAccessor());
			// A type 0 board image is never added as a child; it only gives the group its size.
			if(type == 0){
				board = new Image(GameAssets.getInstance().ui_elementboard);
			}else{
				board = new Image(GameAssets.getInstance().ui_ctask_board);
				addActor(board);
			}
			setBounds(0, 0, board.getWidth(), board.getHeight());
			if(type == 0){
				num = WidgetFactory.getLabel(GameAssets.getInstance().fnt_missionstatussmall, "");
			}else{
				num = WidgetFactory.getLabel(GameAssets.getInstance().fnt_julijifen, "");
			}
			taskID = WidgetFactory.getLabel(GameAssets.getInstance().fnt_missionstatussmall, "");

			tb = new Table();
			tb.setBounds(0, 0, getWidth(), 32);
			tb.add(num);
			if(type == 0){
				tb.setPosition(getWidth() / 2 - 24, 4);
			}else{
				tb.setPosition(0, 10);
			}
			addActor(tb);
			taskID.setPosition(16, getHeight() - 32);
			
			setVisible(false);
			taskclearflag = false;
		}
		
		public void Appear(float x, float y, float time){
			setPosition(x, y - getHeight(), Align.center);
		}
		
		public void Disappear(float x, float y, float time){
			if(StageData.getInstance().gameType == StageData.GAMEMODE_NORMAL){
				Update(StageData.getInstance().goalType[iIdx], StageData.getInstance().goalNum[iIdx]);
			}
			setPosition(x, y - getHeight(), Align.center);
		}
		
		public void DistanceScoreUpdate(int value){
			num.setText(value + "");
		}
		
		/**
		 * type 0 shows the distance icon; any other value shows the score icon.
		 */
		public void SetDistanceScore(int type, int value){
			taskID.setText(type + "");
			board.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_ctask_board)));
			if(taskIcon == null){
				if(type == 0){	//赛跑
					taskIcon = new Image(GameAssets.getInstance().ui_ctask_distance);
				}else{	//积分
					taskIcon = new Image(GameAssets.getInstance().ui_ctask_score);
				}
				addActor(taskIcon);
			}else{
				if(type == 0){	//赛跑
					taskIcon.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_ctask_distance)));
				}else{	//积分
					taskIcon.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_ctask_score)));
				}
			}
			tb.toFront();
			taskIcon.setPosition(getWidth() / 2 - 48, getHeight() / 2, Align.center);
			num.setText(value + "");
		}
		
		/**
		 * 根据类型，设置子任务条信息
		 * @param type
		 * @param value
		 */
		public void Update(int type, int value){
			// Resets the board for a new goal: new icon, unearned star, cleared flag off. The star
			// is re-added on each call, which moves it to the top.
			this.toFront();
			taskID.setText(type + "");
			board.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().ui_elementboard)));
			if(taskIcon == null){
				taskIcon = new Image(FuncTools.getTextureRegion(GameAssets.getInstance().icon_task, FuncTools.getTaskName(type)));
				addActor(taskIcon);
			}else{
				taskIcon.setDrawable(new TextureRegionDrawable(new TextureRegion(FuncTools.getTextureRegion(GameAssets.getInstance().icon_task, 
						FuncTools.getTaskName(type)))));
			}
			taskIcon.setSize(48, 48);
			tb.toFront();
			if(star == null){
				star = new Image(GameAssets.getInstance().i_staruc);
			}else{
				star.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_staruc)));
			}
			star.setPosition(getWidth() / 2 - star.getWidth() / 2, getHeight() - star.getHeight());
			addActor(star);
			star.setOrigin(Align.center);
			star.toFront();
			taskIcon.setPosition(getWidth() / 2, getHeight() / 2 - 8, Align.center);
			num.setText(value + "");
			taskclearflag = false;
		}
		
		/**
		 * leftnum小于等于0显示为“OK”，否则显示为数字；
		 * @param n
		 * @return
		 */
		public boolean Update(int n){
			// The "OK" text is the cleared state. "getrank" is sent only on the first change to
			// it, and Update(type, value) re-arms this by writing a number.
			boolean returnflag = false;
			if(n <= 0){
				if(!num.getText().toString().equals("OK")){
					num.setText("OK");
					if(getIdx() != 0){
						notify(null, "getrank");
					}
				}
				returnflag = true;
			}else{
				num.setText(n + "");
			}
			return returnflag;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			manager.update(delta);
		}
		
		@Override
		public void dispose() {
			this.clear();
			// Stops any running tweens as well as removing children.
			manager.killAll();
		}

		public int getIdx() {
			return iIdx;
		}

		public boolean isTaskClear() {
			return taskclearflag;
		}

		@Override
		public void notify(Object o, String event) {
			
		}

		public void setIdx(int iIdx) {
			this.iIdx = iIdx;
		}

		/**
		 * 不需要星星排名头像向中间集中；
		 */
		public void setNoRankStar(){
			taskIcon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			star.setVisible(false);
		}
		
		public void setTaskClear(){
			// Requires the count to read "OK", and the earned star is set only once.
			if(taskclearflag == false && num.getText().toString().equals("OK")){
				taskclearflag = true;
				star.setDrawable(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().i_starac)));
			}
		}
	}
}
