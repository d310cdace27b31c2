// Stand-in for AppGallery Connect Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.agconnect.auth;

/** The provider's token that a sign-in hands over. */
public class AGConnectAuthCredential {
    final String token;

    AGConnectAuthCredential(String token) {
        this.token = token;
    }
}
