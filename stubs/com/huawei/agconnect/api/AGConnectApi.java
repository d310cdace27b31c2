// Stand-in for AppGallery Connect (not served by the registries): see README, "Stand-ins".
package com.huawei.agconnect.api;

import android.app.Activity;
import android.content.Intent;

/** Receives the activities' lifecycle; nothing here needs it. */
public final class AGConnectApi {
    private static final AGConnectApi INSTANCE = new AGConnectApi();
    private final ActivityLifecycle lifecycle = new ActivityLifecycle();

    public static AGConnectApi getInstance() {
        return INSTANCE;
    }

    public ActivityLifecycle activityLifecycle() {
        return lifecycle;
    }

    public static final class ActivityLifecycle {
        public void onCreate(Activity activity) {
        }

        public void onStart() {
        }

        public void onRestart() {
        }

        public void onResume() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onDestroy() {
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
