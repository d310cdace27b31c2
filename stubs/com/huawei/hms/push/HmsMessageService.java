// Stand-in for HUAWEI Push Kit (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that push messages and new tokens are delivered to. */
public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onTokenError(Exception e) {
    }

    public void onSendError(String msgId, Exception e) {
    }
}
