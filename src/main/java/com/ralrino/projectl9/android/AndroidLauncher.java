/*
 * Hosts the game in an Android activity: onCreate stores the activity in mContext, then starts a
 * RalriNoMain whose notify override turns each event string into calls on YouMeng, or exits on
 * SYSTEM_EXIT. Per-stage events pass a level read from StageData, and two event families carry an
 * item number at the end of the event name.
 */
package com.ralrino.projectl9.android;

import android.content.Context;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ralrino.projectl9.RalriNoMain;
import com.ralrino.projectl9.data.StageData;

public class AndroidLauncher extends AndroidApplication {
	public static Context mContext;   // read by android/YouMeng
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initialize starts the game, so the YouMeng calls made later from notify find
		// this activity.
		mContext = this;
		// The game's events: BACK exits and the analytics go to YouMeng; payment requests stay unpaid.
		initialize(new RalriNoMain() {
			@Override
			public void notify(Object obj, String event) {
				// Read on every event, even ones that do not use it; a stagenum of 0 is reported
				// as level 1.
				int level = StageData.getInstance().stagenum + 1;
				switch (event) {
				case "SYSTEM_EXIT": gameExit(); break;
				case "closemusic": YouMeng.closemusic(); break;
				case "closesound": YouMeng.closesound(); break;
				case "optionclick": YouMeng.optionclick(); break;
				case "vitclick": YouMeng.vitclick(); break;
				case "diamondclick": YouMeng.diamondclick(); break;
				case "coinclick": YouMeng.coinclick(); break;
				case "handbookclick": YouMeng.handbookclick(); break;
				case "bagclick": YouMeng.bagclick(); break;
				case "challengestart": YouMeng.challengestart(); break;
				case "challengeclick": YouMeng.challengeclick(); break;
				case "closeshop": YouMeng.closeshop(); break;
				case "openshop": YouMeng.openshop(); break;
				case "stagepointpressed": YouMeng.clickLevelIcon(); break;
				case "stagepointclosed": YouMeng.closeStartBoard(); break;
				case "stagestart": YouMeng.开始游戏(); YouMeng.各关卡游戏次数(level); break;
				case "gamecomplete": YouMeng.各关卡通关次数(level); break;
				case "gameover": YouMeng.各关卡失败次数(level); break;
				// The number follows the prefix, so "buyitem12" becomes buyItem(12); a suffix that
				// is not an integer, even an empty one, makes Integer.valueOf throw, and an event
				// matching neither prefix is ignored.
				default:
					if (event.startsWith("challengeusestitem"))
						YouMeng.challengeusestitem(Integer.valueOf(event.substring("challengeusestitem".length())));
					else if (event.startsWith("buyitem"))
						YouMeng.buyItem(Integer.valueOf(event.substring("buyitem".length())));
				}
			}
		}, new AndroidApplicationConfiguration());
	}
}
