/*
 * Starts the head-photo edit activity for picking and uploading an image. The activity receives
 * the upload URL, uid, type, Lua callback id and action 1 as intent extras, under request code
 * 1002. If isUploading is already true, no activity starts. Instead the Lua callback is invoked
 * with "2" on the GL thread and then released.
 */
package main.org.cocos2dx.methods;

import android.content.Intent;
import android.os.Bundle;

import main.org.cocos2dx.lua.GameBase;
import main.org.cocos2dx.lua.HeadPhotoEditActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class UploadPic {
    static final String[] arrayAction = {
            GameBase.getResourceString("Camera"),
            GameBase.getResourceString("Local"),
            GameBase.getResourceString("Cancel"),
    };

    public static boolean isUploading = false;

    public static void pickImage(final String strUploadUrl, int uid, int type, final int luaFunctionId) {
        // "2" is the busy answer; the callback is released right after so it is used only once.
        if (isUploading) {
            ((Cocos2dxActivity) GameBase.g_activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "2");
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                }
            });
        } else{
            // On this branch the Lua callback is neither called nor released here; its id goes
            // along in the extras.
            Intent intent = new Intent(GameBase.getContext(), HeadPhotoEditActivity.class);
            Bundle bd = new Bundle();
            bd.putString("uploadUrl", strUploadUrl);
            bd.putInt("luaFunctionId", luaFunctionId);
            bd.putInt("uid", uid);
            bd.putInt("type", type);
            bd.putInt("action", 1);
            intent.putExtras(bd);
            GameBase.g_activity.startActivityForResult(intent, 1002);
        }
    }
}
