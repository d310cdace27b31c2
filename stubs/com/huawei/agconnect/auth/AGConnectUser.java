// Stand-in for AppGallery Connect Auth (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.agconnect.auth;

import signin.IdToken;

/** The signed-in user, from the claims of the provider's token. */
public class AGConnectUser {
    private final IdToken token;

    AGConnectUser(IdToken token) {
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

    public String getPhotoUrl() {
        return token.claim("picture");
    }
}
