// Stand-in for HUAWEI Account Kit (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    /** Its sign-in intent opens AccountSignInActivity (declared in the manifest). */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return () -> new Intent(activity, AccountSignInActivity.class);
    }

    /** Successful when the sign-in's result carries an account (its union id). */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(AuthAccount.EXTRA_UNION_ID) == null) {
            return Task.forException(new IllegalStateException("Sign-in cancelled"));
        }
        return Task.forResult(new AuthAccount(data));
    }
}
