/*
 * Card-settings screen with no toolbar and nothing to set up in init. onViewClicked closes it,
 * setting RESULT_OK first when the confirm view was tapped and setting no result when back was
 * tapped.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;

/**
 * 名片设置：返回关闭；确认后以 RESULT_OK 关闭。
 */
public class SetVisitingCardActivity extends BaseActivity {

    /**
     * Opens the screen with startActivity rather than startActivityForResult.
     */
    public static void opan(Activity context) {
        context.startActivity(new Intent(context, SetVisitingCardActivity.class));
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_set_visiting_card;
    }

    @Override
    protected void init() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
