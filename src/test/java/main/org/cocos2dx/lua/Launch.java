/*
 * Starts SplashActivity, runs one simulated second of main-looper time, starts GameBase from the
 * intent the splash launched, and prints whether GameBase's topmost content view is visible.
 */
package main.org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("started SplashActivity");
		// Lets tasks the splash posted with delays of up to one second run before its started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splashActivity).getNextStartedActivity();
		GameBase game = Robolectric.buildActivity(GameBase.class, next).setup().get();
		System.out.println("started " + game.getClass().getSimpleName());
		ViewGroup content = game.findViewById(android.R.id.content);
		// The last child of the content frame is the one drawn on top.
		View splash = content.getChildAt(content.getChildCount() - 1);
		System.out.println("splash_bg shown: " + (splash.getVisibility() == View.VISIBLE));
	}
}
