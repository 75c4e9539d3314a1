/*
 * Shows a centered popup with an account's avatar, nickname and a prompt that embeds the nickname,
 * and asks the user to confirm or cancel. The caller builds it, then fills it through
 * setWxUserInfo and registers a confirm handler through setConfirm. The cancel label dismisses the
 * popup itself. The confirm button only forwards to the registered handler, so closing the popup
 * after confirming is up to that handler.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.user.setting.bean.PerfectObj;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import razerdp.basepopup.BasePopupWindow;

public class WxAuthorizePopup extends BasePopupWindow implements View.OnClickListener {
    private Button mCompeleteButton;
    private final ImageView userInfoHeader;
    private final TextView userInfoName;
    private final TextView tvWxTipText;
    private final TextView tvCancel;
    /**
     * 确定按钮的代理
     */
    public interface compeleteCallBack {
        void CallBack(String content);
    }

    /**
     * Null until setConfirm is called; while it is null, taps on the confirm button do nothing.
     */
    compeleteCallBack compeleteCallBack;

    public void setConfirm(WxAuthorizePopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    /**
     * The views are looked up in the constructor, so this can be called any time after
     * construction. The nickname appears both in the name view and inside the prompt sentence.
     */
    public void setWxUserInfo(PerfectObj wxUserInfo) {
        GlideUtils.onLoadImg(userInfoHeader,wxUserInfo.getHeadimg());
        userInfoName.setText(wxUserInfo.getNickname());
        tvWxTipText.setText("检测到您已绑定【" + wxUserInfo.getNickname() + "】请确认绑定结果");
    }

    public WxAuthorizePopup(Context context) {
        super(context);
        setPopupGravity( Gravity.CENTER);
        // These lookups need the layout from onCreateContentView to be in place once the
        // superclass constructor returns. The finals are assigned here because they cannot be set
        // anywhere else.
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        userInfoHeader = findViewById(R.id.user_info_header);
        userInfoName = findViewById(R.id.user_info_name);
        tvWxTipText = findViewById(R.id.tv_wx_tip_text);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The handler always receives an empty string. The popup stays open unless the handler
            // dismisses it.
            case R.id.btn_Compelete:
                if (compeleteCallBack != null) {
                    compeleteCallBack.CallBack("");
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wx_authorize);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
