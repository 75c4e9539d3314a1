/*
 * Shows a static tip page under a toolbar in the main color; tapping the next row calls
 * FackbookAdviceActivity.open with argument 1, and page start and end are reported through
 * UMengUtil on resume and pause.
 */
package com.lanvilix.veldara.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.veldara.utils.UMengUtil;

public class SmallAppOpenTipActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected boolean onImmersionBar() {
        // The status bar takes the main color with dark text, the navigation bar is white with
        // dark icons, and keyboardEnable(true) lets the layout react to the soft keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        // This page name must match the one passed to onPageEnd so that the start and end of each
        // visit pair up in the analytics.
        UMengUtil.onPageStart(mContext, "SmallAppOpenTipActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext, "SmallAppOpenTipActivity");
        super.onPause();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("开通小程序");
        mToolBar.setBackgroundResource(R.color.main_color);
    }

    @Override
    protected int getView() {
        return R.layout.activity_small_app_open_tips;
    }

    @OnClick(R.id.ll_next)
    public void onViewClicked() {
        FackbookAdviceActivity.open(this, 1);
    }
}
