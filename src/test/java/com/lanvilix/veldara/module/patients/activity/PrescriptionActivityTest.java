/*
 * Walks the prescribing flow end to end against the clinic test server and exposes its steps as
 * static helpers that other tests reuse. The helpers find the visible page in the fragment
 * container, read or search a dialog's text, tap past the click guard, fill the diagnosis and pick
 * the kinds, and go through the medicine box to the confirm screen. Seeded medicine rows decide
 * what the stock tip names and whether issuing goes on, record rows give a prior prescription to
 * load, and a medicine_taboo row gives a pair that the tip flags. The order is fixed: diagnose,
 * add medicines, confirm, then btn_Compelete issues.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.widget.DiseaseFragment;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.patients.widget.MedicalBoxBottomDialog;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.veldara.module.visitsonline.fragment.OpenPrescriptionFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import java.util.Map;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prescribing for a patient: diagnosis, medicines, confirm, issue and collect. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionActivityTest {
    static {
        // Called in the static initializer, so the clinic server is set up once when the class
        // loads.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not that test opened anything through OnlineDoctor.
        OnlineDoctor.closeAll();
    }

    /**
     * Several fragments can be attached to fl_container at once; this returns the first one that
     * is not hidden, or null if every one is hidden.
     */
    public static Fragment shown(BaseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Collects text depth first, with each TextView's text followed by a newline; any other leaf
     * gives the empty string. A tip with a title and a message reads as title, newline, message,
     * newline, and one stock assertion depends on that trailing newline.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * Returns the first view, in depth-first order, whose text equals text exactly, or null;
     * contentEquals compares against the CharSequence without needing it to be a String.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks as a user would: past the app's double-click guard, on the view that takes the click. */
    public static void tap(View v) {
        // Zeroing the guard's timestamp makes every tap count as the first, however close together
        // the taps are.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // At this point v is the nearest ancestor with a click listener, or a RecyclerView's
        // direct child so that a row takes its own click, or the root, whose parent is not a View.
        v.performClick();
    }

    static void idle() {
        // Moves the main looper one second ahead, running anything posted with a delay of up to a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opened for a patient: the diagnosis page, then the prescription page with its kind tabs. */
    public static PrescriptionActivity diagnose(HomeActivity home, PatientsInfo pi) {
        // open starts the activity from home, but Robolectric only records the Intent, so the
        // activity is built here from that recorded Intent.
        PrescriptionActivity.open(home, pi);
        PrescriptionActivity rx = Robolectric.buildActivity(PrescriptionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // The patient's name must already be on the diagnosis page before the kinds are picked.
        assertEquals(pi.getUserName(), ((TextView) shown(rx).getView().findViewById(R.id.et_name)).getText().toString());
        // Hands over to the other diagnose, which fills the diagnosis and moves on to the
        // prescription page.
        return diagnose(rx);
    }

    /** 线上问诊 → the patient's inquiry → the chat's title (the record tabs) → 开方 → 添加药材: the screen, the patient named on it. */
    static PrescriptionActivity fromConsultation(OnlineDoctor doc, String name) {
        return diagnose(consultation(doc, name));
    }

    /** The same way in, left on the diagnosis page. */
    static PrescriptionActivity consultation(OnlineDoctor doc, String name) {
        doc.inquiry(0, 83500 + doc.userId, name);
        PersonalVisitsOnlineActivity tabs = doc.recordTabs();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // Taps tv_edit_med on each OpenPrescriptionFragment attached to the record tabs, and
            // that tap starts PrescriptionActivity.
            if (f instanceof OpenPrescriptionFragment) tap(f.getView().findViewById(R.id.tv_edit_med));
        }
        PrescriptionActivity rx = OnlineDoctor.start(PrescriptionActivity.class, shadowOf(tabs).getNextStartedActivity());
        idle();
        ((EditText) shown(rx).getView().findViewById(R.id.et_name)).setText(name);
        // The name has been typed into et_name by hand, because the consultation hands over a
        // blank patient.
        return rx;
    }

    /**
     * Fills the diagnosis, ticks the first and fourth kinds, and moves on to the prescription
     * page; it fails if the page shown afterwards is not a FragmentPrescription.
     */
    static PrescriptionActivity diagnose(PrescriptionActivity rx) {
        DiseaseFragment disease = (DiseaseFragment) shown(rx);
        ((EditText) disease.getView().findViewById(R.id.zhenduanmessage)).setText("风寒感冒");
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // a 1000 by 200 frame before getChildAt can reach the kind checkboxes.
        RecyclerView kinds = disease.getView().findViewById(R.id.recyclerView);
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 200);
        ((CheckBox) kinds.getChildAt(0)).setChecked(true); // 成药
        ((CheckBox) kinds.getChildAt(3)).setChecked(true); // 饮片
        // tv_kaiyao moves on from the diagnosis page once it holds a diagnosis and at least one
        // ticked kind.
        disease.getView().findViewById(R.id.tv_kaiyao).performClick();
        TestServers.settle(600);
        assertTrue(shown(rx) instanceof FragmentPrescription);
        return rx;
    }

    /**
     * Goes from a prescription page with medicines in it to the confirm screen. The page's
     * tv_check opens the MedicalBoxBottomDialog, whose own tv_check starts
     * ComfirmPerscriptionInfoAcitivity for a result; that activity is then built and settled.
     */
    public static ComfirmPerscriptionInfoAcitivity confirm(BaseActivity rx, FragmentPrescription page) {
        APPUtil.post(new EventCenter(510));
        page.getView().findViewById(R.id.tv_check).performClick();
        idle();
        // The box is a child fragment of the prescription page, so it is looked up by its tag in
        // the page's child manager.
        MedicalBoxBottomDialog box = (MedicalBoxBottomDialog) page.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        box.getView().findViewById(R.id.tv_check).performClick();
        // The confirm screen is started for a result, so its Intent is taken from the for-result
        // queue rather than through getNextStartedActivity.
        Intent next = shadowOf(rx).getNextStartedActivityForResult().intent;
        ComfirmPerscriptionInfoAcitivity confirm = Robolectric.buildActivity(ComfirmPerscriptionInfoAcitivity.class, next).setup().get();
        TestServers.settle(600);
        return confirm;
    }

    /** Stock check: missing, off the shelf and short medicines are named; short stock blocks issuing unless the org allows it. */
    @Test
    public void stockCheckNamesTheMedicinesAndBlocksShortStock() {
        HomeActivity home = TestServers.loginHome("13808513002");
        PrescriptionActivity rx = diagnose(home, OpenPerscriptionAcitivityTest.addPatient(home, "钱七"));
        // Four cases are seeded: 连花清瘟 has no medicine row at all, 板蓝根 has status 0, 藿香正气水 is
        // short, and 甘草片 has 100 in stock for 10 asked, so it is not named.
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "s2", "fullName", "板蓝根", "stock", 10, "status", 0));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "s3", "fullName", "藿香正气水", "stock", 8, "unitNo", 6, "status", 1)); // 2 boxes: 12
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "s4", "fullName", "甘草片", "stock", 100, "status", 1));
        OpenPerscriptionAcitivityTest.medicine("中西成药", "s1", "连花清瘟", 20, 1);
        OpenPerscriptionAcitivityTest.medicine("中西成药", "s2", "板蓝根", 8, 1);
        // Two of 藿香正气水 at six units each need 12 against a stock of 8.
        OpenPerscriptionAcitivityTest.medicine("中西成药", "s3", "藿香正气水", 5, 2);
        OpenPerscriptionAcitivityTest.medicine("中药饮片", "s4", "甘草片", 0.5, 10);
        ComfirmPerscriptionInfoAcitivity confirm = confirm(rx, (FragmentPrescription) shown(rx));
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(800);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tip lists the missing names first, then each off-shelf or short name with its
        // reason, and ends by refusing to issue.
        assertTrue(texts(tip), texts(tip).contains("我的药房中没有下列药品：连花清瘟,板蓝根,已下架，藿香正气水,库存不足，不可开处方！"));
        // With openStock not set, 确认 only closes the tip, and the check below shows that no record
        // was written for 钱七.
        withText(tip, "确认").performClick();
        TestServers.settle(400);
        assertEquals(0, TestServers.clinic().matching("record", java.util.Collections.singletonMap("patientUserName", "钱七")).size());

        UserDataUtils.getInstance().getOrgInfo().setOpenStock(1); // the org issues on short stock
        // The earlier btn_Compelete click set the guard, and resetting it lets this click count.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(800);
        tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With openStock 1 the tip no longer refuses; the short medicine is still named, on a line
        // that ends there.
        assertTrue(texts(tip), texts(tip).contains("藿香正气水,库存不足，\n"));
        // 继续开方 issues despite the short stock, so exactly one record now exists for the patient.
        withText(tip, "继续开方").performClick();
        TestServers.settle(800);
        assertEquals(1, TestServers.clinic().matching("record", java.util.Collections.singletonMap("patientUserName", "钱七")).size());
    }

    /** Two kinds with stock issues, one of them short: one tip names both, and issuing stays blocked. */
    @Test
    public void aShortKindBlocksIssuingWhenAnotherKindAlsoHasIssues() {
        HomeActivity home = TestServers.loginHome("13808513004");
        PrescriptionActivity rx = diagnose(home, OpenPerscriptionAcitivityTest.addPatient(home, "吴八"));
        UserDataUtils.getInstance().getOrgInfo().setOpenStock(0); // the org does not issue on short stock
        // 保和丸 has 1 in stock against 5 asked, so it is short; 黄芪 has stock but status 0, so it is
        // off the shelf. The two are in different kinds.
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "b1", "fullName", "保和丸", "stock", 1, "status", 1));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "b2", "fullName", "黄芪", "stock", 100, "status", 0));
        OpenPerscriptionAcitivityTest.medicine("中西成药", "b1", "保和丸", 6, 5);
        OpenPerscriptionAcitivityTest.medicine("中药饮片", "b2", "黄芪", 0.5, 10);
        ComfirmPerscriptionInfoAcitivity confirm = confirm(rx, (FragmentPrescription) shown(rx));
        // Counted before the tap, so records left by earlier tests do not upset the comparison
        // below.
        int records = TestServers.clinic().collection("record").size();
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(800);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One tip names the problems of both kinds and still refuses, because one of them is short
        // and openStock is 0.
        assertTrue(texts(tip), texts(tip).contains("我的药房中黄芪,已下架，保和丸,库存不足，不可开处方！"));
        // The positive button is found by its DialogAction tag rather than by its label.
        tip.findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        TestServers.settle(400);
        assertEquals(records, TestServers.clinic().collection("record").size());
    }

    /** 历史处方 loaded into the prescription: its medicines now off the shelf or short are named first. */
    @Test
    public void aHistoricalPrescriptionNamesItsMedicinesNowOffTheShelfOrShort() {
        HomeActivity home = TestServers.loginHome("13808513003");
        PrescriptionActivity rx = diagnose(home, OpenPerscriptionAcitivityTest.addPatient(home, "孙九"));
        // A prior record for this org and patient with both kinds listed, which the history screen
        // can offer.
        Map<String, Object> record = TestServers.clinic().put("record", OpenPerscriptionAcitivityTest.item("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(),
                "patientUserName", "孙九", "medicineType", "中西成药,中药饮片,", "status", 1, "createTime", "2026-12-01 10:00:00"));
        // The id is replaced by its string form before it is used as institutionId in the
        // record_medicine rows below.
        record.put("id", String.valueOf(record.get("id")));
        // Three 成药 lines: 板蓝根 has status 0 and is off the shelf, 藿香正气水 has 3 asked against a stock
        // of 1 and is short, and 感冒灵 has 1 asked against 9 and is fine.
        TestServers.clinic().put("record_medicine", OpenPerscriptionAcitivityTest.item("institutionId", record.get("id"), "medicineType", "中西成药", "detailList", java.util.Arrays.asList(
                OpenPerscriptionAcitivityTest.item("medicineId", "v1", "fullName", "板蓝根", "saleTotal", 2, "medicineSerialNo", "v1", "medicinalName", "板蓝根"),
                OpenPerscriptionAcitivityTest.item("medicineId", "v2", "fullName", "藿香正气水", "saleTotal", 3, "medicineSerialNo", "v2", "medicinalName", "藿香正气水"),
                OpenPerscriptionAcitivityTest.item("medicineId", "v3", "fullName", "感冒灵", "saleTotal", 1, "medicineSerialNo", "v3", "medicinalName", "感冒灵"))));
        // The 饮片 part holds 甘草 alone, with 10 asked against a stock of 900, so it is not named.
        TestServers.clinic().put("record_medicine", OpenPerscriptionAcitivityTest.item("institutionId", record.get("id"), "medicineType", "中药饮片", "detailList", java.util.Arrays.asList(
                OpenPerscriptionAcitivityTest.item("medicineId", "v4", "fullName", "甘草", "saleTotal", 10, "medicineSerialNo", "v4", "medicinalName", "甘草", "medicinalType", "中药饮片"))));
        // 甘草 also gets a medicine_clinic row carrying a price and the unit g.
        TestServers.clinic().put("medicine_clinic", OpenPerscriptionAcitivityTest.item("id", "v4", "fullName", "甘草", "stock", 900, "status", 1, "retailPrice", 0.5, "unit", "g"));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "v1", "fullName", "板蓝根", "stock", 10, "status", 0));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "v2", "fullName", "藿香正气水", "stock", 1, "status", 1));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "v3", "fullName", "感冒灵", "stock", 9, "status", 1));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "v4", "fullName", "甘草", "stock", 900, "status", 1));
        // confirm opens a popup menu, and its lishichuf item is invoked directly, which starts the
        // history screen for a result.
        tap(rx.findViewById(R.id.confirm));
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.lishichuf, 0);
        Intent pick = shadowOf(rx).getNextStartedActivityForResult().intent;
        HistoricalPrescriptionActivity history = Robolectric.buildActivity(HistoricalPrescriptionActivity.class, pick).setup().get();
        TestServers.settle(400);
        // Tapping tv_function in the row that names 孙九 picks that record, and the history screen
        // sets its result from it.
        tap(Workbench.inRow(Workbench.withText(history.findViewById(R.id.rv_live), "孙九"), R.id.tv_function));
        // Robolectric does not route the history screen's result back by itself, so it is handed
        // to rx with receiveResult.
        shadowOf(rx).receiveResult(pick, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        TestServers.settle(600);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tip names the off-shelf and the short medicine before anything is loaded, and it
        // ends in a choice rather than a refusal.
        assertTrue(texts(tip), texts(tip).contains("我的药房中板蓝根,已下架，藿香正气水,库存不足，"));
        withText(tip, "继续载入").performClick(); // its medicines land in the cart of their kind
        TestServers.settle(600);
        // The count on the bottom bar reads 3, one for each 成药 line of the loaded record.
        assertEquals("3", ((TextView) shown(rx).getView().findViewById(R.id.fl_bottom).findViewById(R.id.tv_num)).getText().toString());
        // on the confirm screen its 饮片 line reads as the catalogue's do (not "[0null/g]")
        ComfirmPerscriptionInfoAcitivity confirm = confirm(rx, (FragmentPrescription) shown(rx));
        tap(Workbench.withText(confirm.findViewById(R.id.liveSlidingTab), "饮片"));
        TestServers.settle(300);
        // The tv_type of the 甘草 row must read as a space, then 0 and the unit in brackets.
        assertEquals(" [0/g]", ((TextView) Workbench.inRow(Workbench.withText(confirm.findViewById(R.id.rv_medicine), "甘草"), R.id.tv_type)).getText().toString());
    }

    @Test
    public void medicinesPickedAreIssuedAndCollected() {
        Workbench.ownerRole();
        OnlineDoctor doc = new OnlineDoctor("13827011101", 1);
        HomeActivity home = Workbench.approve(doc.home); // an approved clinic: its 历史处方 opens
        PrescriptionActivity rx = fromConsultation(doc, "赵六");
        FragmentPrescription page = (FragmentPrescription) shown(rx);
        // 成药 is the first kind ticked on the diagnosis page, so the prescription page opens on it.
        assertEquals("中西成药", page.getTypeMedicine());
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "c1", "fullName", "感冒灵", "stock", 50, "status", 1));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "h1", "fullName", "甘草", "stock", 500, "status", 1));
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "h2", "fullName", "海藻", "stock", 500, "status", 1));
        // A taboo pair: issuing 甘草 with 海藻 makes the tip name them as 反药 before anything is
        // issued.
        TestServers.clinic().put("medicine_taboo", OpenPerscriptionAcitivityTest.item("medicineName", "甘草", "tabooMedicineName", "海藻", "tabooType", 1));
        for (String id : new String[]{"c1", "h1", "h2"}) { // the clinic's stock the cashier checks
            TestServers.clinic().put("medicine_clinic", OpenPerscriptionAcitivityTest.item("id", id, "fullName", id, "stock", 500, "status", 1));
        }
        // Price and count per line are 感冒灵 12.5 x 2, 甘草 0.3 x 10 and 海藻 0.2 x 15.
        OpenPerscriptionAcitivityTest.medicine("中西成药", "c1", "感冒灵", 12.5, 2);
        OpenPerscriptionAcitivityTest.medicine("中药饮片", "h1", "甘草", 0.3, 10);
        OpenPerscriptionAcitivityTest.medicine("中药饮片", "h2", "海藻", 0.2, 15);

        // the cart of the tab, then 完成: the confirm screen of both kinds
        ComfirmPerscriptionInfoAcitivity confirm = confirm(rx, page);
        assertEquals("风寒感冒", ((TextView) confirm.findViewById(R.id.tv_zhenduan)).getText().toString());
        // Each tap on iv_add raises the 剂 count by one, from 1 to 3.
        confirm.findViewById(R.id.iv_add).performClick();
        confirm.findViewById(R.id.iv_add).performClick(); // 3 剂 of 感冒灵
        idle();
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(800);
        View review = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(review), texts(review).contains("【甘草】与【海藻】是反药"));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L); // a second later: past the double-submit guard
        withText(review, "继续开方").performClick();
        TestServers.settle(800);
        // the online side hands over a blank patient (id 0): the name typed is shown, not sent
        Map<String, Object> record = TestServers.clinic().matching("record", java.util.Collections.singletonMap("orgId", orgId)).get(0);
        assertEquals("0", String.valueOf(record.get("patientUserId")));
        // Once the order is issued, the same button turns into 收款.
        assertEquals("收款", ((TextView) confirm.findViewById(R.id.btn_Compelete)).getText().toString());
        // 收款: the issued order comes back (event 549) and, its medicines in stock, the cashier opens on it
        Map<String, Object> issued = TestServers.clinic().matching("prescription_order", java.util.Collections.singletonMap("id", record.get("id"))).get(0);
        // The order is issued unpaid, with isPay 0.
        assertEquals(0, ((Number) issued.get("isPay")).intValue());
        android.widget.PopupWindow cashier = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the cashier did not open", cashier != null && cashier.isShowing());
        assertEquals("81.0", ((TextView) cashier.getContentView().findViewById(R.id.tv_yingshoujine)).getText().toString()); // 12.5 x 2 x 3 剂 + 0.3 x 10 + 0.2 x 15

        // 历史处方 → 修改: the issued order opens on the diagnosis page with its patient, diagnosis, kinds and medicines
        tap(Workbench.withText(home.findViewById(R.id.rv_function), "历史处方"));
        HistoricalPrescriptionActivity history = Workbench.opened(home, HistoricalPrescriptionActivity.class);
        // laidOut gives the list a layout so that a row's tv_edit exists to tap.
        tap(Workbench.laidOut(history.findViewById(R.id.rv_live)).findViewById(R.id.tv_edit));
        TestServers.settle(400);
        PrescriptionMainActivity edit = Workbench.opened(history, PrescriptionMainActivity.class);
        TestServers.settle(400);
        View disease = shown(edit).getView();
        assertEquals("风寒感冒", ((TextView) disease.findViewById(R.id.zhenduanmessage)).getText().toString());
        // The 3 剂 set on the confirm screen comes back with the reopened order.
        assertEquals(3, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo("中西成药").getSaleTotal());
        // 海藻 returns with its count of 15, exactly.
        assertEquals(15.0, OpenPerscriptionBean.getInstance().getOpenMedicineNum("中药饮片", "h2"), 0);
        RecyclerView kinds = Workbench.laidOut(disease.findViewById(R.id.recyclerView)).findViewById(R.id.recyclerView);
        // Kinds 0 and 3, the two ticked at the start, are ticked again.
        assertTrue(((CheckBox) kinds.getChildAt(0)).isChecked() && ((CheckBox) kinds.getChildAt(3)).isChecked());
        ((EditText) disease.findViewById(R.id.et_name)).setText("赵六"); // the record has no patient: named again
        disease.findViewById(R.id.tv_kaiyao).performClick();
        TestServers.settle(600);
        assertTrue(shown(edit) instanceof FragmentPrescription);
        // The reopened prescription keeps the record's id in the bean, which is read through
        // getPatientId.
        assertEquals(String.valueOf(record.get("id")), OpenPerscriptionBean.getInstance().getPatientId());

        // PrescriptionEditActivity (nothing in the code opens it) reads the same extra: its four loads joined, the prescription page on them
        PrescriptionEditActivity editor = Robolectric.buildActivity(PrescriptionEditActivity.class, new Intent(edit.getIntent()).setClass(home, PrescriptionEditActivity.class)).setup().get();
        // The editor was built from edit's Intent with only its class changed, so it reads the
        // same extra the editing screen did.
        TestServers.settle(800);
        // After the editor's loads, the bean's openType is -1 and the 饮片 quantities are still the
        // issued ones.
        assertEquals(-1, OpenPerscriptionBean.getInstance().getOpenType());
        assertEquals(15.0, OpenPerscriptionBean.getInstance().getOpenMedicineNum("中药饮片", "h2"), 0);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof FragmentPrescription);
    }
}
