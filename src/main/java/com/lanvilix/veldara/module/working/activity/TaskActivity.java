/*
 * Hosts the task center screen. getView and getToolbar give BaseActivity its layout and toolbar,
 * and init sets the title, colours the toolbar and places a TaskHomeFragment in the fl_container
 * view. onImmersionBar styles the status and navigation bars through ImmersionBar. onResume and
 * onPause report page start and end to the analytics helper under the same page name, so each
 * visit is recorded as a matched pair.
 */
package com.lanvilix.veldara.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.working.widget.TaskHomeFragment;
import com.lanvilix.veldara.utils.UMengUtil;

public class TaskActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected boolean onImmersionBar() {
        // fitsSystemWindows(true) keeps the content below the status bar, and dark status bar text
        // is chosen because that bar takes main_color; keyboardEnable lets the layout adjust when
        // the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                //状态栏字体深色
                .statusBarDarkFont(true)
                //设置导航栏图标暗色
                .navigationBarDarkIcon(true)
                //修改导航栏颜色
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();

        return false;
    }

    @Override
    protected void onResume() {
        // The page name must match the one passed to onPageEnd, or the start and end cannot be
        // paired into one visit.
        UMengUtil.onPageStart(mContext,"TaskActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext,"TaskActivity");
        super.onPause();
    }

    @Override
    protected int getView() {
        return R.layout.activity_task;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        // The toolbar takes main_color, the same colour as the status bar set above, so the two
        // read as one band.
        mTvTitle.setText("任务中心");
        mToolBar.setBackgroundResource(R.color.main_color);
        // The fragment is added only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,new TaskHomeFragment()).commit();
        }
    }
}
