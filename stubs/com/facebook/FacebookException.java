/* Stand-in for the Facebook SDK's exception (com.facebook). */
package com.facebook;

public class FacebookException extends RuntimeException {
}
