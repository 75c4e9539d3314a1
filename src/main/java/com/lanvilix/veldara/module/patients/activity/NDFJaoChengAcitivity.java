/*
 * Supplies BaseActivity with the activity_ndf_jc layout and no toolbar, and in init wires the back
 * view to finish the activity; it holds no state of its own.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;

/**
 * 使用教程: the urine analyser's how-to page, closed by its own back button.
 */
public class NDFJaoChengAcitivity extends BaseActivity {
    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_ndf_jc;
    }
}
