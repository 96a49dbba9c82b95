// Stand-in for the Umeng game analytics SDK's UMGameAgent (not served by any registry); only the members this project calls.
// Prints each event and keeps the last ones in memory.
package com.umeng.analytics.game;

import java.util.LinkedList;

import android.content.Context;

public class UMGameAgent {
	/** The last events, oldest first (at most 100). */
	public static final LinkedList<String> EVENTS = new LinkedList<>();

	private static void log(String event) {
		System.out.println("UMGameAgent " + event);
		synchronized (EVENTS) {
			EVENTS.add(event);
			if (EVENTS.size() > 100) EVENTS.removeFirst();
		}
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void startLevel(String level) {
		log("startLevel " + level);
	}

	public static void finishLevel(String level) {
		log("finishLevel " + level);
	}

	public static void failLevel(String level) {
		log("failLevel " + level);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		log("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}
}
