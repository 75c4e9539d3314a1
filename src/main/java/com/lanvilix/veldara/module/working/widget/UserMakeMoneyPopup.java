/*
 * Shows a centered money-earning reward popup for one task bean, with a share action and a confirm
 * action. setData must run before either button is tapped, because both read mTaskMoneyBean. The
 * owner also sets the listener and, for cash rewards, the balance used in the share text. Tapping
 * confirm reports the task to the server, and only after success does it mark the bean, notify the
 * listener and close the popup. Outside touches and the back key cannot close it, and the confirm
 * success path is the only place this class calls dismiss.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.working.bean.BodyParameterShowMakeMoneyDialog;
import com.lanvilix.veldara.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class UserMakeMoneyPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Called on confirm success without a null check, so it must be set before the confirm button
     * is tapped.
     */
    showDialogListener mShowDialogListener;
    TextView tv_day;
    TextView tv_type;
    TextView tv_sign_in;
    MakeMoneyResultBean.TaskMoneyBean mTaskMoneyBean;
    Context mContext;
    /**
     * Balance added to the cash amount in the share text; it stays 0 unless setBlance is called.
     */
    double blance = 0;

    /**
     * The context is cast to Activity for sharing and for the request observer, so it must be an
     * Activity.
     */
    public UserMakeMoneyPopup(Context context) {
        super(context);
        this.mContext = context;
        //居中显示
        setPopupGravity(Gravity.CENTER);
        //点击外部不可取消
        setAllowDismissWhenTouchOutside(false);
        //禁止返回键关闭
        setBackPressEnable(false);
        initView();
        bindEvent();
    }


    public interface compeleteCallBack {
        void CallBack(OrgInfo orgInfo);
    }

    public interface showDialogListener {
        void acceptDismiss();
    }

    public void setShowDialogListener(showDialogListener instance) {
        mShowDialogListener = instance;
    }

    public MakeMoneyResultBean.TaskMoneyBean getData() {
        return mTaskMoneyBean;
    }

    public void setBlance(double blance) {
        this.blance = blance;
    }

    /**
     * Type 1 shows the cash amount with the cash label; any other type shows the coupon amount
     * with the coupon label.
     */
    public void setData(MakeMoneyResultBean.TaskMoneyBean bean) {
        mTaskMoneyBean = bean;
        if (bean.getMakeType() == 1) {
            tv_type.setText("现金红包");
            tv_day.setText(StringUtils.getString(bean.getCashAmount()));
        } else {
            tv_type.setText("优惠券");
            tv_day.setText(StringUtils.getString(bean.getCouponAmount()));
        }
    }

    private void initView() {
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeiXin();
            }
        });
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMakeMoneyDialog();
            }
        });
    }

    /**
     * Builds two share texts by reward type and a register link carrying the current user's id as
     * fid, then hands them to ShareUtils. Every share callback is empty, so the popup stays open
     * whatever the outcome.
     */
    private void shareToWeiXin() {
        String text1;
        String text2;
        if (mTaskMoneyBean.getMakeType() == 1) {
            // For example, a balance of 3.5 and a cash amount of 1.25 give a total of 4.75, which
            // is passed to APPUtil.formatDouble with 2.
            text1 = "简单几下竟然赚了" + StringUtils.getString(APPUtil.formatDouble((blance + mTaskMoneyBean.getCashAmount()), 2)) + "元，永久免费的诊所管理系统，你快试试吧~";
            text2 = "签到能赚钱！开处方能赚钱！系统永久免费！赶快开启你的智能诊所吧~";
        } else {
            text1 = "永久免费的诊所管理系统，采购药品优惠超大，你快试试吧！";
            text2 = "注册认证即可获得大额优惠！签到能赚钱！系统永久免费！";
        }
        String url = ConfigDatas.URL_WEB + "zLin/index.html#/pages/register?fid=" + UserDataUtils.getInstance().getUserInfo().getId();
        APPUtil.i("lll", "shareUrl:" + url);
        ShareUtils.share((Activity) mContext, url, text1, text2,
                R.drawable.icon_share, Config.SHARE_DISPLAYS, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    /**
     * Sends a one-element list pairing this task's id with 1 to the server.
     */
    private void showMakeMoneyDialog() {
        List<BodyParameterShowMakeMoneyDialog> list = new ArrayList<>();
        list.add(new BodyParameterShowMakeMoneyDialog(mTaskMoneyBean.getId(), 1));
        HttpUtils.getInstance().showMakeMoneyDialog(list, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String s) {
                // getData returns this same bean, so callers holding it see isWindow set to 1 once
                // the popup has closed.
                mTaskMoneyBean.setIsWindow(1);
                mShowDialogListener.acceptDismiss();
                UserMakeMoneyPopup.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_makemoney);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void bindEvent() {

    }
}
