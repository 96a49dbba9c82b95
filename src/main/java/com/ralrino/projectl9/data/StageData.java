/*
 * Holds one shared record of the current stage's settings and task progress. getStageData clears
 * the record, picks the stage's JSON file from the sign of the index, and copies its "data" object
 * into the public fields. The two setStageData overloads add play events into taskGoal, indexed by
 * the TASKTYPE constants, and getLeftNum compares those counts with goalNum through goalType.
 * getEnemyGroupData and getEnemyTypeData reread the file chosen by stagenum, so getStageData must
 * run first to set it.
 */
package com.ralrino.projectl9.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.json.JSONException;
import org.json.JSONObject;

public class StageData {

    /**
     * Created by the first getInstance call and returned by every later call, so all callers read
     * and write the same fields.
     */
    private static StageData instance = null;
    
    // タスクタイプ 0：消した魔石 1：撃破した魔物 2：倒したボス 3:生存時間 4：進んだ距離
    public static final int TASKMODE_CLEAR = 0;
    public static final int TASKMODE_ENEMY = 1;
    public static final int TASKMODE_BOSS = 2;
    public static final int TASKMODE_TIME = 3;
    public static final int TASKMODE_DISTANCE = 4;

    // 255：条件無し
    public static final int TASKTYPE_NULL = 255;
    
    // 魔石
    // 順番
    public static final int TASKTYPE_CLEARTIMES = 0;
    /**
     * Per-element slots are the base constant plus one plus the element value that setStageData
     * looks up in elementType, so element values 0 to 7 land on _0 to _7; for example, value 3
     * gives 1 + 3 = 4, which is TASKTYPE_CLEARTIMES_3.
     */
    public static final int TASKTYPE_CLEARTIMES_0 = 1;
    public static final int TASKTYPE_CLEARTIMES_1 = 2;
    public static final int TASKTYPE_CLEARTIMES_2 = 3;
    public static final int TASKTYPE_CLEARTIMES_3 = 4;
    public static final int TASKTYPE_CLEARTIMES_4 = 5;
    public static final int TASKTYPE_CLEARTIMES_5 = 6;
    public static final int TASKTYPE_CLEARTIMES_6 = 7;
    public static final int TASKTYPE_CLEARTIMES_7 = 8;
    // 3連
    public static final int TASKTYPE_CLEARTIMES_TRIPLE = 9;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_0 = 10;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_1 = 11;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_2 = 12;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_3 = 13;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_4 = 14;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_5 = 15;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_6 = 16;
    public static final int TASKTYPE_CLEARTIMES_TRIPLE_7 = 17;
    // 4連
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD = 18;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_0 = 19;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_1 = 20;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_2 = 21;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_3 = 22;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_4 = 23;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_5 = 24;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_6 = 25;
    public static final int TASKTYPE_CLEARTIMES_FOURFOLD_7 = 26;
    // 全て
    public static final int TASKTYPE_CLEARTIMES_ALLCLEAR = 27;
    //オート替わりブロック
    public static final int TASKTYPE_CLEARTIMES_AUTO = 28;
    // 数
    //消した魔石数
    public static final int TASKTYPE_CLEARNUM = 29;
    //順番
    public static final int TASKTYPE_CLEARNUM_0 = 30;
    /**
     * The same pattern as above: TASKTYPE_CLEARNUM_0 plus the element value, giving indices 30 to
     * 37.
     */
    public static final int TASKTYPE_CLEARNUM_1 = 31;
    public static final int TASKTYPE_CLEARNUM_2 = 32;
    public static final int TASKTYPE_CLEARNUM_3 = 33;
    public static final int TASKTYPE_CLEARNUM_4 = 34;
    public static final int TASKTYPE_CLEARNUM_5 = 35;
    public static final int TASKTYPE_CLEARNUM_6 = 36;
    public static final int TASKTYPE_CLEARNUM_7 = 37;

