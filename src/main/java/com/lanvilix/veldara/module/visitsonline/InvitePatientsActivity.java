/*
 * Shows the current user's card with name, avatar and invite QR code, and lets them share a
 * booking link to chosen platforms or save the card as an image. initData first fills the card
 * from cached user and org data, then starts two requests: the QR request stores shareUrl, and the
 * org-settings request picks out the current user's online entry. Link sharing is refused with a
 * toast until both have arrived. The QR image view can be set by two separate requests, so
 * whichever response lands last is what shows. An EventBus event with the paid-order code closes
 * the page.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.veldara.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.io.File;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

public class InvitePatientsActivity extends XActivity implements View.OnClickListener {

    ImageView iv_qc_code, iv_avatar;
    TextView tv_name, tv_user_name, tv_title_left, tv_suppot;
    Bitmap bitmap;
    String shareUrl;
    ConstraintLayout cl_type1;
    /**
     * Set by fillOnlineOrgData; the View-based share overload needs it non-null.
     */
    ConsultingSetBean onlineOrgInfo;
    //当前用户信息
    OnlineUserBean onlineUserBean;
    int type = 2;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MyIDCardActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MyIDCardActivity");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_patients;
    }

    /**
     * 绑定控件
     */
    @Override
    public void bindUI(View v) {
        super.bindUI(v);
        cl_type1 = findViewById(R.id.cl_type1);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_qc_code = findViewById(R.id.iv_qc_code);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_suppot = findViewById(R.id.tv_suppot);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.ll_share_weixin).setOnClickListener(this);
        findViewById(R.id.ll_share_pyq).setOnClickListener(this);
        findViewById(R.id.ll_share_xiangce).setOnClickListener(this);
        cl_type1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The file name comes from the user id, so id 42 gives the image
                // "idcard_code42_type1" in save2Phone.
                save2Phone(cl_type1, UserDataUtils.getInstance().getUserInfo().getId() + "_type" + 1);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * 保存名片到相册
     */
    private void save2Phone(View view, String fileName) {
        // Renders the view as it is currently drawn, so it must be laid out and showing the loaded
        // QR code to give a useful image; if null comes back, nothing is saved and no toast
        // appears.
        Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(view);
        if (bitmap != null) {
            SimpleUtils.saveBitmapToSdCard(mContext, bitmap, "idcard_code" + fileName);
            ToastUtils.showLong(mContext, "名片二维码保存成功！请打开微信分享！");
        }

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so the card shows cached names and avatar at once, before either network
        // response below.
        fillListData();
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        HttpUtils.getInstance().getOnlineQRCode(orgId, null, new BaseObserver<QRCodeBean>(mActivity) {
            @Override
            protected void onHandleSuccess(QRCodeBean bean) {
                fillData(bean);
            }
        });
        HttpUtils.getInstance().getOnlineOrgSet(orgId, new BaseObserver<ConsultingSetBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ConsultingSetBean bean) {
                fillOnlineOrgData(bean);
            }
        });
    }

    public void fillListData() {
        // Placeholders shown when org or user data or a field is missing or empty; phone is
        // gathered but not displayed here.
        String hptName = "未知机构";
        String nickname = "未知姓名";
        String role = "未知角色";
        String phone = "";
        if (UserDataUtils.getInstance().getOrgInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName())) {
            hptName = UserDataUtils.getInstance().getOrgInfo().getOrgName();
        }
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName())) {
            nickname = UserDataUtils.getInstance().getUserInfo().getUserName();
        }
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getRoleName())) {
            role = UserDataUtils.getInstance().getUserInfo().getRoleName();
        }
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone())) {
            phone = UserDataUtils.getInstance().getUserInfo().getPhone();
        }
        //医生在线问诊
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            tv_name.setText("");
            tv_user_name.setText(nickname);
        } else {
            tv_name.setText(hptName);
            tv_user_name.setText(nickname + " • " + role);
        }

        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            //如果网络头像为空则使用默认本地头像
            if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
        // Loads a QR image into the same view that fillData also writes, so the two responses race
        // for iv_qc_code.
        HttpUtils.getInstance().invitePatients(UserDataUtils.getInstance().getUserInfo().getOrgId(), UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<QRCodeBean>(mActivity) {
            @Override
            protected void onHandleSuccess(QRCodeBean bean) {
                if (bean != null) {
                    APPUtil.onLoadUrlImage(iv_qc_code, bean.getUrl());
                }
            }
        });
    }


    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so one tap cannot start two shares or saves.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_left:
                // The title-left button offers the configured list of platforms, while the two
                // buttons below target a single platform each.
                shareToWeiXin(Config.SHARE_DISPLAYS);
                break;
            case R.id.ll_share_weixin:
                shareToWeiXin(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN});
                break;
            case R.id.ll_share_pyq:
                shareToWeiXin(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE});
                break;
            case R.id.ll_share_xiangce:
                // The suffix keeps this save separate from the long-press file, e.g. id 42 gives
                // "idcard_code42_type1_gongzonghao".
                save2Phone(cl_type1, UserDataUtils.getInstance().getUserInfo().getId() + "_type" + 1 + "_gongzonghao");
                break;
            default:
                break;
        }

    }

    /**
     * 打开微信后是指定页面
     */
    private void openWeiXin() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * 把视图保存为图片并分享该图片文件
     *
     * @param view
     * @param imgName
     */
    private void shareToWeiXin(View view, String imgName) {

        if (TextUtils.isEmpty(shareUrl) || onlineOrgInfo == null) {
            ToastUtils.showShort(mActivity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
            return;
        }

        // Posted to the handler so the capture runs after the current message, outside the click
        // call stack.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(view);
                if (bitmap != null) {
                    SimpleUtils.saveBitmapToSdCard(mContext, bitmap, "idcard_code" + imgName);
                }
                String basePath = APPUtil.getSavePath(mContext);
                File dir = new File(basePath);
                if (!dir.exists()) {
                    // mkdir creates only the last path segment, so the save path's parent must
                    // already exist.
                    dir.mkdir();
                }
                // The name must match the one saveBitmapToSdCard wrote above with ".jpg" added; if
                // the save failed or the names differ, the file is missing and nothing is shared.
                File shareFile = new File(basePath + "" + "idcard_code" + imgName + ".jpg");
                if (shareFile.exists()) {
                    ShareUtils.shareFile(mActivity, shareFile, APPUtil.getAppName(), Config.SHARE_DISPLAYS, null);
                }
            }
        });
    }

    private void shareToWeiXin(SHARE_MEDIA[] share_medias) {
        // Both values come from separate requests; shareUrl from the QR response and
        // onlineUserBean from the org settings, so either may still be pending.
        if (TextUtils.isEmpty(shareUrl) || onlineUserBean == null) {
            ToastUtils.showShort(mActivity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
            return;
        }
        // Each segment carries its own leading dash, so "Wang", "Chief" and "City" build
        // "【预约挂号】Wang-Chief-City" before the fixed suffix; in doctor mode both segments become
        // empty, leaving only the name.
        String orgName = "-" + onlineUserBean.getOrgName();
        String jobTitle = "-" + onlineUserBean.getJobTitle();
        //医生在线问诊
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            orgName = "";
            jobTitle = "";
        }
        // The description falls back to the label alone when the specialty is empty; the avatar
        // URL is the share thumbnail, with the local icon passed alongside it. The listener
        // callbacks are empty, so the outcome of a share is not reported.
        ShareUtils.share(mActivity, shareUrl, "【预约挂号】" + onlineUserBean.getUserName() + jobTitle + orgName + "-诊联大健康", "擅长领域：" + (TextUtils.isEmpty(onlineUserBean.getGoodField()) ? "" : onlineUserBean.getGoodField()), onlineUserBean.getAvatar(), R.drawable.icon_share, share_medias, new UMShareListener() {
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

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the paid-order event code closes this page; other codes are ignored.
        if (eventCenter != null && mActivity != null) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.SHOP_CAR_TO_PAYED:
                    mActivity.finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }


    public void fillOnlineOrgData(ConsultingSetBean consultingSetBean) {
        onlineOrgInfo = consultingSetBean;
        // Linear search that stops at the first entry whose userId equals the logged-in user's id;
        // if none matches, onlineUserBean keeps its previous value.
        for (int i = 0; i < onlineOrgInfo.getTonlineUserList().size(); i++) {
            OnlineUserBean onlineUserBean1 = onlineOrgInfo.getTonlineUserList().get(i);
            if (onlineUserBean1.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                this.onlineUserBean = onlineUserBean1;
                break;
            }
        }
        if (this.onlineUserBean != null) {
            // A missing job title is shown as the default title for a physician, replacing the
            // role that fillListData put in the same view.
            String jobTitle = TextUtils.isEmpty(this.onlineUserBean.getJobTitle()) ? "医师" : this.onlineUserBean.getJobTitle();
            tv_user_name.setText(this.onlineUserBean.getUserName() + " • " + jobTitle);
        }
    }

    public void fillData(QRCodeBean qrCodeBean) {
        // Saving shareUrl here is what lets the share buttons through their readiness check.
        shareUrl = qrCodeBean.getShareUrl();
        APPUtil.onLoadUrlImage(iv_qc_code, qrCodeBean.getCodeUrl());
    }
}
