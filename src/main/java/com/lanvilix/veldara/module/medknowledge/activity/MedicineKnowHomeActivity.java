/*
 * Hosts one fragment in the container layout, picked by the int "function" extra from opan. A
 * value of 0, which is also the default when the extra is missing, shows MedKnowHomeFragment; any
 * other value shows EmptyFragment.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.medknowledge.fragment.MedKnowHomeFragment;
import com.lanvilix.veldara.module.patients.widget.EmptyFragment;

public class MedicineKnowHomeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Callers pass 0 for the medical-knowledge home page; other values lead to the empty fragment.
     */
    public static void opan(Activity activity, int function) {
        Intent intent = new Intent(activity, MedicineKnowHomeActivity.class);
        intent.putExtra("function", function);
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
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_container;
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

    public void fillListData() {
        Fragment fragment = new EmptyFragment();
        if (getIntent().getIntExtra("function", 0) == 0) {
            fragment = new MedKnowHomeFragment();
        }
        // Adds the fragment only when the container is empty; after the activity is recreated, the
        // fragment manager has already restored the old fragment and a second one would stack on
        // top.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }
}
