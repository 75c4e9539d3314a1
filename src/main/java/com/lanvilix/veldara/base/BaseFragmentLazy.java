/*
 * Narrows the base fragment's shown check, so a page counts as shown only while its hosting
 * fragment also says it is shown.
 */
package com.lanvilix.veldara.base;

/**
 * A BaseFragment for pages that are only resumed while they are the current page (pagers with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, or show/hide hosts): the same hooks, lazyInitData() on
 * the first resume.
 */
public abstract class BaseFragmentLazy extends BaseFragment {

    /**
     * Starts true, so a page whose host never calls the setter gets exactly the base class answer.
     */
    private boolean superVisibleToUser = true;

    /** Told by the hosting fragment whether it is itself shown; a page of a hidden host is not shown. */
    public void setSuperVisibleToUser(boolean visible) {
        superVisibleToUser = visible;
    }

    @Override
    protected boolean isShownToUser() {
        return superVisibleToUser && super.isShownToUser();
    }
}
