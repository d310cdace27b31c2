// Stand-in for HUAWEI's task API (com.huawei.hmf.tasks, not served by the registries): see README, "Stand-ins".
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
