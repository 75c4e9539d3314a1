/*
 * Exercises the 我的 tab of HomeActivity against the clinic test server. It covers account figures
 * seeded as server rows, avatar upload through a picker result to OSS, and WeChat binding and
 * unbinding. Each test logs in with its own phone number, opens the tab by clicking tv_tab_my and
 * settles before it reads any view. Clicks pass through the double-click guard in APPUtil, so its
 * lastClickTime field is reset after each test and before a second click within one test.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.login.OrgAuthActivityTest;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.luck.picture.lib.PictureSelector;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab shows the user's name, org, balance, coupons and badges from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    static {
        // Called in the static initializer, so the clinic server is set up once when the class
        // loads, before any test logs in.
        TestServers.clinic();
    }

    /**
     * Clicks stamp APPUtil's last-click time on the looper's clock, which the next test starts again from 0;
     * ButterKnife's debouncing turns clicks on again only when the looper runs.
     */
    @After
    public void forgetLastClick() {
        // The field is static and outlives the test that set it, so it is zeroed by reflection.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Seeds one wallet, one coupon and one identity row for the user, then checks the tab's texts
     * and that its rows were laid out with real height.
     */
    @Test
    public void hubShowsAccount() {
        HomeActivity home = TestServers.loginHome("13810010001");
        // The rows below are keyed by this id, so the tab's loads find them for this user only.
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("userId", uid);
        // A fractional amount shows that the balance is displayed as 12.5, not rounded to a whole
        // number.
        wallet.put("money", 12.5);
        TestServers.clinic().put("wallet", wallet);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", uid);
        // One coupon row with status 1 is expected to count as 1.
        coupon.put("status", 1);
        TestServers.clinic().put("user_coupon", coupon);
        Map<String, Object> auth = new HashMap<>();
        auth.put("userId", uid);
        // authType 1 with auditStatus 1 is expected to read as 已认证.
        auth.put("authType", 1);
        auth.put("auditStatus", 1);
        TestServers.clinic().put("identity_auth", auth);

        // Clicking the tab starts its loads, and the settle gives them time to land before any
        // text is read.
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1500);
        assertEquals("13810010001", text(home, R.id.tv_phone));
        assertEquals("诊所0001", text(home, R.id.tv_org_name));
        assertEquals("12.5", text(home, R.id.tv_balance));
        assertEquals("1", text(home, R.id.tv_coupon_num));
        assertEquals("已认证", text(home, R.id.tv_wode_yishengr_status));
        // No WeChat binding was seeded, so the button offers 绑定.
        assertEquals("绑定", text(home, R.id.tv_wechat_bind));
        float dp = home.getResources().getDisplayMetrics().density; // the tab's entries once measured 0 px
        // Each listed row must be at least 32 dp tall after layout; at density 2.0 that is 64 px.
        // The entry name in the failure message names the row that fell short.
        for (int id : new int[]{R.id.ll_my_wallet, R.id.ll_coupon, R.id.ll_my_order, R.id.ll_ac, R.id.ll_share, R.id.cl_version, R.id.tv_call_phone}) {
            assertTrue(home.getResources().getResourceEntryName(id), home.findViewById(id).getHeight() >= 32 * dp);
        }
    }

    /** Tapping the avatar, 相册 and a picked image uploads it to OSS and saves its URL as the user's avatar. */
    @Test
    public void avatarUpload() throws Exception {
        File image = File.createTempFile("avatar", ".jpg");
        // These bytes are what OSS must hold afterwards, as read back through
        // OrgAuthActivityTest.stored.
        Files.write(image.toPath(), "face".getBytes());
        pickAvatar("13810910002", image);
        // String.valueOf turns a still-null avatar into the text null, so the wait keeps polling
        // instead of throwing.
        OnlineDoctor.until(() -> String.valueOf(UserDataUtils.getInstance().getUserInfo().getAvatar()).startsWith("http")); // saved once the upload's own thread is done

        String avatar = UserDataUtils.getInstance().getUserInfo().getAvatar();
        assertTrue(avatar, avatar.startsWith("http://zl-circle.oss-cn-beijing.aliyuncs.com/zl-circle/"));
        assertEquals("face", OrgAuthActivityTest.stored("zl-circle", avatar));
    }

    /** A picked image that can't be uploaded (gone before the upload) leaves the user's avatar as it was and says so. */
    @Test
    public void avatarUploadFailureKeepsAvatar() throws Exception {
        File image = File.createTempFile("avatar", ".jpg");
        // Deleting the temp file leaves the picker a path to a file that no longer exists, so the
        // upload has nothing to read.
        image.delete();
        pickAvatar("13810910003", image);
        OnlineDoctor.until(() -> ShadowToast.showedToast("头像上传失败"));
        assertTrue(ShadowToast.showedToast("头像上传失败"));
        // The fresh login had no avatar, and the failed upload must not set one.
        assertEquals(null, UserDataUtils.getInstance().getUserInfo().getAvatar());
    }

    /** Logs in, opens 我的 and picks the image from 相册 for the avatar. */
    private static void pickAvatar(String phone, File image) {
        HomeActivity home = TestServers.loginHome(phone);
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss(); // as the start does once the terms are agreed
        // The storage read permission is granted before the avatar is tapped, so choosing 相册 can
        // go on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1500);
        TestServers.settle(900); // the picker opens only a while after the last opening
        home.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar opens a dialog, and its tv_xc is the 相册 choice that starts the
        // picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertNotNull("no picker started", picker);
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        // Robolectric returns no result on its own, so the picker's answer is handed back to
        // HomeActivity: one jpeg LocalMedia at the image's path, in the Intent form that
        // PictureSelector.putIntentResult builds.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        TestServers.settle(1500);
    }

    /** 绑定 hands the WeChat sign-in's profile to the server and shows the nickname; 解绑, once confirmed, drops it. */
    @Test
    public void wechatBindAndUnbind() {
        HomeActivity home = TestServers.loginHome("13822010302");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-0302");
        wx.put("unionid", "un-0302");
        wx.put("name", "小王");
        // UMShareAPI.signIn is given the profile the WeChat sign-in should yield; the finally
        // block clears it with null even if the click throws, so it does not carry into later
        // tests.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, wx);
        try {
            home.findViewById(R.id.tv_wechat_bind).performClick();
            TestServers.settle(500);
        } finally {
            UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, null);
        }
        assertEquals("解绑", text(home, R.id.tv_wechat_bind));
        assertEquals("小王", text(home, R.id.tv_wechat_name));
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // The bound row keeps the profile in openObj, and the openid is stored under the key
        // openId.
        Map<?, ?> bound = (Map<?, ?>) TestServers.clinic().matching("wxbind", Collections.singletonMap("userId", uid)).get(0).get("openObj");
        assertEquals("wx-0302", bound.get("openId"));
        // The login token's weixin_info is updated locally as well, so the nickname can be read
        // without another request.
        assertEquals("小王", UserDataUtils.getInstance().getUserTokenBean().getWeixin_info().getNickname());

        // The bind click set lastClickTime, and resetting it lets the unbind click through at
        // once.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.tv_wechat_bind).performClick();
        // 解绑 asks for confirmation first; the dialog's positive button is found by its
        // DialogAction tag and clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        TestServers.settle(500);
        assertEquals("绑定", text(home, R.id.tv_wechat_bind));
        // After unbinding, the name is cleared to empty text, the wxbind row is gone and the
        // token's weixin_info is null.
        assertEquals("", text(home, R.id.tv_wechat_name));
        assertTrue(TestServers.clinic().matching("wxbind", Collections.singletonMap("userId", uid)).isEmpty());
        assertEquals(null, UserDataUtils.getInstance().getUserTokenBean().getWeixin_info());
    }

    /**
     * Assumes the id names a TextView in the home activity's tree, and returns its text as a
     * String.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
