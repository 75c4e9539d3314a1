/*
 * Supplies only the fragment_empty layout; both setup hooks are empty, so the page binds no views,
 * registers no clicks and requests nothing.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;

/**
 * 空白页:只占位的 tab 页,内容由宿主自己显示
 */
public class EmptyFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
