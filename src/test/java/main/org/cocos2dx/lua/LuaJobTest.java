/*
 * Base for the Lua bridge tests: each test gets a newly set-up GameBase, calls LuaCall, runs the
 * main looper and reads Robolectric's captured log. answer takes the first matching entry, so each
 * Lua function id should serve one call per test.
 */
package main.org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts GameBase as the launcher would, so each test calls LuaCall as Lua does; what Lua is told
 * is read from the engine stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaJobTest {
	protected ActivityController<GameBase> controller;
	protected GameBase game;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(GameBase.class).setup();
		game = controller.get();
	}

	/** Runs what LuaCall posted to GameBase's handler. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages logged under the tag so far, in the order they were logged.
	 */
	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** The value Lua's function got, waiting up to 10 s for worker threads; null if none. */
	protected static String answer(int luaFunctionId) throws InterruptedException {
		// The trailing space keeps ids apart: for id 1 the prefix is "call 1 ", which an entry for
		// id 12 does not match.
		String prefix = "call " + luaFunctionId + " ";
		for (int i = 0; i < 500; i++) {
			idle();
			for (String msg : logs("Cocos2dxLuaJavaBridge"))
				if (msg.startsWith(prefix))
					return msg.substring(prefix.length());
			Thread.sleep(20);
		}
		return null;
	}
}
