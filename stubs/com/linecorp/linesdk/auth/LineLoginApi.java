/*
 * Stand-in for the LINE SDK's login API (com.linecorp.linesdk.auth). The login intent opens the
 * stand-in's LineAuthenticationActivity; its result carries the access token, and a result with
 * none is a cancelled login.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public class LineLoginApi {
	/**
	 * The channel_id extra is never read here; the SDK signs in to that channel.
	 */
	public static Intent getLoginIntent(Context context, String channelId) {
		return new Intent(context, LineAuthenticationActivity.class).putExtra("channel_id", channelId);
	}

	public static LineLoginResult getLoginResultFromIntent(Intent intent) {
		String token = intent == null ? null : intent.getStringExtra(LineAuthenticationActivity.ACCESS_TOKEN);
		if (token == null)
			return new LineLoginResult(LineApiResponseCode.CANCEL, null);
		return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)));
	}
}
