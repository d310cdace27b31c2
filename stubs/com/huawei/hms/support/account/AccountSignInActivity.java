// Stand-in for HUAWEI Account Kit (a sign-in service, not served by the registries): see README, "Stand-ins".
package com.huawei.hms.support.account;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where the HUAWEI ID sign-in intent leads. The HUAWEI ID service can't be reached here, so it
 * returns at once, cancelled: no account.
 */
public class AccountSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
