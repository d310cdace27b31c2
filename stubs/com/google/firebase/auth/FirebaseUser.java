// Stand-in for Firebase Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.google.firebase.auth;

import android.net.Uri;

import signin.IdToken;

/** The signed-in user, from the claims of the provider's token. */
public class FirebaseUser {
    private final IdToken token;

    FirebaseUser(IdToken token) {
        this.token = token;
    }

    public String getUid() {
        return token.claim("sub");
    }

    public String getEmail() {
        return token.claim("email");
    }

    public String getDisplayName() {
        return token.claim("name");
    }

    public String getPhoneNumber() {
        return token.claim("phone_number");
    }

    public Uri getPhotoUrl() {
        String foto = token.claim("picture");
        return foto == null ? null : Uri.parse(foto);
    }
}
