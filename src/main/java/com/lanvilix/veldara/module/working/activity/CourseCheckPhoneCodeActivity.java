/*
 * Redeems a course through a code sent by text message to the patient's phone. The screen opens
 * with a course record and a request body, and the phone field is filled from the record. The
 * get-code button checks the number, asks the server with sendCompleteCourseCode to send a code
 * for the record's id, and on a "true" reply starts a 120-second countdown on the button. The
 * confirm button checks the phone and code, then puts the code into the request body and sends it
 * with completeCourseValidCode. A "true" reply posts PHONE_CODE_SUCCESS with the entered code and
 * closes the screen; otherwise a retry dialog appears.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

public class CourseCheckPhoneCodeActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    CommonTipsDialog mCommonTipsDialog;

    MaterialDialog loadingDialog;
    Handler uiHandler;
    CourseRecordResultBean.ListBean mCourseRecordBean;
    /**
     * Countdown seconds shown on tv_get_code. It is set back to 120 each time a send succeeds.
     */
    int time = 120;

    String username;
    String code;
    //验证成功后返回核销码就可以了
    BodyParameterCourseChecked reqBodyParameter;

    /**
     * Each run shows the current value and then decrements it. Starting from 120, the button reads
     * "(120s)", then "(119s)" a second later, down to "(1s)"; the next run finds 0, sets the
     * resend label and stops posting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time != 0) {
                tv_get_code.setText("(" + (time--) + "s)");
                uiHandler.postDelayed(this, 1000);
            } else {
                tv_get_code.setText("发送验证码");
            }
        }
    };

    /**
     * Started without a result request; success is reported to other screens through the
     * PHONE_CODE_SUCCESS event instead.
     */
    public static void opan(Activity mActivity, CourseRecordResultBean.ListBean courseRecordBean, BodyParameterCourseChecked bodyParameter) {
        Intent mIntent = new Intent(mActivity, CourseCheckPhoneCodeActivity.class);
        mIntent.putExtra("ShowInfo", courseRecordBean);
        mIntent.putExtra("BodyParameterCourseChecked", bodyParameter);
        mActivity.startActivity(mIntent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_course_check_phone_code;
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar is supplied; leaving goes through the R.id.back click, which finishes the
        // activity.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "CourseCheckPhoneCodeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "CourseCheckPhoneCodeActivity");
    }

    @Override
    protected void init() {
        // The handler is bound to the looper of the thread running init, and the countdown
        // runnable is posted to it.
        uiHandler = new Handler();
        // init reads the record's phone number at once, so the caller must supply "ShowInfo".
        mCourseRecordBean = getIntent().getParcelableExtra("ShowInfo");
        //核销结束后，返回核销码
        reqBodyParameter = getIntent().getParcelableExtra("BodyParameterCourseChecked");
        et_phone.setText(mCourseRecordBean.getPatientPhone());

        // Created here, so showProgressDialog relies on init having run.
        loadingDialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
    }

    private void showProgressDialog() {
        loadingDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.back, R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The double-click check comes before the switch, so it covers all three buttons.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                getMessageCode();
                break;

            case R.id.tv_confirm:
                checked();
                break;
        }
    }

    private void getMessageCode() {
        String phone = et_phone.getText().toString();
        // The number is checked before the loading dialog appears, so an invalid number only shows
        // a toast.
        if (!APPUtil.isMobile(phone)) {
            ToastUtils.showShort(mContext, "请修改患者的手机号为正确的手机号码！");
            return;
        }
        showProgressDialog();
        HttpUtils.getInstance().sendCompleteCourseCode(phone,mCourseRecordBean.getId(), new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    time = 120;
                    // The first countdown tick comes 100 ms after the reply, and each later tick 1
                    // second apart.
                    uiHandler.postDelayed(runnable, 100);
                    ToastUtils.showLong(CourseCheckPhoneCodeActivity.this.mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showLong(CourseCheckPhoneCodeActivity.this.mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                ToastUtils.showLong(CourseCheckPhoneCodeActivity.this.mContext, "未知异常,请稍候重试");
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissProgressDialog();
            }
        });
    }

    private void checked() {
        username = et_phone.getText().toString();
        // Stored in fields because the success callback posts this.code, the value read when
        // confirm was pressed.
        code = et_code.getText().toString();
        if (!APPUtil.isMobile(username)) {
            ToastUtils.showShort(mContext, "请修改患者的手机号为正确的手机号码！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码！");
            return;
        }
        // Codes shorter than 4 characters are rejected, so "123" fails and "1234" passes; there is
        // no upper limit.
        if (code.length() < 4) {
            ToastUtils.showShort(mContext, "请输入正确的验证码！");
            return;
        }
        // Writes the code into the request body passed in by the caller, replacing any earlier
        // code before the request is sent.
        reqBodyParameter.code=code;
        HttpUtils.getInstance().completeCourseValidCode(reqBodyParameter, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                // Only the exact reply "true" counts as verified; any other string, null included,
                // opens the retry dialog.
                if ("true".equals(data)) {
                    APPUtil.post(new EventCenter(C.CODE.PHONE_CODE_SUCCESS,CourseCheckPhoneCodeActivity.this.code));//成功后的回传
                    finish();
                } else {
                    showCommonTipsDialog();
                }
            }
        });

    }

    private void showCommonTipsDialog() {
        // Built once and reused; the empty confirm listener adds no action of its own when confirm
        // is pressed.
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String value) {
                }
            });
        }

        mCommonTipsDialog.setTitleText("温馨提示");
        mCommonTipsDialog.setTextView("验证码错误，请重新输入！");
        mCommonTipsDialog.setConfirmText("重新输入");
        mCommonTipsDialog.show();
    }
}
