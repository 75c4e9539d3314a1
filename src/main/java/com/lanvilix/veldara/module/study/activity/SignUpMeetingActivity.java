/*
 * Collects a meeting sign-up form (name, sex, phone, SMS code and attendee count), submits it, and
 * when the server says payment is still due, creates a WeChat order and waits for a PayEvent
 * before closing. The launching intent must carry a MeetingInfo under "MeetingInfo": init reads it
 * and either locks the count at 1 or reprices the submit button as the count is typed. A tap on
 * the sign-up button runs saveMeetingSign, whose success goes either straight to refreshShopPage
 * or through toPayOrder. toPayOrder raises mIsPay so that onPayEvent acts only on a payment this
 * screen started, and every completed sign-up ends in refreshShopPage, which toasts and closes the
 * screen.
 */
package com.lanvilix.veldara.module.study.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.message.widget.ChangeCircleStateBottomPopup;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.veldara.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.veldara.module.study.bean.ReqBodyMeetingSign;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.http.bean.ReqBodyEmpty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 会议报名
 */
public class SignUpMeetingActivity extends BaseActivity {

    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.et_meeting_num)
    EditText et_meeting_num;
    @BindView(R.id.tv_sign_up)
    TextView tv_sign_up;

    /**
     * Built on the first tap of the sex field or its arrow, then reused, so its listener is
     * attached only once.
     */
    ChangeCircleStateBottomPopup changeCircleStateBottomPopup;
    MeetingInfo mMeetingInfo;
    /**
     * True from the moment an order payment is requested until the next PayEvent arrives;
     * onPayEvent ignores events while it is false.
     */
    private boolean mIsPay;
    private boolean mEventComed = false;

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_sign_up;
    }


    /***
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so each visible period is recorded
        // as one start/end pair.
        UMengUtil.onPageStart(mContext, "AddPatient");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "AddPatient");
    }


    @Override
    protected void init() {
        // A missing extra yields null here and the next line would throw, so callers must always
        // supply "MeetingInfo".
        mMeetingInfo = getIntent().getParcelableExtra("MeetingInfo");
        // A value of 0 means the attendee count cannot be edited: the field is greyed, disabled
        // and fixed at "1", and that value is still read on submit.
        if (mMeetingInfo.getIsCanFillNum() == 0) {
            //设置输入个数为1
            findViewById(R.id.ll_meeting_num).setBackgroundResource(R.drawable.bg_shape_gray_5);
            findViewById(R.id.tv_meeting_num).setVisibility(View.VISIBLE);
            et_meeting_num.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            et_meeting_num.setText("1");
            et_meeting_num.setEnabled(false);
        }
        et_meeting_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes made while the field is not focused, such as a programmatic setText,
                // leave the button label as it is.
                if (!et_meeting_num.hasFocus()) {
                    return;
                }
                String meetingNum = et_meeting_num.getText().toString().trim();
                // An empty count shows the label without an amount, and the early return keeps the
                // empty text from reaching parseInt.
                if (TextUtils.isEmpty(meetingNum)) {
                    tv_sign_up.setText("提交并支付");
                    return;
                }
                int num = Integer.parseInt(meetingNum);
                // A free meeting (cost 0) drops the payment wording, whatever the count.
                if (mMeetingInfo.getSignCost() == 0) {
                    tv_sign_up.setText("提交");
                } else {
                    // The price is count times the unit cost, rounded to two places; 3 people at
                    // 12.5 each shows "提交并支付37.5".
                    String priceDouble = String.valueOf(APPUtil.formatDouble(num * mMeetingInfo.getSignCost(), 2));
                    tv_sign_up.setText("提交并支付" + priceDouble);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.iv_select, R.id.tv_sex, R.id.tv_sign_up, R.id.tv_send_phone_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sex:
            case R.id.iv_select:
                // The current text is handed to the popup so it can show the choice already made.
                showBottomPopup(tv_sex.getText().toString().trim());
                break;
            case R.id.tv_send_phone_code:
                getMessageCode();
                break;
            case R.id.tv_sign_up:
                saveMeetingSign();
                break;
        }
    }

    /***
     * 底部弹窗
     */
    private void showBottomPopup(String selectStr) {
        if (changeCircleStateBottomPopup == null) {
            changeCircleStateBottomPopup = new ChangeCircleStateBottomPopup(mContext, 1);
            changeCircleStateBottomPopup.setStateSelectListener(new ChangeCircleStateBottomPopup.StateSelectListener() {
                @Override
                public void SelectClick(int position, String msg) {
                    // The chosen text is written straight into the field, and saveMeetingSign
                    // later maps it to a number.
                    tv_sex.setText(msg);
                }
            });
        }
        changeCircleStateBottomPopup.setSelectStr(selectStr);
        changeCircleStateBottomPopup.showPopupWindow();
    }

    /***
     * 发送验证码
     */
    private void getMessageCode() {
        String phoneNum = etPhone.getText().toString(); // 获取手机号码
        // The phone format is checked only here; saveMeetingSign checks only that the phone field
        // is not empty.
        if (!APPUtil.isMobile(phoneNum)) {              // 校验手机号码
            ToastUtils.showShort(mContext, R.string.string9);
            return;
        }

        HttpUtils.getInstance().sendMeetingVerificationCode(phoneNum, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                // The server answers with the string "true" on success; any other string is
                // treated as a server fault.
                if (s.equals("true")) {                                     // success
                    ToastUtils.showLong(mContext, "发送验证码成功，请注意查收！ ");
                } else {                                                    // server error
                    ToastUtils.showLong(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                ToastUtils.showLong(mContext, "未知异常,请稍候重试");
            }
        });
    }

    /***
     * 报名
     */
    private void saveMeetingSign() {
        String realName = etName.getText().toString().trim();
        if ("".equals(realName)) {
            ToastUtils.showShort(mContext, R.string.string69);
            return;
        }
        String sex = this.tv_sex.getText().toString().trim();
        if ("".equals(sex)) {
            ToastUtils.showShort(mContext, "请选择性别!");
            return;
        }
        // "男" maps to 1 and any other non-empty choice maps to 0.
        int sex1 = 0;
        if ("男".equals(sex)) {
            sex1 = 1;
        }
        String mobile = etPhone.getText().toString().trim();
        if ("".equals(mobile)) {
            ToastUtils.showShort(mContext, "请输入手机号!");
            return;
        }
        String verCode = et_phone_code.getText().toString().trim();
        if ("".equals(verCode)) {
            ToastUtils.showShort(mContext, "请输入验证码!");
            return;
        }
        String number = et_meeting_num.getText().toString().trim();
        if ("".equals(number)) {
            ToastUtils.showShort(mContext, "请输入参加人数!");
            return;
        }
        int num = Integer.parseInt(number);
        //根据活动设置人数判断
        if (mMeetingInfo.getActualNumber() + num > mMeetingInfo.getMaxNumber()) {
            num = mMeetingInfo.getMaxNumber() - mMeetingInfo.getActualNumber();
            ToastUtils.showShort(mContext, "还可以报" + num + "人");
            return;
        }
        // The dialog is shown before the request and passed on to toPayOrder, so it can stay
        // visible through the payment step.
        final MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext,"","加载中...");
        loadingDialog.show();
        // The verification code goes into the body's constructor and is also passed separately to
        // saveMeetingSign.
        ReqBodyMeetingSign bodyMeetingSign = new ReqBodyMeetingSign(verCode);
        bodyMeetingSign.fullName = realName;
        bodyMeetingSign.phone = mobile;
        bodyMeetingSign.sex = sex1;
        bodyMeetingSign.peopleNumber = num;
        bodyMeetingSign.meetingId = mMeetingInfo.getId();

        HttpUtils.getInstance().saveMeetingSign(verCode, bodyMeetingSign, new BaseObserver<MeetingOrderResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MeetingOrderResultBean meetingOrderResultBean) {
                if (meetingOrderResultBean != null) {
                    // An isPay of 1 means nothing is owed, so the screen closes at once; otherwise
                    // the returned order id is sent on to payment. A null result does nothing.
                    if (meetingOrderResultBean.getIsPay() == 1) {
                        refreshShopPage();
                    } else {
                        toPayOrder(loadingDialog, meetingOrderResultBean.getOrderId());
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // The check on isShowing lets this run safely even after toPayOrder's callback has
                // dismissed the same dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /***
     * 生成订单并支付
     */
    private void toPayOrder(MaterialDialog loadingDialog, String orderId) {
        //开始生成订单并支付逻辑
        mEventComed = false;
        // Set before the request, so a PayEvent produced by this payment is handled even if it
        // arrives quickly.
        mIsPay = true;
        /***
         * 会议支付
         */
        HttpUtils.getInstance().createMeeetingOrderPay(
                "WECHAT",
                "WECHAT_APP",
                orderId,
                new ReqBodyEmpty(),
                new BaseObserver<MeetintOrderPayBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(MeetintOrderPayBean meetintOrderPayBean) {
                        if (meetintOrderPayBean != null) {
                            // A code of 1 means the order needs no further payment; otherwise data
                            // holds a JSON string parsed into PayInfo and used to start the WeChat
                            // payment, whose outcome comes back through onPayEvent.
                            if (meetintOrderPayBean.getCode() == 1) {
                                refreshShopPage();
                            } else {
                                //需要支付
                                if (!TextUtils.isEmpty(meetintOrderPayBean.getData())) {
                                    PayInfo payInfo = JSON.parseObject(meetintOrderPayBean.getData(), PayInfo.class);
                                    APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {

                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean baseErrorBean) {
                        super.onHandleError(baseErrorBean);
                        com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
                    }

                    @Override
                    protected void onEndNetwork() {
                        // Dismisses the dialog that saveMeetingSign opened, once this request
                        // finishes.
                        loadingDialog.dismiss();
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        mEventComed = true;
        // Clearing the flag first means a repeated event for the same attempt is ignored; only a
        // success closes the screen, and a failure leaves the form open for another try.
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                refreshShopPage();
            } else {
                ToastUtils.showShort(mActivity, "支付失败请重试！");
            }
        }
    }


    //提示报名成功并关闭页面
    private void refreshShopPage() {
        ToastUtils.showShort(mActivity, "报名成功！");
        finish();
    }
}
