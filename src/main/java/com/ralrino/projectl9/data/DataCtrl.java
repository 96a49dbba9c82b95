/*
 * Keeps the game's save data in the libGDX preferences file ".savedatal9". It stores stage states
 * and ranks, rank locks, item counts, enemy handbook flags, coins, diamonds, the top score and a
 * vit pool that refills over time. On a fresh file the constructor builds defaults and sets the
 * "empty" marker. Otherwise it reads the stored values and calls initSaveData again if the stored
 * version differs from VERSION. Most setters write one "prefix + index" key and flush at once.
 * vitCost spends vit and adds refill time, and GameTimeCheck, reached through getVit and
 * getTimeInfo, turns the time that has passed back into vit.
 */
package com.ralrino.projectl9.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ralrino.projectl9.func.FuncTools;

import java.util.Calendar;

public class DataCtrl {
	/**
	 * Stage states stored under "stagestate" + n. A missing key reads as 0, so an absent stage
	 * counts as locked. UNLOCKED means playable but not yet cleared.
	 */
	public static final int STATE_LOCKED = 0;
	public static final int STATE_CLEAR = 1;
	public static final int STATE_UNLOCKED = 2;
	/**
	 * Rank-lock states use their own numbering: here CLEAR is 2, while for stages it is 1.
	 */
	public static final int RANKSTATE_LOCKED = 0;
	public static final int RANKSTATE_UNLOCKED = 1;
	public static final int RANKSTATE_CLEAR = 2;
	public static final int MAXRANKLOCKNUM = 9;
	public static final int MAXSTAGENUM = 100;
	/**
	 * Compared with the stored "version" in the constructor, and a mismatch leads to initSaveData.
	 */
	public static final int VERSION = 9;

	
	//道具类型
	//VIT回复
	public static final int ITEM_VIT_S = 0;
	public static final int ITEM_VIT_M = 1;
	public static final int ITEM_VIT_L = 2;
	//金币
	public static final int ITEM_COIN_S = 3;
	public static final int ITEM_COIN_M = 4;
	public static final int ITEM_COIN_L = 5;
	//特殊保护
	public static final int ITEM_ST_DOUBLELIFE = 6;
	public static final int ITEM_ST_FIRE = 7;
	public static final int ITEM_ST_3COLOR = 8;
	public static final int ITEM_ST_EATKDOWN = 9;
	//钻石
	public static final int ITEM_DIAMOND_S = 10;
	public static final int ITEM_DIAMOND_M = 11;
	public static final int ITEM_DIAMOND_L = 12;
	
	public static final int ITEM_RESORT = 13;
	public static final int ITEM_HAMMER = 14;
	public static final int ITEM_CHGCOLOR = 15;
	
	public static final int ITEM_MAX_TYPE = 16;
	
	/**
	 * Only used by initSaveData to zero "itemnum0" through "itemnum127"; getItemNum and setItemNum
	 * refuse types of ITEM_MAX_TYPE or above.
	 */
	private int[] itemNum = new int[128];
	
	/**
	 * Opened while the field is initialised, so Gdx.app must already exist when a DataCtrl is
	 * constructed.
	 */
	private Preferences prefs = Gdx.app.getPreferences(".savedatal9");

	private int iMaxStageNum = 0;
	private int maxRankLockNum = 0;
	private int iVersionNum = VERSION;
	/**
	 * Cached count of stages that are not locked. It is recounted by ReadData and initSaveData and
	 * incremented on each unlock.
	 */
	private int unlocknum;
	private float totalVit;
	private float maxVit;
	private float topScore;

	public boolean bBGMFlag = true;
	public boolean bPCMFlag = true;
	private int coinNum = 0;
	private int diamondNum = 0;
	/**
	 * Milliseconds still needed for vit to refill completely; mstime is the wall-clock time of the
	 * last check or spend.
	 */
	private long recovertime;
	private long mstime;

