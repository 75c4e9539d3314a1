/*
 * Builds a consent dialog on top of AbsDialog: a title, accept and decline buttons, and body text
 * with two tappable agreement links. The constructor runs initDialogLayout and then setLayout, so
 * the body view is added before that layout step. Each link opens AgreementAcitivity with its own
 * title and type code. The accept button notifies the agreement listener and then dismisses. The
 * cancel button runs the base cancel handling and then notifies the disagreement listener. Both
 * listeners are optional.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import circledemo.spannable.SpannableClickable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.login.AgreementAcitivity;
import com.lanvilix.veldara.module.study.widget.AbsDialog;

import q.rorbin.badgeview.DisplayUtil;

public class ToastPrivacyDialog extends AbsDialog {
    ClickableAgreementListener clickableAgreementListener;
    ClickableDisagreementListener ClickableDisagreementListener;

    public void setClickableAgreementListener(ClickableAgreementListener clickableAgreementListener) {
        this.clickableAgreementListener = clickableAgreementListener;
    }

    public void setClickableDisagreementListener(ClickableDisagreementListener clickableDisagreementListener) {
        this.ClickableDisagreementListener = clickableDisagreementListener;
    }

    public ToastPrivacyDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    /**
     * Link color. It is read in initDialogLayout before the link spans are created, because each
     * span takes the value when it is built.
     */
    private int itemImgColor;

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("服务协议和隐私政策");
        mTvOk.setText("同意");
        mTvCancel.setText("暂不使用");
        itemImgColor = getContext().getResources().getColor(R.color.main_color);
        TextView textView = new TextView(mContext);
        textView.setTextSize(16);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(DisplayUtil.dp2px(mContext, 15), DisplayUtil.dp2px(mContext, 15), DisplayUtil.dp2px(mContext, 15), DisplayUtil.dp2px(mContext, 15));
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The leading spaces indent the first line of the paragraph.
        ssb.append("        ").append("请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：" +
                "为了向你提供内容分享等服务，我们需要收集你的设备信息等个人信息。" +
                "你可以在\"我的\"页面中查看、变更、删除、个人信息并管理你的授权。你可以阅读");
        // The two links differ only in the type code they pass to AgreementAcitivity.open: 1 here
        // and 11 for the privacy link.
        ssb.append(setClickableAgreementUrlSpan("《服务协议》", "服务协议"));
        ssb.append("和").append(setClickablePrivacyUrlSpan("《隐私政策》", "隐私政策"));
        ssb.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");
        textView.setMovementMethod(LinkMovementMethod.getInstance()); //响应链接和点击事件
        textView.setText(ssb);
        setSubViewToParent(textView);

    }

    private SpannableString setClickableAgreementUrlSpan(String subStr, final String title) {
        SpannableString agreement = new SpannableString(subStr);
        agreement.setSpan(new SpannableClickable(itemImgColor) {
            @Override
            public void onClick(View widget) {
                // Casting mContext requires the dialog to be built with an Activity context. With
                // any other context, a tap on the link fails with a ClassCastException.
                AgreementAcitivity.open((Activity) mContext, title, 1);
            }
        }, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return agreement;
    }

    private SpannableString setClickablePrivacyUrlSpan(String subStr, final String title) {
        SpannableString agreement = new SpannableString(subStr);
        agreement.setSpan(new SpannableClickable(itemImgColor) {
            @Override
            public void onClick(View widget) {
                AgreementAcitivity.open((Activity) mContext, title, 11);
            }
        }, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return agreement;
    }


    @Override
    protected void onClickOk() {
        if (clickableAgreementListener != null) {
            clickableAgreementListener.onAgreement();
        }
        // The listener runs before dismiss is called, so the dialog is still showing while the
        // callback executes.
        dismiss();
    }

    @Override
    protected void onClickCancel() {
        super.onClickCancel();
        if (ClickableDisagreementListener != null) {
            ClickableDisagreementListener.disAgreement();
        }
    }

    public interface ClickableAgreementListener {
        void onAgreement();
    }

    public interface ClickableDisagreementListener {
        void disAgreement();
    }
}
