/* Stand-in for Google Play services' GoogleSignInAccount: what the account picker returned. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike the real account class, this holds only a name, an ID token and a photo URL.
 */
public class GoogleSignInAccount {
    private final String displayName;
    private final String idToken;
    private final String photoUrl;

    GoogleSignInAccount(String displayName, String idToken, String photoUrl) {
        this.displayName = displayName;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
