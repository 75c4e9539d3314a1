/*
 * Drives the My tab into the certification centre against the TestServers clinic, first seeding an
 * identity-auth row and a payment-merchant row for the logged-in user. It checks the three status
 * labels, then takes the merchant row through its gates. Between clicks it changes the OrgInfo
 * that UserDataUtils holds. With the org in review the click is refused with a toast. Once
 * approved but without photos, an activity starts with function extra 1. With both photo paths
 * set, the confirm screen opens carrying the merchant's payee account.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My tab → certification centre shows each status; merchant certification waits for the org's and takes its payee account. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationCenterActivityTest {
    static {
        // Runs once when the class loads, so the clinic server is set up before Robolectric builds
        // any activity in the test method.
        TestServers.clinic();
    }

    /**
     * Clicks stamp APPUtil's last-click time on the looper's clock, which the next test starts again from 0;
     * ButterKnife's debouncing turns clicks on again only when the looper runs.
     */
    @After
    public void forgetLastClick() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        // Idling the main looper lets ButterKnife's debouncing turn clicks back on, so the next
        // test's first click is not swallowed.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void statusesAndMerchantGates() {
        HomeActivity home = TestServers.loginHome("13810010002");
        // The seeded rows are keyed to this user's id and orgId, so the centre finds them when it
        // loads for this account.
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("userId", uid);
        doctor.put("authType", 1);
        // An auditStatus of 0 on the doctor row is what the doctor status label is expected to
        // show as in progress below.
        doctor.put("auditStatus", 0);
        TestServers.clinic().put("identity_auth", doctor);
        Map<String, Object> account = new HashMap<>();
        account.put("bankAccountName", "张三");
        // idCardValidTime is a JSON array in a string; the last assertions expect its first
        // element as the sign date and its second as the expiry date.
        account.put("idCardValidTime", "[\"2020-01-01\",\"2040-01-01\"]");
        Map<String, Object> mch = new HashMap<>();
        mch.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        mch.put("status", 10);
        mch.put("tpaymentAccount", account);
        TestServers.clinic().put("payment_mch", mch);

        // The test changes this object in place and expects the centre to see each change on the
        // next click without reloading, so it must be the instance the app reads.
        OrgInfo org = UserDataUtils.getInstance().getOrgInfo();
        org.setApprovalStatus(0); // the org's own certification is in review
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(2500);
        // Resets the double-click guard, because the My tab click just made would otherwise make
        // this click look like a repeat.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_ac).performClick();
        // The centre is built from the intent that home started, so it gets whatever extras the My
        // tab row put in.
        AuthenticationCenterActivity center = Robolectric.buildActivity(AuthenticationCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(2500);
        assertEquals("认证中", text(center, R.id.tv_auth_org_status));
        assertEquals("认证中", text(center, R.id.tv_auth_doctor_status));
        assertEquals("审核中", text(center, R.id.tv_auth_org_shop_status));

        center.findViewById(R.id.ll_auth_org_shop).performClick(); // org still in review
        assertEquals("请先等待机构认证结果！", ShadowToast.getTextOfLatestToast());
        // Besides the toast, a refused click must start nothing.
        assertNull(shadowOf(center).getNextStartedActivity());

        org.setApprovalStatus(1); // certified, but without the clinic's photos
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper pass
        center.findViewById(R.id.ll_auth_org_shop).performClick();
        assertEquals("请先完善机构信息！", ShadowToast.getTextOfLatestToast());
        // With approval but no facade or waiting-area photo, the started intent carries function
        // 1.
        assertEquals(1, shadowOf(center).getNextStartedActivity().getIntExtra("function", -1));

        org.setFacadePath("facade.jpg");
        org.setWaitingAreaPath("waiting.jpg");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        center.findViewById(R.id.ll_auth_org_shop).performClick();
        // With both photo paths set, the same click now opens the confirm screen instead of the
        // toast path.
        Intent confirm = shadowOf(center).getNextStartedActivity();
        assertEquals(UserAuthenticationConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        AutUserInfo info = confirm.getParcelableExtra("AutUserInfo");
        assertEquals("张三", info.getBankAccountName());
        assertEquals("2020-01-01", info.getIdSignDate());
        assertEquals("2040-01-01", info.getIdExpiryDate());
    }

    /**
     * Reads a TextView's current text by id, so that labels can be compared as plain strings.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
