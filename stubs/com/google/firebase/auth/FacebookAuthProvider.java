// Stand-in for Firebase Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
