/*
 * Base for reusable view holders. init stores the context, has the subclass build its view, binds
 * ButterKnife fields to that view, then runs the subclass init. getView tags the view with its
 * holder so the holder can be recovered from the view, and clear undoes the binding.
 */
package com.lanvilix.veldara.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Holder基类
 */
public abstract class BaseHolder {

    protected Context mContext;

    private View mView;
    private Unbinder mUnBinder;

    public BaseHolder init(Context mContext, ViewGroup parent) {
        this.mContext = mContext;
        mView = onFindView(parent);
        mUnBinder = ButterKnife.bind(this, mView);
        // Runs after binding, so bound fields are ready.
        init();
        return this;
    }

    /**
     * 初始化控件
     */
    protected abstract View onFindView(ViewGroup parent);

    protected abstract void init();

    public View getView() {
        if (mView != null) {
            mView.setTag(this);
        }
        return mView;
    }

    public void clear() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

}
