/*
 * Stand-in for Google Play services' GoogleSignIn, which no open registry serves and which needs
 * Google's servers. The account comes from the result intent of the sign-in intent (extras
 * displayName, email, idToken, photoUrl); the last one signed in is kept in the stand-in's own
 * preferences until sign-out, for silent sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final String[] KEYS = {"displayName", "email", "idToken", "photoUrl"};

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        GoogleSignInClient.context = context.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("idToken") == null && data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException("sign-in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(KEYS[0]),
                data.getStringExtra(KEYS[2]), data.getStringExtra(KEYS[3]));
        SharedPreferences.Editor editor = GoogleSignInClient.store().edit();
        for (String key : KEYS) {
            editor.putString(key, data.getStringExtra(key));
        }
        editor.commit();
        return new Task<>(account, null);
    }
}
