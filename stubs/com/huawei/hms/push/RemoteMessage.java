// Stand-in for HUAWEI Push Kit (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

/** A push message: its data map. */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
