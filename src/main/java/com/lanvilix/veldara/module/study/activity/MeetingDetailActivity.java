/*
 * Shows one meeting's details and leads on to sign-up. Both opan overloads first check login and
 * send a logged-out user to the password login screen instead. init binds the views, then renders
 * at once from the MeetingInfo extra, or else queries the meeting by id and renders when that
 * succeeds. mMeetingInfo stays null until one of these paths fills it, and the join button does
 * nothing while it is null.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * 会议详情：时间、地点、主办方、报名费用与人数，报名进入 SignUpMeetingActivity。
 * Opened with a MeetingInfo, or with its id, in which case the meeting is loaded first.
 */
public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the extra or the detail request supplies it; initView and the join click both
     * rely on it being set.
     */
    MeetingInfo mMeetingInfo;
    private TextView tv_page_title;
    private TextView tv_title;
    private TextView mTv_registration_time;
    private TextView mTv_registration_count;
    private TextView mTv_registration_cost;
    private TextView mTv_meeting_time;
    private TextView mTv_meeting_addres;
    private TextView mTv_sponsor;
    private TextView mTv_join;
    private WebView webView;

    public static void opan(Activity mActivity, MeetingInfo item) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mActivity);
        } else {
            Intent intent = new Intent(mActivity, MeetingDetailActivity.class);
            intent.putExtra("MeetingInfo", item);
            mActivity.startActivity(intent);
        }
    }

    public static void opan(Activity mActivity, int id) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mActivity);
        } else {
            Intent intent = new Intent(mActivity, MeetingDetailActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_meeting_detial;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        tv_page_title = findViewById(R.id.tv_page_title);
        tv_title = findViewById(R.id.tv_title);
        mTv_registration_time = findViewById(R.id.tv_registration_time);
        mTv_registration_count = findViewById(R.id.tv_registration_count);
        mTv_registration_cost = findViewById(R.id.tv_registration_cost);
        mTv_meeting_time = findViewById(R.id.tv_meeting_time);
        mTv_meeting_addres = findViewById(R.id.tv_meeting_addres);
        mTv_sponsor = findViewById(R.id.tv_sponsor);
        mTv_join = findViewById(R.id.tv_join);
        webView = findViewById(R.id.wv);
        findViewById(R.id.back).setOnClickListener(this);
        mTv_join.setOnClickListener(this);
        tv_page_title.setText("会议详情");
        // Read as a Parcelable, matching the way the first opan overload stores it.
        mMeetingInfo = getIntent().getParcelableExtra("MeetingInfo");
        if (mMeetingInfo != null) {
            initView();
        } else {
            // If neither extra was supplied, the id defaults to 0 and that value is what gets
            // queried.
            HttpUtils.getInstance().queryMeetingDetail(getIntent().getIntExtra("id", 0), new BaseObserver<MeetingInfo>(mActivity) {
                @Override
                protected void onHandleSuccess(MeetingInfo info) {
                    // A null result leaves every field empty and the join button inactive.
                    if (info != null) {
                        mMeetingInfo = info;
                        initView();
                    }
                }
            });
        }
    }

    private void initView() {
        tv_title.setText(mMeetingInfo.getTitle());
        mTv_registration_time.setText(span(mMeetingInfo.getSignStartDate(), mMeetingInfo.getSignEndDate()));
        // Example: 12 actual sign-ups and a maximum of 50 show as 12/50.
        mTv_registration_count.setText(mMeetingInfo.getActualNumber() + "/" + mMeetingInfo.getMaxNumber());
        // The fee is appended to the currency sign with no rounding or formatting, in whatever
        // text form getSignCost produces.
        mTv_registration_cost.setText("￥" + mMeetingInfo.getSignCost());
        mTv_meeting_time.setText(span(mMeetingInfo.getMeetingStartDate(), mMeetingInfo.getMeetingEndDate()));
        mTv_meeting_addres.setText(mMeetingInfo.getAddress());
        mTv_sponsor.setText(mMeetingInfo.getSponsor());
        if (!TextUtils.isEmpty(mMeetingInfo.getMeetingDesc())) {
            // The description is HTML. With a null base URL, any relative links or images in it
            // have nothing to resolve against.
            webView.loadDataWithBaseURL(null, mMeetingInfo.getMeetingDesc(), "text/html", "utf-8", null);
        }
    }

    /**
     * Joins a start and end date with the word for "to". If either is null or empty the whole
     * range shows as 未知 (unknown), so a start with no end never appears as half a range.
     */
    private String span(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return "未知";
        }
        return start + " 至 " + end;
    }

    @Override
    public void onClick(View view) {
        // Taps inside APPUtil.isDoubleClick's window (argument 1000) are dropped, so a quick
        // double tap cannot open sign-up twice.
        if (APPUtil.isDoubleClick(1000)) return;
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tv_join && mMeetingInfo != null) {
            Intent intent = new Intent(mActivity, SignUpMeetingActivity.class);
            intent.putExtra("MeetingInfo", mMeetingInfo);
            startActivity(intent);
        }
    }
}