	/**
	 * Set when a stage gets unlocked and cleared only by resetUnlocked; it is never written to the
	 * preferences.
	 */
	private boolean unlockflag;
	private boolean firstplay = true;

	public DataCtrl() {
		// getBoolean returns false for a missing key, so a new file takes this branch. SaveData
		// then writes "empty" as true, and later runs take the ReadData branch.
		if(prefs.getBoolean("empty") == false){
			initSaveData();
			SaveData();
		}else{
			ReadData();
			if(iVersionNum != VERSION){
				initSaveData();
			}
		}
		unlockflag = false;
	}
	

	public int getGuideStep(){
		int stagenum = StageData.getInstance().stagenum;
		// Returns the current stage number only while that stage is unlocked but not yet cleared,
		// and -1 otherwise.
		if(stagenum == -1 || !isStageFirstplay(stagenum)){
			return -1;
		}else{
			return stagenum;
		}
	}
	
	public void setEnemyHandBookState(int enemyType) {
		prefs.putBoolean("enemystate" + enemyType, true);
		prefs.flush();
	}
	
	public boolean getEnemyHandBookState(int enemyType){
		return prefs.getBoolean("enemystate" + enemyType);
	}


	public int setItemNum(int itemtype,int itemnum){
		int _num = -1;
		if(itemtype >= ITEM_MAX_TYPE)	return _num;
		// Adds a signed delta and clamps at zero: stored 2 plus -5 stores and returns 0.
		_num = prefs.getInteger("itemnum" + itemtype) + itemnum;
		if(_num < 0)
			_num = 0;
		prefs.putInteger("itemnum" + itemtype, _num);
		prefs.flush();
		return _num;
	}
	
	public int getItemNum(int itemtype){
		int _num = -1;
		if(itemtype >= ITEM_MAX_TYPE)	return _num;
		_num = prefs.getInteger("itemnum" + itemtype);
		return _num;
	}


	public void setFirstplayst(){
		firstplay = false;
		prefs.putBoolean("firstplay", firstplay);
		prefs.flush();
	}
	
	public boolean isFirstplay(){
		return prefs.getBoolean("firstplay");
	}
	
	
	/**
	 * Unlocks the stage directly, whatever its current state, and counts it in unlocknum.
	 */
	public void UnlockRankStage(int stagenum) {
		prefs.putInteger("stagestate" + stagenum,
				STATE_UNLOCKED);
		unlocknum++;
		prefs.putInteger("unlocknum", unlocknum);
		prefs.flush();
		unlockflag = true;
	}


	/**
	 * Returns the state of the given stage, or -1 if it is out of range.
	 * 
	 * @param stage
	 * @return
	 * @see #STATE_LOCKED
	 * @see #STATE_CLEAR
	 * @see #STATE_UNLOCKED
	 */
	public int getStageState(int stage) {
		if (stage >= MAXSTAGENUM)
			return -1;
		return prefs.getInteger("stagestate" + stage);
	}

	public boolean isStageFirstplay(int stage){
		return (getStageState(stage) == STATE_UNLOCKED)?true:false;
	}
	
	/**
	 * Marks an unlocked stage as cleared and unlocks the next stage
	 * or its rank lock.
	 * 
	 * @param stage
	 * @return
	 */
	public boolean setStageState(int stage, boolean isClear) {
		boolean bRes = false;
		
		// Runs before any check, so "firstplay" becomes false even when the call returns false.
		setFirstplayst();
		
		if (stage < MAXSTAGENUM) {
			// Only an unlocked stage can be cleared. Clearing an already cleared stage returns
			// false and skips the unlock step, so the next stage or rank lock is opened at most
			// once per clear.
			if (isClear == true
					&& getStageState(stage) == STATE_UNLOCKED) {
				prefs.putInteger("stagestate" + stage,
						STATE_CLEAR);
				if (stage < MAXSTAGENUM - 1) {
					// If the next stage sits behind a rank lock that is not yet cleared, only the
					// lock is opened and the stage stays locked. Stage 99 has no next stage.
					if (FuncTools.isHaveRankLock(stage + 1)
							&& !isRankLockClear(FuncTools
									.getRankLockIdx(stage + 1))){
						setRankLockState(
								FuncTools.getRankLockIdx(stage + 1),
								RANKSTATE_UNLOCKED);
					}
					else {
						prefs.putInteger("stagestate"
								+ (stage + 1), STATE_UNLOCKED);
						unlocknum++;
						prefs.putInteger("unlocknum", unlocknum);
						unlockflag = true;
					}
				}
				prefs.flush();
				bRes = true;
			}
		}
		return bRes;
	}

