// Stand-in for AppGallery Connect Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.agconnect.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AGConnectAuthCredential credentialWithToken(String token) {
        return new AGConnectAuthCredential(token);
    }
}
