/*
 * Collects a real name and an 18-character ID number, checks both locally, then sends them with
 * httpUtils.certifRealName while a progress dialog is shown. On success it writes both values into
 * the cached user balance held by UserDataUtils and closes the screen. init must run before any
 * click, because it creates the httpUtils and dialog fields that the click handler uses.
 */
package com.lanvilix.veldara.user.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * 用户实名认证
 */
public class UserAuditActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ir)
    EditText etIr;

    /**
     * Built once in init; shown just before the request and dismissed in the observer's
     * onEndNetwork.
     */
    private MaterialDialog dialog;
    private HttpUtils httpUtils;
    @Override
    protected int getView() {
        return R.layout.activity_card_audit;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        tvTitle.setText(getResources().getString(R.string.user_audit));
        httpUtils = HttpUtils.getInstance();
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.user_audit)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();
    }

    @OnClick(R.id.audit_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audit_confirm://提交信息
                String name = etName.getText().toString().trim();
                String ir = etIr.getText().toString().trim();
                // Checks stop at the first failure, so only one warning is shown. An empty name is
                // reported even when the ID is also empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(this, APPUtil.getString(this, R.string.warn_name_null));
                    return;
                } else if (TextUtils.isEmpty(ir)) {
                    ToastUtils.showShort(this, APPUtil.getString(this, R.string.warn_idcard_null));
                    return;
                } else if (ir.length() != 18) {
                    ToastUtils.showShort(this, APPUtil.getString(this, R.string.warn_idcard_length_error));
                    return;
                }

                dialog.show();
                // name and ir are captured by the anonymous observer, so the values sent are the
                // same ones stored on success.
                httpUtils.certifRealName(name, ir, new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String result) {
                        // Storing the name in the cached balance makes
                        // WalletActivity.onCheckRealName see a non-empty real name, so it stops
                        // opening this screen.
                        UserDataUtils.getInstance().getUserTokenBean().getUserBalance().setRealName(name);
                        UserDataUtils.getInstance().getUserTokenBean().getUserBalance().setIdcard(ir);
                        finish();
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        // Closes the progress dialog opened before the request.
                        dialog.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackEvent() {
        // mLastBackTime is inherited. A press within 2000 ms of the last recorded one returns
        // false; otherwise the time is recorded, a toast is shown and true is returned. Example:
        // presses at 5000 and 6500 ms give a difference of 1500, so the second returns false.
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            return false;
        } else {
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showShort(this, R.string.warn_user_register_finished);
            return true;
        }
    }

}
