/*
 * Drives the doctor identity form: it seeds the area tree and a single document_type option, logs
 * in, lets the entry screen forward to the form, and picks the area and three photos through
 * pickDoctorPhoto. It checks that a missing back photo is reported before the submit succeeds. It
 * then reads the user's saved identity_auth row and turns each zl-circle photo URL in its items
 * back into the text stored for it.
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

/** The doctor identity form submitted with its photos uploaded to OSS. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthenticationInfoActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void doctorIdentityWithPhotos() throws Exception {
        OrgAuthActivityTest.putArea();
        Map<String, Object> idType = new HashMap<>();
        idType.put("typeCode", "document_type");
        idType.put("optionName", "医师资格证");
        // As the only document_type option, it is what the form shows as the type on opening.
        TestServers.clinic().put("dict_option", idType);
        HomeActivity home = TestServers.loginHome("13818510814");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // 我的 → 医生认证: the entry screen opens the identity form at once
        Activity entry = Robolectric.buildActivity(UserAuthenticationActivity.class, new Intent(home, UserAuthenticationActivity.class)).setup().get();
        // The entry screen starts the form during setup with no click, so its intent is already
        // queued.
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals(UserAuthenticationInfoActivity.class.getName(), open.getComponent().getClassName());
        UserAuthenticationInfoActivity form = Robolectric.buildActivity(UserAuthenticationInfoActivity.class, open).setup().get();
        TestServers.settle(600);
        assertEquals("医师资格证", ((android.widget.TextView) form.findViewById(R.id.tv_id_type)).getText().toString());
        form.findViewById(R.id.tv_address).performClick();
        // Confirming without moving picks the single county of the seeded tree, 330106, checked
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrgAuthActivityTest.pickDoctorPhoto(form, R.id.iv_id, "certificate");
        OrgAuthActivityTest.pickDoctorPhoto(form, R.id.iv_idcard_front, "id front");
        TestServers.settle(900);
        form.findViewById(R.id.save).performClick();
        // The certificate and front are in, so save reports only the missing back photo.
        assertEquals("请上传您的身份证反面照片", ShadowToast.getTextOfLatestToast());
        OrgAuthActivityTest.pickDoctorPhoto(form, R.id.iv_idcard_back, "id back");
        form.findViewById(R.id.save).performClick();
        TestServers.settle(1200);

        // Success is shown in a dialog, so its text is searched for in the dialog's view tree.
        assertNotNull(OrgAuthActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交认证成功"));
        Map<String, Object> auth = TestServers.clinic().matching("identity_auth",
                Collections.singletonMap("userId", UserDataUtils.getInstance().getUserInfo().getId())).get(0);
        assertEquals(330106L, ((Number) auth.get("countyId")).longValue());
        List<Map<String, Object>> items = (List<Map<String, Object>>) auth.get("tidentityAuthItemList");
        java.util.Set<String> photos = new java.util.TreeSet<>(); // what the photo URLs sent name in the store
        for (Map<String, Object> item : items) {
            for (Object value : item.values()) {
                // Only values starting with the bucket's host are photo URLs; other item fields
                // are skipped.
                if (String.valueOf(value).startsWith("http://zl-circle.")) photos.add(OrgAuthActivityTest.stored("zl-circle", value));
            }
        }
        // The TreeSet sorts the stored texts, so the order of items does not matter; two photos
        // with the same text would show as one.
        assertEquals("[certificate, id back, id front]", photos.toString());
    }
}
