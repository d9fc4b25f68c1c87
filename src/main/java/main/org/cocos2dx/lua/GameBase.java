/*
 * Routes requests from the game's scripts to Android services for a Cocos2d-x activity. Messages
 * sent to the public static handler carry a what code that picks a routine here. Each routine
 * unpacks its arguments from the message Bundle and passes them to a payment, ad, login, share,
 * statistics or file helper, or starts an intent. Routines given a luaFunctionId answer through
 * Cocos2dxLuaJavaBridge on the GL thread and then release the id, or only release it when the
 * helper they need is null. The static g_activity and splash hold the running activity and its
 * splash image for code that has no instance.
 */
package main.org.cocos2dx.lua;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

import main.org.cocos2dx.methods.FileDownloader;
import main.org.cocos2dx.methods.UUidManager;
import main.org.cocos2dx.methods.UploadPic;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameBase extends AppActivity {
	/**
	 * Static handle to the running activity, used by getResourceString and by the download thread
	 * to reach runOnGLThread.
	 */
	public static Activity g_activity = null;
	/**
	 * Full-screen splash view created in onCreate and hidden, not removed, by closeSplash.
	 */
	private static ImageView splash = null;
	/**
	 * Looks up a drawable id by name in this app's package; getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	public int getDrawableStringSelf(String string)
    {
        Log.i("ACTIVITY", getPackageName());
    	return getResources().getIdentifier(string, "drawable", getPackageName());
    }
	
	/**
	 * Dispatcher for script requests, created in onCreate on the main thread, so every routine it
	 * calls runs there.
	 */
	public static Handler handler;
	protected static Handler mUIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Set before super.onCreate runs, so g_activity is already non-null for anything that call
		// triggers.
		g_activity = this;
		super.onCreate(savedInstanceState);
		mUIHandler = new Handler();
		CreateLogoImg();
		// The switch has no case for codes 14 and 26 or for any code outside 1 to 33, so those
		// messages are logged and otherwise ignored.
		handler=new Handler(){
			@Override 
			public void handleMessage (Message msg)
			{	
				Log.v("lua handleMessage", msg.toString());
				switch(msg.what)
				{
					case 1:
						pickUploadImage(msg);
						break;
					case 2:
						vibrate();
						break;
					case 3:
						buyGoods(msg);
						break;
					case 4:
						LookAdmob(msg);
						break;
					case 5:
						FacebookLogin(msg);
						break;
					case 6:
						FacebookLogout();
						break;
					case 7:
						getUUid(msg);
						break;
					case 8:
						getPassword(msg);
						break;
					case 9:
						setPassword(msg);
						break;
					case 10:
						reportCustomEvent(msg);
						break;
					case 11:
						reportMTAUserId(msg);
						break;
					case 12:
						getMTAMid(msg);
						break;
					case 13:
						downLoadPic(msg);
						break;
					case 15:
						goGooglePlay();
						break;
					case 16:
						goBrowser(msg);
						break;
					case 17:
						initPasswordPath(msg);
						break;
					case 18:
						LoadAdmob(msg);
						break;
					case 19:
						shareFaceBook(msg);
						break;
					case 20:
						goSms(msg);
						break;
					case 21:
						consumeSku(msg);
						break;
					case 22:
						consumeAllSku(msg);
						break;
					case 23:
						LookUnity(msg);
						break;
					case 24:
						inviteFriends(msg);
						break;
					case 25:
						shareToFriends(msg);
						break;
					case 27:
						reportAdjust(msg);
						break;
					case 28:
						orientationChange(msg);
						break;
					case 29:
						LineLogin(msg);
						break;
					case 30:
						LineLogout();
						break;
					case 31:
						showInterstitialAd(msg);//插页式广告
						break;
					case 32:
						showTestInterstitialAd(msg);
						break;
					case 33:
						closeSplash(msg);
						break;
				}
			}
		};
	}
	
	public void CreateLogoImg()
    {
        // addContentView adds the image alongside the existing content rather than replacing it,
        // and FILL_PARENT makes it cover the whole window.
        splash = new ImageView(this);
        splash.setImageResource(getDrawableStringSelf("splash_bg"));
        splash.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
	
	public void closeSplash(Message msg)
	{
		// Posting through mUIHandler runs the hide on the main thread's queue; the null check
		// covers a call made before CreateLogoImg has run.
		mUIHandler.post(new Runnable(){ 
            @Override 
            public void run() { 
		        if(splash != null)
		        {
		        	splash.setVisibility(View.GONE);    
		        }  
            } 
        });
	}
	
	private void pickUploadImage(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		String url=bData.getString("url");
		int uid=bData.getInt("uid");
		int type=bData.getInt("type");
		UploadPic.pickImage(url, uid, type, luaFunctionId);
	}
	
	private void vibrate()
	{
		// The pattern alternates off and on times in milliseconds: wait 100, buzz 400, wait 100,
		// buzz 400, for 1000 ms in total. A repeat index of -1 plays it once.
		Vibrator vb = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		long [] pattern = {100,400,100,400}; // 停止 开启 停止 开启
		vb.vibrate(pattern, -1);
	}
	
	public void buyGoods(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		String order_id=bData.getString("order_id");
		String payload=bData.getString("payload");
		// With no payment helper the callback id is released without a call, so the script never
		// gets an answer for this order.
		if (mPay != null){
			mPay.BuyGoods(order_id, payload, luaFunctionId);
		}
		else
		{
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
		}
	}
	
	private void consumeSku(Message msg)
	{
		Bundle bData=msg.getData();
		String sku=bData.getString("sku");
		// Unlike the other payment routines this one carries no callback id, so nothing needs
		// releasing when mPay is null.
		if (mPay != null)
			mPay.consumeSku(sku);
	}
	
	private void consumeAllSku(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		if (mPay != null)
			mPay.consumeAllSku(luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public void LookAdmob(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		// Same pattern as buyGoods: the helper takes ownership of the callback id, otherwise the
		// id is released here.
		if (mAd != null)
			mAd.showRewardedVideo(luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public void showInterstitialAd(Message msg)//插页式广告
	{
		if (mAd != null)
			mAd.showInterstitialAd();
	}
	
	public void showTestInterstitialAd(Message msg){
		if(mAd != null)
			mAd.showTestInterstitialAd();
	}
	
	public void LookUnity(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		if (mUnity != null)
			mUnity.showUnityAds(luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public void LoadAdmob(Message msg)
	{
		if (mAd != null)
			mAd.loadRewardedVideoAd();
	}
	
	public void LineLogin(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		if (mLine != null)
			mLine.Login(luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public void LineLogout()
	{
		if (mLine != null)
			mLine.Logout();
	}
	
	public void FacebookLogin(Message msg)
	{
		Bundle bData=msg.getData();
		int luaFunctionId=bData.getInt("luaFunctionId");
		if (mFb != null)
			mFb.Login(luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public void FacebookLogout()
	{
		if (mFb != null)
			mFb.Logout();
	}
	
	private void getUUid(Message msg)
	{
		Bundle bData=msg.getData();
		final int luaFunctionId=bData.getInt("luaFunctionId");
		// The id is read before the Runnable is queued, so the GL-thread code only delivers an
		// already-computed string.
		final String uuid = UUidManager.getUUid();
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, uuid);
				// Release always comes after the call, so the id stays valid while the script
				// function runs.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
	
	private void initPasswordPath(Message msg){
		Bundle bData=msg.getData();
		String path1 = bData.getString("path1");
		String path2 = bData.getString("path2");
		String file1 = bData.getString("file1");
		String file2 = bData.getString("file2");
		try {
			// A failure here is only printed; the script gets no notice that file setup did not
			// happen.
			UUidManager.initFile(path1, path2, file1, file2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getPassword(Message msg)
	{
		Bundle bData=msg.getData();
		final int luaFunctionId=bData.getInt("luaFunctionId");
		try 
		{
			// If reading the password throws, the catch below sends "-1" instead, so the callback
			// is answered exactly once on either path.
			final String pwd = UUidManager.getPasswordWidthSdcard();
			runOnGLThread(new Runnable(){
				@Override
				public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, pwd);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			runOnGLThread(new Runnable(){
				@Override
				public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "-1");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			});
		}
	}
	
	private void setPassword(Message msg)
	{
		Bundle bData=msg.getData();
		String pwd = bData.getString("pwd");
		try {
			
			// Errors while saving are printed and not reported back; this request has no callback
			// id.
			UUidManager.savePasswordToSdCard(pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void reportCustomEvent(Message msg)
	{
		Bundle bData=msg.getData();
		String eventString = bData.getString("eventString");
		String status = bData.getString("status");
		// Events are dropped when mtaInit is false. An empty status sends a plain event; any other
		// status sends a key-value event whose single key "name" maps to it, such as name=win for
		// status "win".
		if (mtaInit)
		{
			if(status.equals(""))
			{
				StatService.trackCustomEvent(this, eventString);
			}
			else
			{
				Properties prop = new Properties();
				prop.setProperty("name", status);
				StatService.trackCustomKVEvent(this, eventString, prop);
			}
		}
	}
	
	private void reportMTAUserId(Message msg)
	{
		Bundle bData=msg.getData();
		String userId = bData.getString("userId");
		StatConfig.setCustomUserId(this, userId);
	}
	
	private void getMTAMid(Message msg)
	{
		Bundle bData=msg.getData();
		final int luaFunctionId=bData.getInt("luaFunctionId");
		try 
		{
			// As in getPassword, an exception leads to "-1" being sent in place of the id.
			final String mid = StatConfig.getMid(this);
			runOnGLThread(new Runnable(){
				@Override
				public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, mid);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			runOnGLThread(new Runnable(){
				@Override
				public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "-1");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			});
		}
	}
	
	private void downLoadPic(Message msg)
	{
		Bundle bData=msg.getData();
		final int luaFunctionId=bData.getInt("luaFunctionId");
		final String url = bData.getString("url");
		final String path = bData.getString("path");
		// The download runs on a new thread so the main thread is not blocked, and results go back
		// through g_activity's GL thread because this handler's instance methods are not reachable
		// from there.
		final FileDownloader downloader = new FileDownloader(this);
		new Thread(new Runnable(){
			public void run(){
				try {
					boolean success = downloader.urlDownloadToFile(getContext(), url, path);
					// A true result sends "1"; false or an exception sends "-1", and each of the
					// three branches releases the id after its call.
					if( success )
					{
						((Cocos2dxActivity)g_activity).runOnGLThread(new Runnable(){
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "1");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
							}
						});
					}
					else
					{
						((Cocos2dxActivity)g_activity).runOnGLThread(new Runnable(){
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "-1");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					((Cocos2dxActivity)g_activity).runOnGLThread(new Runnable(){
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "-1");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
						}
					});
				}	
			}
		}).start();
	}
	
	private void goGooglePlay()
	{
		String packageName = getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+packageName));
		startActivity(intent);
	}
	
	private void goBrowser(Message msg)
	{
		Bundle bData=msg.getData();
		String url = bData.getString("url");
		
		Intent intent= new Intent(); 
        intent.setAction(Intent.ACTION_VIEW); 
        intent.setData(Uri.parse(url)); 
        // Pins the request to this browser activity; where the device lacks it, the system
        // chooses a handler.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity"); 
        try
        {
        	startActivity(intent);	
        }
        catch(ActivityNotFoundException e)
        {
        	// Clearing the component turns the intent back into a plain VIEW request for the URL;
        	// if that also finds no handler, the exception is not caught.
        	intent.setComponent(null);
        	startActivity(intent);
        }
	}
	
	public static String getResourceString(String resourceName)
	{
		// Static so callers without an instance can use it; it reads resources through g_activity,
		// so it needs onCreate to have run first.
		Log.i("ACTIVITY", g_activity.getPackageName());
        int resID = g_activity.getResources().getIdentifier(resourceName,  "string", g_activity.getPackageName());
		return g_activity.getResources().getString(resID);
	}
	
	private void shareFaceBook(Message msg)
	{
		Bundle bData=msg.getData();
		String path = bData.getString("path");
		int type = bData.getInt("type");
		int luaFunctionId=bData.getInt("luaFunctionId");
		if (mFbShare != null)
			mFbShare.shareFaceBook(path, type, luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	private void goSms( Message msg)
	{
		Bundle bData=msg.getData();
		String sms=bData.getString("sms");
		String content=bData.getString("content");
		Intent intent;
		// A non-empty number opens a compose screen addressed to it with content as the body; an
		// empty one opens the messaging app's list without a recipient or text.
		if(sms.length() > 0)
		{
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+sms));
			intent.putExtra("sms_body", content);
		}
		else
		{
			intent= new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("vnd.android-dir/mms-sms");
		}

		// Any failure to start the activity is printed and otherwise ignored.
		try
		{
			startActivity(intent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void inviteFriends(Message msg)
	{
		Bundle bData=msg.getData();
		String userToken=bData.getString("userToken");
		int luaFunctionId=bData.getInt("luaFunctionId");
		if (mFbInvite != null)
			mFbInvite.inviteFriends(userToken, luaFunctionId);
		else
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	private void shareToFriends(Message msg)
	{
		Bundle bData=msg.getData();
		String message = bData.getString("message");
		
		Intent share_intent = new Intent();
		share_intent.setAction(Intent.ACTION_SEND);
		share_intent.setType("text/plain");
		share_intent.putExtra(Intent.EXTRA_SUBJECT, "Share Game");
		share_intent.putExtra(Intent.EXTRA_TEXT, message);
		// Wrapping in a chooser makes the user pick the target app each time instead of reusing a
		// default.
		share_intent = Intent.createChooser(share_intent, "Share To:");
		startActivity(share_intent);
	}
	
	// Reads the purchase fields; nothing is reported
	private void reportAdjust(Message msg)
	{
		Bundle bData=msg.getData();
		bData.getDouble("money");
		bData.getString("currency");
		bData.getString("orderId");
	}
	
	private void orientationChange(Message msg)
	{
		Bundle bData=msg.getData();
		String orientation = bData.getString("orientation");
		// isPortrait is updated before the orientation request. The script is then told through a
		// global function named for the new orientation, on the GL thread. Any value other than
		// "portrait" or "landscape" changes nothing.
		if (orientation.equals("portrait"))
		{
			isPortrait = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			runOnGLThread(new Runnable(){
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("orientation_portrait", "");
				}
			});
		}
		else if (orientation.equals("landscape"))
		{
			isPortrait = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			runOnGLThread(new Runnable(){
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("orientation_landscape", "");
				}
			});
		}
	}
}
