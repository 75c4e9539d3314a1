/*
 * Walks a pharmacy through the qualification flow on a phone-sized screen: from the mine tab,
 * through the basic-info step, to the certificates step. The stored qualification holds a business
 * licence and two other pictures. The test checks that the certificate list's adapter count
 * matches the number of rows actually laid out, so no slot is left off the page.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.medstore.activity.MedStoreQualificationTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 资质认证's certificates step lays out all a pharmacy's certificate slots on its page. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreQualifiAuthStepTwoTest {
    static {
        // Calls TestServers.clinic() once when the class loads, before any test opens the store.
        TestServers.clinic();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920
    public void certificatesStepLaysOutAllItsSlots() {
        String phone = "13955041701";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone, 0);
        Map<String, Object> aptitude = MedStoreQualificationTest.aptitude(phone);
        // The stored record is changed in place before the screens open, so aptitudeType 2 with 药房
        // decides which certificate slots the step builds.
        aptitude.putAll(Map.of("enterpriseName", "仁心药房", "aptitudeType", 2, "enterpriseTypeName", "药房"));
        String img = TestServers.clinic().url() + "/cert.jpg";
        List<Object> items = new ArrayList<>();
        for (String name : new String[]{"营业执照", "其他图片", "其他图片"}) items.add(item(name, img, "2030-01-01"));
        aptitude.put("itemList", items);
        // Each tap in these tests comes right after lastClickTime in APPUtil is set back to 0, so
        // every tap starts from the same recorded time as the first.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        MedStoreMyQualificationActivity q = Robolectric.buildActivity(MedStoreMyQualificationActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(400);
        // The area comes in through the activity's onSubmit callback with its text and three
        // codes, not through a picker.
        q.onSubmit("广东省 广州市 天河区", 44, 4401, 440106);
        ((TextView) q.findViewById(R.id.et_address)).setText("天河路1号");
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        q.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // The certificates step is built from the intent that the confirm tap started, so it gets
        // whatever the basic-info step passed on.
        MedStoreMyQualifiAuthActivity auth = Robolectric.buildActivity(MedStoreMyQualifiAuthActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        RecyclerView pics = auth.findViewById(R.id.rv_pic);
        // a pharmacy: five certificates, the two saved other pictures and one to add
        assertEquals(8, pics.getAdapter().getItemCount());
        // getChildCount counts only rows the RecyclerView has actually laid out, so it reaches 8
        // only if every slot was laid out on the 640dp-high screen set above.
        assertEquals("every certificate slot is laid out", 8, pics.getChildCount());
    }
}
