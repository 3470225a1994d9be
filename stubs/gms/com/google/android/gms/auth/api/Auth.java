/*
 * Stand-in for Google Play services' Auth entry point. The sign-in intent asks for an account
 * picker; whoever plays the picker returns the account in the result intent's extras
 * (displayName, email, idToken, photoUrl), which GoogleSignIn.getSignedInAccountFromIntent reads.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {
    public static final Object GOOGLE_SIGN_IN_API = new Object();

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }
    }
}
