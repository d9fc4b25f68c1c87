/* Stand-in for the LINE SDK's response codes (com.linecorp.linesdk). */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
	SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR
}
