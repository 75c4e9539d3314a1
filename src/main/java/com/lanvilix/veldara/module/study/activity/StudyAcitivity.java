/*
 * Hosts FragmentStudy full-screen in a single container, opening it on the tab index given to
 * opan. It colours the system bars through ImmersionBar and gives a full-screen video player the
 * first chance to handle the back key. init adds the fragment only when the container is empty.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.study.widget.FragmentStudy;

/***
 * 学习页
 */
public class StudyAcitivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_on_fragment;
    }

    /**
     * The tab index travels as the "tab" extra, and init falls back to 0 when the extra is
     * missing.
     */
    public static void opan(Activity activity, int tab) {
        Intent intent = new Intent(activity, StudyAcitivity.class);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_medknow)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void init() {
        mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentStudy fragmentStudy=FragmentStudy.newInstanceTab(getIntent().getIntExtra("tab", 0));
            // The fragment is added only when the container is empty, so a recreated activity
            // keeps its restored copy.
            mFragmentManager.beginTransaction().add(R.id.fl_container,fragmentStudy).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // When a video is in full-screen, the first back press only leaves full-screen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


}
