/*
 * Stand-in for the Facebook SDK's game request dialog (com.facebook.share.widget). No Facebook
 * server here: the request is logged with its message and data, and is sent at once.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.UUID;

public class GameRequestDialog {
	private FacebookCallback<Result> callback;

	public GameRequestDialog(Activity activity) {
	}

	/**
	 * callbackManager is ignored; the SDK routes the dialog's activity result through it.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callback = callback;
	}

	public void show(GameRequestContent content) {
		Log.i("GameRequestDialog", "request " + content.getMessage() + " data=" + content.getData());
		callback.onSuccess(new Result(UUID.randomUUID().toString()));
	}

	public static class Result {
		private final String requestId;

		Result(String requestId) {
			this.requestId = requestId;
		}
	}
}
