package com.ethanhua.skeleton;

/**
 * Stand-in for the skeleton loading screen library (no registry here serves it): a placeholder
 * shown in place of a view while its content loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
