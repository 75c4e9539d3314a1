/*
 * Shows the activity_uran_colorcard layout and titles it from R.string.uran_bsk. init reads the
 * @BindView field mTvTitle, so it relies on that field being bound before it runs.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;

public class N14Colorcard extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText(R.string.uran_bsk);

    }

    @Override
    protected int getView() {
        return R.layout.activity_uran_colorcard;
    }

}
