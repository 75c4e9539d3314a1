/*
 * Verifies a course redemption code scanned or typed by the user. The screen is opened for a
 * result with a function value and a request body, then asks for camera permission; once the
 * permission is granted it places a capture fragment for a 6-character code in fl_container. A
 * QR_CODE_SUCCESS event delivered through EventBus supplies the code. That code is written into
 * the request body and sent with completeCourseValidCode. A "true" reply posts
 * QR_CODE_CHECK_SUCCESS with the code and closes the screen; any other reply opens a tips dialog.
 * The search field, the reset button and the search button only update keyWord and the text, then
 * call refreshData.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.veldara.module.working.widget.CaptureEdittextFragment;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseCheckActivity extends BaseActivity{
    /**
     * Required code length, 6. It is passed to the capture fragment and checked on codes returned
     * in onActivityResult.
     */
    public static final int CODE_LENTH = 6;
    /**
     * Request code used by opan's startActivityForResult; the calling activity sees it in its own
     * onActivityResult.
     */
    public static final int HISTORY_CHOOSE_REQUEST =9531;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    String keyWord = "";
    CommonTipsDialog mCommonTipsDialog;

    /**
     * Filled from the "function" extra in init, staying -1 when the extra is absent.
     */
    int function = -1;
    //验证成功后返回核销码就可以了
    BodyParameterCourseChecked reqBodyParameter;

    /**
     * 开启
     *
     * @param mActivity
     */
    public static void opan(Activity mActivity, int function, BodyParameterCourseChecked bodyParameter) {
        // The body is read back with getParcelableExtra in init, and its code field is overwritten
        // before each validation request.
        Intent mIntent = new Intent(mActivity, CourseCheckActivity.class);
        mIntent.putExtra("function", function);
        mIntent.putExtra("BodyParameterCourseChecked", bodyParameter);
        mActivity.startActivityForResult(mIntent, HISTORY_CHOOSE_REQUEST);
    }

    @Override
    protected int getView() {
        return R.layout.activity_course_check;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @OnClick({R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        // Only the reset and search ids are handled; any other view id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.tv_reset://重置
                setReSet();
                break;
            case R.id.tv_search:
                searchData();
                break;
        }
    }


    private void setReSet() {
        et_search.setText("");
        keyWord = "";
    }
    /**
     * EventBus calls this with each posted EventCenter while this activity is registered; only the
     * QR_CODE_SUCCESS code is acted on.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && mActivity != null) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == C.CODE.QR_CODE_SUCCESS) {
                reqBodyParameter.code = (String) eventCenter.getData();
                HttpUtils.getInstance().completeCourseValidCode(reqBodyParameter, new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String data) {
                        // Success is the exact string "true"; any other reply, null included,
                        // leads to the retry dialog.
                        if ("true".equals(data)) {
                            // The code is handed back to listeners through the event bus before
                            // finish returns the user to the caller.
                            APPUtil.post(new EventCenter(C.CODE.QR_CODE_CHECK_SUCCESS,reqBodyParameter.code));//成功后的回传
                            finish();
                        } else {
                            showCommonTipsDialog();
                        }
                    }
                });
            }
        }
    }

    private void showCommonTipsDialog() {
        // The dialog is built once and reused, so later failures only reset its texts. Its confirm
        // listener is empty, so confirming triggers no extra action here.
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String value) {
                }
            });
        }

        mCommonTipsDialog.setTitleText("温馨提示");
        mCommonTipsDialog.setTextView("核销码错误，请重新输入！");
        mCommonTipsDialog.setConfirmText("重新输入");
        mCommonTipsDialog.show();
    }
    @Override
    protected void init() {
        mTvTitle.setText("扫码核销");
        function = getIntent().getIntExtra("function", -1);
        reqBodyParameter = getIntent().getParcelableExtra("BodyParameterCourseChecked");
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键抬起时搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchData();
                }
                // Returning false leaves the key to its default handling. Acting only on ACTION_UP
                // means one Enter press searches once rather than on both down and up.
                return false;
            }
        });
        onCheckPerms(0);
        refreshData(true);
    }



    protected void refreshData(final boolean clean) {
    }

    private void onCheckPerms(int code) {
        // Request code 16 ties this permission request to the check in onPermissionsGranted.
        PermissionsHelper.checkPermissions(
                mActivity,
                16,
                "请允许使用摄像头",
                this,
                InstitutionalAccreditationActivity.CAMERA_PERMISSION
        );
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only the camera request made with code 16 leads to adding the fragment.
        if (requestCode == 16) {
            // The fragment is added only when fl_container does not already hold one, so a
            // repeated grant callback or a recreated screen does not stack a second one.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
                // The fragment receives CODE_LENTH, so it works with 6-character codes.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, CaptureEdittextFragment.newInstance(0, CODE_LENTH)).commit();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 is considered. The returned
        // "codedContent" must be exactly 6 characters: "123456" fills the search field, while
        // "12345" or an empty value is ignored.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                String msg = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(msg) && msg.length() == CODE_LENTH) {
                    et_search.setText(msg);
                    refreshData(true);
                }
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page span covers the time the screen
        // is in the foreground.
        UMengUtil.onPageStart(mContext, "CourseCheckActivity");
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "CourseCheckActivity");
    }

    public void searchData() {

        // The keyboard is hidden before the current field text is copied into keyWord.
        APPUtil.hideSoftInputFromWindow(mActivity);
        keyWord = et_search.getText().toString();
        refreshData(true);
    }

}
