/* Stand-in for Google Play services' GoogleSignInClient (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Unlike the real client, which may contact Google, silent sign-in here reads this stub's own
 * preferences, and sign-out clears them.
 */
public class GoogleSignInClient {
    static Context context;

    static SharedPreferences store() {
        return context.getSharedPreferences("stub_google_sign_in", Context.MODE_PRIVATE);
    }

    /** The account last signed in and not signed out, or an ApiException. */
    public Task<GoogleSignInAccount> silentSignIn() {
        SharedPreferences store = store();
        if (store.getString("idToken", null) == null && store.getString("email", null) == null) {
            return new Task<>(null, new ApiException("sign-in required"));
        }
        String[] keys = GoogleSignIn.KEYS;
        return new Task<>(new GoogleSignInAccount(store.getString(keys[0], null), store.getString(keys[2], null),
                store.getString(keys[3], null)), null);
    }

    public Task<Void> signOut() {
        store().edit().clear().commit();
        return new Task<>(null, null);
    }
}
