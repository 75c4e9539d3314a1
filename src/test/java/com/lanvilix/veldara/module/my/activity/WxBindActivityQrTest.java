/*
 * Logs in, stores an OEM config naming the public account, and seeds a WeChat binding that has
 * only an openObj. It then opens WxBindActivity and turns on the message switch. The private
 * wxRqCodePopup field, read by reflection, must be showing a tip naming the account and the
 * nickname, and its url must be the server's QR picture address with the ticket "bind-" plus the
 * user id.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 微信绑定 → 微信消息提醒 of an authorized WeChat not bound to the official account: its QR code to follow it. */
@RunWith(RobolectricTestRunner.class)
public class WxBindActivityQrTest {
    @Test
    public void theOfficialAccountsQrCodeIsShown() {
        HomeActivity home = TestServers.loginHome("13960370051");
        SPUtils.getInstance(SampleApplication.getIntance()).putString("OemConfig", "{\"wxPublicName\":\"诊所号\"}"); // as the launcher keeps it
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> wx = new HashMap<>();
        wx.put("openId", "wx-0051");
        wx.put("nickname", "王医生");
        Map<String, Object> bind = new HashMap<>();
        bind.put("userId", uid);
        // The binding has an openObj and no publicObj, so the message switch is what brings up the
        // QR popup.
        bind.put("openObj", wx);
        TestServers.clinic().put("wxbind", bind);

        WxBindActivity screen = Robolectric.buildActivity(WxBindActivity.class, new Intent(home, WxBindActivity.class)).setup().get();
        TestServers.settle(300);
        screen.findViewById(R.id.sw_wx_msg).performClick();
        TestServers.settle(300);
        // The popup is held in a private field, so it is read by reflection.
        Object popup = ReflectionHelpers.getField(screen, "wxRqCodePopup");
        assertTrue(((razerdp.basepopup.BasePopupWindow) popup).isShowing());
        assertEquals("检测到您绑定的微信号还未关注“诊所号”公众号，请使用【王医生】微信号扫描下方二维码完成公众号绑定",
                ((TextView) ((razerdp.basepopup.BasePopupWindow) popup).findViewById(R.id.tv_text_tip)).getText().toString());
        // The QR address combines the store's base url with a ticket built from "bind-" and the
        // user id.
        assertEquals(TestServers.clinic().url() + "api/openplatform/qr_code_api/f/qr_picture?ticket=bind-" + uid, ReflectionHelpers.getField(popup, "url"));
    }
}
