/*
 * Static entry points that Lua calls through the Cocos2d-x bridge. Every method except getMac and
 * getSystemInfo packs its arguments into a Bundle under fixed string keys and sends a Message with
 * a numeric what code to GameBase.handler. The call returns at once, and the work runs later on
 * that handler's thread. Where a luaFunctionId is passed, it travels in the bundle so the handler
 * can answer that Lua function. getMac and getSystemInfo instead return DeviceInfoManager's value
 * synchronously. Each what code and each key string must match the case and keys the handler
 * reads.
 */
package main.org.cocos2dx.lua;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import main.org.cocos2dx.methods.DeviceInfoManager;

/*c++控制java静态类*/

public class LuaCall
{
	//选择头像
    public static void pickImage(String url,int uid,int type,int luaFunctionId)
    {
        Log.i("lua LuaCall", "pickImage");
        // what 1, with keys luaFunctionId, url, uid and type; the upload address is stored under
        // "url".
        Bundle bData = new Bundle();
        bData.putInt("luaFunctionId", luaFunctionId);
        bData.putString("url", url);
        bData.putInt("uid", uid);
        bData.putInt("type", type);
        Message msg = new Message();
        msg.what = 1;
        msg.setData(bData);
        GameBase.handler.sendMessage(msg);
    }
    
    public static void vibrate(int time)
    {
        Log.i("lua LuaCall", "vibrate");
        Message msg = new Message();
        // what 2 is sent with no bundle, so the handler gets only the code.
        msg.what = 2;
        GameBase.handler.sendMessage(msg);
    }
    
    public static String getMac()
	{
		// Runs on the calling thread and returns directly, unlike the posted calls.
		return DeviceInfoManager.getMac();
	}
    public static String getSystemInfo()
	{
		return DeviceInfoManager.getSystemInfo();
	}
    
    public static void buyGoods(String order_id,String payload,int luaFunctionId)
    {
        Log.i("lua LuaCall", "buyGas");
        Message msg = new Message();
        // what 3, with order_id, payload and luaFunctionId.
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putInt("luaFunctionId", luaFunctionId);
        bundle.putString("order_id", order_id);
        bundle.putString("payload", payload);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }
    
    //消耗商品
    public static void consumeSku(String sku)
    {
    	Log.i("lua LuaCall", "consumeSku");
        Message msg = new Message();
        // what 21 carries only the sku; no Lua function id is passed.
        msg.what = 21;
        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }

    public static void consumeAllSku(int luaFunctionId)
    {
    	Message msg = new Message();
        // what 22 takes a function id instead of a sku.
        msg.what = 22;
        Bundle bundle = new Bundle();
        bundle.putInt("luaFunctionId", luaFunctionId);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }

    public static void lookAdmob(int luaFunctionId)
    {
    	Message msg = new Message();
        // what 4, carrying only the function id.
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("luaFunctionId", luaFunctionId);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }

    public static void showInterstitialAd() 
    {
        Message msg = new Message();
        // Codes 31 and 32 differ only in the code, so the handler alone decides how the test ad
        // differs.
        msg.what = 31;
        GameBase.handler.sendMessage(msg);
    }
    public static void showTestInterstitialAd() 
    {
        Message msg = new Message();
        msg.what = 32;
        GameBase.handler.sendMessage(msg);
    }

    public static void lookUnity(int luaFunctionId)
    {
    	Message msg = new Message();
        // what 23, carrying only the function id.
        msg.what = 23;
        Bundle bundle = new Bundle();
        bundle.putInt("luaFunctionId", luaFunctionId);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }

    public static void lineLogin(int luaFunctionId)
    {
    	Message msg = new Message();
        // what 29; the matching logout below is 30 and carries no bundle.
        msg.what = 29;
        Bundle bundle = new Bundle();
        bundle.putInt("luaFunctionId", luaFunctionId);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }
    
    public static void lineLogout()
    {
    	Message msg = new Message();
        msg.what = 30;
        GameBase.handler.sendMessage(msg);
    }
    

    //facebook相关
    public static void facebookLogin(int luaFunctionId)
    {
    	Message msg = new Message();
        // what 5; the matching logout below is 6 and carries no bundle.
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("luaFunctionId", luaFunctionId);
        msg.setData(bundle);
        GameBase.handler.sendMessage(msg);
    }
    public static void facebookLogout()
    {
    	Message msg = new Message();
        msg.what = 6;
        GameBase.handler.sendMessage(msg);
    }

