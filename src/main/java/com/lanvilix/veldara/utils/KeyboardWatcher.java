/*
 * Registers itself on the decor view's global layout callback when constructed. On every layout it
 * compares the root height with the bottom of the visible window frame, and only a change between
 * open and closed is passed to the listener set with setListener.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens (with its height) or closes, from the visible frame of the
 * activity's window.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    private SoftKeyboardStateListener listener;
    /**
     * The last reported state; it starts closed, so the first callback is always an opening.
     */
    private boolean isOpened;

    private KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public KeyboardWatcher setListener(SoftKeyboardStateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // The height hidden below the visible frame: a 2000 px root with a visible bottom of 1200
        // gives 800.
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;
        // More than a quarter of the screen covered is taken as the keyboard.
        boolean opened = heightDiff > rootView.getRootView().getHeight() / 4;
        // Only state changes notify. A layout that happens while no listener is set still updates
        // isOpened, so a keyboard that was already open then is never reported.
        if (opened != isOpened) {
            isOpened = opened;
            if (listener != null) {
                if (opened) {
                    listener.onSoftKeyboardOpened(heightDiff);
                } else {
                    listener.onSoftKeyboardClosed();
                }
            }
        }
    }
}
