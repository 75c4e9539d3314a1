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

/** Issue 6, job 8: the clinic certification form submitted with its photos uploaded to OSS. */
@RunWith(RobolectricTestRunner.class)
public class OrgAuthActivityTest {
    static {
        TestServers.clinic();
    }

    /** The area tree of the stand-in: 浙江 / 杭州 / 西湖区. */
    static void putArea() {
        Map<String, Object> county = new HashMap<>();
        county.put("value", 330106);
        county.put("label", "西湖区");
        Map<String, Object> city = new HashMap<>();
        city.put("value", 330100);
        city.put("label", "杭州");
        city.put("children", Collections.singletonList(county));
        Map<String, Object> province = new HashMap<>();
        province.put("value", 330000);
        province.put("label", "浙江");
        province.put("children", Collections.singletonList(city));
        TestServers.clinic().put("area", province);
    }

    /** Taps a photo slot, picks 相册 in the sheet and answers the picker with one image file. */
    static void pick(Activity screen, int slot, String content) throws Exception {
        File image = File.createTempFile("pick", ".jpg");
        Files.write(image.toPath(), content.getBytes());
        TestServers.settle(900); // the picker opens only a while after the last opening
        screen.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no picker started", picker);
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void certifyTheClinic() throws Exception {
        putArea();
        HomeActivity home = TestServers.loginHome("13818510811");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss(); // as the start does once the terms are agreed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        APPUtil.post(new EventCenter<>(710, true));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        OrgAuthActivity form = Robolectric.buildActivity(OrgAuthActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(400);

        form.findViewById(R.id.tv_area).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        areas.findViewById(R.id.tv_confirm).performClick();
        assertTrue(((android.widget.TextView) form.findViewById(R.id.tv_area)).getText().toString().contains("西湖区"));
        ((EditText) form.findViewById(R.id.et_address)).setText("西湖路8号");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的医疗机构执业许可证照片", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.iv_yljgxkz, "licence");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的身份证正面照片", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.iv_sfzzmz, "id front");
        pick(form, R.id.iv_sfzfmz, "id back");
        form.findViewById(R.id.tv_submit).performClick();
        TestServers.settle(1500);

        assertEquals("认证资料已提交，请等待审核结果！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        assertEquals("西湖路8号", org.get("orgAddress"));
        assertEquals(330106L, ((Number) org.get("countyId")).longValue());
        assertEquals(0L, ((Number) org.get("approvalStatus")).longValue());
        // each photo path names the object the upload stored
        for (String[] photo : new String[][]{{"businessPath", "licence"}, {"idCardPath", "id front"}, {"backImg", "id back"}}) {
            String url = String.valueOf(org.get(photo[0]));
            String key = url.substring(url.indexOf(".com/") + 5);
            assertEquals(photo[0], photo[1], new String(TestServers.OSS.object("zl-circle", key)));
        }
    }

    /** The stored object named by a photo URL the app built (http://bucket.host/key). */
    static String stored(String bucket, Object url) {
        String u = String.valueOf(url);
        byte[] data = TestServers.OSS.object(bucket, u.substring(u.indexOf(".com/") + 5));
        return data == null ? null : new String(data);
    }

    @Test
    public void merchantCertificationFromMy() throws Exception {
        putArea();
        HomeActivity home = TestServers.loginHome("13818510812");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        UserDataUtils.getInstance().getOrgInfo().setApprovalStatus(1); // a certified clinic without its storefront photos
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(800);
        home.findViewById(R.id.ll_wode_shanghurz).performClick();
        TestServers.settle(600);
        assertEquals("请先完善机构信息！", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessPayAuthActivity.class.getName(), open.getComponent().getClassName());
        BusinessPayAuthActivity form = Robolectric.buildActivity(BusinessPayAuthActivity.class, open).setup().get();
        TestServers.settle(400);

        assertEquals("诊所0812", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        form.findViewById(R.id.tv_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ((EditText) form.findViewById(R.id.et_address)).setText("文三路2号");
        pick(form, R.id.photo_front, "licence");
        pick(form, R.id.photo_opposite, "licence in hand");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的机构的门店门口照片", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.iv_idcard_front, "storefront");
        pick(form, R.id.iv_idcard_back, "waiting area");
        form.findViewById(R.id.tv_submit).performClick();
        TestServers.settle(1500);

        assertEquals("认证资料已提交，请等待审核结果！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        assertEquals("文三路2号", org.get("orgAddress"));
        assertEquals("licence in hand", stored("zl-circle", org.get("holdBusinessPath")));
        assertEquals("storefront", stored("zl-circle", org.get("facadePath")));
        assertEquals("waiting area", stored("zl-circle", org.get("waitingAreaPath")));
    }

    @Test
    public void updateTheClinicAfterActivation() throws Exception {
        putArea();
        Map<String, Object> subject = new HashMap<>();
        subject.put("typeCode", "zltype");
        subject.put("optionName", "中医科");
        subject.put("optionCode", "zyk");
        TestServers.clinic().put("dict_option", subject);
        HomeActivity home = TestServers.loginHome("13818510813");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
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
        assertEquals("请选择诊疗科目", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_zhenliaokemu).performClick();
        androidx.recyclerview.widget.RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1000);
        rows.getChildAt(0).findViewById(R.id.ll_item_root).performClick();
        pick(form, R.id.photo_front, "licence");
        pick(form, R.id.photo_opposite, "licence in hand");
        pick(form, R.id.iv_idcard_front, "storefront");
        form.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传您的机构的店内环境照片！", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.iv_idcard_back, "waiting area");
        form.findViewById(R.id.tv_submit).performClick();
        TestServers.settle(1500);

        assertEquals("中医科", org.get("subject"));
        assertEquals(330100L, ((Number) org.get("cityId")).longValue());
        assertEquals("licence", stored("zl-circle", org.get("businessPath")));
        assertEquals("waiting area", stored("zl-circle", org.get("waitingAreaPath")));
    }
}
