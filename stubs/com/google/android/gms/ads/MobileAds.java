/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads). No ad server here: every
 * ad loads at once, and showing one plays it through.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String applicationCode) {
		Log.i("MobileAds", "initialize " + applicationCode);
	}

	/**
	 * New per call, unlike the SDK's singleton.
	 */
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
