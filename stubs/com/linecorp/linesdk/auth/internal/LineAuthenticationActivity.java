/*
 * Stand-in for the LINE SDK's sign-in screen (com.linecorp.linesdk.auth.internal). No LINE server
 * here: it signs in at once with an access token it makes, keeps it as the current one, and
 * finishes with that token as its result.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {
	public static final String ACCESS_TOKEN = "access_token";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String token = UUID.randomUUID().toString();
		getSharedPreferences("linesdk", MODE_PRIVATE).edit().putString(ACCESS_TOKEN, token).commit();
		setResult(RESULT_OK, new Intent().putExtra(ACCESS_TOKEN, token));
		finish();
	}
}
