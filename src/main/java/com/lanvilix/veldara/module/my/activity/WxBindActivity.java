/*
 * Shows and edits the signed-in user's WeChat binding: the bound nickname and avatar, an authorize
 * or unbind button, and two server-side switches for WeChat login authorization and WeChat message
 * push. init wires the listeners and calls getWxAuthorization, whose result sets the profile
 * views, the button style, the isAuthorization flag and both switch states. Authorizing goes
 * wechat → authListener → bindWechat → saveWxInfo, which also writes the profile into the cached
 * UserTokenBean; cancelAuth undoes this on the server, in the share SDK and in the cache. Every
 * switch flip goes through onCheckedChanged, which either sends changeEnableAuth or flips the
 * switch back. When the code itself sets a switch, it usually detaches the listener first so the
 * change is not treated as a user action.
 */
package com.lanvilix.veldara.module.my.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.login.bean.OemConfigBean;
import com.lanvilix.veldara.module.my.bean.WeChatSubscriptioEntity;
import com.lanvilix.veldara.module.my.bean.WxBindEntity;
import com.lanvilix.veldara.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.visitsonline.widget.WxRqCodePopup;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.setting.bean.WeixinInfo;
import com.lanvilix.veldara.user.setting.bean.WeixinInfoBean;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.Map;

/**
 * 微信绑定
 */

