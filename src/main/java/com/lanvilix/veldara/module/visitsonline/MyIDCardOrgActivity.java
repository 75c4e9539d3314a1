/*
 * Shows the signed-in user's card: the organisation, name and role lines and the avatar come from
 * UserDataUtils, and the QR code comes from the server. Users can share a link or save a
 * screenshot of the card layout. initData calls fillListData, which fills the text and avatar at
 * once and then starts two requests. The QR response sets shareUrl, and the organisation-settings
 * response sets onlineOrgInfo and onlineUserBean. Share actions read shareUrl, so they only show a
 * waiting toast until the QR request returns a non-empty code URL.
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

public class MyIDCardOrgActivity extends XActivity implements View.OnClickListener {
    Bitmap bitmap;
    ImageView iv_qc_code;
    /**
     * Starts at 2 and is never reassigned in this class, so the type == 1 branches in onClick are
     * not taken.
     */
    int type = 2;
    ImageView iv_avatar;
    TextView tv_title_left;
    TextView tv_name;
    TextView tv_suppot;
    TextView tv_user_name;
    OnlineUserBean onlineUserBean;
    ConsultingSetBean onlineOrgInfo;
    /**
     * Set by fillData from the QR response and null until then. Both share methods check it before
     * doing anything.
     */
    String shareUrl;
    ConstraintLayout cl_type1;//个人视角名片

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MyIDCardOrgActivity");
    }


    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MyIDCardOrgActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        cl_type1 = findViewById(R.id.cl_type1);
        iv_avatar  = findViewById(R.id.iv_avatar);
        tv_name  = findViewById(R.id.tv_name);
        tv_user_name  = findViewById(R.id.tv_user_name);
        iv_qc_code  = findViewById(R.id.iv_qc_code);
        tv_title_left  = findViewById(R.id.tv_title_left);
        tv_suppot =findViewById(R.id.tv_suppot);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.ll_share_weixin).setOnClickListener(this);
        findViewById(R.id.ll_share_pyq).setOnClickListener(this);
        findViewById(R.id.ll_share_xiangce).setOnClickListener(this);
        //长按保存视图到本地
        cl_type1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                save2Phone(cl_type1, UserDataUtils.getInstance().getUserInfo().getId() + "_type1");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    //保存当前界面的图片到本地
    private void save2Phone(View view, String Mark) {
        // Renders the view's current drawing into a bitmap. The success toast appears only when
        // that capture is non-null; a null capture is dropped silently.
        Bitmap cacheBitmap = SimpleUtils.getCacheBitmapFromView(view);
        if (cacheBitmap != null) {
            SimpleUtils.saveBitmapToSdCard(mContext, cacheBitmap, "idcard_code" + Mark);
            ToastUtils.showLong(mContext, "名片二维码保存成功！请打开微信分享！");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        //设置身份信息(分享到微信要截图，文字显示到图片上，而不是直接设置。)
        String orgName = "未知机构";
        if (UserDataUtils.getInstance().getOrgInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName())){
            orgName=UserDataUtils.getInstance().getOrgInfo().getOrgName();
        }
        String userName = "未知姓名";
        if (UserDataUtils.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName())){
            userName=UserDataUtils.getInstance().getUserInfo().getUserName();
        }
        String roleName = "未知角色";
        if (UserDataUtils.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getRoleName())){
            roleName=UserDataUtils.getInstance().getUserInfo().getRoleName();
        }
        String userPhone = "";
        if (UserDataUtils.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone())){
            userPhone=UserDataUtils.getInstance().getUserInfo().getPhone();
        }
        // For example, a user named "Li" with role "Nurse" gets "Li • Nurse".
        String nameRole = userName + " • " + roleName;
        // Doctor accounts, for both visits and online, show only the bare user name and leave the
        // organisation line blank. Other accounts show the organisation name and the name-role
        // line.
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            tv_name.setText("");
            tv_user_name.setText(userName);
        } else {
            tv_name.setText(orgName);
            tv_user_name.setText(nameRole);
        }
        // A non-empty avatar URL is loaded through GlideUtils. Otherwise a bundled default picture
        // is chosen by the sex field: exactly "男" gets the male image, and any other value gets
        // the female one.
        if (UserDataUtils.getInstance().getUserInfo()!=null&& !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())){
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        }else {
            if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }

        //获取二维码图片
        HttpUtils.getInstance().getOnlineQRCode(UserDataUtils.getInstance().getOrgInfo().getId(), null, new BaseObserver<QRCodeBean>(mActivity) {
            @Override
            protected void onHandleSuccess(QRCodeBean qrCodeBean) {
                if (qrCodeBean!= null&&qrCodeBean.getCodeUrl()!=null&&qrCodeBean.getCodeUrl().length()>0){
                    fillData(qrCodeBean);
                }
            }
        });
        //获取职称
        getOnlineOrgInfo();
    }

    //获取在线机构设置
    public void getOnlineOrgInfo() {
        // Runs alongside the QR request, and nothing orders the two responses, so either field may
        // be filled first. A null body leaves onlineOrgInfo unchanged.
        HttpUtils.getInstance().getOnlineOrgSet(UserDataUtils.getInstance().getOrgInfo().getId(),new BaseObserver<ConsultingSetBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ConsultingSetBean orgInfo) {
                if (orgInfo!=null) {
                    fillOnlineOrgData(orgInfo);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_by_org;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are filtered out by APPUtil.isDoubleClick before any case runs.
        if (APPUtil.isDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The title-bar entry passes the configured target set Config.SHARE_DISPLAYS. The two
            // list entries each pass a single target.
            case R.id.tv_title_left://分享
                shareToWeiXin(Config.SHARE_DISPLAYS);
                break;
            case R.id.ll_share_weixin://微信
                if (type == 1) {
                    shareToWeiXin(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN});
                } else {
                    shareToWeiXin(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN});
                }
                break;
            case R.id.ll_share_pyq://朋友圈
                if (type == 1) {
                    shareToWeiXin(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE});
                } else {
                    shareToWeiXin(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE});
                }
                break;
            // This path uses the suffix "_type1_gongzonghao", so its file name differs from the
            // long-press save of the same view.
            case R.id.ll_share_xiangce://保存到相册
                if (type == 1) {
                    save2Phone(cl_type1, UserDataUtils.getInstance().getUserInfo().getId() + "_type1_gongzonghao");
                } else {
                    save2Phone(cl_type1, UserDataUtils.getInstance().getUserInfo().getId() + "_type1_gongzonghao");
                }
                break;
            default:
                break;

        }

    }

    //以下是跳转到微信，目前没有用到,如有需要，直接调用即可
    private void openWeiXin() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    //分享二维码图片
    private void shareToWeiXin(View view, String Mark) {
        // Needs both shareUrl and onlineOrgInfo, so both network requests must have succeeded. The
        // capture and file work run in a runnable posted to mHandler.
        if (!TextUtils.isEmpty(shareUrl) && onlineOrgInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap cacheBitmap = SimpleUtils.getCacheBitmapFromView(view);
                    if (cacheBitmap != null) {
                        SimpleUtils.saveBitmapToSdCard(mContext, cacheBitmap, "idcard_code" + Mark);
                    }
                    // The file is looked up at the save path plus "idcard_code" + Mark + ".jpg".
                    // Sharing happens only if a file exists there; otherwise nothing is shown.
                    String localPath = APPUtil.getSavePath(mContext);
                    File dirFirstFile = new File(localPath);//将要保存图片的路径
                    if (!dirFirstFile.exists()) {
                        dirFirstFile.mkdir();
                    }
                    File imaePath = new File(localPath + "idcard_code" + Mark + ".jpg");
                    if (imaePath.exists()) {
                        ShareUtils.shareFile(mActivity, imaePath, APPUtil.getAppName(), Config.SHARE_DISPLAYS, null);
                    }
                }
            });
        } else {
            ToastUtils.showShort(mActivity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
        }
    }

    //以下是分享名片
    private void shareToWeiXin(SHARE_MEDIA[] posts) {
        // Only shareUrl is required here, unlike the image overload, which also needs
        // onlineOrgInfo.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showShort(mActivity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
            return;
        }

        String name;
        // For a non-doctor account in an organisation named X, the title becomes 【预约挂号】-X-示例医疗.
        // Doctor accounts get 【预约挂号】-示例医疗.
        String orgName = "-" + UserDataUtils.getInstance().getOrgInfo().getOrgName();
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            name = "";
        } else {
            name = orgName;
        }
        String targetUrl = shareUrl;
        String fromPerson = "【预约挂号】" + name + "-示例医疗";
        String content = "";
        // The organisation's facade path is passed as the share image URL, and
        // R.drawable.icon_share is passed alongside it.
        String imgUrl = UserDataUtils.getInstance().getOrgInfo().getFacadePath();
        ShareUtils.share(mActivity, targetUrl, fromPerson, content, imgUrl, R.drawable.icon_share
                , posts, new UMShareListener() {
                    // Every callback is empty, so start, success, error and cancel give the user
                    // no feedback.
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
        // Finishes the screen only for the SHOP_CAR_TO_PAYED code, and only when both the event
        // and mActivity are non-null.
        if (eventCenter != null && null!=mActivity &&eventCenter.getEventCode() == C.CODE.SHOP_CAR_TO_PAYED) {
            mActivity.finish();
        }
    }

    @Override
    public boolean useEventBus(){
        return true;
    }


    @Override
    public void onDestroy() {
        // Recycles the bitmap before the base teardown and nulls the field, so a repeated call
        // skips it.
        if (bitmap != null) {
            bitmap.recycle();  // 要在onDestroy中回收图片所占的内存
            bitmap = null;
        }
        super.onDestroy();
    }


    public void fillOnlineOrgData(ConsultingSetBean orgInfo) {
        onlineOrgInfo = orgInfo;
        // Scans the settings' user list for the entry whose user id equals the signed-in user's
        // id. The first match wins and later duplicates are ignored. If nothing matches,
        // onlineUserBean keeps its earlier value, which is null on first load.
        for (int i = 0; i < onlineOrgInfo.getTonlineUserList().size(); i++) {
            OnlineUserBean onlineUserBeanNew = onlineOrgInfo.getTonlineUserList().get(i);
            if (onlineUserBeanNew.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                onlineUserBean = onlineUserBeanNew;
                break;
            }
        }
        if (onlineUserBean!=null&& !TextUtils.isEmpty(onlineUserBean.getJobTitle())){
            onlineUserBean.getJobTitle();
        }
    }

    public void fillData(QRCodeBean qrCodeBean) {
        // Stores the share link before loading the code image URL into the QR view. Setting
        // shareUrl is what lets the share actions proceed.
        shareUrl = qrCodeBean.getShareUrl();
        APPUtil.onLoadUrlImage(iv_qc_code, qrCodeBean.getCodeUrl());
    }

}
