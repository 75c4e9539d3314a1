/*
 * Defers XFragment's setup until the fragment is resumed, visible in its pager and not hidden.
 * Whichever of the three callbacks first sees that state calls tryInit, which runs initLazy once
 * with the saved state.
 */
package lib.itkr.comm.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * An XFragment whose bindUI, bindEvent and initData wait until the page is first shown to the
 * user (first onResume while visible in its pager), unless a subclass clears isLazyEnable first.
 */
public abstract class XLazyFragment<P extends IPresent> extends XFragment<P> {

    protected boolean isLazyEnable = true;
    private boolean isInit = false;
    private Bundle savedState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The state is kept because initLazy runs later than this call and needs the state passed
        // here.
        savedState = savedInstanceState;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    boolean isLazy() {
        return isLazyEnable;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            tryInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryInit();
        }
    }

    private void tryInit() {
        // With isLazyEnable cleared, the parent already ran setup in onActivityCreated; without a
        // root view, there is nothing to bind.
        if (isInit || rootView == null || !isLazyEnable) {
            return;
        }
        // The flag is set before initLazy so that setup never runs twice on this instance.
        isInit = true;
        initLazy(savedState);
    }
}
