// Stand-in for the Skeleton library (com.ethanhua.skeleton, not served by the registries): see README, "Stand-ins".
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
