/*
 * Checks LuaCall's LINE and Facebook sign-in, sign-out, share and invite calls by what Lua is
 * answered, the token the SDKs then hold and what the share and request dialogs log. The LINE
 * tests play the login round trip by hand: they run or cancel the activity GameBase started for a
 * result and hand that result back to GameBase.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives real PNG encoding and decoding, so the picture written below reads back at
 * 64x32.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest extends LuaJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private boolean lineSignedIn() {
		return new LineApiClientBuilder(game, "").build().getCurrentAccessToken().isSuccess();
	}

	@Test
	public void lineLoginAnswersTokenThenLogoutSignsOut() throws Exception {
		LuaCall.lineLogin(1);
		idle();
		Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
		Activity auth = Robolectric.buildActivity(LineAuthenticationActivity.class, login).setup().get();
		shadowOf(game).receiveResult(login, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		String token = answer(1);
		assertEquals(new LineApiClientBuilder(game, "").build().getCurrentAccessToken().getResponseData().getTokenString(), token);
		LuaCall.lineLogout();
		idle();
		// Sign-out may land after idle returns, so this polls up to 250 × 20 ms = 5 s for the kept
		// token to go.
		for (int i = 0; i < 250 && lineSignedIn(); i++)
			Thread.sleep(20);
		assertFalse(lineSignedIn());
	}

	@Test
	public void lineLoginCancelledAnswersMinusOne() throws Exception {
		LuaCall.lineLogin(1);
		idle();
		Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
		// A cancel with no data intent carries no token, so Lua must be answered -1.
		shadowOf(game).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertEquals("-1", answer(1));
	}

	@Test
	public void facebookLoginAndLogout() throws Exception {
		LuaCall.facebookLogin(1);
		String token = answer(1);
		assertEquals(AccessToken.getCurrentAccessToken().getToken(), token);
		LuaCall.facebookLogout();
		idle();
		assertEquals(null, AccessToken.getCurrentAccessToken());
	}

	@Test
	public void facebookSharePhotoAndLink() throws Exception {
		File picture = tmp.newFile("shot.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Type 0 shares the path as a photo and type 1 shares the text as a link, as the log
		// checks below show.
		LuaCall.shareFaceBook(picture.getPath(), 0, 1);
		assertEquals("0", answer(1));
		LuaCall.shareFaceBook("https://example.com/game", 1, 2);
		assertEquals("0", answer(2));
		assertEquals("photo 64x32", logs("ShareDialog").get(0));
		assertEquals("link https://example.com/game", logs("ShareDialog").get(1));
	}

	@Test
	public void facebookShareMissingPictureAnswersMinusOne() throws Exception {
		// The file is never created, so the share answers -1 and no dialog is shown.
		LuaCall.shareFaceBook(new File(tmp.getRoot(), "none.png").getPath(), 0, 1);
		assertEquals("-1", answer(1));
		assertTrue(logs("ShareDialog").isEmpty());
	}

	@Test
	public void facebookInviteCarriesUserToken() throws Exception {
		LuaCall.inviteFriends("token-9", 1);
		assertEquals("0", answer(1));
		assertTrue(logs("GameRequestDialog").get(0).endsWith("data=token-9"));
	}
}
