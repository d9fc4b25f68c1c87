/*
 * Stand-in for the LINE SDK's API client (com.linecorp.linesdk.api): the current access token is
 * the one the stand-in's sign-in kept, and logout forgets it.
 */
package com.linecorp.linesdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineApiClient {
	private final SharedPreferences prefs;

	LineApiClient(Context context) {
		prefs = context.getSharedPreferences("linesdk", Context.MODE_PRIVATE);
	}

	public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
		String token = prefs.getString("access_token", null);
		if (token == null)
			return new LineApiResponse<>(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, null);
		return new LineApiResponse<>(LineApiResponseCode.SUCCESS, new LineAccessToken(token));
	}

	/**
	 * Only the kept token is dropped; the SDK also revokes it with the LINE server.
	 */
	public LineApiResponse<?> logout() {
		prefs.edit().remove("access_token").commit();
		return new LineApiResponse<>(LineApiResponseCode.SUCCESS, null);
	}
}
