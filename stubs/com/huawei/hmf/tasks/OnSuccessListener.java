// Stand-in for HUAWEI's task API (com.huawei.hmf.tasks, not served by the registries): see README, "Stand-ins".
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
