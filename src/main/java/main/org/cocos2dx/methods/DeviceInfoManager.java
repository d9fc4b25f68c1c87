/*
 * Reads the Wi-Fi MAC address and a model-and-release string for Lua.
 */
package main.org.cocos2dx.methods;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import main.org.cocos2dx.lua.GameBase;

/**
 * Device facts that LuaCall returns straight to Lua.
 */
public class DeviceInfoManager {
	/**
	 * The Wi-Fi MAC address as the system reports it.
	 */
	public static String getMac() {
		// Goes through the application context, so it only needs GameBase.g_activity to be set.
		WifiManager wifi = (WifiManager) GameBase.g_activity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getSystemInfo() {
		// A model "M1" on release "9" gives "M1 Android 9".
		return Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
