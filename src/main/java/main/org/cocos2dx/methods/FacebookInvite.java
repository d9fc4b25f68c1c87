/*
 * Builds one game request dialog bound to the activity and registers its callback on the shared
 * CallbackManager, whose results AppActivity.onActivityResult forwards. inviteFriends records
 * which Lua function to answer and shows the dialog, and the callback answers that function.
 */
package main.org.cocos2dx.methods;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import main.org.cocos2dx.lua.AppActivity;

/**
 * Wraps the Facebook game request dialog. Lua gets "0" when sent, "-1" when cancelled or failed.
 */
public class FacebookInvite {

	AppActivity mApp;

	GameRequestDialog mRequestDialog;

	/**
	 * Static, so there is one slot for all instances: only the latest inviteFriends call's
	 * function gets answered.
	 */
	static int mLuaFunctionId = 0;

	public void InitFacebookInvite(final AppActivity ctx, CallbackManager callbackManager) {
		mApp = ctx;
		mRequestDialog = new GameRequestDialog(mApp);
		mRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				mApp.answerLua(mLuaFunctionId, "0");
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

	/**
	 * Sends friends a game request that carries userToken as its data.
	 */
	public void inviteFriends(String userToken, int id) {
		mLuaFunctionId = id;
		// Returns at once; the answer comes later through the registered callback.
		mRequestDialog.show(new GameRequestContent.Builder().setMessage("Come and play with me!")
				.setData(userToken).build());
	}
}
