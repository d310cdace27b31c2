// Stand-in for HUAWEI Map Kit (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.maps;

/** The map's gesture and control switches; kept, as nothing is drawn. */
public final class UiSettings {
    boolean rotate = true, tilt = true, toolbar = true, zoom, compass = true, myLocationButton = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tilt = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        toolbar = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
