/*
 * Shows invitation statistics and lets the user share a registration link. The function extra
 * given to opan picks one of two variants throughout: 0 selects the first images, the sale stats
 * endpoint and the company registration link, and any other value selects the doctor ones.
 * initData(Bundle) sets the images and then calls initData(), whose request callback parses an
 * InviteDataBean and fills the three counters through initView. Clicks either open the invite
 * record list, close the screen, or share the link through ShareUtils.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.veldara.module.medknowledge.bean.InviteDataBean;
import com.lanvilix.veldara.module.medknowledge.utils.MedKnowUserDataUtils;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XActivity;

@SuppressWarnings("all")
public class MedKnowInvitedActivity extends XActivity implements View.OnClickListener {
    ImageView iv_bg;
    ImageView iv_invited_skill;
    NestedScrollView nsv_content;
    FrameLayout topbar;
    InviteDataBean mInviteDataBean;
    TextView tv_register_count, tv_checked_count, tv_invite_rewards;
    /**
     * Set once in initData(Bundle) and then read by the stats request, the detail click and
     * sharing, so it must be assigned before any of those run.
     */
    int function;

    /**
     * Starts without a result. The "function" key must match the one initData(Bundle) reads.
     */
    public static void opan(Activity activity, int function) {
        Intent intent = new Intent(activity, MedKnowInvitedActivity.class);
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(this.mContext, "MedKnowInvitedActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(this.mContext, "MedKnowInvitedActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_invited_skill = (ImageView) findViewById(R.id.iv_invited_skill);
        nsv_content = (NestedScrollView) findViewById(R.id.nsv_content);
        topbar = (FrameLayout) findViewById(R.id.topbar);
        tv_register_count = (TextView) findViewById(R.id.tv_register_count);
        tv_checked_count = (TextView) findViewById(R.id.tv_checked_count);
        tv_invite_rewards = (TextView) findViewById(R.id.tv_invite_rewards);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_circle).setOnClickListener(this);

        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    topbar.setBackgroundResource(R.color.transparent);
                }
                //获取子布局的高度
                int height = v.getChildAt(0).getMeasuredHeight();

                //可滑动的高度为childView的高度减去nestedScrollView的高度
                int scrollRange = height - v.getMeasuredHeight();
                if (scrollY > 0) {
                    topbar.setBackgroundResource(R.color.transparent);
                }

                // alpha grows linearly over the first 500 pixels of scroll: scrollY 250 gives 0.5,
                // and anything from 500 upward is clamped to 1.0 below.
                float alpha = (scrollY + 0.0f) / 500;

                //如果alpha大于1.0，那么将值强制为1.0
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                int sign = alpha < 0.0f ? -1 : alpha == 0.0f ? 0 : 1;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, so a launch without it shows the first variant.
        function = getIntent().getIntExtra("function", 0);
        if (function == 0) {
            iv_bg.setImageResource(R.drawable.ic_medknow_invited_bg);
            iv_invited_skill.setImageResource(R.drawable.ic_medknow_invited_skill);
        } else {
            iv_bg.setImageResource(R.drawable.ic_medknow_doctor_bg);
            iv_invited_skill.setImageResource(R.drawable.ic_medknow_invited_doctor_skill);
        }
        // Runs after function is set just above, because the overload below uses it to choose the
        // endpoint.
        initData();
    }
    public void initData() {
        if (function == 0) {
            // An empty body leaves the counters at their layout defaults. Otherwise the body is
            // parsed into mInviteDataBean before initView reads it.
            HttpUtils.getInstance().vDaiFuGetData("https://cims.dev.example/sharetest/sdk/invite/sale/total", null, new BaseObserverMK<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        mInviteDataBean = JSON.parseObject(s, InviteDataBean.class);
                        initView();
                    }
                }
            });
        } else {
            HttpUtils.getInstance().vDaiFuGetData("https://cims.dev.example/sharetest/sdk/invite/doctor/total", null, new BaseObserverMK<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        mInviteDataBean = JSON.parseObject(s, InviteDataBean.class);
                        initView();
                    }
                }
            });
        }
    }

    /**
     * Reached only from the success callbacks, after mInviteDataBean has been assigned. The money
     * value is formatted by StringUtils.getString, while the two counts are printed with
     * String.valueOf.
     */
    private void initView() {
        tv_register_count.setText(String.valueOf(mInviteDataBean.getInviteCount()));
        tv_checked_count.setText(String.valueOf(mInviteDataBean.getSuccessCount()));
        tv_invite_rewards.setText(StringUtils.getString(mInviteDataBean.getMoney()));
    }

    @Override
    public void onClick(View v) {
        // A click that isDoubleClick(1000) reports as a repeat is dropped, so every branch below
        // is debounced, including finish and share.
        if (APPUtil.isDoubleClick(1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_txt:
            case R.id.left_btn:
                finish();
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(mContext, MedKnowMyInvitedRecordActivity.class);
                // Passes function along so the record list shows the same variant as this screen.
                intent.putExtra("function", function);
                startActivity(intent);
                break;
            case R.id.ll_wechat:
                shareToWeiXin(WEIXIN);
                break;
            case R.id.ll_circle:
                shareToWeiXin(WEIXIN_CIRCLE);
                break;
        }
    }

    /**
     * These are one-element arrays, and shareToWeiXin only ever reads index 0.
     */
    SHARE_MEDIA WEIXIN[] = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };
    SHARE_MEDIA WEIXIN_CIRCLE[] = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN_CIRCLE
    };

    /**
     * Picks the subject and base link by function, then appends the user token to the link. The
     * title is built from the user name and role, with "佚名" and "医生" as fallbacks when either is
     * empty; with both empty the title becomes "佚名医生给您推荐了好工具".
     */
    private void shareToWeiXin(SHARE_MEDIA[] share_media) {
        String subject, url, appName;
        if (function == 0) {
            subject = "维护医生关系好帮手，赶紧注册吧～";
            url = "http://register.uat.example/#/registerCompany?tokenUser=";
        } else {
            subject = "【诊所在线APP】让看病更轻松，学习可以赚钱～";
            url = "http://register.uat.example/#/registerDoctor?tokenUser=";
        }
        url = url + MedKnowUserDataUtils.getInstance().getUserToken();
        String name = TextUtils.isEmpty(MedKnowUserDataUtils.getInstance().getUserName()) ? "佚名" : MedKnowUserDataUtils.getInstance().getUserName();
        String role = TextUtils.isEmpty(MedKnowUserDataUtils.getInstance().getRoleName()) ? "医生" : MedKnowUserDataUtils.getInstance().getRoleName();
        appName = name + role + "给您推荐了好工具";

        // Shares straight to the platform in share_media[0] without a chooser panel and with an
        // empty description. All four listener callbacks are empty, so the user gets no feedback
        // on success, error or cancel.
        ShareUtils.shareWithoutPanel(mActivity, url, appName, subject, "", R.drawable.icon_share, share_media[0], new UMShareListener() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medknow_invited;
    }

    @Override
    public Object newP() {
        return null;
    }
}
