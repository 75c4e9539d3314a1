/*
 * Acts as a launcher for the certification form. It loads the signed-in user's draft once, opens
 * the form at once, and reopens it from the go button. A RESULT_OK reply from the form replaces
 * the draft held in memory, which this screen never writes back to disk; any other result closes
 * this screen too.
 */
package com.lanvilix.veldara.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * 医师认证: starts from the user's saved draft ("<userId>-AutUserInfo") and hands it to
 * UserAuthenticationInfoActivity. What that screen returns with RESULT_OK (its back button) is kept
 * for the next visit; when it closes otherwise (saved or submitted) this screen closes too.
 */
public class UserAuthenticationActivity extends BaseActivity {
    /**
     * Request code used only to match the form's reply in onActivityResult.
     */
    private static final int REQUEST_INFO = 997;
    AutUserInfo autUserInfo;

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2AuthenticationInfoActivity();
            }
        });
        // The cache key joins the user id and a fixed suffix; for example, id 42 gives
        // "42-AutUserInfo". An empty entry starts a blank draft.
        String cacheStr = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "-AutUserInfo");
        autUserInfo = TextUtils.isEmpty(cacheStr) ? new AutUserInfo() : JSON.parseObject(cacheStr, AutUserInfo.class);
        // The form opens straight from init, so this screen's own layout is seen only after the
        // user comes back from the form with RESULT_OK.
        go2AuthenticationInfoActivity();
    }

    private void go2AuthenticationInfoActivity() {
        Intent intent = new Intent(mContext, UserAuthenticationInfoActivity.class);
        intent.putExtra("AutUserInfo", autUserInfo);
        startActivityForResult(intent, REQUEST_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_INFO) {
            return;
        }
        // RESULT_OK with no data intent falls through to finish, the same as a cancel.
        if (resultCode == RESULT_OK && data != null) {
            autUserInfo = data.getParcelableExtra("AutUserInfo");
        } else {
            finish();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_user_aut;
    }
}
