/*
 * Stand-in for the Tencent MTA stats SDK (com.tencent.stat). Its server can't be reached here, so
 * each event is recorded in the log, with its properties and the custom user id set at that time.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
	private static final String TAG = "StatService";

	public static boolean startStatService(Context ctx, String appKey, String sdkVersion) {
		Log.i(TAG, "start " + appKey + " " + sdkVersion + " mid=" + StatConfig.getMid(ctx));
		return true;
	}

	public static void trackCustomEvent(Context ctx, String eventId) {
		Log.i(TAG, "event " + eventId + " user=" + StatConfig.customUserId);
	}

	public static void trackCustomKVEvent(Context ctx, String eventId, Properties prop) {
		Log.i(TAG, "event " + eventId + " " + prop + " user=" + StatConfig.customUserId);
	}
}
