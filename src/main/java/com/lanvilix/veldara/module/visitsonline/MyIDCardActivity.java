/*
 * Shows the signed-in user's contact card in two switchable layouts, each with a QR code, and lets
 * the user save or share it. initData fills the card from locally cached user and organisation
 * data, then asks the presenter to load QR data and online consulting settings. The public
 * fillData and fillOnlineOrgData store shareUrl, onlineOrgInfo and onlineUserBean and refine the
 * labels. The share actions refuse to run until shareUrl and the needed bean are set.
 * Long-pressing a layout renders it to a bitmap and saves it, and an EventCenter event with a
 * certain code closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.veldara.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.veldara.module.visitsonline.present.IDCardPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.io.File;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

public class MyIDCardActivity extends XActivity<IDCardPresent> implements View.OnClickListener {
    ConstraintLayout cl_type1;
    LinearLayout ll_type2;
    ImageView iv_avatar, iv_avatar_type2, iv_qc_code, iv_qc_code_type2;
    TextView tv_name, tv_name_type2, tv_user_name, tv_user_name_type2, tv_phone_type2, tv_title_left, tv_suppot, tv_suppot2;
    /**
     * Which layout is showing: 1 means cl_type1, 2 means ll_type2. The default of 2 matches layout
     * two being the one shown first.
     */
    int type = 2;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics times each
        // visible stretch of this screen.
        UMengUtil.onPageStart(mContext, "MyIDCardActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MyIDCardActivity");
    }

    @Override
    public IDCardPresent newP() {
        return new IDCardPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        cl_type1 = findViewById(R.id.cl_type1);
        ll_type2 = findViewById(R.id.ll_type2);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_avatar_type2 = findViewById(R.id.iv_avatar_type2);
        tv_name = findViewById(R.id.tv_name);
        tv_name_type2 = findViewById(R.id.tv_name_type2);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name_type2 = findViewById(R.id.tv_user_name_type2);
        tv_phone_type2 = findViewById(R.id.tv_phone_type2);
        iv_qc_code = findViewById(R.id.iv_qc_code);
        iv_qc_code_type2 = findViewById(R.id.iv_qc_code_type2);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_suppot = findViewById(R.id.tv_suppot);
        tv_suppot2 = findViewById(R.id.tv_suppot2);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.iv_share_type1).setOnClickListener(this);
        findViewById(R.id.iv_share_type2).setOnClickListener(this);
        cl_type1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The saved name is built from the user id, so id 42 gives "42_type1" and
                // save2Phone stores it as "idcard_code42_type1". Returning false leaves the long
                // press unconsumed.
                save2Phone(cl_type1, UserDataUtils.getInstance().getUserInfo().getId() + "_type1");
                return false;
            }
        });
        ll_type2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                save2Phone(ll_type2, UserDataUtils.getInstance().getUserInfo().getId() + "_type2");
                return false;
            }
        });
    }

    /**
     * Renders the given view into a bitmap and saves it under the "idcard_code" prefix. The
     * success toast appears only when the bitmap was produced.
     */
    private void save2Phone(View view, String fileName) {
        Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(view);
        if (bitmap != null) {
            SimpleUtils.saveBitmapToSdCard(mContext, bitmap, "idcard_code" + fileName);
            ToastUtils.showLong(mContext, "名片二维码保存成功！请打开微信分享！");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Local data is filled first so the card shows cached values or placeholders at once. The
        // two presenter loads then supply the QR code and online details.
        fillListData();
        getP().loadData();
        getP().getOnlineOrgInfo();
    }

    public void fillListData() {
        // Each field falls back to a placeholder when its source object is null or the value is
        // empty.
        String org_name = "未知机构";
        if (UserDataUtils.getInstance().getOrgInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName())) {
            org_name = UserDataUtils.getInstance().getOrgInfo().getOrgName();
        }
        String user_name = "未知姓名";
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName())) {
            user_name = UserDataUtils.getInstance().getUserInfo().getUserName();
        }
        String role_name = "未知角色";
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getRoleName())) {
            role_name = UserDataUtils.getInstance().getUserInfo().getRoleName();
        }
        String phone = "未知电话";
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone())) {
            phone = UserDataUtils.getInstance().getUserInfo().getPhone();
        }
        String show_userallname = user_name + " • " + role_name;
        // For doctor-visit or online-doctor users the organisation is blanked and the role
        // dropped. "Li • Nurse" becomes just "Li".
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            org_name = "";
            show_userallname = user_name;
        }

        tv_name.setText(org_name);
        tv_name_type2.setText(org_name);
        tv_user_name.setText(show_userallname);
        tv_user_name_type2.setText(show_userallname);
        tv_phone_type2.setText(phone);

        // With an avatar URL both avatar views load it. Otherwise one default bitmap is chosen by
        // sex ("男" picks the male image) and shared by both views.
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
            GlideUtils.onLoadImg(iv_avatar_type2, UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            //头像内容
            if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bMap);
                iv_avatar_type2.setImageBitmap(bMap);
            } else {
                Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bMap);
                iv_avatar_type2.setImageBitmap(bMap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows another too quickly, so a share or a finish is not run twice.
        if (APPUtil.isDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_share_type1:
                // Exactly one layout is visible after each switch, and the long press saves
                // whichever layout the user pressed.
                type = 1;
                cl_type1.setVisibility(View.VISIBLE);
                ll_type2.setVisibility(View.GONE);
                break;
            case R.id.iv_share_type2:
                type = 2;
                cl_type1.setVisibility(View.GONE);
                ll_type2.setVisibility(View.VISIBLE);
                break;
            // This button shares the link card, not the saved image.
            case R.id.tv_title_left:
                shareToWeiXin();
                break;
        }
    }

    /**
     * Launches WeChat's launcher activity through an explicit component. FLAG_ACTIVITY_NEW_TASK
     * starts it in its own task.
     */
    private void openWeiXin() {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        startActivity(intent);
    }

    /**
     * Recycled and cleared in onDestroy. The share runnable below declares its own local bitmap
     * rather than using this field.
     */
    Bitmap bitmap;

    /**
     * Needs both shareUrl and onlineOrgInfo. It saves the view as an image, then shares that file
     * from the save folder. With save path "/x/" and name "42_type2" it looks for
     * "/x/idcard_code42_type2.jpg".
     */
    private void shareToWeiXin(View drawView, String fileName) {
        if (TextUtils.isEmpty(shareUrl) || onlineOrgInfo == null) {
            ToastUtils.showShort(mActivity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
            return;
        }

        // Posting to mHandler runs the capture in a later message rather than inside the current
        // call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(drawView);
                if (bitmap != null) {
                    SimpleUtils.saveBitmapToSdCard(mContext, bitmap, "idcard_code" + fileName);
                }
                String path = APPUtil.getSavePath(mContext);
                File file = new File(path);
                if (!file.exists()) {
                    // mkdir creates only the last folder of the path, not missing parents.
                    file.mkdir();
                }
                File file1 = new File(path + "idcard_code" + fileName + ".jpg");
                if (file1.exists()) {
                    // Shares only if the expected file is present, so a failed save shares
                    // nothing.
                    ShareUtils.shareFile(mActivity, file1, APPUtil.getAppName(), Config.SHARE_DISPLAYS, null);
                }
            }
        });
    }

    /**
     * Needs shareUrl from fillData and onlineUserBean from fillOnlineOrgData. The title joins
     * name, job title and organisation: "Wang", "Chief", "City" gives
     * "【预约挂号】Wang-Chief-City-示例医疗". Doctor-visit users get "【预约挂号】Wang-示例医疗".
     */
    private void shareToWeiXin() {
        if (!TextUtils.isEmpty(shareUrl) && onlineUserBean != null) {
            //分享到微信
            String good_feild = onlineUserBean.getGoodField();
            String job_title = "-" + onlineUserBean.getJobTitle();
            String orgname = "-" + onlineUserBean.getOrgName();
            if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
                orgname = "";
                job_title = "";
            }
            ShareUtils.share(mActivity, shareUrl, "【预约挂号】" + onlineUserBean.getUserName() + job_title + orgname + "-示例医疗",
                    "擅长领域：" + (!TextUtils.isEmpty(good_feild) ? good_feild : ""), onlineUserBean.getAvatar(), R.drawable.icon_share, Config.SHARE_DISPLAYS, new UMShareListener() {
                // All four callbacks are empty, so nothing reacts to how the share ends.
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
        } else {
            ToastUtils.showShort(mActivity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_doctor_card;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Closes the card when an event arrives with the SHOP_CAR_TO_PAYED code. Null events and a
        // null activity are ignored.
        if (event != null && mActivity != null && event.getEventCode() == C.CODE.SHOP_CAR_TO_PAYED) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the bitmap's pixel memory before the base teardown runs. Clearing the field keeps
        // it from being recycled again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    ConsultingSetBean onlineOrgInfo;

    /**
     * Stores the consulting settings and picks the first entry in their user list whose userId
     * equals the signed-in user's id. With no match, onlineUserBean keeps its earlier value, and
     * while it is null the link share stays blocked and the labels keep their local text.
     */
    public void fillOnlineOrgData(ConsultingSetBean onlineOrgInfo) {
        this.onlineOrgInfo = onlineOrgInfo;
        for (int i = 0; i < this.onlineOrgInfo.getTonlineUserList().size(); i++) {
            OnlineUserBean onlineUserBeans = this.onlineOrgInfo.getTonlineUserList().get(i);
            if (onlineUserBeans.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                onlineUserBean = onlineUserBeans;
                break;
            }
        }

        // A match overwrites both name labels with name and job title, even for doctor-visit users
        // whose label was name only. An empty title falls back to "医师", so "Zhang" becomes "Zhang
        // • 医师".
        if (onlineUserBean != null) {
            String job_title = "医师";
            if (TextUtils.isEmpty(onlineUserBean.getJobTitle())) {
                job_title = "医师";
            } else {
                job_title = onlineUserBean.getJobTitle();
            }
            tv_user_name.setText(onlineUserBean.getUserName() + " • " + job_title);
            tv_user_name_type2.setText(onlineUserBean.getUserName() + " • " + job_title);
        }

    }

    OnlineUserBean onlineUserBean;
    /**
     * Null until fillData runs. While empty, both share paths show the wait toast.
     */
    String shareUrl;

    /**
     * Keeps the share link and loads one code image URL into both QR views, so either layout can
     * be saved or shared.
     */
    public void fillData(QRCodeBean data) {
        shareUrl = data.getShareUrl();
        APPUtil.onLoadUrlImage(iv_qc_code, data.getCodeUrl());
        APPUtil.onLoadUrlImage(iv_qc_code_type2, data.getCodeUrl());
    }
}
