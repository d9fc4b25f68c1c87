/*
 * Checks through LuaCall that rewarded video, interstitial and Unity ads answer Lua or log as
 * expected.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdsTest extends LuaJobTest {
	@Test
	public void rewardedVideoAnswersAfterRewardAndReloads() throws Exception {
		// There is one RewardedVideoAd entry after start and a second once lookAdmob has answered,
		// which shows the ad was loaded again.
		assertEquals(1, logs("RewardedVideoAd").size());
		assertEquals("initialize " + game.getString(game.getResources().getIdentifier("APP_ID", "string", game.getPackageName())),
				logs("MobileAds").get(0));
		LuaCall.lookAdmob(1);
		assertEquals("0", answer(1));
		assertEquals(2, logs("RewardedVideoAd").size());
	}

	@Test
	public void rewardedVideoWithNoAdLoaded() throws Exception {
		// Tearing the activity down first leaves no ad to show, so Lua gets -1.
		controller.pause().stop().destroy();
		LuaCall.lookAdmob(1);
		assertEquals("-1", answer(1));
	}

	@Test
	public void interstitialsShowAndReload() {
		String unit = game.getString(game.getResources().getIdentifier("AD_INTERSTITIAL_UNIT_ID", "string", game.getPackageName()));
		LuaCall.showInterstitialAd();
		LuaCall.showTestInterstitialAd();
		idle();
		// Entries 2 to 4 are the shown configured unit, its reload, and the shown fixed unit, out
		// of 6 entries in all.
		assertEquals("shown " + unit, logs("InterstitialAd").get(2));
		assertEquals("loaded " + unit, logs("InterstitialAd").get(3));
		assertEquals("shown ca-app-pub-3940256099942544/1033173712", logs("InterstitialAd").get(4));
		assertEquals(6, logs("InterstitialAd").size());
	}

	@Test
	public void unityAdCompletes() throws Exception {
		LuaCall.lookUnity(1);
		assertEquals("0", answer(1));
	}

	@Test
	public void unityAdFailsOnFinishingActivity() throws Exception {
		// A finishing activity can't show the ad, so Lua gets -1.
		game.finish();
		LuaCall.lookUnity(1);
		assertEquals("-1", answer(1));
	}
}