    //登录相关

    public static void getUUid(int luaFunctionId)
    {
    	Log.i("lua LuaCall", "getUUid");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what is set after setData here. The order does not matter, because nothing is delivered
        // until sendMessage.
        msg.what = 7;
        GameBase.handler.sendMessage(msg);
    }

    public static void initPasswordPath(String path1,String path2,String file1,String file2)
    {
    	Log.i("lua LuaCall", "initPasswordPath");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("path1", path1);
        data.putString("path2", path2);
        data.putString("file1", file1);
        data.putString("file2", file2);
        msg.setData(data);
        // what 17. Messages to one Handler are handled in the order sent, so calling this before
        // savePassword (9) or getPassword (8) lets the handler see the paths first.
        msg.what = 17;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void savePassword(String pwd)
    {
    	Log.i("lua LuaCall", "savePassword");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("pwd", pwd);
        msg.setData(data);
        // what 9; the password string travels in the bundle under "pwd".
        msg.what = 9;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void getPassword(int luaFunctionId)
    {
    	Log.i("lua LuaCall", "getPassword");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what 8, carrying only the function id.
        msg.what = 8;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void reportCustomEvent(String eventString,String status)
    {
    	Log.i("lua LuaCall", "reportCustomEvent");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("eventString", eventString);
        data.putString("status", status);
        msg.setData(data);
        // what 10, with eventString and status.
        msg.what = 10;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void reportUserId(String userId)
    {
    	Log.i("lua LuaCall", "reportUserId");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("userId", userId);
        msg.setData(data);
        // what 11, with userId.
        msg.what = 11;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void getMTAMid(int luaFunctionId)
    {
    	Log.i("lua LuaCall", "getMTAMid");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what 12, carrying only the function id.
        msg.what = 12;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void downLoadImage(String url,String path,int luaFunctionId)
    {
    	Log.i("lua LuaCall", "downLoadImage");
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("path", path);
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what 13, with url, path and luaFunctionId.
        msg.what = 13;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void goToWeb(String url)
    {
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("url", url);
        msg.setData(data);
        // goToWeb and goToBrowser send the same "url" key under codes 14 and 16, so only the
        // handler tells them apart.
        msg.what = 14;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void goToGooglePlay()
    {
    	Message msg = new Message();
        // what 15 carries no bundle.
        msg.what = 15;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void goToBrowser(String url) 
    {
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("url", url);
        msg.setData(data);
        msg.what = 16;
        GameBase.handler.sendMessage(msg);
    }


    
    public static void shareFaceBook(String path,int type,int luaFunctionId)
    {
    	Message msg = new Message();
		Bundle data = new Bundle();
        data.putString("path", path);
        data.putInt("type", type);
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what 19, with path, type and luaFunctionId.
        msg.what = 19;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void goToSms(String sms,String content)
    {
    	Log.i("lua LuaCall", "goToSms");
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("sms", sms);
        data.putString("content", content);
        msg.setData(data);
        // what 20, with sms and content.
        msg.what = 20;
        GameBase.handler.sendMessage(msg);
    }

    public static void inviteFriends(String userToken,int luaFunctionId)
    {
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("userToken", userToken);
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what 24, with userToken and luaFunctionId.
        msg.what = 24;
        GameBase.handler.sendMessage(msg);
    }

    public static void inviteCheck(int luaFunctionId)
    {
    	Log.e("invite:", "inviteCheck");
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("luaFunctionId", luaFunctionId);
        msg.setData(data);
        // what 26, carrying only the function id.
        msg.what = 26;
        GameBase.handler.sendMessage(msg);
    }

    public static void shareToFriend(String message)
    {
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("message", message);
        msg.setData(data);
        // what 25; the text goes under "message", the same key reportAdjust uses with code 27.
        msg.what = 25;
        GameBase.handler.sendMessage(msg);
    }

    public static void reportAdjust(String message)
    {
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("message", message);
        msg.setData(data);
        msg.what = 27;
        GameBase.handler.sendMessage(msg);
    }

    public static void orientationChange(String orientation)
    {
    	Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("orientation", orientation);
        msg.setData(data);
        // what 28, with the orientation string.
        msg.what = 28;
        GameBase.handler.sendMessage(msg);
    }
    
    public static void closeSplash()
    {
    	Message msg = new Message();
        // what 33 carries no bundle.
        msg.what = 33;
        GameBase.handler.sendMessage(msg);
    }

}
