// Stand-in for Google Play services sign-in (com.google.android.gms.auth.GoogleAuthUtil): it issues
// a bearer token for a com.google account that the device's AccountManager holds, and refuses any
// other. The token names the account; the Google Calendar replacement in stubs/ reads it (README).
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class GoogleAuthUtil {

	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

	private GoogleAuthUtil() {
	}

	public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
		for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
			if (account.name.equals(accountName)) {
				return accountName;
			}
		}
		throw new GoogleAuthException("No Google account " + accountName + " on this device");
	}

	public static void clearToken(Context context, String token) {
	}
}
