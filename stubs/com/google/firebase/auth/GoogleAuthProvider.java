// Stand-in for Firebase Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
