/*
 * Registers a login callback on LoginManager's shared instance through the shared CallbackManager.
 * Login stores the Lua function and starts the login, and the callback answers it once AppActivity
 * forwards the result.
 */
package main.org.cocos2dx.methods;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import main.org.cocos2dx.lua.AppActivity;

/**
 * Wraps Facebook login. Lua gets the access token, or "-1" when the login was cancelled or failed.
 */
public class FacebookLogin {

	AppActivity mApp;

	/**
	 * One static slot: a Login made before the previous one answers replaces the function to
	 * answer.
	 */
	static int mLuaFunctionId = 0;

	public void InitFacebook(final AppActivity ctx, CallbackManager callbackManager) {
		mApp = ctx;
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				mApp.answerLua(mLuaFunctionId, result.getAccessToken().getToken());
			}

			@Override
			public void onCancel() {
				mApp.answerLua(mLuaFunctionId, "-1");
			}

			@Override
			public void onError(FacebookException error) {
				mApp.answerLua(mLuaFunctionId, "-1");
			}
		});
	}

	public void Login(int id) {
		mLuaFunctionId = id;
		LoginManager.getInstance().logInWithReadPermissions(mApp, Arrays.asList("public_profile"));
	}

	public void Logout() {
		// Nothing is answered to Lua for a logout.
		LoginManager.getInstance().logOut();
	}
}
