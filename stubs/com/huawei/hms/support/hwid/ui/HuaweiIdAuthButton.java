// Stand-in for HUAWEI Account Kit's button (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.support.hwid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The "HUAWEI ID" sign-in button. */
public class HuaweiIdAuthButton extends Button {
    public HuaweiIdAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("HUAWEI ID");
        }
    }
}
