/*
 * Shows how many users the current user has invited and lets them invite more. On start, init
 * fetches the invite counts from the server and fills the two counter views. Taps are routed
 * through onViewClicked: back closes the screen, one button shares a registration link carrying
 * the user's id, and the other opens the face-to-face invitation screen. Page-view tracking starts
 * in onResume and ends in onPause.
 */
package com.lanvilix.veldara.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.my.bean.RecommendCountBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

public class InvitationsToRegisterActivity extends BaseActivity {


    @BindView(R.id.tv_register_count)
    TextView tv_register_count;
    @BindView(R.id.tv_checked_count)
    TextView tv_checked_count;

    /**
     * Pairs with onPause so UMeng records a start and an end for each visit under the same page
     * name.
     */
    @Override
    protected void onResume() {
        UMengUtil.onPageStart(mContext, "InvitationsToRegisterActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext, "InvitationsToRegisterActivity");
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled here, with the red register color. onImmersionBar returns false
        // instead of doing it.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_register)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected int getView() {
        return R.layout.activity_invitations_to_register;
    }

    @Override
    protected boolean onImmersionBar() {
        return false;
    }

    @Override
    protected void init() {
        // Each time init runs, the counters are requested first and then the buried point is
        // recorded.
        getRecommendCount();
        APPUtil.buriedPoint("202304800", mActivity);
    }

    @OnClick({R.id.back, R.id.tv_register_right_now, R.id.tv_register_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_register_right_now:
                shareToWeiXin();
                break;
            case R.id.tv_register_face:
                startActivity(InvitationsFaceToFaceActivity.class);
                break;
        }
    }

    /**
     * 分享
     */
    private void shareToWeiXin() {
        // The link is ConfigDatas.URL_WEB plus the register page path, with fid set to the
        // logged-in user's id, so getUserInfo() must return a user here. Every listener callback
        // is empty, so the result of the share, including an error or a cancel, is not acted on.
        ShareUtils.share(mActivity, ConfigDatas.URL_WEB + "zLin/index.html#/pages/register?fid="+UserDataUtils.getInstance().getUserInfo().getId(),
                "永久免费的诊所管理系统，签到开处方能赚钱，赶快免费注册吧>", "签到能赚钱！开处方能赚钱！系统永久免费！赶快开启你的智能诊所吧~", R.drawable.icon_share,
                Config.SHARE_DISPLAYS, new UMShareListener() {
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

    private void getRecommendCount() {
        // getAll() fills the registered count and getCount() fills the checked count. If the
        // server returns a null bean, both views keep their layout text.
        HttpUtils.getInstance().getRecommendCount(new BaseObserver<RecommendCountBean>(InvitationsToRegisterActivity.this) {
            @Override
            protected void onHandleSuccess(RecommendCountBean recommendCountBean) {
                if (recommendCountBean != null) {
                    tv_register_count.setText(String.valueOf(recommendCountBean.getAll()));
                    tv_checked_count.setText(String.valueOf(recommendCountBean.getCount()));
                }
            }
        });
    }

    /**
     * Returns no toolbar; the back view in the layout closes the screen instead.
     */
    @Override
    protected Toolbar getToolbar() {
        return null;
    }

}