	public int getStageRank(int stage) {
		if (stage >= MAXSTAGENUM)
			return -1;
		return prefs.getInteger("stagerank" + stage);
	}
	
	

	public void setStageRank(int stage, int rank) {
		if (stage >= MAXSTAGENUM)
			return;
		// Keeps the best rank only: with 2 stored, a rank of 1 changes nothing.
		if (rank > prefs.getInteger("stagerank" + stage)) {
			prefs.putInteger("stagerank" + stage, rank);
			prefs.flush();
		}
	}

	public boolean isRankUnLock(int iRankLockNum) {
		// Index -1 means no lock, which reads as not unlocked here but as cleared in
		// isRankLockClear.
		return (iRankLockNum == -1)? false : (prefs.getInteger("ranklock"
				+ iRankLockNum) == RANKSTATE_UNLOCKED) ? true : false;
	}

	public boolean isRankLockClear(int iRankLockNum) {
		return (iRankLockNum == -1)? true : (prefs.getInteger("ranklock"
				+ iRankLockNum) == RANKSTATE_CLEAR) ? true : false;
	}

	public void setRankLockState(int iRankLockNum, int rankLockState) {
		prefs.putInteger("ranklock" + iRankLockNum, rankLockState);
		prefs.flush();
	}

	public int getUnlockNum() {
		return prefs.getInteger("unlocknum");
	}

	/**
	 * Only cleared stages add their stored rank; an unlocked stage with a rank adds nothing.
	 */
	public int getRank() {
		int stagetotalrank = 0;
		for (int i = 0; i < DataCtrl.MAXSTAGENUM; i++) {
			if (prefs.getInteger("stagestate" + i) == STATE_CLEAR)
				stagetotalrank += prefs.getInteger("stagerank" + i);
		}
		return stagetotalrank;
	}

	/**
	 * Counts 3 for every stage that is not locked: 5 cleared plus 1 unlocked gives 18.
	 */
	public int getMaxRank() {
		int stagetotalrank = 0;
		for (int i = 0; i < DataCtrl.MAXSTAGENUM; i++) {
			if (prefs.getInteger("stagestate" + i) != STATE_LOCKED)
				stagetotalrank += 3;
		}
		return stagetotalrank;
	}

