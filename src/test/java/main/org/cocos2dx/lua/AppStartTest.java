/*
 * Drives the start-up flow and the device intents Lua can ask for, checking the resulting views,
 * intents, vibration pattern and calls back into Lua.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVibrator;

public class AppStartTest extends LuaJobTest {
	private ImageView splash(GameBase activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The splash image is taken as the last child of the content view, the one added on top.
		return (ImageView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void splashStartsGameBaseShowingSplashImage() {
		SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One second of main-looper time lets SplashActivity's pending start of GameBase run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent started = shadowOf(splashActivity).getNextStartedActivity();
		assertEquals(GameBase.class.getName(), started.getComponent().getClassName());
		// Building GameBase from that very intent checks what it shows on arrival.
		GameBase startedGame = Robolectric.buildActivity(GameBase.class, started).setup().get();
		ImageView splash = splash(startedGame);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(startedGame.getDrawableStringSelf("splash_bg"),
				shadowOf(splash.getDrawable()).getCreatedFromResId());
		// A zero id would mean the splash_bg drawable wasn't found.
		assertTrue(startedGame.getDrawableStringSelf("splash_bg") != 0);
	}

	@Test
	public void closeSplashHidesIt() {
		LuaCall.closeSplash();
		idle();
		assertEquals(View.GONE, splash(game).getVisibility());
	}

	@Test
	public void vibrateOncePattern() {
		LuaCall.vibrate(1);
		idle();
		ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
		// 100 ms and 400 ms alternate; a repeat of -1 means the pattern plays once.
		assertArrayEquals(new long[] { 100, 400, 100, 400 }, vibrator.getPattern());
		assertEquals(-1, vibrator.getRepeat());
	}

	@Test
	public void storeAndBrowserIntents() {
		LuaCall.goToGooglePlay();
		idle();
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent targets this package's own details page.
		assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
		LuaCall.goToBrowser("https://example.com/news");
		idle();
		Intent browser = shadowOf(game).getNextStartedActivity();
		// The first attempt names a fixed browser activity.
		assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
		assertEquals("https://example.com/news", browser.getDataString());
		// A device without that browser opens the address with the one it has.
		shadowOf(game.getApplication()).checkActivities(true);
		// With checkActivities on, only intents that resolve can start, so the browser registered
		// below is what lets the address open.
		ResolveInfo otherBrowser = new ResolveInfo();
		otherBrowser.activityInfo = new ActivityInfo();
		otherBrowser.activityInfo.packageName = "org.example.browser";
		otherBrowser.activityInfo.name = "org.example.browser.Main";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news")), otherBrowser);
		LuaCall.goToBrowser("https://example.com/news");
		idle();
		assertEquals("https://example.com/news", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void smsWithAndWithoutNumber() {
		LuaCall.goToSms("12345", "come play");
		idle();
		Intent toNumber = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, toNumber.getAction());
		assertEquals("smsto:12345", toNumber.getDataString());
		assertEquals("come play", toNumber.getStringExtra("sms_body"));
		// An empty number falls back to opening the messaging app, and the body is dropped.
		LuaCall.goToSms("", "ignored");
		idle();
		Intent plain = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, plain.getAction());
		assertEquals("vnd.android-dir/mms-sms", plain.getType());
	}

	@Test
	public void shareTextThroughChooser() {
		LuaCall.shareToFriend("my score");
		idle();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual send intent rides inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("my score", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void orientationChangeTellsLua() {
		LuaCall.orientationChange("portrait");
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		// Lua is told through a global named after the orientation.
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("global orientation_portrait "));
		LuaCall.orientationChange("landscape");
		// An unknown value is ignored: the orientation stays landscape and only 2 Lua calls are
		// logged, one for each known value.
		LuaCall.orientationChange("upside down");
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertEquals(2, logs("Cocos2dxLuaJavaBridge").size());
	}
}