    // 炎継続魔石補給
    public static final int TASKTYPE_FIREGETTIMES = 38;

    //全部倒す
    public static final int TASKTYPE_ENEMY_ALL = 39;
    //数
    public static final int TASKTYPE_ENEMY_NUMS = 40;
    //順番
    public static final int TASKTYPE_ENEMY_NUMS_0 = 41;
    /**
     * Unlike the element slots, setStageData adds _clearEmtNum directly to TASKTYPE_ENEMY_NUMS_0,
     * so enemy numbers 0 to 9 reach indices 41 to 50.
     */
    public static final int TASKTYPE_ENEMY_NUMS_1 = 42;
    public static final int TASKTYPE_ENEMY_NUMS_2 = 43;
    public static final int TASKTYPE_ENEMY_NUMS_3 = 44;
    public static final int TASKTYPE_ENEMY_NUMS_4 = 45;
    public static final int TASKTYPE_ENEMY_NUMS_5 = 46;
    public static final int TASKTYPE_ENEMY_NUMS_6 = 47;
    public static final int TASKTYPE_ENEMY_NUMS_7 = 48;
    public static final int TASKTYPE_ENEMY_NUMS_8 = 49;
    public static final int TASKTYPE_ENEMY_NUMS_9 = 50;
    // ボス
    public static final int TASKTYPE_ENEMY_BOSS_0 = 51;
    public static final int TASKTYPE_ENEMY_BOSS_1 = 52;
    public static final int TASKTYPE_ENEMY_BOSS_2 = 53;
    public static final int TASKTYPE_ENEMY_BOSS_3 = 54;

    // 生存時間
    public static final int TASKTYPE_TIME_ALIVE = 55;
    
    // 進んだ距離
    public static final int TASKTYPE_DISTANCE_ALIVE = 56;

    // 最大体力
    public float hp;
    // 体力回復率
    public float hpRate;
    // 属性数
    public int elementTypeNum;
    // 目標数
    public int taskNum;
    // 目標数字
    public int[] goalNum;
    // 目標属性
    public int[] goalType;
    // タスクモード
    public int typeMode;
    // 初期アイテム
    public int stItemNum;
    // 初期アイテム種類
    public int[] stItemType;
    // 敵種類数（自動生成）
    public int enemyTypeNum;
    // 敵種類
    public int[] enemyType;
    // 属性種類（順番）
    public int[] elementType;
    // ステージ番号
    public int stagenum;
    // ゲームモード
    public int gameType;
    // ドロップアイテム
    public int bonusitem;
    // 目標の達成数
    public int[] taskGoal;
    
    //距離
    public float distance;
    //時間
    public float time;
    
    //敵攻撃モード
    public static final int ENEMYATK_MODE_LOOP = 0;
    public static final int ENEMYATK_MODE_BOTIMES = 1;
    /**
     * DataClear sets this to ENEMYATK_MODE_BOTIMES, and getStageData never changes it.
     */
    public int enemyAtkMode;
    
    //ボスの攻撃値
    public float atkVal;
    //ボスの弾の回数
    public int atkBoTimes;
    /**
     * Read from the JSON key "fireRate" as a double and narrowed to float.
     */
    public float fireRate;
    // マップ解除に必要なブロック数
    public int rankblocknum;
    // マップ解除に要る番号
    public int rankblockidx;

    // ゲームモード
    public static final int GAMEMODE_NORMAL = 0;
    public static final int GAMEMODE_CHALLENGE = 1;
    // チェックモード
    public static final int CHECKMODE_CLEARNUM = 0;
    /**
     * These values choose a branch in the int overload of setStageData; the _S, T_S and F_S
     * values, along with DISTANCE and TIMING, match no case there, so passing them changes
     * nothing.
     */
    public static final int CHECKMODE_CLEARNUM_S = 1;
    public static final int CHECKMODE_CLEARTIMES = 2;
    public static final int CHECKMODE_CLEARTIMES_S = 3;
    public static final int CHECKMODE_CLEARTIMES_T = 4;
    public static final int CHECKMODE_CLEARTIMES_T_S = 5;
    public static final int CHECKMODE_CLEARTIMES_F = 6;
    public static final int CHECKMODE_CLEARTIMES_F_S = 7;


