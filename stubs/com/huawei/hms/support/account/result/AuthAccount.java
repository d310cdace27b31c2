// Stand-in for HUAWEI Account Kit (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.hms.support.account.result;

import android.content.Intent;
import android.net.Uri;

/** The account that a sign-in returned, read from the extras of its result. */
public class AuthAccount {
    public static final String EXTRA_UNION_ID = "unionId";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_AVATAR_URI = "avatarUri";

    private final Intent resultado;

    public AuthAccount(Intent resultado) {
        this.resultado = resultado;
    }

    public String getUnionId() {
        return resultado.getStringExtra(EXTRA_UNION_ID);
    }

    public String getIdToken() {
        return resultado.getStringExtra(EXTRA_ID_TOKEN);
    }

    public String getEmail() {
        return resultado.getStringExtra(EXTRA_EMAIL);
    }

    public String getDisplayName() {
        return resultado.getStringExtra(EXTRA_DISPLAY_NAME);
    }

    public Uri getAvatarUri() {
        String avatar = resultado.getStringExtra(EXTRA_AVATAR_URI);
        return avatar == null ? Uri.EMPTY : Uri.parse(avatar);
    }
}
