/*
 * Robolectric tests of the prescription screen reached by 开方 from the consultation chat. They
 * cover the per-type total, the stock and shelf check before committing, the rounding of part
 * doses, agreement prescriptions checked medicine by medicine before loading, and the course
 * search. The cart lives in the OpenPerscriptionBean singleton, which the tests fill directly
 * through medicine() and clear with init() before prescribing. The static helpers item, chat,
 * medicine and content are also used by OnlineMessageActivityTest.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An online prescription written from the consultation chat, its cart and its check. */
@RunWith(RobolectricTestRunner.class)
public class OnlineNewPrescriptionActivityTest {
    static {
        // Runs once when the class loads, ahead of every test in this class.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        OnlineDoctor.closeAll();
    }

    /**
     * Arguments alternate key and value; with an odd count the last key throws
     * ArrayIndexOutOfBoundsException, a key that is not a String throws ClassCastException, and a
     * repeated key keeps the later value.
     */
    static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The chat with a patient, reached from the inbox row. */
    static OnlineMessageActivity chat(OnlineDoctor doc, int patient) {
        // Seeds the inquiry, then clicks row 0 of tab 0, so it expects this inquiry to be the
        // first row.
        doc.inquiry(0, patient, "钱七");
        VisitsOnlineActivity visits = doc.openVisits().get();
        OnlineDoctor.row(doc.tab(visits, 0), 0).findViewById(R.id.item_content).performClick();
        OnlineMessageActivity chat = OnlineDoctor.start(OnlineMessageActivity.class, shadowOf(visits).getNextStartedActivity());
        TestServers.settle(1000);
        return chat;
    }

