/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads). No ad server here: the placement is ready once
 * initialised, and showing plays the ad through to a completed finish; an activity that is
 * finishing can't show it, and the finish is an error.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR
	}

	private static final String PLACEMENT = "video";
	private static IUnityAdsListener sListener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		Log.i("UnityAds", "initialize " + gameId);
		sListener = listener;
		// Reported at once, inside initialize; Unity Ads calls this later, once an ad has loaded.
		listener.onUnityAdsReady(PLACEMENT);
	}

	public static boolean isReady() {
		return sListener != null;
	}

	public static void show(Activity activity) {
		if (activity.isFinishing()) {
			sListener.onUnityAdsFinish(PLACEMENT, FinishState.ERROR);
			return;
		}
		sListener.onUnityAdsStart(PLACEMENT);
		sListener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
	}
}
