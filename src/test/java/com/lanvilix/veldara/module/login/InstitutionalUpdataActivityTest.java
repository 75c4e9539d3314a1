/*
 * Covers the org account's two steps after login. An account flagged for activation gets a popup
 * that takes a code and clears the flag, then opens InstitutionalUpdataActivity. That form, opened
 * through goToUpdataActivity, is refused until a subject and the required photos are set. It then
 * writes the subject, city and photo paths into the org record. Each check reads the fake server's
 * stored maps directly, and photos go through OrgAuthActivityTest's pick and stored helpers.
 */
package com.lanvilix.veldara.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activated org account fills in its clinic details, photos uploaded to OSS. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionalUpdataActivityTest {
    static {
        TestServers.clinic();
    }

    /** An org account that needs activation logs in (no user held, as after a logout): its login name gets a code, then its clinic details. */
    @Test
    public void activationPopupLeadsToTheClinicDetails() {
        Map<String, Object> user = TestServers.clinic().addUser("13818510814", "pwd0814", "诊所0814");
        // Flags this account as needing activation; the test expects 0 here once activation is
        // done.
        user.put("is_need_activate", 1);
        UserDataUtils.getInstance().setUserInfo(null);
        com.lanvilix.veldara.utils.AppStatusManager.getInstance().setAppStatus(1);
        // Overwrites the saved phone and password with empty ones before the login screen is
        // built.
        APPUtil.saveUserPassword(RuntimeEnvironment.getApplication(), "", "");
        com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity login =
                Robolectric.buildActivity(com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edPhone)).setText("13818510814");
        ((EditText) login.findViewById(R.id.edPwd)).setText("pwd0814");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
        TestServers.settle(1000);
        // The activation popup is the latest popup window, and its phone field is prefilled with
        // the login name.
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("13818510814", ((EditText) popup.findViewById(R.id.etlogin)).getText().toString());
        for (int tap : new int[]{R.id.tv_get_code, R.id.tv_next_step, R.id.tv_next_step}) { // code, 下一步, 开始使用
            // Before each next-step tap, the field gets the last code the fake server issued for
            // this phone.
            if (tap == R.id.tv_next_step) ((EditText) popup.findViewById(R.id.etLoginPassword)).setText(TestServers.clinic().lastCode("13818510814"));
            // Zeroed before every tap, because the three taps come only 600 ms of fake time apart.
            org.robolectric.util.ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
            popup.findViewById(tap).performClick();
            TestServers.settle(600);
        }
        assertEquals(0, user.get("is_need_activate"));
        // Activation ends by starting the clinic details form.
        assertEquals(InstitutionalUpdataActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateTheClinicAfterActivation() throws Exception {
        OrgAuthActivityTest.putArea();
        // Seeds one subject option under zltype; its name is what the org record must hold at the
        // end.
        Map<String, Object> subject = new HashMap<>();
        subject.put("typeCode", "zltype");
        subject.put("optionName", "中医科");
        subject.put("optionCode", "zyk");
        TestServers.clinic().put("dict_option", subject);
        HomeActivity home = TestServers.loginHome("13818510813");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The live org record; the address set here is expected prefilled in the form.
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        org.put("clinicOrgTypeName", "诊所");
        org.put("orgAddress", "学院路3号");

        // the org account's first login, activated: its clinic details are filled in next
        com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil.INSTANCE.goToUpdataActivity(home, "13818510813");
        TestServers.settle(600);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(InstitutionalUpdataActivity.class.getName(), open.getComponent().getClassName());
        InstitutionalUpdataActivity form = Robolectric.buildActivity(InstitutionalUpdataActivity.class, open).setup().get();
        TestServers.settle(600);
        assertEquals("学院路3号", ((EditText) form.findViewById(R.id.et_address)).getText().toString());
        form.findViewById(R.id.tv_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap a frame
        form.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The area alone is not enough: submit asks for a subject.
        assertEquals("请选择诊疗科目", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_zhenliaokemu).performClick();
        // The subject list is a RecyclerView in a popup. Without measure and layout it has no
        // child views, and getChildAt(0) would be null.
        androidx.recyclerview.widget.RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1000);
        // Taps the first row, expected to be the seeded subject.
        rows.getChildAt(0).findViewById(R.id.ll_item_root).performClick();
        OrgAuthActivityTest.pick(form, R.id.photo_front, "licence");
        OrgAuthActivityTest.pick(form, R.id.photo_opposite, "licence in hand");
        OrgAuthActivityTest.pick(form, R.id.iv_idcard_front, "storefront");
        form.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With three photos, submit asks for the shop-interior photo, the fourth one.
        assertEquals("请上传您的机构的店内环境照片！", ShadowToast.getTextOfLatestToast());
        OrgAuthActivityTest.pick(form, R.id.iv_idcard_back, "waiting area");
        form.findViewById(R.id.tv_submit).performClick();
        // A long wait for the uploads and the submit to finish.
        TestServers.settle(1500);

        assertEquals("中医科", org.get("subject"));
        // The city id comes from the area dialog confirmed above.
        assertEquals(330100L, ((Number) org.get("cityId")).longValue());
        // businessPath holds the licence picked for photo_front, checked by reading back its
        // content.
        assertEquals("licence", OrgAuthActivityTest.stored("zl-circle", org.get("businessPath")));
        assertEquals("waiting area", OrgAuthActivityTest.stored("zl-circle", org.get("waitingAreaPath")));
    }
}
