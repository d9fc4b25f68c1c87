/*
 * Runs the head photo flow from Lua's pickImage through the editor, gallery and crop steps to a
 * multipart upload against a local HTTP server, then checks what the server got and what Lua was
 * answered. The server can be made to fail with another status, or to hold its reply until release
 * counts down. Holding lets a second pick be tried while an upload is in flight.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HeadPhotoTest extends LuaJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;
	private String url;
	/**
	 * The status the server replies with; volatile since the server thread reads what the test
	 * thread sets.
	 */
	private volatile int status = 200;
	private volatile byte[] received;
	private final CountDownLatch release = new CountDownLatch(1);
	private volatile boolean hold = false;

	@Before
	public void startServer() throws Exception {
		// Port 0 takes any free port, which is read back below to build url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			received = exchange.getRequestBody().readAllBytes();
			try {
				if (hold)
					release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Sent whatever the status, so a 500 still carries a body.
			byte[] reply = "http://cdn/7.jpg".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, reply.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(reply);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
	}

	@After
	public void stopServer() {
		// Frees any handler still held so that its thread can end.
		release.countDown();
		server.stop(0);
	}

	/** Lua picks a head photo, and the gallery answers with a picture file; returns the editor. */
	private Activity pickFromGallery(int type, int luaFunctionId) throws Exception {
		LuaCall.pickImage(url, 7, type, luaFunctionId);
		idle();
		// pickImage starts the editor for a result; the editor in turn starts the gallery pick.
		Intent editIntent = shadowOf(game).getNextStartedActivityForResult().intent;
		Activity edit = Robolectric.buildActivity(HeadPhotoEditActivity.class, editIntent).setup().get();
		Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picture = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 40x30 JPEG, so the image can be decoded from the file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return edit;
	}

	/** The crop request the editor starts on its timer. */
	private static Intent cropRequest(Activity edit) throws InterruptedException {
		ShadowActivity.IntentForResult crop = null;
		// Polls up to 250 times every 20 ms, about 5 seconds in all, since the editor starts the
		// crop on a timer.
		for (int i = 0; i < 250 && crop == null; i++) {
			Thread.sleep(20);
			crop = shadowOf(edit).getNextStartedActivityForResult();
		}
		return crop.intent;
	}

	/** Type 0: the crop app answers the editor's crop request with a 150x150 picture. */
	private void pickAndCrop(int luaFunctionId) throws Exception {
		Activity edit = pickFromGallery(0, luaFunctionId);
		Intent crop = cropRequest(edit);
		assertEquals(150, crop.getIntExtra("outputX", 0));
		// The crop app returns its picture inline under "data".
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, cropped);
	}

	private void assertUploaded(String type) {
		// ISO-8859-1 maps each byte to one char, so the JPEG bytes can be matched as text.
		String body = new String(received, StandardCharsets.ISO_8859_1);
		assertTrue(body.contains("name=\"mid\"\r\n\r\n7\r\n"));
		assertTrue(body.contains("name=\"type\"\r\n\r\n" + type + "\r\n"));
		// The file part must begin with the JPEG start-of-image bytes.
		assertTrue(body.contains("filename=\"7.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n\u00ff\u00d8\u00ff"));
	}

	@Test
	public void croppedPhotoUploadedAndReplyToLua() throws Exception {
		pickAndCrop(1);
		assertEquals("http://cdn/7.jpg", answer(1));
		assertUploaded("0");
	}

	@Test
	public void serverFailureAnswersMinusOne() throws Exception {
		// A 500 from the server makes Lua get -1 even though a reply body is sent.
		status = 500;
		pickAndCrop(1);
		assertEquals("-1", answer(1));
	}

	@Test
	public void cropWithoutInlinePictureAnswersMinusOne() throws Exception {
		Activity edit = pickFromGallery(0, 1);
		shadowOf(edit).receiveResult(cropRequest(edit), Activity.RESULT_OK, new Intent().putExtra("outputX", 150));
		assertEquals("-1", answer(1));
		edit = pickFromGallery(0, 2);
		shadowOf(edit).receiveResult(cropRequest(edit), Activity.RESULT_OK, new Intent());
		assertEquals("-1", answer(2));
	}

	@Test
	public void secondPickWhileUploadingAnswersTwo() throws Exception {
		hold = true;
		pickAndCrop(1);
		// Waits until the server is holding the first upload.
		while (received == null)
			Thread.sleep(20);
		LuaCall.pickImage(url, 7, 0, 2);
		// A pick made during the upload is answered "2" at once, and the first upload still ends
		// normally once released.
		assertEquals("2", answer(2));
		release.countDown();
		assertEquals("http://cdn/7.jpg", answer(1));
	}

	@Test
	public void otherTypeUploadsRawImageFromAppActivity() throws Exception {
		Activity edit = pickFromGallery(1, 1);
		Intent editIntent = edit.getIntent();
		// For type 1 the editor's own result goes back to the game, so
		// AppActivity.onActivityResult does the upload.
		shadowOf(game).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("http://cdn/7.jpg", answer(1));
		assertUploaded("1");
	}
}
