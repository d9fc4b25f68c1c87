/*
 * Checks the small helpers LuaCall exposes: MAC and system info, the kept device id, the two
 * password copies, and file downloads. Each is checked against what Lua is answered or what lands
 * on disk.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

public class HelpersTest extends LuaJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void macAndSystemInfo() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The shadow WifiManager hands back this info, so getMac reads the address set above.
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("aa:bb:cc:dd:ee:ff", LuaCall.getMac());
		String system = LuaCall.getSystemInfo();
		assertTrue(system.contains(Build.MODEL) && system.contains(Build.VERSION.RELEASE));
	}

	@Test
	public void deviceIdIsKeptAcrossCallsAndRestart() throws Exception {
		LuaCall.getUUid(1);
		String first = answer(1);
		game.finish();
		// Building a new GameBase after finish acts as a restart.
		Robolectric.buildActivity(GameBase.class).setup();
		LuaCall.getUUid(2);
		assertTrue(first.length() > 0);
		assertEquals(first, answer(2));
	}

	@Test
	public void passwordTwoCopies() throws Exception {
		File dir1 = new File(tmp.getRoot(), "a");
		File dir2 = new File(tmp.getRoot(), "b/c");
		LuaCall.initPasswordPath(dir1.getPath(), dir2.getPath(), "p1", "p2");
		LuaCall.getPassword(1);
		// No copy exists yet, so Lua gets an empty string.
		assertEquals("", answer(1));
		LuaCall.savePassword("secret");
		idle();
		// The second copy lands even in a nested folder that didn't exist before.
		assertEquals("secret", new String(Files.readAllBytes(new File(dir2, "p2").toPath())));
		// With the first copy gone, reading falls back to the second.
		new File(dir1, "p1").delete();
		LuaCall.getPassword(2);
		assertEquals("secret", answer(2));
	}

	@Test
	public void downloadSavesFileOrAnswersFailure() throws Exception {
		byte[] picture = { 1, 2, 3, 4, 5 };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pic.png", exchange -> {
			exchange.sendResponseHeaders(200, picture.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(picture);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Its folders don't exist yet; the download makes them.
		File saved = new File(tmp.getRoot(), "new/dir/pic.png");
		try {
			LuaCall.downLoadImage(base + "/pic.png", saved.getPath(), 1);
			assertEquals("1", answer(1));
			assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
			// The server has no such path, so the status isn't 200 and Lua gets -1.
			LuaCall.downLoadImage(base + "/missing.png", saved.getPath() + "2", 2);
			assertEquals("-1", answer(2));
			// The target is an existing folder, which can't be written as a file, so Lua gets -1.
			LuaCall.downLoadImage(base + "/pic.png", tmp.getRoot().getPath(), 3);
			assertEquals("-1", answer(3));
		} finally {
			server.stop(0);
		}
	}
}
