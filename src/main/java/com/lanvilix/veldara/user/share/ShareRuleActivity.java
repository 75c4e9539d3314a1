/*
 * Shows the sharing rules. When the invite button is pressed, it asks for a set of runtime
 * permissions and then opens a share panel offering QZONE and WEIXIN_CIRCLE. getView and
 * getToolbar give BaseActivity the layout and toolbar, and init sets the title. The click goes to
 * onCheckPermissions, where PermissionsHelper asks using request code SHARE_QQ_WEIXIN with this
 * activity as the callback. onPermissionsGranted then builds the share action, whose outcome comes
 * back to shareListener.
 */
package com.lanvilix.veldara.user.share;

import android.Manifest;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareRuleActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to PermissionsHelper. It returns as requestCode in onPermissionsGranted,
     * which does not look at it.
     */
    public static final int SHARE_QQ_WEIXIN = 32;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    /**
     * Receives the share outcome. Success is logged for every platform, but a toast appears only
     * for QZONE. Errors are only logged, and cancel and start do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.d("share susscess!");
            if (share_media == SHARE_MEDIA.QZONE) {
                ToastUtils.showShort(ShareRuleActivity.this, "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.d(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_share_rule;
    }

    @Override
    protected void init() {
        tvTitle.setText(getResources().getString(R.string.share_rules));
    }

    @OnClick(R.id.btn_invite)
    public void onViewClicked() {
        onCheckPermissions();
    }

    public void onCheckPermissions() {
        // Passes this activity both as the host and as the PermissionCallbacks receiver, with a
        // rationale text and the permissions to ask for.
        PermissionsHelper.checkPermissions(this, SHARE_QQ_WEIXIN, "请允许分享给朋友", this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the share panel with a fixed text and the two platforms, reporting back through
        // shareListener.
        new ShareAction(this)
                .withText("邀吧旅行，携手同行")
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }
}
