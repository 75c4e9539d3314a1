/*
 * Turns the continuous offset callbacks of an AppBarLayout into three states and passes only
 * transitions on to onStateChanged, which subclasses implement.
 */
package com.lanvilix.veldara.module.medknowledge.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout's state (expanded, collapsed, in between) only when it changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset at 0 or at full collapse is reported, but a first offset
     * in between is not.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
