/* Stand-in for the Facebook SDK's link share content (com.facebook.share.model). */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
	private Uri contentUrl;

	public Uri getContentUrl() {
		return contentUrl;
	}

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		/**
		 * Same object every call; Facebook's SDK builds anew.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
