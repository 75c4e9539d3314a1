/*
 * Shows one system message read from the "SystemMessageBean" intent extra. A message with an id is
 * rendered as HTML and marked read on the server. A message without an id is shown as a branch's
 * unbind request, with its plain text, an optional reason, and agree and refuse buttons. Both
 * buttons call acceptOrRefuseReleaseClinic, and the screen closes when that request succeeds.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.widget.EditReasonDialog;
import com.lanvilix.veldara.module.working.bean.SystemMessageBean;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

public class SystemMessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    /**
     * Filled in init from the "SystemMessageBean" extra. The static getIntent puts only
     * "fromType", so the caller must add this extra itself.
     */
    private SystemMessageBean messageBean;

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    protected void init() {
        // The agree and refuse buttons start hidden. Only the branch for messages without an id
        // shows them.
        ll_function.setVisibility(View.GONE);
        mTvTitle.setText("消息详情");
        messageBean = getIntent().getParcelableExtra("SystemMessageBean");
        tv_name.setText(messageBean.getTitle());
        // Whether the message has an id decides which layout and actions apply.
        if (!TextUtils.isEmpty(messageBean.getId())) {
            if (!TextUtils.isEmpty(messageBean.getDescription())) {
                // Here the description is parsed as HTML. The branch for messages without an id
                // shows it as plain text.
                Spanned htmlSpanned = Html.fromHtml(messageBean.getDescription());
                tv_message.setText(htmlSpanned);
            } else {
                tv_message.setText("未知");
            }
            //标志已读
            isRead();
        } else {
            ll_function.setVisibility(View.VISIBLE);
            tv_message.setText(messageBean.getDescription());
           // The reason row appears only when a reason is present. In this branch tv_time holds
           // that reason, not a time.
           if (!TextUtils.isEmpty(messageBean.getRemoveBindReason())){
               tv_time.setVisibility(View.VISIBLE);
               tv_time.setText(String.format("申请理由：%s", messageBean.getRemoveBindReason()));
           }
        }
    }


    @OnClick({R.id.tv_agreement, R.id.tv_agreement_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                APPUtil.showCommonTipsDialog(mContext, "温馨提示", "是否同意解绑该分店，解绑成功后，将无法看到该门店的经营统计!",
                        "确定", "取消", new ChangeDosageDialog.ConfirmClickListener() {
                            @Override
                            public void ConfirmClick(String content) {
                                // Agreeing sends a null reason. Refusing sends the typed text
                                // through the same request.
                                acceptOrRefuseReleaseClinic(null);
                            }
                        });
                break;
            case R.id.tv_agreement_no:
                EditReasonDialog dialog = new EditReasonDialog(mActivity);
                dialog.setTitleText("拒绝理由");
                dialog.setEditHint("请输入拒绝理由");
                dialog.setCallback(new EditReasonDialog.Callback() {
                    @Override
                    public void onChange(String content) {
                        //接受或拒绝解绑分店
                        acceptOrRefuseReleaseClinic(content);
                    }
                });
                dialog.show();
                break;
        }
    }


    /**
     * Marks the message read by its id. Only called for messages that have one.
     */
    protected void isRead() {
        HttpUtils.getInstance().isRead(messageBean.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

            }
        });
    }

    //接受或拒绝解绑分店
    protected void acceptOrRefuseReleaseClinic(final String removeBindReason) {
        // The loading dialog opens before the request and closes in onEndNetwork.
        showLoadingDialog();
        HttpUtils.getInstance().acceptOrRefuseReleaseClinic(removeBindReason, messageBean.getOrgId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                ToastUtils.showShort(mContext, "成功！");
                // Closes the screen only after the server accepts the reply, so a failed request
                // leaves both buttons available.
                finish();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    public void initView() {
        UserDataUtils.getInstance();

    }


    /**
     * Adds only "fromType", which init never reads. The message itself must be added as the
     * "SystemMessageBean" extra.
     */
    public static Intent getIntent(Context context, int fromType) {
        return new Intent(context, SystemMessageDetailActivity.class)
                .putExtra("fromType", fromType);
    }
}
