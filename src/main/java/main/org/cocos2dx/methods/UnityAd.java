/*
 * Initializes Unity Ads with this object as its listener. showUnityAds stores the Lua function and
 * shows an ad if one is ready, and onUnityAdsFinish answers that function with the finish state.
 */
package main.org.cocos2dx.methods;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import main.org.cocos2dx.lua.AppActivity;
import main.org.cocos2dx.lua.GameBase;

/**
 * Wraps the Unity Ads video. InitUnity must run before showUnityAds.
 */
public class UnityAd implements IUnityAdsListener {

	AppActivity mApp;

	/**
	 * Static and single-slot, like AdmobAd's: the ad being shown answers this function.
	 */
	static int mLuaFunctionId = 0;

	/**
	 * Read when the object is built, before InitUnity runs.
	 */
	String GAME_ID = GameBase.getResourceString("UNITY_GAME_ID");

	public void InitUnity(final AppActivity ctx) {
		mApp = ctx;
		UnityAds.initialize(mApp, GAME_ID, this);
	}

	/**
	 * Lua gets "0" when the ad finished completed, "-1" when it was not ready, skipped or failed.
	 */
	public void showUnityAds(int id) {
		mLuaFunctionId = id;
		if (UnityAds.isReady()) {
			// The answer comes later, in onUnityAdsFinish.
			UnityAds.show(mApp);
		} else {
			mApp.answerLua(mLuaFunctionId, "-1");
		}
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Log.i("UnityAd", "onUnityAdsReady " + placementId);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		// COMPLETED gives "0"; a skipped or errored finish gives "-1".
		mApp.answerLua(mLuaFunctionId, result == UnityAds.FinishState.COMPLETED ? "0" : "-1");
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		// Only logged: an error here does not answer Lua.
		Log.i("UnityAd", "onUnityAdsError " + error + " " + message);
	}
}
