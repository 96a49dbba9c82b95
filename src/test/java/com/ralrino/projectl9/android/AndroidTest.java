package com.ralrino.projectl9.android;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.ralrino.projectl9.RalriNoMain;
import com.umeng.analytics.game.UMGameAgent;

/** J26 Android start and J25 analytics, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

	private static AndroidLauncher launch() {
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	@Test
	public void launcherStartsSetsContextAndInitialisesGdxWithTheGame() {
		AndroidLauncher a = launch();
		assertSame(a, AndroidLauncher.mContext);
		assertSame(a, Gdx.app);
		assertTrue(a.getApplicationListener() instanceof RalriNoMain);
	}

	@Test
	public void youMengSendsEachEventIdToUmeng() {
		launch();
		UMGameAgent.EVENTS.clear();
		YouMeng.closemusic(); YouMeng.closesound(); YouMeng.optionclick(); YouMeng.vitclick(); YouMeng.diamondclick();
		YouMeng.coinclick(); YouMeng.handbookclick(); YouMeng.bagclick(); YouMeng.challengestart(); YouMeng.challengeclick();
		YouMeng.challengeusestitem(3); YouMeng.closeshop(); YouMeng.openshop(); YouMeng.buyItem(3); YouMeng.clickLevelIcon();
		YouMeng.closeStartBoard(); YouMeng.开始游戏(); YouMeng.各关卡通关次数(7); YouMeng.各关卡游戏次数(7); YouMeng.各关卡失败次数(7);
		YouMeng.diamond1(); YouMeng.diamond2(); YouMeng.diamond3(); YouMeng.gift1(); YouMeng.gift2(); YouMeng.gift3(); YouMeng.lifebag();
		String e = "onEvent ";
		assertEquals(e + "closemusic;" + e + "closesound;" + e + "optionclick;" + e + "vitclick;" + e + "diamondclick;"
				+ e + "coinclick;" + e + "handbookclick;" + e + "bagclick;" + e + "challengestart;" + e + "challengeclick;"
				+ e + "challengeusestitem3;" + e + "closeshop;" + e + "openshop;" + e + "buyItem3;" + e + "clicklevelicon;"
				+ e + "closestartboard;" + e + "levelStart;finishLevel level_7;" + e + "LevelEnd_level_7;startLevel level_7;"
				+ e + "LevelStart_level_7;failLevel level_7;" + e + "failed_level_7;"
				+ "pay 2.0 pay_diamond1 0 0.0 5;" + e + "pay_diamond1;pay 8.0 pay_diamond2 0 0.0 5;" + e + "pay_diamond2;"
				+ "pay 20.0 pay_diamond3 0 0.0 5;" + e + "pay_diamond3;pay 6.0 pay_gift1 0 0.0 5;" + e + "pay_gift1;"
				+ "pay 10.0 pay_gift2 0 0.0 5;" + e + "pay_gift2;pay 20.0 pay_gift3 0 0.0 5;" + e + "pay_gift3;"
				+ "pay 1.0 pay_lifebag 0 0.0 5;" + e + "pay_lifebag", String.join(";", UMGameAgent.EVENTS));
	}
}
