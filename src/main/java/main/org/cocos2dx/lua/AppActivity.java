/*
 * Starts the stat service and builds each SDK wrapper in onCreate, handing every wrapper this
 * activity so they can all answer Lua through answerLua. The Facebook wrappers share one
 * CallbackManager. onActivityResult forwards every result to it and to LineLogin, which is how
 * their dialogs and logins report back. Admob follows the activity's resume, pause and destroy
 * steps.
 */
package main.org.cocos2dx.lua;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.facebook.CallbackManager;
import com.tencent.stat.StatService;

import main.org.cocos2dx.methods.AdmobAd;
import main.org.cocos2dx.methods.FacebookInvite;
import main.org.cocos2dx.methods.FacebookLogin;
import main.org.cocos2dx.methods.FacebookShare;
import main.org.cocos2dx.methods.GooglePay;
import main.org.cocos2dx.methods.LineLogin;
import main.org.cocos2dx.methods.UnityAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Creates and starts the SDK wrappers that GameBase's handler drives, and hands them the activity
 * results they need. GameBase sets g_activity before this runs, so the wrappers can read
 * resources.
 */
public class AppActivity extends Cocos2dxActivity {
	protected GooglePay mPay = null;
	protected AdmobAd mAd = null;
	protected UnityAd mUnity = null;
	protected LineLogin mLine = null;
	protected FacebookLogin mFb = null;
	protected FacebookShare mFbShare = null;
	protected FacebookInvite mFbInvite = null;
	protected CallbackManager mCallbackManager = null;
	/**
	 * Holds what startStatService returned.
	 */
	protected boolean mtaInit = false;
	protected boolean isPortrait = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtaInit = StatService.startStatService(this, GameBase.getResourceString("MTA_APPKEY"), "3.0.0");
		// Made before the three Facebook wrappers below, since each of them registers its callback
		// on it.
		mCallbackManager = CallbackManager.Factory.create();
		mPay = new GooglePay();
		mPay.InitGooglePay(this);
		mAd = new AdmobAd();
		mAd.InitAdmob(this);
		mUnity = new UnityAd();
		mUnity.InitUnity(this);
		mLine = new LineLogin();
		mLine.InitLine(this);
		mFb = new FacebookLogin();
		mFb.InitFacebook(this, mCallbackManager);
		mFbShare = new FacebookShare();
		mFbShare.InitFacebookShare(this, mCallbackManager);
		mFbInvite = new FacebookInvite();
		mFbInvite.InitFacebookInvite(this, mCallbackManager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumed after the activity and paused before it (see onPause), so the ad is only live
		// while the activity is.
		mAd.onResume();
	}

	@Override
	protected void onPause() {
		mAd.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Released before the activity itself tears down.
		mAd.Destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both; each one checks the request code itself and ignores results
		// that aren't its own.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
		mLine.onActivityResult(requestCode, resultCode, data);
		// HeadPhotoEditActivity hands back the picked image itself for head photo types other
		// than 0; it is uploaded here the same way.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			// Decoding the picked image and uploading it run off the UI thread; any failure, such
			// as an unreadable Uri, answers Lua -1 instead.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Read before the try so that the catch can still answer the same function.
					int luaFunctionId = data.getIntExtra("mLuaFunctionId", 0);
					try {
						Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
						HeadPhotoEditActivity.uploadPhoto(photo, data.getStringExtra("strUploadUrl"),
								data.getIntExtra("mUid", 0), data.getIntExtra("mType", 0), luaFunctionId);
					} catch (Exception e) {
						e.printStackTrace();
						answerLua(luaFunctionId, "-1");
					}
				}
			}).start();
		}
	}

	/**
	 * Answers a Lua function once on the GL thread, then releases it.
	 */
	public void answerLua(final int luaFunctionId, final String value) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Released right after the one call, so an id must be answered once and no more.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
}
