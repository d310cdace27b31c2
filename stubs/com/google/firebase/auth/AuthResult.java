// Stand-in for Firebase Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
