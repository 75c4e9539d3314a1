/*
 * Checks two views that show certificates. One is a shop's qualification page, reached from a
 * goods detail through the store and its shop info. The other is the list of certificate rows on a
 * phone-sized screen. The last test opens the certificates step to compare the 联系客服 label with the
 * title. The tap helper chains screens that open inside ContainerActivity, each built from the
 * intent the previous tap started.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.medstore.activity.MedStoreQualificationTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 店铺资质: a shop's qualification from its goods; 资质认证 lays out all its certificates. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreShopAndCertificatesTest {
    static {
        TestServers.clinic();
    }

    /**
     * Clicks a view, then builds the activity that the click started as a ContainerActivity and
     * lets the server settle. Each call expects that click to start an activity.
     */
    static Activity tap(Activity from, int id) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        from.findViewById(id).performClick();
        Activity next = Robolectric.buildActivity(ContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        return next;
    }

    @Test
    public void shopQualificationShowsItsNameTypeAndCertificates() {
        String img = TestServers.clinic().url() + "/cert.jpg";
        // The shop and its aptitude share orgId 95501. This id links them to the goods below
        // through appShopOrgId.
        TestServers.clinic().put("store_shop", new HashMap<>(Map.of("orgId", 95501L, "shopName", "康宁医药", "shopType", 12)));
        TestServers.clinic().put("store_aptitude", new HashMap<>(Map.of("orgId", 95501L, "shopStatus", 1,
                "itemList", List.of(item("营业执照", img, "2030-01-01"), item("药品经营许可证", img, "2030-01-01")))));
        Map<String, Object> g = MedStoreBrowseTest.goods("板蓝根颗粒", 9, 20, 15);
        g.put("appShopOrgId", 95501L);
        // The goods detail opens the store with ll_store, and the store opens its info page with
        // tv_shop_info. Two taps of the helper are nested to make that chain.
        Activity info = tap(tap(MedStoreBrowseTest.detail(MedStoreBrowseTest.openStore("13955017401"), g), R.id.ll_store), R.id.tv_shop_info);
        assertEquals("康宁医药", ((TextView) info.findViewById(R.id.tv_qiyemingc)).getText().toString());
        // shopType 12 is shown as 批发企业.
        assertEquals("批发企业", ((TextView) info.findViewById(R.id.tv_qiyeleix)).getText().toString());
        // The shop page lists exactly the two stored items, with no add slot.
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.rv_live)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920
    public void passedQualificationLaysOutAllItsCertificates() {
        String phone = "13955017402";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        Map<String, Object> aptitude = MedStoreQualificationTest.aptitude(phone);
        // aptitudeType 2 with 药房 gives the pharmacy layout.
        aptitude.putAll(Map.of("enterpriseName", "仁心药房", "aptitudeType", 2, "enterpriseTypeName", "药房"));
        String img = TestServers.clinic().url() + "/cert.jpg";
        List<Object> items = new ArrayList<>();
        // All five 药房 certificates and one other picture are saved with expiries, so the single
        // page opens with every slot filled.
        for (String name : new String[]{"营业执照", "药品经营许可证", "GSP证书", "采购委托书", "委托人身份证正反面", "其他图片"}) items.add(item(name, img, "2030-01-01"));
        aptitude.put("itemList", items);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        MedStoreMyQualifiAuthOnceActivity once = Robolectric.buildActivity(MedStoreMyQualifiAuthOnceActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        RecyclerView pics = once.findViewById(R.id.rv_pic);
        // 7 is the five certificates, the other picture and the add slot. The child count must
        // match it, meaning every row was laid out on the 640dp-high screen.
        assertEquals(7, pics.getAdapter().getItemCount());
        assertEquals("every certificate row is laid out", 7, pics.getChildCount());
    }

    /** 联系客服 on the certificates step's green title bar reads as its title does. */
    @Test
    public void contactServiceReadsOnTheGreenTitleBar() {
        MedicineStoreActivity store = MedStoreBrowseTest.openStore("13955017403", 0);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        MedStoreMyQualificationActivity q = Robolectric.buildActivity(MedStoreMyQualificationActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(400);
        ((TextView) q.findViewById(R.id.tv_name)).setText("仁心诊所");
        // The area goes in through onSubmit, and the detail address is filled in before
        // confirming, because confirm does not advance without it.
        q.onSubmit("广东省 广州市 天河区", 44, 4401, 440106);
        ((TextView) q.findViewById(R.id.et_address)).setText("天河路1号");
        q.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        MedStoreMyQualifiAuthActivity auth = Robolectric.buildActivity(MedStoreMyQualifiAuthActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
        TextView title = auth.findViewById(R.id.tv_title), contact = auth.findViewById(R.id.tv_title_left);
        assertEquals("联系客服", contact.getText().toString());
        // The left title view must read 联系客服 and use the same text color as the title on that bar.
        assertEquals(title.getCurrentTextColor(), contact.getCurrentTextColor());
    }
}
