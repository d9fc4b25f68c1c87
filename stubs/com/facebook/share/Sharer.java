/* Stand-in for the Facebook SDK's sharer (com.facebook.share). */
package com.facebook.share;

public interface Sharer {
	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}
	}
}
