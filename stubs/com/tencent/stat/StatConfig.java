/*
 * Stand-in for the Tencent MTA stats SDK's settings (com.tencent.stat): the custom user id that
 * later events carry, and this install's mid, made once and kept in the app's preferences.
 */
package com.tencent.stat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class StatConfig {
	static String customUserId = null;

	public static void setCustomUserId(Context ctx, String userId) {
		customUserId = userId;
	}

	public static String getMid(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("mta", Context.MODE_PRIVATE);
		String mid = prefs.getString("mid", null);
		if (mid == null) {
			mid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("mid", mid).commit();
		}
		return mid;
	}
}
