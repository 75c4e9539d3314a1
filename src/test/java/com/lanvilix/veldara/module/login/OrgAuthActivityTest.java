/*
 * Robolectric tests of the clinic certification form, with helpers shared by other tests: putArea
 * seeds a one-branch area tree, pick and pickDoctorPhoto feed an image file to a photo slot
 * through the picker result, stored reads back what an upload put in TestServers.OSS, and withText
 * finds a view by its text. certifyTheClinic opens the form through event 710 and its popup,
 * checks the submit refusals in order, then uploads three photos and checks the org record and the
 * stored objects. The second test checks that region ids already on the record are shown as names.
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
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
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

/** The clinic certification form submitted with its photos uploaded to OSS. */
@RunWith(RobolectricTestRunner.class)
public class OrgAuthActivityTest {
    static {
        TestServers.clinic();
    }

    /** The area tree of the stand-in: 浙江 / 杭州 / 西湖区. */
    static void putArea() {
        // County inside city inside province through "children" lists; each "value" is the id
        // saved on the record and each "label" the name shown, joined as "浙江 杭州 西湖区".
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
        // The file's bytes are the content string, so stored later returns that same string for
        // the uploaded object.
        File image = File.createTempFile("pick", ".jpg");
        Files.write(image.toPath(), content.getBytes());
        // Waits 900 ms before tapping the slot.
        TestServers.settle(900); // the picker opens only a while after the last opening
        screen.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc).performClick();
        // Fails here if the slot or the sheet started no picker.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no picker started", picker);
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        // The result holds one LocalMedia with the file's path and a JPEG mime type, in the form
        // PictureSelector.putIntentResult builds.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // Idling the main looper runs the screen's handling of the result before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void certifyTheClinic() throws Exception {
        putArea();
        HomeActivity home = TestServers.loginHome("13818510811");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss(); // as the start does once the terms are agreed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Posting event 710 with true, then idling, shows a popup window whose confirm button
        // starts OrgAuthActivity.
        APPUtil.post(new EventCenter<>(710, true));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        OrgAuthActivity form = Robolectric.buildActivity(OrgAuthActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(400);

        form.findViewById(R.id.tv_area).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        areas.findViewById(R.id.tv_confirm).performClick();
        // The area text is checked to contain the county after the confirm.
        assertTrue(((android.widget.TextView) form.findViewById(R.id.tv_area)).getText().toString().contains("西湖区"));
        ((EditText) form.findViewById(R.id.et_address)).setText("西湖路8号");
        form.findViewById(R.id.tv_submit).performClick();
        // Refusals come in order: the licence photo first, then the ID card front.
        assertEquals("请上传您的医疗机构执业许可证照片", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.iv_yljgxkz, "licence");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的身份证正面照片", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.iv_sfzzmz, "id front");
        // Both ID photos are given before the next submit.
        pick(form, R.id.iv_sfzfmz, "id back");
        form.findViewById(R.id.tv_submit).performClick();
        TestServers.settle(1500);

        assertEquals("认证资料已提交，请等待审核结果！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        assertEquals("西湖路8号", org.get("orgAddress"));
        // Read through Number so any stored numeric type compares; 330106 is the county value from
        // putArea.
        assertEquals(330106L, ((Number) org.get("countyId")).longValue());
        // A new submission leaves approvalStatus at 0.
        assertEquals(0L, ((Number) org.get("approvalStatus")).longValue());
        // each photo path names the object the upload stored, in the bucket it was stored in
        for (String[] photo : new String[][]{{"businessPath", "licence"}, {"idCardPath", "id front"}, {"backImg", "id back"}}) {
            // The field name is the assert message, so a failure names the photo.
            assertEquals(photo[0], photo[1], stored("zl-circle", org.get(photo[0])));
            assertTrue(photo[0], String.valueOf(org.get(photo[0])).startsWith("http://zl-circle."));
        }
    }

    @Test
    public void theClinicsRegionIsShownWhenTheFormOpens() {
        putArea();
        HomeActivity home = TestServers.loginHome("13818510813");
        // The ids written here are the values from putArea's tree.
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        org.put("provinceId", 330000);
        org.put("cityId", 330100);
        org.put("countyId", 330106);
        APPUtil.post(new EventCenter<>(710, true));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        OrgAuthActivity form = Robolectric.buildActivity(OrgAuthActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(400);

        assertEquals("浙江 杭州 西湖区", ((android.widget.TextView) form.findViewById(R.id.tv_area)).getText().toString());
    }

    /** The stored object named by a photo URL the app built (http://bucket.host/key), once the upload's own thread stored it. */
    public static String stored(String bucket, Object url) {
        String u = String.valueOf(url), key = u.substring(u.indexOf(".com/") + 5);
        // Waits for the upload's own thread to store the object before reading it.
        OnlineDoctor.until(() -> TestServers.OSS.object(bucket, key) != null);
        byte[] data = TestServers.OSS.object(bucket, key);
        // Returns null when no object is stored under the key.
        return data == null ? null : new String(data);
    }



    /**
     * Depth-first search for the first TextView, subclasses such as Button included, whose text
     * equals the given text exactly; null when none matches.
     */
    static android.view.View withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        // The loop only runs for ViewGroups, so a leaf that doesn't match returns null at once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The doctor identity form's photo slots ask first (拍摄要求), then 去相册选择 opens the picker. */
    static void pickDoctorPhoto(Activity screen, int slot, String content) throws Exception {
        File image = File.createTempFile("pick", ".jpg");
        Files.write(image.toPath(), content.getBytes());
        TestServers.settle(900);
        screen.findViewById(slot).performClick();
        // withText returns null when the dialog has no such text, and the click then throws.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去相册选择").performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        shadowOf(Looper.getMainLooper()).idle();
    }

}
