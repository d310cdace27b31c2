// Stand-in for AppGallery Connect Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.agconnect.auth;

public class SignInResult {
    private final AGConnectUser user;

    SignInResult(AGConnectUser user) {
        this.user = user;
    }

    public AGConnectUser getUser() {
        return user;
    }
}
