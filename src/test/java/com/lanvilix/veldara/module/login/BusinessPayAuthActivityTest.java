/*
 * Robolectric tests of the merchant certification form opened from the 我的 tab of HomeActivity,
 * reusing OrgAuthActivityTest's area tree, photo-pick and stored-object helpers. The first test
 * fills the form, checks the refusal for the storefront photo, uploads four photos and reads back
 * the org record and the objects stored in bucket zl-circle. The second writes region ids into the
 * org record and checks the form shows their names. Both mark the local org info with approval
 * status 1 before tapping the entry.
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

/** Merchant certification from 我的, its four photos uploaded to OSS. */
@RunWith(RobolectricTestRunner.class)
public class BusinessPayAuthActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void merchantCertificationFromMy() throws Exception {
        // The area tree is put first so the area dialog and region names have entries.
        OrgAuthActivityTest.putArea();
        HomeActivity home = TestServers.loginHome("13818510812");
        // OSS is initialised so the photo uploads on submit have a client.
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        UserDataUtils.getInstance().getOrgInfo().setApprovalStatus(1); // a certified clinic without its storefront photos
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(800);
        home.findViewById(R.id.ll_wode_shanghurz).performClick();
        TestServers.settle(600);
        // Tapping the entry both shows this toast and starts BusinessPayAuthActivity.
        assertEquals("请先完善机构信息！", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessPayAuthActivity.class.getName(), open.getComponent().getClassName());
        BusinessPayAuthActivity form = Robolectric.buildActivity(BusinessPayAuthActivity.class, open).setup().get();
        TestServers.settle(400);

        // The name comes prefilled from the clinic record the login created.
        assertEquals("诊所0812", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        form.findViewById(R.id.tv_area).performClick();
        // Confirming without choosing takes the tree's single province, city and county.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ((EditText) form.findViewById(R.id.et_address)).setText("文三路2号");
        OrgAuthActivityTest.pick(form, R.id.photo_front, "licence");
        OrgAuthActivityTest.pick(form, R.id.photo_opposite, "licence in hand");
        // Submit with only the first two photos is refused for the storefront photo.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的机构的门店门口照片", ShadowToast.getTextOfLatestToast());
        // The two slots with idcard ids hold the storefront and waiting-area photos.
        OrgAuthActivityTest.pick(form, R.id.iv_idcard_front, "storefront");
        OrgAuthActivityTest.pick(form, R.id.iv_idcard_back, "waiting area");
        form.findViewById(R.id.tv_submit).performClick();
        // 1.5 s covers the uploads and the submit request.
        TestServers.settle(1500);

        assertEquals("认证资料已提交，请等待审核结果！", ShadowToast.getTextOfLatestToast());
        // The org record is the first entry of the collection named "org_" plus the user id.
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        assertEquals("文三路2号", org.get("orgAddress"));
        // Each path is a URL; stored resolves it to the uploaded bytes, which are the text the
        // picked file was written with.
        assertEquals("licence in hand", OrgAuthActivityTest.stored("zl-circle", org.get("holdBusinessPath")));
        assertEquals("storefront", OrgAuthActivityTest.stored("zl-circle", org.get("facadePath")));
        assertEquals("waiting area", OrgAuthActivityTest.stored("zl-circle", org.get("waitingAreaPath")));
    }

    @Test
    public void theClinicsRegionIsShownWhenTheFormOpens() {
        OrgAuthActivityTest.putArea();
        HomeActivity home = TestServers.loginHome("13818510814");
        // The record is edited after login but before the form opens, so the form's load reads
        // these ids.
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        org.put("provinceId", 330000);
        org.put("cityId", 330100);
        org.put("countyId", 330106);
        UserDataUtils.getInstance().getOrgInfo().setApprovalStatus(1); // a certified clinic without its storefront photos
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(800);
        home.findViewById(R.id.ll_wode_shanghurz).performClick();
        TestServers.settle(600);
        BusinessPayAuthActivity form = Robolectric.buildActivity(BusinessPayAuthActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(400);

        // The ids are shown as their labels from putArea, joined by single spaces.
        assertEquals("浙江 杭州 西湖区", ((android.widget.TextView) form.findViewById(R.id.tv_area)).getText().toString());
    }
}
