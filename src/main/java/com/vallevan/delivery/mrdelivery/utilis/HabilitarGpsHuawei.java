package com.vallevan.delivery.mrdelivery.utilis;

import android.app.Activity;

/**
 * HabilitarGps for the screens of devices without Google Play services.
 */
public class HabilitarGpsHuawei extends HabilitarGps {
    public HabilitarGpsHuawei(Activity activity) {
        super(activity);
    }
}