public class WxBindActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * These views are injected by ButterKnife from R.layout.activity_bind_wx, so they are null
     * until binding has run; init and every callback below depend on that.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_wx_authorization)
    SwitchCompat switchCompatWxAuthorization;
    @BindView(R.id.sw_wx_msg)
    SwitchCompat switchCompatWxMsg;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_wx_authorization)
    TextView tvWxAuthorization;

    /**
     * blue styles the button in the unbound "获取授权" state and gray in the bound "解除授权" state; both
     * are loaded in init before any server callback can use them.
     */
    private Drawable blue,gray;
    /**
     * mCommonTipsDialog is rebuilt each time it is needed, for the unbind confirmation and for
     * turning message push off, while mCommonTipsDialog2 is created once and reused for turning
     * login authorization off.
     */
    private CommonTipsDialog mCommonTipsDialog,mCommonTipsDialog2;
    /**
     * Created lazily and shared by showRqCode and requestWxRqCode, so both QR flows reuse one
     * popup.
     */
    private WxRqCodePopup wxRqCodePopup;
    /**
     * Last result of getWxAuthorization; it is null until that request succeeds, and
     * onCheckedChanged reads its public-account object and follow flag to decide whether message
     * push may change.
     */
    private WxBindEntity wxInfo;
    /**
     * Profile last stored by saveWxInfo; both QR subtitles insert its nickname when it is set.
     */
    private WeChatSubscriptioEntity weChatInfo;
    /**
     * True once saveWxInfo runs (from setWxInfo or bindWechat) and false after a successful unbind
     * or when the server reports no binding; it gates both switches and selects the button action.
     */
    boolean isAuthorization = false;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("微信辅助功能");
        // Both drawables are loaded here, before getWxAuthorization is called, so the server
        // callbacks never see them unset.
        blue = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_color_00ccaa_tv);
        gray = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_color_999_tv);
        // The activity itself handles both switches; onCheckedChanged tells them apart by view id.
        switchCompatWxAuthorization.setOnCheckedChangeListener(this);
        switchCompatWxMsg.setOnCheckedChangeListener(this);
        tvWxAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button unbinds or authorizes depending on isAuthorization; unbinding
                // runs cancelAuth only after the user confirms in a freshly built dialog.
                if(isAuthorization){//解除授权
                    mCommonTipsDialog = new CommonTipsDialog(mContext);
                    mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                        @Override
                        public void ConfirmClick(String content) {
                            cancelAuth();
                        }
                    });
                    mCommonTipsDialog.setTextView("确认要解除微信授权绑定");
                    mCommonTipsDialog.show();
                }else{
                    wechat();
                }
            }
        });
        // Until this request returns, isAuthorization stays false, so any switch flip is refused
        // with a toast and reverted.
        getWxAuthorization();
    }

    /**
     * 获取微信绑定初信息
     */
    private void getWxAuthorization() {
        HttpUtils.getInstance().getWxAuthorization(new BaseObserver<WxBindEntity>(this) {
            @Override
            protected void onHandleSuccess(WxBindEntity wxBindEntity) {
                wxInfo = wxBindEntity;
                // Public-account data takes precedence over open-platform data, and each counts
                // only with a non-empty openId. Example: a publicObj with openId "" plus an
                // openObj with an openId shows the openObj profile and never offers the QR code.
                if (wxBindEntity.getPublicObj() != null && !TextUtils.isEmpty(wxBindEntity.getPublicObj().getOpenId())) {//有公众号授权信息
                    setWxInfo(wxBindEntity.getPublicObj());
                    // The follow check applies only in the public-account branch; the popup uses
                    // the QR URL and account name sent in this same response.
                    if (wxBindEntity.getIsAttention() == 0) {//没有关注公众号,弹出二维码
                        showRqCode(wxBindEntity);
                    }
                } else if (wxBindEntity.getOpenObj() != null && !TextUtils.isEmpty(wxBindEntity.getOpenObj().getOpenId())) {//有开放平台的授权信息
                    setWxInfo(wxBindEntity.getOpenObj());
                } else {//没有授权绑定微信号
                    // No usable binding: the views return to the unbound look and the flag is
                    // cleared, so switch flips are refused afterwards.
                    tvUserName.setText("--");
                    isAuthorization = false;
                    tvWxAuthorization.setText("获取授权");
                    tvWxAuthorization.setBackground(blue);
                    tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.color_00ccaa));
                }
                // 0 means off and any other value means on. The listener is detached around
                // setChecked so that showing the server's state does not fire onCheckedChanged and
                // send the same value back.
                if (wxBindEntity.getOpenEnable() == 0) {//微信授权登录开关关闭
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(false);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                }else{
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(true);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                }
                // Same pattern for the message-push switch, driven by publicEnable.
                if (wxBindEntity.getPublicEnable() == 0) {//微信消息推送开关关闭
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(false);
                    switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
                }else {
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(true);
                    switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseEntity) {
                super.onHandleError(baseEntity);

            }
        });
    }

    /**
     * 修改开关状态
     * @param type 1、微信授权登录开关 2、微信消息提醒开关
     * @param status 0 关闭 1 打开
     */
    private void changeEnableAuth(int type, int status) {
        // Guard: with no binding, no request is sent and only a toast is shown.
        if(!isAuthorization){
            ToastUtils.showLong(mContext,"请先获取微信授权");
            return;
        }
        HttpUtils.getInstance().changeEnableAuth(type, status, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String result) {
                // The server can report a refused change as the string "false" inside a successful
                // response; any other string is taken as success and the switch keeps its new
                // position. Transport or server errors revert the switch through onHandleError
                // below.
                if ("false".equals(result)) {
                    changeEnableAuthError(type, status);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseEntity) {
                super.onHandleError(baseEntity);
                changeEnableAuthError(type, status);
            }
        });
    }

    /**
     * Puts a switch back to the position it had before the user's flip: type picks the switch (1
     * login authorization, 2 message push) and status is the value that was requested, so a failed
     * request with status 1 sets the switch off again. Other type values change nothing.
     */
    private void changeEnableAuthError(int type, int status) {
        if (type == 1 && status == 1) {//点击开，还原为关
            switchCompatWxAuthorization.setOnCheckedChangeListener(null);
            switchCompatWxAuthorization.setChecked(false);
            switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
        } else if (type == 1 && status == 0) {//点击关，还原为开
            switchCompatWxAuthorization.setChecked(true);
        } else if (type == 2 && status == 1) {//点击开，还原为关
            switchCompatWxMsg.setOnCheckedChangeListener(null);
            switchCompatWxMsg.setChecked(false);
            switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
        } else if (type == 2 && status == 0) {//点击关，还原为开
            switchCompatWxMsg.setChecked(true);
        }
    }

    /**
     * 取消微信授权登录
     */
    private void cancelAuth() {
        // The server unbind happens first, and only when it succeeds is the local WeChat
        // authorization removed through the share SDK. The views and cache are reset only in
        // onComplete; onError and onCancel do nothing.
        HttpUtils.getInstance().cancelAuth(new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media)  {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        ToastUtils.showLong(mContext,"已经解除授权");
                        tvWxAuthorization.setText("获取授权");
                        tvWxAuthorization.setBackground(blue);
                        tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.color_00ccaa));
                        isAuthorization = false;
                        tvUserName.setText("--");
                        ivAvatar.setImageResource(R.color.gray_bg_t);
                        // Clears weixin_info in the in-memory token bean and rewrites the whole
                        // bean as JSON under the "UserTokenBean" key, the same key saveWxInfo
                        // writes.
                        UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
                        userTokenBean.setWeixin_info(null);
                        DiskCache.getInstance(mActivity).put("UserTokenBean", JSON.toJSONString(userTokenBean));
                        // Both switches are set off with their listeners detached, so this reset
                        // sends no changeEnableAuth requests.
                        switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                        switchCompatWxMsg.setOnCheckedChangeListener(null);
                        switchCompatWxAuthorization.setChecked(false);
                        switchCompatWxMsg.setChecked(false);
                        switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                        switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable)  {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i)  {

                    }
                });
            }
            @Override
            public void onHandleError(BaseErrorBean baseEntity) {
                super.onHandleError(baseEntity);
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_bind_wx;
    }

    /**
     * 微信授权登录
     */
    private void wechat(){
        // Any existing local WeChat authorization is deleted first, and platform info is requested
        // only in onComplete, so the user always goes through a fresh authorization. If the delete
        // errors or is cancelled, the flow simply stops.
        UMShareAPI.get(this).deleteOauth(WxBindActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map){
                UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);//获取信息
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 微信授权之后返回的信息
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @param platform 平台名称
         * @descrption 授权开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param data     用户资料返回
         * @descrption 授权成功的回调
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only a non-empty result binds. The "openid" and "unionid" entries are read from the
            // map, and the whole map is also serialized to JSON and sent as the third argument.
            if (data != null && !data.isEmpty()) {//授权成功，绑定微信
                bindWechat(data.get("openid"), data.get("unionid"), JSON.toJSONString(data));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // String concatenation turns a null message into the text "null", so the toast still
            // shows.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @descrption 授权取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 绑定微信
     */
    private void bindWechat(String openid, String unionId, String originalDate) {
        // The server's WeixinInfo is copied field by field into a WeChatSubscriptioEntity so
        // saveWxInfo can store it the same way as the profile from getWxAuthorization. A null
        // result leaves the screen unchanged.
        HttpUtils.getInstance().bindWechatByUserid(openid, unionId, originalDate, new BaseObserver<WeixinInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(WeixinInfo list) {
                if (list != null) {
                    WeChatSubscriptioEntity weChatInfo = new WeChatSubscriptioEntity();
                    weChatInfo.setCity(list.getCity());
                    weChatInfo.setProvince(list.getProvince());
                    weChatInfo.setCountry(list.getCountry());
                    weChatInfo.setHeadimgurl(list.getHeadimgurl());
                    weChatInfo.setNickname(list.getNickname());
                    weChatInfo.setOpenId(list.getOpenId());
                    weChatInfo.setUnionid(list.getUnionid());
                    weChatInfo.setId(list.getId());
                    weChatInfo.setOrgId(list.getOrgId());
                    saveWxInfo(weChatInfo);
                    // saveWxInfo has already set isAuthorization and the profile views; only the
                    // button is switched to its bound look here. The switch states are not
                    // reloaded.
                    tvWxAuthorization.setText("解除授权");
                    tvWxAuthorization.setBackground(gray);
                    tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    ToastUtils.toastView(mContext,"授权已开启");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(mContext,"微信授权失败...");
            }
        });
    }

    /**
     * Fills the name and avatar, marks the screen as bound, then calls saveWxInfo, which sets the
     * same views again and persists the profile. The button ends up in its bound look.
     */
    private void setWxInfo(WeChatSubscriptioEntity entity) {
        tvUserName.setText(entity.getNickname());
        if (!TextUtils.isEmpty(entity.getHeadimgurl())) {
            GlideUtils.onLoadImg(ivAvatar, entity.getHeadimgurl());
        }
        isAuthorization = true;
        saveWxInfo(entity);
        tvWxAuthorization.setText("解除授权");
        tvWxAuthorization.setBackground(gray);
        tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
    }

    /**
     * Merges into the existing WeixinInfoBean so its other fields are kept, and creates a new one
     * only when none is cached. Then the whole token bean is written back to DiskCache and the
     * views are updated.
     */
    private void saveWxInfo(WeChatSubscriptioEntity weChatInfo) {
        this.weChatInfo = weChatInfo;
        UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
        WeixinInfoBean weixinInfo = userTokenBean.getWeixin_info();
        if (weixinInfo == null) {
            weixinInfo = new WeixinInfoBean();
        }
        weixinInfo.setHeadimgurl(weChatInfo.getHeadimgurl());
        weixinInfo.setNickname(weChatInfo.getNickname());
        weixinInfo.setOpenid(weChatInfo.getOpenId());
        weixinInfo.setUnionid(weChatInfo.getUnionid());
        userTokenBean.setWeixin_info(weixinInfo);
        DiskCache.getInstance(mActivity).put("UserTokenBean", JSON.toJSONString(userTokenBean));
        isAuthorization = true;
        tvUserName.setText(weChatInfo.getNickname());
        // Only the exact empty string skips the image load here, while setWxInfo uses
        // TextUtils.isEmpty, which also skips null.
        if (!"".equals(weChatInfo.getHeadimgurl())){
            GlideUtils.onLoadImg(ivAvatar, weChatInfo.getHeadimgurl());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch either sends a change request (after a confirmation when the switch is
        // turned off) or flips the switch back with its listener detached so the flip does not
        // re-enter here.
        switch (buttonView.getId()) {
            case R.id.sw_wx_authorization:
                Log.e("onCheckedChanged1", isChecked + "");
                // Turning the switch on is sent at once. Turning it off first asks for
                // confirmation, and the switch already shows off while the dialog is open.
                if (isAuthorization) {
                    if (isChecked) {//开启=》改为开启
                        changeEnableAuth(1, 1);
                    } else {//关闭=》改为关闭
                        // The dialog and its confirm listener are built only once; the cancel
                        // listener and the text are set again on every use.
                        if (mCommonTipsDialog2 == null) {
                            mCommonTipsDialog2 = new CommonTipsDialog(mContext);
                            mCommonTipsDialog2.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                                @Override
                                public void ConfirmClick(String content) {
                                    changeEnableAuth(1, 0);
                                }
                            });
                        }
                        mCommonTipsDialog2.setClickCancelListener(new CommonTipsDialog.ClickCancelListener() {
                            @Override
                            public void ClickCancel(String content) {
                                // Cancelling puts the switch back on.
                                switchCompatWxAuthorization.setChecked(true);
                            }
                        });
                        // Touching outside the dialog is disabled, so it is not closed that way
                        // while the switch already shows off.
                        mCommonTipsDialog2.setCanceledOnTouchOutside(false);
                        mCommonTipsDialog2.setTextView("确定关闭微信授权登录?");
                        mCommonTipsDialog2.show();
                    }
                } else {
                    ToastUtils.showLong(mContext, "请先获取微信授权");
                    // When not authorized, the switch is flipped back to its previous state, with
                    // the listener detached so the flip does not come back here.
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(!isChecked);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(this);
                }
                break;
            case R.id.sw_wx_msg:
                if (isAuthorization) {
                    // Message push needs the public-account binding from wxInfo. If wxInfo or its
                    // publicObj is missing, the server is asked for a QR code instead and the
                    // switch is reverted.
                    if (wxInfo != null && wxInfo.getPublicObj() != null) {
                        // If the account is not followed, the popup is shown and the flip is
                        // undone. The return skips the change request and the break.
                        if (wxInfo.getIsAttention() == 0) {//没有关注公众号,弹出二维码
                            showRqCode(wxInfo);
                            switchCompatWxMsg.setOnCheckedChangeListener(null);
                            switchCompatWxMsg.setChecked(!isChecked);
                            switchCompatWxMsg.setOnCheckedChangeListener(this);
                            return;
                        }
                        if (isChecked) {//开启=》改为开启
                            changeEnableAuth(2, 1);
                        } else {//关闭=》改为关闭
                            // A new dialog is built on each use, replacing the one held for the
                            // unbind confirmation in the same field.
                            mCommonTipsDialog = new CommonTipsDialog(mContext);
                            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                                @Override
                                public void ConfirmClick(String content) {
                                    changeEnableAuth(2, 0);
                                }
                            });
                            mCommonTipsDialog.setClickCancelListener(new CommonTipsDialog.ClickCancelListener() {
                                @Override
                                public void ClickCancel(String content) {
                                    switchCompatWxMsg.setChecked(true);
                                }
                            });
                            mCommonTipsDialog.setCanceledOnTouchOutside(false);
                            mCommonTipsDialog.setTextView("确定关闭微信消息提醒?");
                            mCommonTipsDialog.show();
                        }
                    } else {
                        // requestWxRqCode is asynchronous, so the switch is reverted right away,
                        // before any popup appears.
                        requestWxRqCode();
                        switchCompatWxMsg.setOnCheckedChangeListener(null);
                        switchCompatWxMsg.setChecked(!isChecked);
                        switchCompatWxMsg.setOnCheckedChangeListener(this);
                    }
                } else {
                    ToastUtils.showLong(mContext, "请先获取微信授权");
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(!isChecked);
                    switchCompatWxMsg.setOnCheckedChangeListener(this);
                }
                break;
        }
    }

    /**
     * 获取微信公众号二维码连接
     */
    public void requestWxRqCode(){
        // The public-account name comes from OEM config JSON stored under "OemConfig"; when that
        // string is empty, nothing is requested and no popup appears. showRqCode takes the name
        // from WxBindEntity instead.
        String oemConfigJson = SPUtils.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!StringUtil.isEmpty(oemConfigJson)) {
            OemConfigBean oemConfigBean = JSON.parseObject(oemConfigJson, OemConfigBean.class);
            HttpUtils.getInstance().getWxRqCode(1,System.currentTimeMillis(), new BaseObserver<WxRqCodeUrlEntity>(this) {
                @Override
                protected void onHandleSuccess(WxRqCodeUrlEntity entity) {
                    if (wxRqCodePopup == null) {
                        wxRqCodePopup = new WxRqCodePopup(mContext);
                    }
                    // Built the same way as in showRqCode, but with the QR URL taken from this
                    // response rather than from the bind entity.
                    StringBuilder subTitle = new StringBuilder();
                    subTitle.append("检测到您绑定的微信号还未关注“" + oemConfigBean.getWxPublicName() + "”公众号，请使用");
                    // The nickname is added in brackets only when a profile is stored and its
                    // nickname is not exactly "". Example: nickname "abc" gives
                    // "…请使用【abc】微信号扫描下方二维码完成公众号绑定".
                    if (weChatInfo != null && !"".equals(weChatInfo.getNickname())) {
                        subTitle.append("【").append(weChatInfo.getNickname()).append("】");
                    }
                    subTitle.append("微信号扫描下方二维码完成公众号绑定");
                    wxRqCodePopup.setWxRqCode(entity.getUrl(), subTitle.toString());
                    wxRqCodePopup.showPopupWindow();
                }
            });
        }
    }

    /**
     * Uses the public-account name and QR URL delivered with getWxAuthorization, so it needs no
     * extra request. The popup instance is shared with requestWxRqCode.
     */
    private void showRqCode(WxBindEntity wxBindEntity) {
        if (wxRqCodePopup == null) {
            wxRqCodePopup = new WxRqCodePopup(mContext);
        }
        StringBuilder subTitle = new StringBuilder();
        subTitle.append("检测到您绑定的微信号还未关注“"+wxBindEntity.getPublicName()+"”公众号，请使用");
        if (weChatInfo != null && !"".equals(weChatInfo.getNickname())) {
            subTitle.append("【").append(weChatInfo.getNickname()).append("】");
        }
        subTitle.append("微信号扫描下方二维码完成公众号绑定");
        wxRqCodePopup.setWxRqCode(wxBindEntity.getPublicQrCode(), subTitle.toString());
        wxRqCodePopup.showPopupWindow();
    }
}