    public static final int CHECKMODE_CLEARNUM_FIRE = 8;
    //オートブロック付き
    public static final int CHECKMODE_CLEARTIMES_AUTO = 9;
    //全部
    public static final int CHECKMODE_CLEARTIMES_ALL = 10;
    
    // 敵全滅
    public static final int CHECKMODE_ENEMY_DEFEAT = 11;

    //距離
    public static final int CHECKMODE_DISTANCE = 12;
    
    //時間
    public static final int CHECKMODE_TIMING = 13;
    
    
    /**
     * Array sizes set hard limits: 4 goals, 3 start items, 8 enemy types, 8 elements and 64 task
     * counters. A file that asks for more entries overruns them.
     */
    private StageData(){
    	goalNum = new int[4];
        goalType = new int[4];
        stItemType = new int[3];
        enemyType = new int[8];
        elementType = new int[8];
        taskGoal = new int[64];
        
        DataClear();
    }
    
    public static StageData getInstance(){
        if(instance == null){
            instance = new StageData();
        }
        return instance;
    }

    // データクリア
    public void DataClear(){
        hp = 100;
        hpRate = 1f;
        elementTypeNum = 8;
        taskNum = 4;
        stItemNum = 3;
        enemyTypeNum = 0;
        gameType = TASKTYPE_NULL;
        enemyAtkMode = ENEMYATK_MODE_BOTIMES;
        typeMode = 0;
        rankblockidx = 255;
        // Each pass clears enemyType[i] and enemyType[i+4], so four passes cover all 8 entries.
        for (int i = 0; i < 4; i++) {
            goalNum[i] = 0;
            goalType[i] = TASKTYPE_NULL;
            enemyType[i] = 0;
            enemyType[i+4] = 0;
        }
        for (int i = 0; i < 3; i++) {
            stItemType[i] = 0;
        }
        for (int i = 0; i < 64; i++) {
            taskGoal[i] = 0;
        }
    }
    // 文字列のフォーマット
    public String convertStandardJSONString(String data_json) {
        // Every backslash in the text is dropped, including ones inside ordinary strings. Quotes
        // around an embedded object are then removed, so "x":"{\"a\":1}" becomes "x":{"a":1},
        // which parses as a real nested object.
        data_json = data_json.replace("\\", "");
        data_json = data_json.replace("\"{", "{");
        data_json = data_json.replace("}\",", "},");
        data_json = data_json.replace("}\"", "}");
        return data_json;
    }

