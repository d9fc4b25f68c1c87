/*
 * Wraps AdMob rewarded video and two interstitial ads for a Cocos2d-x Lua game. InitAdmob must run
 * before any other method: it initializes the SDK with APP_ID, registers the inner listener on the
 * rewarded video singleton, and starts loading all three ads. Each interstitial gets a listener
 * that loads a new ad once the shown one is closed. showRewardedVideo stores the Lua callback id
 * in a static field, which the listener's onRewarded later reads to answer Lua. Lua receives "0"
 * on a reward, or "-1" right away if no video is loaded, and the callback is then released on the
 * GL thread. The pause, resume and destroy methods forward to the rewarded video ad only.
 */
package main.org.cocos2dx.methods;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import main.org.cocos2dx.lua.AppActivity;
import main.org.cocos2dx.lua.GameBase;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AdmobAd {

	/**
	 * Set in InitAdmob from the MobileAds singleton; every method that uses it needs InitAdmob to
	 * have run, since it starts as null.
	 */
	private RewardedVideoAd mRewardedVideoAd;

	private InterstitialAd mInterstitialAd;

	private InterstitialAd mTestInterstitialAd;

	AppActivity mApp;

	AdmobListener mAdmobListener;

	int loadCount = 0;

	/**
	 * These ids are read from resources when the object is constructed, before InitAdmob runs.
	 */
	String AD_UNIT_ID = GameBase.getResourceString("AD_UNIT_ID");
	String APP_ID = GameBase.getResourceString("APP_ID");
	String AD_INTERSTITIAL_UNIT_ID = GameBase.getResourceString("AD_INTERSTITIAL_UNIT_ID");

	public void InitAdmob(final AppActivity ctx) {
		mApp = ctx;
		Log.i("admob", AD_UNIT_ID + APP_ID);
		mAdmobListener = new AdmobListener();
		MobileAds.initialize(mApp, APP_ID);
		mRewardedVideoAd = MobileAds
				.getRewardedVideoAdInstance(mApp);
		mRewardedVideoAd.setRewardedVideoAdListener(mAdmobListener);
		// Only requests an ad when none is loaded, so this call and the reload after a close
		// cannot stack requests.
		loadRewardedVideoAd();

		mInterstitialAd = new InterstitialAd(mApp);
		mInterstitialAd.setAdUnitId(AD_INTERSTITIAL_UNIT_ID);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Reload the interstitial once it has been closed
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				Log.i("admob", "Interstitial onAdLoaded");
			}
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});

		mTestInterstitialAd = new InterstitialAd(mApp);
		mTestInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
		mTestInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Reload the test interstitial once it has been closed
		mTestInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				Log.i("admob", "Interstitial onAdLoaded");
			}
			public void onAdClosed() {
				mTestInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	/**
	 * Guarded by isLoaded so a ready video is not replaced by a new request.
	 */
	public void loadRewardedVideoAd() {
		if (!mRewardedVideoAd.isLoaded()) {
			Log.i("AdmobAd", "i am go to load ad!");
			mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
		}
	}

	/**
	 * Static and single-valued, so only one rewarded video callback is tracked at a time; a second
	 * showRewardedVideo before the reward arrives overwrites the first id.
	 */
	static int mLuaFunctionId = 0;

	public void showRewardedVideo(int id) {
		mLuaFunctionId = id;
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		} else {
			// Lua callbacks must run on the GL thread; "-1" tells Lua no video was ready, and
			// releasing the id afterwards frees the Lua function reference.
			mApp.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionId, "-1");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunctionId);
				}
			});
		}
	}

	public void Destroy() {
		mRewardedVideoAd.destroy(mApp);
	}

	public void onResume() {
		mRewardedVideoAd.resume(mApp);
	}

	public void onPause() {
		mRewardedVideoAd.pause(mApp);
	}

	/**
	 * Shows the ad only if it is loaded; otherwise it only logs, and nothing is reported back to
	 * Lua.
	 */
	public void showInterstitialAd(){
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Log.d("TAG", "The interstitial wasn't loaded yet.");
		}
	}

	public void showTestInterstitialAd(){
		if (mTestInterstitialAd.isLoaded()) {
			mTestInterstitialAd.show();
		} else {
			Log.d("TAG", "The Testinterstitial wasn't loaded yet.");
		}
	}

	private class AdmobListener implements RewardedVideoAdListener {

		@Override
		public void onRewarded(RewardItem reward) {
			mApp.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// "0" tells Lua the reward was earned, using the id stored by the latest
					// showRewardedVideo call.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunctionId, "0");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunctionId);
				}
			});
		}

		@Override
		public void onRewardedVideoAdLeftApplication() {
		}

		@Override
		public void onRewardedVideoAdClosed() {
			// Starts loading the next video so a later showRewardedVideo can find one ready.
			if (!mRewardedVideoAd.isLoaded()) {
				loadRewardedVideoAd();
			}
		}

		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) {
			Log.i("admob", "onRewardedVideoAdFailedToLoad code is " + errorCode);
		}

		@Override
		public void onRewardedVideoAdLoaded() {
			Log.i("admob", "onRewardedVideoAdLoaded success!");
		}

		@Override
		public void onRewardedVideoAdOpened() {

		}

		@Override
		public void onRewardedVideoStarted() {
		}

	}

}
