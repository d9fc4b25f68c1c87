/*
 * Starts the LINE login activity for a result and reads that result when AppActivity forwards it;
 * logout runs on its own thread. The channel id and the Lua function both live in fields, the
 * latter static, so only the latest Login is answered.
 */
package main.org.cocos2dx.methods;

import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import main.org.cocos2dx.lua.AppActivity;
import main.org.cocos2dx.lua.GameBase;

/**
 * Wraps LINE login. The login answers through AppActivity's onActivityResult, which hands it on.
 */
public class LineLogin {

	/**
	 * AppActivity forwards every result, so this code is what tells the login's result apart from
	 * the others.
	 */
	static final int REQUEST_CODE = 1004;

	AppActivity mApp;

	static int mLuaFunctionId = 0;

	/**
	 * Read when the object is built, so GameBase must already be able to read resources at that
	 * point.
	 */
	String CHANNEL_ID = GameBase.getResourceString("LINE_CHANNEL_ID");

	public void InitLine(final AppActivity ctx) {
		mApp = ctx;
	}

	public void Login(int id) {
		mLuaFunctionId = id;
		mApp.startActivityForResult(LineLoginApi.getLoginIntent(mApp, CHANNEL_ID), REQUEST_CODE);
	}

	/**
	 * The LINE API call blocks, so it runs off the UI thread.
	 */
	public void Logout() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new LineApiClientBuilder(mApp, CHANNEL_ID).build().logout();
			}
		}).start();
	}

	/**
	 * Lua gets the access token, or "-1" when the login was cancelled or failed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
		if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
			mApp.answerLua(mLuaFunctionId, result.getLineCredential().getAccessToken().getTokenString());
		} else {
			mApp.answerLua(mLuaFunctionId, "-1");
		}
	}
}
