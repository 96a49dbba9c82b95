/*
 * Static lookup helpers for a game: fixed tables of shop item types, rank lock stages, enemy stats
 * and texts, spawn positions, task texts, item prices and candy texts, each read by index, plus
 * atlas helpers that build animation frame arrays and linearly filtered regions, and a random
 * damage roll. Nothing is changed after class load, so calls need no order. Callers must keep each
 * index within its table's length; an out-of-range index throws ArrayIndexOutOfBoundsException.
 */
package com.ralrino.projectl9.func;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class FuncTools {
	
	//任务名称
	public static final String[] name = {"0","1","2","3","4","5","6","7","8","9",
	"10","11","12","13","14","15","16","17","18","19",
	"20","21","22","23","24","25","26","27","28","29",
	"30","31","32","33","34","35","36","37","38","enemy0",
	"enemy0","enemy1","enemy2","enemy3","enemy4","enemy5",
	"enemy6","enemy7","enemy8","enemy9","enemy10",
	"boss1","boss2","boss3","boss4",
	"spc2","spc1"};
	public static final int SKIN_RED = 0;
	public static final int SKIN_YELLOW = 1;
	public static final int SKIN_BLUE = 2;
	public static final int SKIN_GREEN = 3;
	public static final int SKIN_ORANGE = 4;
	public static final int SKIN_WHITE = 5;
	public static final int SKIN_PURPLE = 6;
	public static final int SKIN_BLACK = 7;
	//商店物品对应的种类
	public static int getShopItemType(int idx){
		// Maps shop slot 0..9 to an item type, e.g. slot 3 gives type 4; the table is rebuilt on
		// every call.
		int[] type = {0,1,2,4,7,8,14,5,15,13};
		return type[idx];
	}
	//rank中的锁
	private static final int[] rankLockStage = {10,20,30,40,50,60,70,80,90};
	/**
	 * Read through getRankLockNum with the lock index that getRankLockIdx returns.
	 */
	private final static int[] rankLockNum = {25,56,90,120,150,180,
		210,240,270,300};
	//得到rank中锁所在的波次
	public static int getRankLockStage(int idx){
		return rankLockStage[idx];
	}
	public static boolean isHaveRankLock(int stage){
		boolean is = false;
		// Linear scan; true only when stage is one of the multiples of ten from 10 to 90, so stage
		// 25 gives false.
		for (int i = 0; i < rankLockStage.length; i++) {
			if (stage == rankLockStage[i]) {
				is = true;
				break;
			}
		}
		return is;
	}
	//得到rank波次中的锁的idx
	public static int getRankLockIdx(int stage){
		// Stays -1 when stage is not a lock stage; stage 30 gives 2.
		int id = -1;
		for (int i = 0; i < rankLockStage.length; i++) {
			if (stage == rankLockStage[i]) {
				id = i;
				break;
			}
		}
		return id;
	}
	//得到rank中锁的解锁数量
	public static int getRankLockNum(int idx){
		return rankLockNum[idx];
	}
	//通过动画集合和动画名称制作一个图片数组
	public static TextureRegion[] getAnimationFrames(TextureAtlas atlas,String key){
		TextureRegion region = new TextureRegion();
		int frameCount = 0;
		// Counts frames by probing indices 1, 2, 3… until findRegion returns null, so frames must
		// be numbered without gaps from 1; a gap ends the count, and no match gives an empty
		// array.
		while (atlas.findRegion(key, frameCount + 1)!=null) {
			frameCount++;
		}
		TextureRegion frames[] = new TextureRegion[frameCount];
		for (int i = 0; i < frames.length; i++) {
			region = atlas.findRegion(key,i+1);
			// Each frame is wrapped in a new TextureRegion, so callers get their own region
			// objects over the atlas texture.
			frames[i] = new TextureRegion(region);
		}
		return frames;
	}
	//得到怪物的数据
	public static int[] getEnemyData(int s){
		int data[] = {20,6,1,25,10,3,35,10,2,30,12,1,
		30,15,2,40,8,1,35,20,3,50,13,2,70,30,3,80,40,
		3,170,50,4,200,60,4,220,70,4,250,80,4};
		// Three ints per enemy; s = 1 reads data[3..5], giving {25, 10, 3}.
		return new int[]{data[s*3+0],data[s*3+1],data[s*3+2]};
	}
	//怪物的名称、台词和介绍，每组14个
	public static final String[] enemydiscription = {"步枪哥布林","小炮哥布林",
	"机枪哥布林","双枪哥布林","机动哥布林",
	"卡宾哥布林","山姆哥布林","极速哥布林",
	"公羊哥布林","重装哥布林","摩托手杰克",
	"喷气勃朗宁","双刀爱德华","巨象格鲁特",
	"等等我，我也要","来吃我一发",
	"哥就是传说中的快枪手","一加一大于二",
	"先走一步~","新头盔再也不怕弹壳蹦",
	"看我轰平那个山头","迅捷，灵动，随风~",
	"你的世界慢慢变黑","让我们碾压一切",
	"极限？特技？不不，这是生活",
	"哥特，流淌在血脉里",
	"让锋锐的手术刀缓缓飞舞",
	"跟我走，就是路",
	"最基础的敌兵单位，拥有脆弱的三维，胜在数量永无止尽。",
	"别看打得慢，伤害还是比较可观，迅速解决才是重中之重。",
	"一种攻击力较低的敌兵单位，但是快枪手不是吹，射击频率极高。",
	"步兵哥布林的队长，多了一把抢，伤害不只是一倍哦。",
	"毕竟多了个坐骑，防护力已经不是普通敌兵，是个难缠的对手。",
	"重机枪加那醒目的头盔，一看就不是善茬，是个值得挑战的敌人。",
	"瞧那个比大腿还粗的武器，分分钟灰飞烟灭的节奏啊。",
	"戴头盔的机动战士，已然是敌军中的中坚力量，不可不防。",
	"毕竟是个坦克，光是想要把钢板打穿就得费不少功夫。",
	"重型坦克已然是敌兵的终极武器，击败它将在无敌手。",
	"作为一个骑着摩托的Boss，显然速度是他的优势，护甲是他的劣势。",
	"一个中规中矩的Boss，没有明显的弱点，只有正面战胜。",
	"战车前方那些尖锐的刀锋足以让人望而生畏，保持距离，且战且退。",
	"庞大的体型，沉重的护甲，一往无前的气势。"};
	/**
	 * Groups of 14: names, then lines, then descriptions, so package_ 0..2 picks the group and id
	 * 0..13 the enemy; package_ 2, id 0 reads index 28.
	 */
	public static String getEnemyDiscription(int id,int package_){
		return enemydiscription[package_*14+id];
	}
	//新怪兽的编号，不存在返回-1
	public static int getNewMonster(int stage){
		// Returns the position of stage in newMonsterStages, or -1 if stage is not listed.
		int r = -1;
		// The result is the position in this array, not the stage, e.g. stage 6 returns 10.
		int newMonsterStages[] = {0,2,7,8,11,13,17,23,30,36,6,15,29,39};
		for (int i = 0; i < newMonsterStages.length; i++) {
			if (newMonsterStages[i]==stage) {
				r = i;
				break;
			}
		}
		return r;
	}
	//波次中敌人的位置，每波5组坐标
	public static int[] getEnemyPos(int stage){
		int[] p = {160,32,480,32,0,0,0,0,0,0,
		320,32,128,32,512,32,0,0,0,0,
		160,160,480,160,320,32,0,0,0,0,
		128,160,512,160,224,32,416,32,0,0,
		160,160,480,160,128,32,320,32,512,32,
		320,32,480,160,128,32,320,32,512,32};
		int[] p1 = new int[10];
		// Copies five x,y pairs for stage 0..5; unused pairs are 0,0, so stage 1 gives (320,32),
		// (128,32), (512,32) and then two zero pairs.
		for (int i = 0; i < 5; i++) {
			p1[i*2+0] = p[stage*10+i*2+0];
			p1[i*2+1] = p[stage*10+i*2+1];
		}
		return p1;
	}
	//得到怪物的属性文字
	public static String getEnemyAtt(int enemyid,int propertyid){
		String[] s = {"步枪哥布林","6","快","20","小炮哥布林","10","非常慢","25",
		"机枪哥布林","10","极快","35","双枪哥布林","12",
		"非常快","30","机动哥布林","15","普通","30",
		"卡宾哥布林","8","快","40","山姆哥布林","20",
		"极快","35","极速哥布林","13","普通","50",
		"公羊哥布林","30","普通","70","重装哥布林","40",
		"普通","80","摩托手杰克","50","快","170",
		"喷漆勃朗宁","60","慢","200","双刀爱德华","70",
		"慢","220","巨像格雷特","80","非常慢","250"};
		// Four strings per enemy: the name, then three values; enemyid 1 with propertyid 3 gives
		// "25".
		return s[enemyid*4+propertyid];
	}
	public static String getTaskName(int i){
		return name[i];   
	}
	//任务详述
	public static String getTaskDetail(int id,int x){
		// x is joined into every text, so the whole array is built on each call before one entry
		// is returned.
		String[] discription = {"制造"+x+"次消除","制造"+x+"次红糖果消除",
		"制造"+x+"次黄糖果消除","制造"+x+"次蓝糖果消除","制造"+x+"次绿糖果消除","制造"+x+"次橙糖果消除",
		"制造"+x+"次白糖果消除","制造"+x+"次紫糖果消除","制造"+x+"次黑糖果消除",
		"制造"+x+"次3连块消除","制造"+x+"次红糖果3连块消除","制造"+x+"次黄糖果3连块消除",
		"制造"+x+"次蓝糖果3连块消除","制造"+x+"次绿糖果3连块消除","制造"+x+"次橙糖果3连块消除",
		"制造"+x+"次白糖果3连块消除","制造"+x+"次紫糖果3连块消除","制造"+x+"次黑糖果3连块消除",
		"制造"+x+"次4连块消除","制造"+x+"次红糖果4连块消除","制造"+x+"次黄糖果4连块消除",
		"制造"+x+"次蓝糖果4连块消除","制造"+x+"次绿糖果4连块消除","制造"+x+"次橙糖果4连块消除",
		"制造"+x+"次白糖果4连块消除","制造"+x+"次紫糖果4连块消除","制造"+x+"次黑糖果4连块消除",
		"制造"+x+"次清屏（消除8行）","制造"+x+"次自动消除","消除"+x+"个糖果",
		"消除"+x+"个红糖果","消除"+x+"个黄糖果","消除"+x+"个蓝糖果","消除"+x+"个绿糖果",
		"消除"+x+"个橙糖果","消除"+x+"个白糖果","消除"+x+"个紫糖果","消除"+x+"个黑糖果",
		"触发"+x+"次火焰","击杀"+x+"个哥布林","击杀"+x+"个哥布林","击杀"+x+"个步枪","击杀"+x+"个小炮",
		"击杀"+x+"个机枪","击杀"+x+"个双枪","击杀"+x+"个机动","击杀"+x+"个卡宾","击杀"+x+"个山姆",
		"击杀"+x+"个极速","击杀"+x+"个公羊","击杀"+x+"个重装","击杀"+x+"个摩托手杰克","击杀"+x+"个喷漆勃朗宁",
		"击杀"+x+"个双刀爱德华","击杀"+x+"个巨像格雷特","在敌人的火力下坚持"+x+"秒","在敌人的火力下奔跑"+x+"km"};
		return discription[id];
	}
	//物品价格
	public static int getItemPrice(int i){
		// The price, coin cost and use mode tables have 16, 13 and 18 entries, so the valid index
		// range differs per method.
		int price[] = {3,6,20,10,10,50,20,8,5,2,8,20,21,2,10,5};
		return price[i];
	}
	//物品的金币花费
	public static int getItemCoinCost(int i){
		int cost[] = {10,10,10,10,10,10,7500,3000,1500,5000,10,10,10};
		return cost[i];
	}
	//商店购买是否要马上使用
	public static int getItemUseMode(int i){
		int useMode[] = {1,1,1,1,1,1,0,0,0,0,1,1,1,0,0,0,0,0};
		return useMode[i];
	}
	//物品名称[0]和物品描述[1]
	public static String[] getItemDetail(int i){
		String[] detail = {"小体力药剂","为玩家恢复5点体力值",
		"中体力药剂", "为玩家恢复15点体力值",
		"大体力药剂", "为玩家立即补满体力值",
		"小金币堆", "可以获得500金币（通过任务提供）",
		"中金币堆", "可以获得30000金币",
		"大金币堆", "可以获得200000金币",
		"双倍HP", "本局炮台生命值将加倍",
		"出来带燃烧", "关卡开始时就会携带火焰的元素",
		"三色开局", "关卡开始时只会刷三种颜色",
		"敌方攻击力削弱", "敌兵的攻击力只有原先的一半",
		"小钻石包","为玩家提供25(20赠5)钻石",
		"中钻石包","为玩家提供120（80增40）钻石",
		"大钻石包","为玩家提供300（200赠100）钻石",
		"快速洗牌","立即重新刷新舞台上所有糖果",
		"费列罗大锤","立即击杀一名小怪或对Boss产生眩晕效果",
		"调色魔法棒","立刻让选中糖果和相邻三个变成同一个颜色（立即触发4连特效）"};
		// Two strings per item, name then description; i = 2 reads indices 4 and 5.
		return new String[]{detail[i*2+0],detail[i*2+1]};
	}
	//糖果的削弱和增益
	public static int getDamage(int id,int type){
		int damage = 0;
		if (type==1) {
			// MathUtils.random(32) yields 0..32 inclusive, and %4 maps that to 0..3 with 0
			// slightly more often (9 of 33 values), so type 1 rolls 4..7, type 2 rolls 10..13 and
			// any other type rolls 12..15.
			damage = MathUtils.random(32)%4+4;
		}
		else if (type==2) {
			damage = MathUtils.random(32)%4+10;
		}
		else {
			damage = MathUtils.random(32)%4+12;
		}
		// Only type 2 gets per-id changes: id 0 adds 3, id 8 adds 2, id 7 may add 99999, and id 4
		// keeps three quarters by integer division, so 13 becomes 9.
		if (type==2) {
			if (id == 0) {
				damage = damage + 3;
			}
			else if (id==8) {
				damage= damage +2; 
			}
			else if (id == 7) {
				// random(64) gives 0..64, and 33 of those 65 values have a remainder below 16, so
				// the bonus lands about half the time.
				if (MathUtils.random(32*2)%32<16) {
					damage = damage+99999;
				}
			}
			else if (id==4) {
				damage = damage*3/4;
			}
		}
		return damage;
	}
	//糖果的谜语提示
	public static final String[] candydiscription = {"愤怒糖果","烈焰糖果","冰冻糖果","自然糖果",
	"爆爆糖果","圣洁糖果","诅咒糖果","死亡糖果","愤怒带来伤害","烈焰生生不息",
	"让寒意深入骨髓","大自然治愈一切","你永远无法逃脱","主赦免一切罪恶",
	"你的心神我来做主","带着色彩走入黑白","四连消除生成的子弹将提供额外的伤害",
	"四连消除时会额外生成火焰到随机位置","被四连消除时生成的子弹命中的敌人将动作变慢",
	"四连消除时可以恢复大量生命值","四连消除将产生可以伤害所有敌人的炸弹",
	"四连将产生一个无敌的护盾保护你","被四连消除时生成的子弹命中的敌人将丢失一部分攻击"
	,"被四连消除时生成的子弹命中的敌人有可能会直接死去"};
	/**
	 * Groups of 8: names, then riddles, then effects; package_ 1, id 0 reads index 8.
	 */
	public static String getCandyDiscription(int id,int package_){
		return candydiscription[package_*8+id];
	}
	//得到贴图区域并设置线性过滤
	public static  TextureRegion getTextureRegion(TextureAtlas atlas,String key){
		
		// The filter is set on the whole texture, so it affects every region on that atlas page; a
		// missing key makes findRegion return null and this line throw NullPointerException.
		atlas.findRegion(key).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		return atlas.findRegion(key);
	}
}
