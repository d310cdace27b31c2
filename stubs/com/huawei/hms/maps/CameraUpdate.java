// Stand-in for HUAWEI Map Kit (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

/** Where a camera move ends. */
public final class CameraUpdate {
    final CameraPosition posicion;

    CameraUpdate(CameraPosition posicion) {
        this.posicion = posicion;
    }
}
