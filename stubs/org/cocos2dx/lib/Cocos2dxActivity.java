/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib). No engine or GL view runs here:
 * a plain view stands where the GL view would be, and tasks for the GL thread run at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(new FrameLayout(this));
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable pRunnable) {
		// Runs on the caller's thread, where cocos2d-x queues it for GL.
		pRunnable.run();
	}
}
