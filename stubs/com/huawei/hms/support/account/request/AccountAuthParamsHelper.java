// Stand-in for HUAWEI Account Kit (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean idToken;
    private boolean accessToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        idToken = params.idToken;
        accessToken = params.accessToken;
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idToken, accessToken);
    }
}
