/* Stand-in for the Facebook SDK's game request content (com.facebook.share.model). */
package com.facebook.share.model;

public class GameRequestContent {
	private String message;
	private String data;

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setMessage(String message) {
			content.message = message;
			return this;
		}

		public Builder setData(String data) {
			content.data = data;
			return this;
		}

		/**
		 * Same object every call; Facebook's SDK builds anew.
		 */
		public GameRequestContent build() {
			return content;
		}
	}
}
