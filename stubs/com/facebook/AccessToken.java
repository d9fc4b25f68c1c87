/* Stand-in for the Facebook SDK's access token (com.facebook): the signed-in user's token, if any. */
package com.facebook;

public class AccessToken {
	private static AccessToken currentAccessToken = null;
	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}
}
