/*
 * Reports game events to the Umeng analytics service through static calls to UMGameAgent, using
 * AndroidLauncher.mContext as the context on each call. Every method sends one fixed event name,
 * or a name with a number appended, and then prints that same name to standard output while
 * isPrtLog is set. The level methods also feed UMGameAgent's start, finish and fail level
 * tracking, and the payment methods record a fixed pay call before their event.
 */
package com.ralrino.projectl9.android;

import com.umeng.analytics.game.UMGameAgent;

public class YouMeng {

	/**
	 * Private and assigned nowhere in this class, so every method here also prints its event name.
	 */
	private static boolean isPrtLog = true;

	public static void closemusic() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "closemusic");
		if (isPrtLog)
			System.out.println("closemusic");
	}
	public static void closesound() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "closesound");
		if (isPrtLog)
			System.out.println("closesound");
	}
	public static void optionclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "optionclick");
		if (isPrtLog)
			System.out.println("optionclick");
	}
	public static void vitclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "vitclick");
		if (isPrtLog)
			System.out.println("vitclick");
	}
	public static void diamondclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "diamondclick");
		if (isPrtLog)
			System.out.println("diamondclick");
	}
	public static void coinclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "coinclick");
		if (isPrtLog)
			System.out.println("coinclick");
	}
	public static void handbookclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "handbookclick");
		if (isPrtLog)
			System.out.println("handbookclick");
	}
	public static void bagclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "bagclick");
		if (isPrtLog)
			System.out.println("bagclick");
	}
	public static void challengestart() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "challengestart");
		if (isPrtLog)
			System.out.println("challengestart");
	}
	public static void challengeclick() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "challengeclick");
		if (isPrtLog)
			System.out.println("challengeclick");
	}
	/**
	 * The id is appended with no separator, so id 2 gives the event "challengeusestitem2" and each
	 * item id is reported as its own event name.
	 */
	public static void challengeusestitem(int id) {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "challengeusestitem" + id);
		if (isPrtLog)
			System.out.println("challengeusestitem" + id);
	}
	public static void closeshop() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "closeshop");
		if (isPrtLog)
			System.out.println("closeshop");
	}
	public static void openshop() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "openshop");
		if (isPrtLog)
			System.out.println("openshop");
	}
	public static void buyItem(int id) {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "buyItem" + id);
		if (isPrtLog)
			System.out.println("buyItem" + id);
	}
	/**
	 * The event name is all lower case, unlike the method name, so reports show "clicklevelicon".
	 */
	public static void clickLevelIcon() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "clicklevelicon");
		if (isPrtLog)
			System.out.println("clicklevelicon");
	}
	public static void closeStartBoard() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "closestartboard");
		if (isPrtLog)
			System.out.println("closestartboard");
	}
	/**
	 * Sends "levelStart" with no level number; the per-level start event is sent by 各关卡游戏次数.
	 */
	public static void 开始游戏() {
		UMGameAgent.onEvent(AndroidLauncher.mContext, "levelStart");
		if (isPrtLog)
			System.out.println("levelStart");
	}
	/**
	 * finishLevel and the event share the level number: level 3 gives the key "level_3" and the
	 * event "LevelEnd_level_3".
	 */
	public static void 各关卡通关次数(int level) {
		UMGameAgent.finishLevel("level_" + level);
		
		UMGameAgent.onEvent(AndroidLauncher.mContext, "LevelEnd_level_" + level);
		if (isPrtLog)
			System.out.println("LevelEnd_level_" + level);
	}
	/**
	 * Uses the same "level_" + level key as the finish and fail methods, so a start and its
	 * outcome for one level are sent under matching keys.
	 */
	public static void 各关卡游戏次数(int level) {
		UMGameAgent.startLevel("level_" + level);
		
		UMGameAgent.onEvent(AndroidLauncher.mContext, "LevelStart_level_" + level);
		if (isPrtLog)
			System.out.println("LevelStart_level_" + level);
	}
	public static void 各关卡失败次数(int level) {
		UMGameAgent.failLevel("level_" + level);
		
		UMGameAgent.onEvent(AndroidLauncher.mContext, "failed_level_" + level);
		if (isPrtLog)
			System.out.println("failed_level_" + level);
	}
	/**
	 * The pay call runs before the event, and its arguments are fixed per product: 2, 8 and 20 for
	 * the three diamond packs, 6, 10 and 20 for the gifts, and 1 for lifebag.
	 */
	public static void diamond1() {
		UMGameAgent.pay(2, "pay_diamond1", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_diamond1");
		if (isPrtLog)
			System.out.println("pay_diamond1");
	}
	public static void diamond2() {
		UMGameAgent.pay(8, "pay_diamond2", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_diamond2");
		if (isPrtLog)
			System.out.println("pay_diamond2");
	}
	public static void diamond3() {
		UMGameAgent.pay(20, "pay_diamond3", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_diamond3");
		if (isPrtLog)
			System.out.println("pay_diamond3");
	}
	public static void gift1() {
		UMGameAgent.pay(6, "pay_gift1", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_gift1");
		if (isPrtLog)
			System.out.println("pay_gift1");
	}
	public static void gift2() {
		UMGameAgent.pay(10, "pay_gift2", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_gift2");
		if (isPrtLog)
			System.out.println("pay_gift2");
	}
	public static void gift3() {
		UMGameAgent.pay(20, "pay_gift3", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_gift3");
		if (isPrtLog)
			System.out.println("pay_gift3");
	}
	public static void lifebag() {
		UMGameAgent.pay(1, "pay_lifebag", 0, 0, 5);
		UMGameAgent.onEvent(AndroidLauncher.mContext, "pay_lifebag");
		if (isPrtLog)
			System.out.println("pay_lifebag");
	}

}
