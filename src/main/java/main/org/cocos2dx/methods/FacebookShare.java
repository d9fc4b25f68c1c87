/*
 * Shows the share dialog for either a local picture or a link, and answers Lua through a callback
 * registered on the shared CallbackManager, which AppActivity feeds from onActivityResult.
 * shareFaceBook stores the Lua function in a static slot first, so every path, including the early
 * failure, answers the latest caller.
 */
package main.org.cocos2dx.methods;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import main.org.cocos2dx.lua.AppActivity;

/**
 * Wraps the Facebook share dialog. Lua gets "0" when shared, "-1" when cancelled or failed.
 */
public class FacebookShare {

	AppActivity mApp;

	ShareDialog mShareDialog;

	static int mLuaFunctionId = 0;

	public void InitFacebookShare(final AppActivity ctx, CallbackManager callbackManager) {
		mApp = ctx;
		mShareDialog = new ShareDialog(mApp);
		mShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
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
	 * Type 0 shares the picture file at path as a photo; any other type shares path as a link.
	 */
	public void shareFaceBook(String path, int type, int id) {
		mLuaFunctionId = id;
		if (type == 0) {
			Bitmap image = BitmapFactory.decodeFile(path);
			// decodeFile gives null for a missing or undecodable file; Lua is then answered -1 at
			// once and no dialog is shown.
			if (image == null) {
				mApp.answerLua(mLuaFunctionId, "-1");
				return;
			}
			SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
			mShareDialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
		} else {
			// Any type but 0 lands here, so path must then hold an address, not a file path.
			mShareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(path)).build());
		}
	}
}
