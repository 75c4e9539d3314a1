/*
 * Covers the WeChat binding screen in two tests. The first seeds a binding that does not follow
 * the public account and finds the QR popup shown as soon as the screen is set up, then saves the
 * code to the app's Pictures directory. The second starts unauthorized, authorizes through a
 * WeChat profile registered with UMShareAPI for the duration of one tap, and then toggles the
 * login switch and revokes, checking the wxbind record in the TestServers store after each step.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import androidx.appcompat.widget.SwitchCompat;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A WeChat binding that does not follow the public account shows its QR popup, saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class WxBindActivityTest {
    static {
        // Runs TestServers.clinic() once when the class loads, before any test body uses the
        // store.
        TestServers.clinic();
    }

    @Test
    public void a_binding_not_following_the_account_shows_the_qr_and_saves_it() {
        HomeActivity home = TestServers.loginHome("13817711701");
        Map<String, Object> bind = new HashMap<>();
        bind.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        Map<String, Object> account = new HashMap<>();
        account.put("openId", "o-1");
        account.put("nickname", "张医生");
        bind.put("publicObj", account);
        // With isAttention 0 and a publicObj present, the popup appears on setup alone, with no
        // switch tapped.
        bind.put("isAttention", 0);
        bind.put("publicName", "诊所号");
        bind.put("publicQrCode", "http://127.0.0.1:1/gzh.png");
        TestServers.clinic().put("wxbind", bind);

        // TaskHomeFragment opens it with openActivity(WxBindActivity.class)
        WxBindActivity wx = Robolectric.buildActivity(WxBindActivity.class, new Intent(home, WxBindActivity.class)).setup().get();
        TestServers.settle(300);
        // The popup is taken from the application's latest popup window rather than from a field.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        View popup = p.getContentView();
        assertEquals("检测到您绑定的微信号还未关注“诊所号”公众号，请使用【张医生】微信号扫描下方二维码完成公众号绑定",
                ((TextView) popup.findViewById(R.id.tv_text_tip)).getText().toString());
        View code = popup.findViewById(R.id.iv_rq_code);
        // The QR image is given an exact 200 × 200 size and laid out before saving, since a view
        // that has never been measured has zero size.
        code.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        code.layout(0, 0, 200, 200);
        popup.findViewById(R.id.tv_tip_text_save).performClick();
        assertEquals("名片公众号二维码保存成功！请打开微信扫码!", ShadowToast.getTextOfLatestToast());
        // Exactly one image with the wx_public_rq_code_ prefix must be in the app's external
        // Pictures directory.
        File[] saved = wx.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("wx_public_rq_code_"));
        assertEquals(1, saved.length);
        popup.findViewById(R.id.tv_close).performClick();
        assertTrue(!p.isShowing());
    }

    /** The switches refuse (and stay put) until WeChat is authorized; then they are kept on the server, off only once confirmed. */
    @Test
    public void switchesNeedAnAuthorizationThenAreKept() {
        HomeActivity home = TestServers.loginHome("13822010303");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        WxBindActivity wx = Robolectric.buildActivity(WxBindActivity.class, new Intent(home, WxBindActivity.class)).setup().get();
        TestServers.settle(300);
        SwitchCompat login = wx.findViewById(R.id.sw_wx_authorization), msg = wx.findViewById(R.id.sw_wx_msg);
        // Both switches are tapped before authorization; each must stay off, and the latest toast
        // asks for authorization.
        login.performClick();
        msg.performClick();
        assertEquals("请先获取微信授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isChecked());
        assertFalse(msg.isChecked());

        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-0303");
        profile.put("name", "小李");
        // A WEIXIN profile is registered before 获取授权 is tapped, and the finally block clears it so
        // no later tap sees a signed-in WeChat.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, profile);
        try {
            wx.findViewById(R.id.tv_wx_authorization).performClick();
            TestServers.settle(300);
        } finally {
            UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, null);
        }
        // Authorization flips the button to 解除授权, shows the profile name, and creates the user's
        // wxbind record, which is read once and then watched.
        assertEquals("解除授权", ((TextView) wx.findViewById(R.id.tv_wx_authorization)).getText().toString());
        assertEquals("小李", ((TextView) wx.findViewById(R.id.tv_user_name)).getText().toString());
        Map<String, Object> bind = TestServers.clinic().matching("wxbind", Collections.singletonMap("userId", uid)).get(0);

        // Turning the switch on needs no confirmation and stores openEnable 1.
        login.performClick();
        TestServers.settle(300);
        assertEquals(1, bind.get("openEnable"));
        login.performClick(); // off asks first; cancel puts it back on
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestServers.settle(300);
        assertTrue(login.isChecked());
        assertEquals(1, bind.get("openEnable"));
        login.performClick();
        // Only a confirmed dialog turns it off, storing openEnable 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(300);
        assertFalse(login.isChecked());
        assertEquals(0, bind.get("openEnable"));

        wx.findViewById(R.id.tv_wx_authorization).performClick(); // 解除授权, confirmed
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(300);
        // Revoking resets the button to 获取授权 and removes the user's wxbind record.
        assertEquals("获取授权", ((TextView) wx.findViewById(R.id.tv_wx_authorization)).getText().toString());
        assertTrue(TestServers.clinic().matching("wxbind", Collections.singletonMap("userId", uid)).isEmpty());
    }
}