    /**
     * Both prices are set to the same value, so the total comes out the same whichever price the
     * screen reads.
     */
    static void medicine(String type, String id, String name, double price, double num) {
        MedicineInfo m = new MedicineInfo();
        m.setTypeName(type);
        m.setMedicinalId(id);
        m.setFullName(name);
        m.setRetailPrice(price);
        m.setPackRetailPrice(price);
        // Lines are keyed by type and then by id; the count map joins type and id into one key,
        // such as "中西成药c1".
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type).put(id, m);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(type, id, num);
        m.setAppOpenNum(num);
    }

    /** The text of the dialog shown last. */
    static String content(Dialog d) {
        // Reads the dialog's private builder and then its content through reflection;
        // String.valueOf turns a missing content into "null".
        return String.valueOf(ReflectionHelpers.<Object>getField(ReflectionHelpers.getField(d, "builder"), "content"));
    }

    private static String text(OnlineNewPrescriptionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void prescribed_from_the_chat_totals_per_type_and_checked_before_it_is_done() {
        OnlineDoctor doc = new OnlineDoctor("13817011001", 1);
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // Two types in the doctor's org; k1 has plenty of stock, while c1 has stock 1 against the
        // 2 picked below.
        TestServers.clinic().put("medicine_type", item("orgId", orgId, "fullName", "中药颗粒袋装"));
        TestServers.clinic().put("medicine_type", item("orgId", orgId, "fullName", "中西成药"));
        TestServers.clinic().put("medicine", item("medicinalId", "k1", "fullName", "黄芪", "status", 1, "stock", 100));
        TestServers.clinic().put("medicine", item("medicinalId", "c1", "fullName", "感冒灵", "status", 1, "stock", 1));
        OnlineMessageActivity chat = chat(doc, 83100 + doc.userId);
        // Clears the cart so that only the lines added below count.
        OpenPerscriptionBean.getInstance().init();

        chat.findViewById(R.id.tv_prescribe).performClick();
        TestServers.settle(800);
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(OnlineNewPrescriptionActivity.class.getName(), open.getComponent().getClassName());
        OnlineNewPrescriptionActivity a = OnlineDoctor.start(OnlineNewPrescriptionActivity.class, open);
        TestServers.settle(500);
        assertEquals("处方开药", text(a, R.id.tv_title));
        assertEquals("扫码", com.lanvilix.veldara.ScreenAudit.words(a.findViewById(R.id.saotiaoma))); // the scan button's word

        // the medicine pages report what was picked: granules by doses, plus the processing fee
        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put("中药颗粒袋装", new PrescriptionInfo.TinstitutionPrescriptionListBean("中药颗粒袋装", 3));
        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put("中西成药", new PrescriptionInfo.TinstitutionPrescriptionListBean("中西成药", 1));
        medicine("中药颗粒袋装", "k1", "黄芪", 2.5, 5);
        medicine("中西成药", "c1", "感冒灵", 12, 2);
        // "gone" has no server record, so the check must report it as missing.
        medicine("中西成药", "gone", "板蓝根", 8, 1);
        // Posts the event that makes the screen recount; tv_num then shows 3, one for each
        // medicine line across both types.
        APPUtil.post(new EventCenter(510, null, 1));
        assertEquals("3", text(a, R.id.tv_num));
        // 37.5 + 24 + 8 gives 69.5.
        assertEquals("￥69.5", text(a, R.id.tv_price)); // 2.5×5×3 + 12×2 + 8

        // the check: one medicine is gone, one short of stock; the org keeps stock, so it is refused
        a.findViewById(R.id.tv_commit).performClick();
        TestServers.settle(800);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // 板蓝根 is missing and 感冒灵 has stock 1 against 2, so both are listed; 黄芪 has stock 100
        // against 5 and passes.
        assertEquals("我的药房中没有下列药品：板蓝根,感冒灵,库存不足，不可开处方！", content(d));
        d.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        // Acknowledging the refusal keeps the screen open.
        assertFalse(a.isFinishing());

        // with those taken out and a part dose, it is rounded (五舍六入) and then passes
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap("中西成药").clear();
        OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().remove("中西成药c1");
        OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().remove("中西成药gone");
        // Re-adding 黄芪 with 4.5 doses leaves a part dose, which triggers the rounding prompt.
        medicine("中药颗粒袋装", "k1", "黄芪", 2.5, 4.5);
        a.findViewById(R.id.tv_commit).performClick();
        d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(content(d).contains("黄芪,用量必须为整数，请确认是否进行五舍六入"));
        d.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        TestServers.settle(800);
        // 4.5 rounds down to 4 under 五舍六入, and the check then passes and closes the screen.
        assertEquals(4.0, OpenPerscriptionBean.getInstance().getOpenMedicine("中药颗粒袋装", "k1").getAppOpenNum(), 0.001);
        assertTrue(a.isFinishing());
    }

    /** An agreement prescription picked from the 协定处方 menu, as its list hands it back. */
    private static void loadAgreement(OnlineNewPrescriptionActivity a, Object... lines) {
        // put returns the stored recipe; the Gson round trip gives a CipherBean.ListBean in the
        // same form the list screen returns.
        Map<String, Object> recipe = TestServers.clinic().put("medicinal_recipe", item("pname", "止咳方", "recipeDetailList", Arrays.asList(lines)));
        a.findViewById(R.id.confirm).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The 协定处方 item's listener is called directly on the popup menu opened by the confirm
        // button.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.xiedingchuf));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        CipherBean.ListBean picked = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(recipe), CipherBean.ListBean.class);
        // The recipe is delivered under the "CipherListBean" extra with RESULT_OK.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("CipherListBean", picked));
        TestServers.settle(800);
    }

    /** 开方 from the chat, with no prescription begun. */
    private static OnlineNewPrescriptionActivity prescribe(OnlineMessageActivity chat) {
        // Clears the cart before 开方, so no prescription is begun.
        OpenPerscriptionBean.getInstance().init();
        chat.findViewById(R.id.tv_prescribe).performClick();
        TestServers.settle(800);
        OnlineNewPrescriptionActivity a = OnlineDoctor.start(OnlineNewPrescriptionActivity.class, shadowOf(chat).getNextStartedActivity());
        TestServers.settle(500);
        return a;
    }

    /** The reached copy of what OnlineMessage2Present's unused cipher load does: each medicine's state is told before loading. */
    @Test
    public void an_agreement_prescription_is_checked_medicine_by_medicine_before_it_is_loaded() {
        OnlineDoctor doc = new OnlineDoctor("13831701602", 1);
        TestServers.clinic().put("medicine_type", item("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "fullName", "中药颗粒袋装"));
        TestServers.clinic().put("medicine", item("medicinalId", "a1", "fullName", "黄芪", "status", 1, "stock", 100));
        // As the messages below show, status 0 is reported as 已下架 and status 2 as 临期; a5 has stock
        // 2 against the 10 asked.
        TestServers.clinic().put("medicine", item("medicinalId", "a2", "fullName", "当归", "status", 0, "stock", 100));
        TestServers.clinic().put("medicine", item("medicinalId", "a3", "fullName", "白术", "status", 2, "stock", 100));
        TestServers.clinic().put("medicine", item("medicinalId", "a5", "fullName", "党参", "status", 1, "stock", 2));
        OnlineMessageActivity chat = chat(doc, 83200 + doc.userId);
        OnlineNewPrescriptionActivity a = prescribe(chat);

        // only gone or off the shelf: told, and nothing can be loaded
        loadAgreement(a, item("medicineId", "a4", "medicinalName", "甘草", "useOnce", 6), item("medicineId", "a2", "medicinalName", "当归", "useOnce", 9));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的药房中没有下列药品：甘草,当归,已下架，不可载入！", content(d));
        d.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        TestServers.settle(500);
        // After the refusal the granule type holds no lines.
        assertTrue(OpenPerscriptionBean.getInstance().getOpenMedicineListMap("中药颗粒袋装").isEmpty());

        // short of stock and near expiry may still be loaded, with the rest
        loadAgreement(a, item("medicineId", "a1", "medicinalName", "黄芪", "useOnce", 10, "retailPrice", 0.5),
                item("medicineId", "a5", "medicinalName", "党参", "useOnce", 10, "retailPrice", 1),
                item("medicineId", "a3", "medicinalName", "白术", "useOnce", 3, "retailPrice", 2));
        d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // 党参 is short of stock and 白术 is near expiry; 黄芪 passes and is not named.
        assertEquals("我的药房中党参,库存不足，白术,为临期药品，", content(d));
        assertEquals("继续载入", ((TextView) d.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE)).getText().toString());
        d.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        TestServers.settle(800);
        assertEquals(3, OpenPerscriptionBean.getInstance().getOpenMedicineListMap("中药颗粒袋装").size());
        // 党参 is loaded with its recipe amount of 10, even though only 2 are in stock.
        assertEquals(10.0, OpenPerscriptionBean.getInstance().getOpenMedicine("中药颗粒袋装", "a5").getAppOpenNum(), 0.001);
        assertEquals("3", text(a, R.id.tv_num));
    }

    @Test
    public void a_course_searched_by_name_lists_only_the_courses_so_named() {
        OnlineDoctor doc = new OnlineDoctor("13831701603", 1);
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        TestServers.clinic().put("medicine_type", item("orgId", orgId, "fullName", "疗程"));
        TestServers.clinic().put("course_price", item("orgId", orgId, "medicinalId", "t1", "courseName", "颈肩推拿", "typeName", "推拿", "totalCount", 5));
        TestServers.clinic().put("course_price", item("orgId", orgId, "medicinalId", "t2", "courseName", "艾灸", "typeName", "灸法", "totalCount", 3));
        OnlineMessageActivity chat = chat(doc, 83300 + doc.userId);
        OnlineNewPrescriptionActivity a = prescribe(chat);
        // The assertions below read this same list object again after the search.
        List<?> shown = ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData();
        assertEquals(2, shown.size());

        EditText search = a.findViewById(R.id.et_search);
        search.requestFocus();
        // Typing 推拿 matches the t1 course; t2's name is 艾灸 and its type is 灸法, so it drops out.
        search.setText("推拿");
        TestServers.settle(800);
        assertEquals(1, shown.size());
        assertEquals("颈肩推拿", ((MedicineInfo) shown.get(0)).getCourseName());
    }
}
