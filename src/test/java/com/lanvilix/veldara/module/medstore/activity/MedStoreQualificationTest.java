package com.lanvilix.veldara.module.medstore.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Store qualification from the mine tab: the org's name, type and address are saved for review, then the certificates screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreQualificationTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void basicInfoSavedForReview() {
        String phone = "13809010621";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MedStoreMyQualificationActivity.class.getName(), next.getComponent().getClassName());
        MedStoreMyQualificationActivity q = Robolectric.buildActivity(MedStoreMyQualificationActivity.class, next).setup().get();
        TestServers.settle(400);
        assertEquals("医疗机构", ((TextView) q.findViewById(R.id.tv_type)).getText().toString());

        // nothing is saved while the detail address is missing
        ((TextView) q.findViewById(R.id.tv_name)).setText("仁心诊所");
        q.onSubmit("广东省 广州市 天河区", 44, 4401, 440106);
        q.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(300);
        assertNull(shadowOf(q).getNextStartedActivity());

        ((TextView) q.findViewById(R.id.et_address)).setText("天河路1号");
        q.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        List<Map<String, Object>> saved = TestServers.clinic().matching("store_aptitude",
                Collections.singletonMap("enterpriseName", "仁心诊所"));
        assertEquals(1, saved.size());
        assertEquals("天河区", saved.get(0).get("countyName"));
        assertEquals(0, ((Number) saved.get(0).get("shopStatus")).intValue());
        assertEquals(MedStoreMyQualifiAuthActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }
}
