// Stand-in for AppGallery Connect Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.agconnect.auth;

import com.huawei.hmf.tasks.Task;

import signin.IdToken;

/** Signs in with the provider's token: fails when the token is not an ID token it can read. */
public final class AGConnectAuth {
    private static final AGConnectAuth INSTANCE = new AGConnectAuth();
    private AGConnectUser currentUser;

    public static AGConnectAuth getInstance() {
        return INSTANCE;
    }

    public Task<SignInResult> signIn(AGConnectAuthCredential credential) {
        try {
            currentUser = new AGConnectUser(IdToken.parse(credential.token));
            return Task.forResult(new SignInResult(currentUser));
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }
}
