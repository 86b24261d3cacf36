// Stand-in for Google Play services sign-in (com.google.android.gms.auth), as
// google-api-client-android calls it (README).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

	public GoogleAuthException(String message) {
		super(message);
	}
}
