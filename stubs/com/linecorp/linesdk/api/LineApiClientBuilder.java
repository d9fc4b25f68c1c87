/* Stand-in for the LINE SDK's API client builder (com.linecorp.linesdk.api). */
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
	private final Context context;

	/**
	 * channelId is ignored here.
	 */
	public LineApiClientBuilder(Context context, String channelId) {
		this.context = context;
	}

	public LineApiClient build() {
		return new LineApiClient(context);
	}
}
