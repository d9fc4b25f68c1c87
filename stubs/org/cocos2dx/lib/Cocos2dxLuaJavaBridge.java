/*
 * Stand-in for the cocos2d-x Lua bridge (org.cocos2dx.lib). There is no Lua here: each call is
 * logged under this class's name with the function id or name and the value.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "call " + luaFunctionId + " " + value);
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "global " + luaFunctionName + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		// Nothing is freed here; cocos2d-x drops the Lua function's reference.
		Log.i(TAG, "release " + luaFunctionId);
		return 0;
	}
}
