/*
 * Launch screen that hides the title bar, status bar and navigation bar, then after 1000 ms on the
 * main thread starts GameBase, finishes itself and fades from one screen to the other.
 */
package main.org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity 
{
	@Override  
    protected void onCreate(Bundle savedInstanceState) 
	{  	
		// Called before super.onCreate because requestWindowFeature must run before any content is
		// added to the window.
		HideVirtualButton();
		
        super.onCreate(savedInstanceState);  
          
        //跳转Activity
        new Handler().postDelayed(new Runnable() 
        {  
            public void run() 
            {  
                Intent it = new Intent(SplashActivity.this, GameBase.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            	{
                	//NoActionBar
            		SplashActivity.this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                	SplashActivity.this.startActivity(it);
                	finish();
            	}
                else
                {
                	finish();
                	SplashActivity.this.startActivity(it);
                }
                // Takes effect only right after startActivity or finish, which is why it comes
                // last.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }  
        }, 1000);
	}
	
	//隐藏底部虚拟按钮
	private void HideVirtualButton()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);  
		// setSystemUiVisibility replaces the whole flag set, so this combined value supersedes the
		// one set on the line before.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_FULLSCREEN
				|View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				|View.SYSTEM_UI_FLAG_IMMERSIVE);  
	}
	
	
}
