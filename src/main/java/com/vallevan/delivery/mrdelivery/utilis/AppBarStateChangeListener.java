/*
 * Turns the stream of offset callbacks into three states and calls onStateChanged only when the
 * state differs from the last one reported. Offset 0 is EXPANDED, a magnitude reaching the total
 * scroll range is COLLAPSED, and anything between is IDLE. The method is final, so subclasses
 * cannot bypass the repeat filter.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when a collapsing app bar becomes fully expanded, fully collapsed or neither, once per
 * change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first callback at a partial offset reports nothing, while one at 0
     * reports EXPANDED.
     */
    private State estadoActual = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State estado;
        if (verticalOffset == 0) {
            estado = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            estado = State.COLLAPSED;
        } else {
            estado = State.IDLE;
        }
        if (estado != estadoActual) {
            estadoActual = estado;
            onStateChanged(appBarLayout, estado);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
