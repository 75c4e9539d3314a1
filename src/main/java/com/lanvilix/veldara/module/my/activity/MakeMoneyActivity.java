/*
 * Hosts one fragment in R.id.content, chosen by the int "function" extra. opan is the way in that
 * sets that extra. init then calls fillListData to pick and attach the fragment, and it records a
 * buried point.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.patients.widget.EmptyFragment;
import com.lanvilix.veldara.module.working.widget.MakeMoneyFragment;
import com.lanvilix.veldara.utils.APPUtil;

public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts this screen from the given activity with fid stored as "function". fillListData reads
     * that extra to choose the fragment.
     */
    public static void opan(Activity activity, int fid){
        Intent intent = new Intent(activity, MakeMoneyActivity.class);
        intent.putExtra("function", fid);
        activity.startActivity(intent);
    }
    @Override
    protected int getView() {
        return R.layout.activity_container;
    }

    @Override
    protected boolean onImmersionBar() {
        // Styles the status bar and the navigation bar directly: an orange status bar, a white
        // navigation bar, and dark icons and font on both. It still returns false.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.orange_bg_t_shallow)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void init() {
        fillListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 根据功能类型添加对应的Fragment
     */
    public void fillListData() {
        BaseFragment fragment;
        // When the extra is missing, the default of 0 applies and MakeMoneyFragment is shown. Any
        // other value, for example 1, shows EmptyFragment.
        if (getIntent().getIntExtra("function", 0) == 0)
            fragment = new MakeMoneyFragment();
        else
            fragment = new EmptyFragment();
        // Added only when R.id.content does not already hold a restored one, so a recreated
        // screen does not stack a second fragment on the first.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commit();
        }
        APPUtil.buriedPoint("202204700", mActivity);
    }
}
