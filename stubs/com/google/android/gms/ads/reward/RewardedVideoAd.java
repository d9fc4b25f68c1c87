/*
 * Stand-in for the Google Mobile Ads SDK's rewarded video (com.google.android.gms.ads.reward): it
 * loads at once; showing it plays it through (opened, started, rewarded, closed); destroy unloads.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		loaded = true;
		Log.i("RewardedVideoAd", "loaded " + adUnitId);
		listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem() {
		});
		listener.onRewardedVideoAdClosed();
	}

	/**
	 * Empty here; the SDK passes the activity's resume and pause on to the ad.
	 */
	public void resume(Context context) {
	}

	public void pause(Context context) {
	}

	public void destroy(Context context) {
		loaded = false;
	}
}