    //敵のロード
    public int getEnemyGroupData(int _index) {
        int data = 0;
        FileHandle jsonFile;
        // Stage 0 reads stage1.json, and any negative stagenum reads stage.json. The file is read
        // and parsed again on every call.
        if (stagenum >= 0) {
            jsonFile = Gdx.files.internal("stagedata/stage" + (stagenum + 1)+".json");
        } else {
            jsonFile = Gdx.files.internal("stagedata/stage.json");
        }
        String json=convertStandardJSONString(jsonFile.readString());
        JSONObject jsonObject = null;
        //敵
        try {
            jsonObject = new JSONObject(json);
            JSONObject childJsonObject = jsonObject.getJSONObject("data");

            // On a missing key or an index past the array end, the JSONException is printed and 0
            // is returned.
            data = childJsonObject.getJSONArray("enemyGroup").getInt(_index);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }
    
    //敵種類
    public int[] getEnemyTypeData(int group) {
    	// Each group takes five consecutive entries, so group 2 reads enemyType indices 10 to 14.
    	// If parsing fails partway, the entries not yet filled stay 0.
    	int[] enemyTypeData = new int[5];
        FileHandle jsonFile;
        if (stagenum >= 0) {
            jsonFile = Gdx.files.internal("stagedata/stage" + (stagenum + 1)+".json");
        } else {
            jsonFile = Gdx.files.internal("stagedata/stage.json");
        }
        String json=convertStandardJSONString(jsonFile.readString());
        JSONObject jsonObject = null;
        JSONObject childJsonObject;
        try {
            jsonObject = new JSONObject(json);
            childJsonObject = jsonObject.getJSONObject("data");
            for (int i = 0; i < 5; i++) {
            	enemyTypeData[i] = childJsonObject.getJSONArray("enemyType").getInt(group * 5 + i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    	

    	return enemyTypeData;
    }
    // 目標を取得
    public int getLeftNum(int _tasknum) {
        // Remaining = target minus progress. For example, goalNum 30 with goalType 29 (CLEARNUM)
        // and taskGoal[29] = 12 gives 18. The result goes negative once the goal is passed.
        return goalNum[_tasknum] - taskGoal[goalType[_tasknum]];
    }
    //ステージデータを取得
    public void getStageData(int _stage) {
    	//初期化
        DataClear();
        
    	// Stored before the file is read so that later enemy lookups open the same file.
    	stagenum = _stage;
    	
        FileHandle jsonFile;
        if (_stage >= 0) {
            jsonFile = Gdx.files.internal("stagedata/stage" + (_stage + 1)+".json");
            // The sign of the index decides both the file and the mode, replacing the
            // TASKTYPE_NULL placed in gameType by DataClear.
            gameType = GAMEMODE_NORMAL;
        } else {
            jsonFile = Gdx.files.internal("stagedata/stage.json");
            gameType = GAMEMODE_CHALLENGE;
        }
        String json=convertStandardJSONString(jsonFile.readString());
        JSONObject jsonObject = null;
        JSONObject childJsonObject;
        try {
        	// Prints the converted text and the parsed object to standard output on each load.
        	System.out.println(json);
            jsonObject = new JSONObject(json);
            childJsonObject = jsonObject.getJSONObject("data");

        	System.out.println(jsonObject);            
            elementTypeNum = childJsonObject.getInt("elementTypeNum");
            taskNum = childJsonObject.getInt("taskNum");
            stItemNum = childJsonObject.getInt("startItemNum");
            atkVal = (float) childJsonObject.getDouble("bossAtk");
            atkBoTimes = childJsonObject.getInt("enemyAtkBoTimes");
            fireRate = (float) childJsonObject.getDouble("fireRate");
            if (gameType != GAMEMODE_CHALLENGE) {
                // Challenge stages skip the "bonus" key and get -1 instead.
                bonusitem = childJsonObject.getInt("bonus");
            } else {
            	bonusitem = -1;
            }
            rankblockidx = childJsonObject.getInt("unlock");
            // Fixed at 20 rather than read from the file.
            rankblocknum = 20;
            // Exactly four goals are read whatever taskNum says, so the file's arrays need at
            // least four entries.
            goalNum[0] = childJsonObject.getJSONArray("goalNum").getInt(0);
            goalNum[1] = childJsonObject.getJSONArray("goalNum").getInt(1);
            goalNum[2] = childJsonObject.getJSONArray("goalNum").getInt(2);
            goalNum[3] = childJsonObject.getJSONArray("goalNum").getInt(3);
            goalType[0] = childJsonObject.getJSONArray("goalType").getInt(0);
            goalType[1] = childJsonObject.getJSONArray("goalType").getInt(1);
            goalType[2] = childJsonObject.getJSONArray("goalType").getInt(2);
            goalType[3] = childJsonObject.getJSONArray("goalType").getInt(3);
            typeMode = childJsonObject.getInt("taskMode");
            // Only the counter for the current mode is zeroed; the other keeps its previous value
            // unless resetDistim is called.
            if (typeMode == TASKMODE_DISTANCE) {
            	distance = 0;
            }
            if (typeMode == TASKMODE_TIME) {
            	time = 0;
            }
            // The counts come from the file and must not exceed 8 and 3. An
            // ArrayIndexOutOfBoundsException is not caught by the JSONException handler, while a
            // JSONException leaves any fields already read in place.
            for (int i = 0; i < elementTypeNum; i++) {
                elementType[i] = childJsonObject.getJSONArray("elementType").getInt(i);
            }
            for (int i = 0; i < stItemNum; i++) {
                stItemType[i] = childJsonObject.getJSONArray("startItem").getInt(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the accumulators but not taskGoal[55] or taskGoal[56]; those update on the next float
     * setStageData call.
     */
    public void resetDistim() {
    	time = 0;
    	distance = 0;
    }
    
    public void setStageData(int _type, float _data) {
    	// Adds to a running float and stores its truncated value. For example, time 1.4 plus 0.7
    	// gives 2.1, so taskGoal[55] becomes 2. Other types are ignored.
    	switch (_type) {
        case CHECKMODE_DISTANCE:
        	distance += _data;
        	taskGoal[TASKTYPE_DISTANCE_ALIVE] = (int)distance;
        	break;
        case CHECKMODE_TIMING:
        	time += _data;
        	taskGoal[TASKTYPE_TIME_ALIVE] = (int)time;
        	break;
    	}
    }
    
    public void setStageData(int _clearEmtNum, int _saveTimes, int _type) {
            // _clearEmtNum is a position in elementType, and the element value stored there picks
            // the per-element slot. For example, with elementType[2] = 5, a CLEARTIMES call adding
            // 1 raises taskGoal[0] and taskGoal[6].
            switch (_type) {
                case CHECKMODE_CLEARNUM:
                	taskGoal[TASKTYPE_CLEARNUM] += _saveTimes;
                	taskGoal[TASKTYPE_CLEARNUM_0 + elementType[_clearEmtNum]] += _saveTimes;
                break;
                case CHECKMODE_CLEARTIMES:
                    taskGoal[TASKTYPE_CLEARTIMES] += _saveTimes;
                    taskGoal[TASKTYPE_CLEARTIMES_0 + elementType[_clearEmtNum]] += _saveTimes;
                break;
                case CHECKMODE_CLEARTIMES_F:
                	taskGoal[TASKTYPE_CLEARTIMES_FOURFOLD] += _saveTimes;
                	taskGoal[TASKTYPE_CLEARTIMES_FOURFOLD_0 + elementType[_clearEmtNum]] += _saveTimes;
                break;
                case CHECKMODE_CLEARTIMES_T:
                	taskGoal[TASKTYPE_CLEARTIMES_TRIPLE] += _saveTimes;
                	taskGoal[TASKTYPE_CLEARTIMES_TRIPLE_0 + elementType[_clearEmtNum]] += _saveTimes;
                break;
                case CHECKMODE_CLEARTIMES_ALL:
                	// These three modes update only their single total, and _clearEmtNum is
                	// ignored.
                	taskGoal[TASKTYPE_CLEARTIMES_ALLCLEAR] += _saveTimes;
                break;
                case CHECKMODE_CLEARTIMES_AUTO:
                	taskGoal[TASKTYPE_CLEARTIMES_AUTO] += _saveTimes;
                break;
                case CHECKMODE_ENEMY_DEFEAT:
                	// The same amount goes to ENEMY_ALL, to the enemy's own slot and to
                	// ENEMY_NUMS, so both totals stay equal.
                	taskGoal[TASKTYPE_ENEMY_ALL] += _saveTimes;
                	taskGoal[TASKTYPE_ENEMY_NUMS_0 + _clearEmtNum] += _saveTimes;
                	taskGoal[TASKTYPE_ENEMY_NUMS] += _saveTimes;
                break;
                case CHECKMODE_CLEARNUM_FIRE:
                	taskGoal[TASKTYPE_FIREGETTIMES] += _saveTimes;
                break;
            }
    }
}
