/*
 * Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget). No Facebook server
 * here: the share is logged, a photo with its size or a link with its url, and succeeds at once.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.UUID;

public class ShareDialog {
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	/**
	 * Content other than a photo set is cast to a link here; the SDK also shares video and other
	 * content.
	 */
	public void show(ShareContent content) {
		if (content instanceof SharePhotoContent) {
			for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
				Bitmap bitmap = photo.getBitmap();
				Log.i("ShareDialog", "photo " + bitmap.getWidth() + "x" + bitmap.getHeight());
			}
		} else {
			Log.i("ShareDialog", "link " + ((ShareLinkContent) content).getContentUrl());
		}
		callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
	}
}
