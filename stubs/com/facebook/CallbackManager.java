/*
 * Stand-in for the Facebook SDK's callback manager (com.facebook). The stand-in's login, share and
 * game request answer their callbacks at once, so no activity result is theirs to take.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return (requestCode, resultCode, data) -> false;
		}
	}
}