	public void initSaveData() {
		// Stages are reset only from iMaxStageNum up and rank locks only from maxRankLockNum up.
		// After ReadData, stages already covered by the stored counts keep their state, while
		// items, handbook flags, vit and timers are reset.
		int nLastIdxStageNum = iMaxStageNum;
		unlocknum = 0;
		topScore = 0;
		for (int i = nLastIdxStageNum; i < MAXSTAGENUM; i++) {
			// Stage 0 starts playable, so a new save has one unlocked stage.
			if (i == 0) {
				prefs.putInteger("stagestate" + i,
						STATE_UNLOCKED);
			} else {
				prefs.putInteger("stagestate" + i,
						STATE_LOCKED);
			}
			prefs.putInteger("stagerank" + i, 0);
		}

		for (int i = 0; i < DataCtrl.MAXSTAGENUM; i++) {
			if (prefs.getInteger("stagestate" + i) != STATE_LOCKED) {
				unlocknum++;
			}
		}
		for (int i = maxRankLockNum; i < MAXRANKLOCKNUM; i++) {
			prefs.putInteger("ranklock" + i, RANKSTATE_LOCKED);
		}
		for (int i = 0; i < itemNum.length; i++) {
			itemNum[i] = 0;
			prefs.putInteger("itemnum" + i, itemNum[i]);
		}
		// reset the enemy handbook entries
		for (int i = 0; i < 14; i++) {
			prefs.putBoolean("enemystate" + i, false);
		}

		totalVit = 50;
		maxVit = 50;
		recovertime = 0;
		mstime = 0;

		iMaxStageNum = MAXSTAGENUM;
		maxRankLockNum = MAXRANKLOCKNUM;
		iVersionNum = VERSION;
		bBGMFlag = true;
		bPCMFlag = true;
		firstplay = true;

		prefs.putInteger("maxstagenum", iMaxStageNum);
		prefs.putInteger("maxranklocknum", maxRankLockNum);
		prefs.putInteger("version", iVersionNum);
		// Coins and diamonds are written from the fields: zero on a new instance, or the values
		// ReadData loaded.
		prefs.putInteger("diamondNum", diamondNum);
		prefs.putInteger("coinNum", coinNum);
		prefs.putInteger("unlocknum", unlocknum);
		prefs.putLong("mstime", mstime);
		prefs.putLong("recovertime", recovertime);
		prefs.putFloat("vit", totalVit);
		prefs.putFloat("maxvit", maxVit);
		prefs.putFloat("topScore", topScore);
		prefs.putBoolean("firstplay", firstplay);
		prefs.flush();
	}
	
	public int getLeftVit(){
 		// Goes through getVit, so the time that has passed is applied first: 45 of 50 gives 5.
 		return (int)maxVit - (int)getVit();
	}
	
	public int getCoinNum(){
		return prefs.getInteger("coinNum");
	}
	
	public int getDiamondNum(){
		return prefs.getInteger("diamondNum");
	} 
	
	public float getVit() {
		GameTimeCheck();
		return totalVit;
	}
	
	public float getTopScore() {
		return prefs.getFloat("topScore");
	}

		public void setCoinNum(int addCoin){
			// Adds to the cached field rather than the stored value, with no lower bound, so a
			// negative argument spends.
			coinNum += addCoin;
			prefs.putInteger("coinNum", coinNum);
			prefs.flush();
		}
		
		public void setDiamondNum(int addDiamond){
			diamondNum += addDiamond;
			prefs.putInteger("diamondNum", diamondNum);
			prefs.flush();
		}
		public boolean setTopScore(float newTopScore) {
			if (prefs.getFloat("topScore") < newTopScore) {
				prefs.putFloat("topScore", newTopScore);
				prefs.flush();
				return true;
			} else {
				return false;
			}
		}

		
		
		public void ReadData() {
			int i;

			iMaxStageNum = prefs.getInteger("maxstagenum");
			maxRankLockNum = prefs.getInteger("maxranklocknum");
			unlocknum = 0;
			iVersionNum = prefs.getInteger("version");
			diamondNum = prefs.getInteger("diamondNum");
			coinNum = prefs.getInteger("coinNum");
			totalVit = prefs.getFloat("vit");
			mstime = prefs.getLong("mstime");
			recovertime = prefs.getLong("recovertime");
			maxVit = prefs.getFloat("maxvit");
			topScore = prefs.getFloat("topScore");

			// Only the field is set; isFirstplay reads the stored "firstplay" key instead.
			firstplay = true;
			for (i = 0; i < MAXSTAGENUM; i++) {
				if (prefs.getInteger("stagestate" + i) != STATE_LOCKED)
					unlocknum++;
			}

		}

		public void SaveData() {
			// The "empty" marker set to true is what makes later constructors read instead of
			// rebuild.
			prefs.putBoolean("empty", true);
			prefs.putFloat("vit", totalVit);
			prefs.putFloat("topScore", topScore);
			prefs.flush();
		}

		public boolean isUnlocked() {
			return unlockflag;
		}

		public void resetUnlocked() {
			unlockflag = false;
		}

