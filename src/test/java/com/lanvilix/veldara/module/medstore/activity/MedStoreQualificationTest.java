/*
 * Drives store qualification end to end against the stub clinic server by tapping real views and
 * reading back the server's stored records. New orgs go through the basic-info step and then the
 * certificates step. Passed ones open on the single page, where the popup changes the type. The
 * shared helpers aptitude, item and submit are also used by the other qualification tests. Each
 * test changes the stored aptitude record before opening a screen and reads the same map after
 * saving. Routes that a test replaces are restored in a finally block so that later tests see the
 * normal server.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderMineTest;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store qualification from the mine tab: the org's name, type and address are saved for review, then on the
 * certificates screen the scopes and the required certificates with their expiry are checked and saved; a passed
 * qualification opens on one page, where the enterprise type is changed in its popup and saved again for review.
 */
@RunWith(RobolectricTestRunner.class)
public class MedStoreQualificationTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void basicInfoThenCertificatesSavedForReview() {
        // Each test uses its own phone number, so the org and aptitude records it edits belong to
        // that test alone.
        String phone = "13809010621";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone, 0);
        Map<String, Object> aptitude = aptitude(phone);
        String img = TestServers.clinic().url() + "/cert.jpg";
        aptitude.put("itemList", new ArrayList<>(List.of(item("医疗机构执业许可证", img, "2030-01-01"),
                item("采购委托书", img, null), item("委托人身份证正反面", img, "2031-01-01"))));
        // Both scopes belong to enterprise type 1, the medical-org type. Only the second names a
        // certificate of its own, so only it can add a slot.
        TestServers.clinic().put("store_scope", new HashMap<>(Map.of("id", 95401L, "name", "药品", "certificate", "", "enterpriseType", 1)));
        TestServers.clinic().put("store_scope", new HashMap<>(Map.of("id", 95402L, "name", "医疗器械", "certificate", "医疗器械经营许可证", "enterpriseType", 1)));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MedStoreMyQualificationActivity.class.getName(), next.getComponent().getClassName());
        MedStoreMyQualificationActivity q = Robolectric.buildActivity(MedStoreMyQualificationActivity.class, next).setup().get();
        TestServers.settle(400);
        // With no type saved yet, the basic-info step shows 医疗机构.
        assertEquals("医疗机构", ((TextView) q.findViewById(R.id.tv_type)).getText().toString());

        // nothing is saved while the detail address is missing
        ((TextView) q.findViewById(R.id.tv_name)).setText("仁心诊所");
        // The area is supplied but the detail address is still empty, so the confirm tap below
        // must neither save nor start the next step.
        q.onSubmit("广东省 广州市 天河区", 44, 4401, 440106);
        q.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(300);
        assertNull(shadowOf(q).getNextStartedActivity());

        ((TextView) q.findViewById(R.id.et_address)).setText("天河路1号");
        q.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // The record is found by its new enterprise name, which shows it was written by this
        // confirm tap and not by the store's setup.
        List<Map<String, Object>> saved = TestServers.clinic().matching("store_aptitude",
                Collections.singletonMap("enterpriseName", "仁心诊所"));
        assertEquals(1, saved.size());
        assertEquals("天河区", saved.get(0).get("countyName"));
        // A save from the basic-info step leaves shopStatus at 0.
        assertEquals(0, ((Number) saved.get(0).get("shopStatus")).intValue());
        Intent next2 = shadowOf(q).getNextStartedActivity();
        assertEquals(MedStoreMyQualifiAuthActivity.class.getName(), next2.getComponent().getClassName());

        // certificates: a medical org's three slots (plus one to add) hold the saved images by name; each needs its expiry
        MedStoreMyQualifiAuthActivity auth = Robolectric.buildActivity(MedStoreMyQualifiAuthActivity.class, next2).setup().get();
        TestServers.settle(600);
        RecyclerView scopes = auth.findViewById(R.id.rv_type);
        RecyclerView pics = auth.findViewById(R.id.rv_pic);
        assertEquals(2, scopes.getAdapter().getItemCount());
        // 4 is the three medical-org slots plus the add slot. The three saved items fill the slots
        // by matching itemName.
        assertEquals(4, pics.getAdapter().getItemCount());
        submit(auth);
        // 采购委托书 was saved with a null itemValue, so the first submit stops at its missing expiry.
        assertEquals("请选择采购委托书到期时间", ShadowToast.getTextOfLatestToast());
        // Tapping row 1's end-date view picks the slot. onSubmit then sets that slot's date to 400
        // days from now, at 86,400,000 ms per day.
        MedStoreOrderMineTest.row(pics, 1, R.id.tv_end_date).performClick();
        auth.onSubmit(System.currentTimeMillis() + 86_400_000L * 400);
        // a scope needing its own certificate adds a required slot, left without an image
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        // Tapping the 医疗器械 scope adds its own 医疗器械经营许可证 slot, which takes the count from 4 to 5.
        // The slot has no image, so the next submit asks for it.
        MedStoreOrderMineTest.row(scopes, 1, R.id.ll_item_root).performClick();
        TestServers.settle(400);
        assertEquals(5, pics.getAdapter().getItemCount());
        submit(auth);
        assertEquals("请上传医疗器械经营许可证", ShadowToast.getTextOfLatestToast());
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        // A second tap on the same scope removes its slot again, so the submit that follows can
        // pass.
        MedStoreOrderMineTest.row(scopes, 1, R.id.ll_item_root).performClick();
        TestServers.settle(400);
        submit(auth);
        assertTrue(auth.isFinishing());
        List<?> items = (List<?>) aptitude.get("itemList");
        // The saved list still has three items. Item 1, 采购委托书, now carries the chosen expiry.
        assertEquals(3, items.size());
        assertNotNull(((Map<?, ?>) items.get(1)).get("itemValue"));
        assertEquals("药品", ((Map<?, ?>) ((List<?>) aptitude.get("businessScopes")).get(0)).get("businessScopeName"));
        assertEquals(0, ((Number) aptitude.get("shopStatus")).intValue());
    }

    @Test
    public void passedQualificationChangedToPharmacyOnOnePage() {
        String phone = "13821010951";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        // Setting a full name and address on a record the store already has makes the
        // qualification entry open the single page, not the basic-info step.
        Map<String, Object> aptitude = aptitude(phone);
        aptitude.putAll(Map.of("enterpriseName", "仁心诊所", "aptitudeType", 1, "provinceName", "广东省", "cityName", "广州市",
                "countyName", "天河区", "address", "天河路1号"));
        String img = TestServers.clinic().url() + "/cert.jpg";
        // GSP证书 has no expiry, and 其他图片 is saved once. Both matter after the type change below.
        aptitude.put("itemList", new ArrayList<>(List.of(item("营业执照", img, "2030-01-01"), item("药品经营许可证", img, "2030-01-01"),
                item("GSP证书", img, null), item("采购委托书", img, "2030-01-01"), item("委托人身份证正反面", img, "2030-01-01"),
                item("其他图片", img, "2030-01-01"))));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MedStoreMyQualifiAuthOnceActivity.class.getName(), next.getComponent().getClassName());
        MedStoreMyQualifiAuthOnceActivity once = Robolectric.buildActivity(MedStoreMyQualifiAuthOnceActivity.class, next).setup().get();
        TestServers.settle(600);
        RecyclerView pics = once.findViewById(R.id.rv_pic);
        // a medical org: three certificates, the saved other picture and one to add
        assertEquals(5, pics.getAdapter().getItemCount());

        // 修改: the enterprise type becomes 药房, whose five certificates take the saved images by name (the other picture once)
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        once.findViewById(R.id.tv_edit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("仁心诊所", ((TextView) popup.findViewById(R.id.et_name)).getText().toString());
        // rb_cash_pay is checked because the stored aptitudeType is 1. rb_pay_wx then picks 药房.
        assertTrue(((RadioButton) popup.findViewById(R.id.rb_cash_pay)).isChecked());
        popup.findViewById(R.id.rb_pay_wx).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // 7 is the five 药房 certificates, the one saved other picture and the add slot. The images
        // move across by itemName.
        assertEquals(7, pics.getAdapter().getItemCount());
        submit(once);
        assertEquals("请选择GSP证书到期时间", ShadowToast.getTextOfLatestToast());
        // In the 药房 layout, GSP证书 is row 2, and it was saved with no expiry.
        MedStoreOrderMineTest.row(pics, 2, R.id.tv_end_date).performClick();
        once.onSubmit(System.currentTimeMillis() + 86_400_000L * 400);
        submit(once);
        assertTrue(once.isFinishing());
        assertEquals(2, ((Number) aptitude.get("aptitudeType")).intValue());
        assertEquals("药房", aptitude.get("enterpriseTypeName"));
        // After the save the list has six items: the five certificates and the other picture. The
        // GSP证书 item now has an expiry.
        assertEquals(6, ((List<?>) aptitude.get("itemList")).size());
        assertNotNull(((Map<?, ?>) ((List<?>) aptitude.get("itemList")).get(2)).get("itemValue"));
        assertEquals(0, ((Number) aptitude.get("shopStatus")).intValue());
    }

    /** When the qualification could not be loaded, 修改 builds the page from what is entered in its popup. */
    @Test
    public void editAfterFailedLoadBuildsThePage() {
        String phone = "13821011011";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        aptitude(phone).put("enterpriseName", "安和诊所");
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        // The load route is replaced with one that throws a 500 error, so the single page opens
        // with no qualification to show.
        String path = "api/shop/t_mc_store_aptitude_api/load_by_id_all";
        ClinicServer.Route details = TestServers.clinic().routeOf(path);
        TestServers.clinic().route(path, (v, b, u) -> {
            throw new ClinicServer.ApiError("500", "服务器繁忙");
        });
        MedStoreMyQualifiAuthOnceActivity once;
        try {
            once = Robolectric.buildActivity(MedStoreMyQualifiAuthOnceActivity.class, next).setup().get();
            TestServers.settle(600);
        } finally {
            // The saved route goes back in the finally block, so a failure while opening the page
            // cannot leave the error route in place for other tests.
            TestServers.clinic().route(path, details);
        }
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        once.findViewById(R.id.tv_edit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_name)).setText("安和诊所");
        ((TextView) popup.findViewById(R.id.tv_area)).setText("广东省 广州市 天河区");
        ((TextView) popup.findViewById(R.id.et_address)).setText("天河路1号");
        // rb_cash_pay selects the medical-org type, which is why the page is then built with the
        // three medical-org slots.
        popup.findViewById(R.id.rb_cash_pay).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // a medical org: three certificates and one to add
        assertEquals(4, ((RecyclerView) once.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
    }

    /** A qualification the server refuses to save is not reported as submitted, and its certificates are not saved alone. */
    @Test
    public void refusedSaveNotReportedAsSubmitted() {
        String phone = "13821011021";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        Map<String, Object> aptitude = aptitude(phone);
        aptitude.putAll(Map.of("enterpriseName", "安和诊所", "aptitudeType", 1, "provinceName", "广东省", "cityName", "广州市",
                "countyName", "天河区", "address", "天河路1号"));
        String img = TestServers.clinic().url() + "/cert.jpg";
        aptitude.put("itemList", new ArrayList<>(List.of(item("医疗机构执业许可证", img, "2030-01-01"),
                item("采购委托书", img, "2030-01-01"), item("委托人身份证正反面", img, "2030-01-01"))));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        MedStoreBrowseTest.page(store, 3).findViewById(R.id.ll_qualification).performClick();
        MedStoreMyQualifiAuthOnceActivity once = Robolectric.buildActivity(MedStoreMyQualifiAuthOnceActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        String path = "api/shop/t_mc_store_aptitude_api/save_or_update";
        ClinicServer.Route save = TestServers.clinic().routeOf(path);
        // The save route answers "false" rather than failing. The activity has to read that answer
        // as a refusal.
        TestServers.clinic().route(path, (v, b, u) -> "false");
        try {
            submit(once);
        } finally {
            TestServers.clinic().route(path, save);
        }
        assertFalse(once.isFinishing());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // shopStatus is still 1 after the refused save, so no partial save of the certificates
        // reached the record.
        assertEquals(1, ((Number) aptitude.get("shopStatus")).intValue());
    }

    /**
     * Finds the aptitude record for the phone's user. It takes the first org in that user's "org_"
     * collection, then the first store_aptitude whose orgId matches. Either lookup fails on an
     * empty list. The tests treat the returned map as the stored record itself.
     */
    static Map<String, Object> aptitude(String phone) {
        return TestServers.clinic().matching("store_aptitude", Collections.singletonMap("orgId",
                TestServers.clinic().collection("org_" + MedStoreBrowseTest.userId(phone)).get(0).get("id"))).get(0);
    }

    /**
     * Builds one certificate item in the shape the server stores: name, first image and expiry. A
     * null date makes the screen ask for an expiry on submit.
     */
    static Map<String, Object> item(String name, String img, String date) {
        Map<String, Object> m = new HashMap<>();
        m.put("itemName", name);
        m.put("itemImg1", img);
        m.put("itemValue", date);
        return m;
    }

    /** Taps 提交 and, for a qualification already passed, agrees to its review again. */
    static void submit(Activity auth) {
        // The latest dialog is captured before the tap, so a dialog left over from an earlier step
        // is never confirmed by mistake.
        Dialog before = ShadowDialog.getLatestDialog();
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        auth.findViewById(R.id.tv_submit).performClick();
        TestServers.settle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a new dialog that is showing gets its positive button pressed, through
        // material-dialogs' onButtonClick. When no review dialog appears, the tap alone is the
        // whole submit.
        if (d != null && d != before && d.isShowing()) {
            ReflectionHelpers.callInstanceMethod(d, "onButtonClick", ReflectionHelpers.ClassParameter.from(DialogAction.class, DialogAction.POSITIVE));
            TestServers.settle(500);
        }
    }
}
