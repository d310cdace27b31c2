// Stand-in for Firebase Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.google.firebase.auth;

/** The provider's token that a sign-in hands over. */
public class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