		public void vitCost() {
			// Nothing is spent while vit is 0 or below.
			if (totalVit <= 0) {
				return;
			}
			// The clock starts only when leaving full vit. Otherwise the earlier mstime keeps
			// counting, so refill time already running is not lost.
			if (totalVit == maxVit) {
				mstime = Calendar.getInstance().getTimeInMillis();
			}
			// From 50 this gives 45 with recovertime at 600000 ms, which GameTimeCheck turns back
			// into 5 points over 10 minutes.
			totalVit -= 5.0f;
			if (totalVit < maxVit)
				recovertime += 10 * 60 * 1000;
			else
				recovertime = 0;
			prefs.putFloat("vit", totalVit);
			prefs.putLong("mstime", mstime);
			prefs.putLong("recovertime", recovertime);
			prefs.flush();
		}

		public boolean isVitMax() {
			if (getVit() >= maxVit) {
				return true;
			}
			return false;
		}

		/**
		 * GameTimeCheck recomputes vit from recovertime at 2 minutes a point, so the recovertime
		 * cut is what the refill keeps: 10 minutes for 5 points, 30 for 15. Other values of vitItem
		 * do nothing, and nothing is written to the preferences here.
		 */
		public void setTotalVitRecover(int vitItem) {
			if (isVitMax() == true)
				return;
			switch (vitItem) {
			case ITEM_VIT_S:
				totalVit += 5;
				// reset the timers once vit is full
				if (totalVit >= maxVit) {
					recovertime = 0;
					mstime = 0;
				} else {
					recovertime -= 10 * 60 * 1000;
				}
				break;
			case ITEM_VIT_M:
				totalVit += 15;
				if (totalVit >= maxVit) {
					recovertime = 0;
					mstime = 0;
				} else {
					recovertime -= 30 * 60 * 1000;
				}
				break;
			case ITEM_VIT_L:
					// Fills straight to maxVit, whatever was missing.
					totalVit = maxVit;
					recovertime = 0;
					mstime = 0;					
					break;
			}
		}

		public String getTimeInfo() {
			GameTimeCheck();
			// MM:SS
			int _m = (int) (recovertime / (60 * 1000));
			int _s = (int) (recovertime / 1000) % 60;
			// Each field is built from two digits: recovertime 754000 gives 12 minutes and 34
			// seconds, shown as "12:34".
			return ""+_m/10+_m%10 + ":" + _s/10+_s%10;
		}

		public void GameTimeCheck() {
			// When mstime is 0 after a full refill, the elapsed time is the whole clock value, so
			// the first branch always fills vit.
			long _elapsed = Calendar.getInstance().getTimeInMillis() - mstime;
			// vit is fully recovered once the elapsed time covers the remaining recover time
			if (_elapsed >= recovertime) {
				totalVit = maxVit;
				recovertime = 0;
			} else {
				recovertime -= _elapsed;
				if(recovertime <= 0)
					recovertime = 0;
				// One point is dropped when the remaining time is not a multiple of 5 minutes.
				// With maxVit 50, recovertime 600000 and 60000 elapsed, 540000 remains, so vit =
				// 50 - 4 - 1 = 45. With 300000 elapsed, 300000 remains and vit = 50 - 2 = 48.
				if (recovertime % (5*60*1000) > 0)
					totalVit = maxVit - recovertime / (2 * 60 * 1000) - 1;
				else
					totalVit = maxVit - recovertime / (2 * 60 * 1000);
			}
			if (totalVit > maxVit)
				totalVit = maxVit;

			// The clock restarts at each check, so the next call subtracts only the time since
			// this one and does not count the same time twice.
			mstime = Calendar.getInstance().getTimeInMillis();
			prefs.putFloat("vit", totalVit);
			prefs.putLong("mstime", mstime);
			prefs.putLong("recovertime", recovertime);
			prefs.flush();
		}

		public String getVitInfor() {
			// Gives whole points as current/max, for example "45/50", after applying the time that
			// has passed.
			return (int) getVit() + "/" + (int) maxVit;
		}
}
