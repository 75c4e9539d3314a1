/*
 * A base bottom sheet that keeps the root view returned by createView, so subclasses can look up
 * views by id.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet dialog: the subclass gives its view in createView and binds it in initView, and
 * looks its views up with findViewById.
 */
public abstract class BottomDialog extends BottomSheetDialogFragment {

    private View mRootView;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = createView(inflater, container);
        // initView runs after mRootView is set, so it may call findViewById; before onCreateView
        // the root is null and any lookup throws.
        initView();
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
