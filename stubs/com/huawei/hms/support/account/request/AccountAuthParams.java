// Stand-in for HUAWEI Account Kit (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.hms.support.account.request;

/** What a HUAWEI ID sign-in asks for. */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false, false);

    final boolean idToken;
    final boolean accessToken;

    AccountAuthParams(boolean idToken, boolean accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
