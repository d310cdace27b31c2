// Stand-in for Firebase Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import signin.IdToken;

/** Signs in with the provider's token: fails when the token is not an ID token it can read. */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            FirebaseUser user = new FirebaseUser(IdToken.parse(credential.token));
            currentUser = user;
            return Tasks.forResult(() -> user);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }
}
