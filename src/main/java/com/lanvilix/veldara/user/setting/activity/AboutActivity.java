/*
 * Shows the About screen inside the shared BaseActivity frame, sets its title, and opens the
 * dialer when the phone row is tapped.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;

/**
 * 类: AboutActivity </br>
 * 描述: 关于 </br>
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getView() {
        return R.layout.activity_about;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        tvTitle.setText(R.string.setting_item_about);
    }

    @OnClick(R.id.rl_phone)
    public void onViewClicked() {
        // ACTION_DIAL only fills the fixed number into the dialer, and the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000 00000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
