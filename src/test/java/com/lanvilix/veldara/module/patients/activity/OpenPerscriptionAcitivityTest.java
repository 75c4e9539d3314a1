/*
 * Exercises the consultation workspace and the prescription state it shares through the
 * OpenPerscriptionBean singleton. Tests seed the fake clinic server with diseases, advice options,
 * extra costs and medicines, put medicines straight into the singleton's per-kind maps, then post
 * an event so the open fragment redraws its totals. The public static helpers addPatient, item and
 * medicine are reused by the other prescription tests. The singleton outlives a test, so the test
 * that ends on the prescribing screens resets it with init() in its finally block. Private fields
 * and popups of the fragment are reached through ReflectionHelpers, so renaming those fields
 * breaks these tests.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterYizhu;
import com.lanvilix.veldara.module.patients.widget.OpenPerscriptionFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation workspace of a patient. Nothing in the code opens this screen (its open() has no
 * caller; the workbench, patient list and history open PrescriptionMainActivity instead), so it starts from its own open().
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPerscriptionAcitivityTest {
    static {
        // Runs once when the class loads, bringing up the fake clinic server before any test logs
        // in.
        TestServers.clinic();
    }

    /** A patient added through the app's own call, answered as the server saved it. */
    public static PatientsInfo addPatient(HomeActivity home, String name) {
        // A one-element array is a holder the anonymous observer can write into, since a captured
        // local variable must be effectively final.
        PatientsInfo[] saved = new PatientsInfo[1];
        // The last argument is what the workspace later shows in its allergy field, as
        // diagnosisAdviceExtraCostsAndTotals checks.
        BodyParameterAddPatient body = new BodyParameterAddPatient(name, "男", "1990-01-01 00:00:00", "13808017777", "", "青霉素");
        HttpUtils.getInstance().addPatient(body, new BaseObserver<PatientsInfo>(home) {
            @Override
            protected void onHandleSuccess(PatientsInfo info) {
                saved[0] = info;
            }
        });
        // The call answers asynchronously; if the server has not answered within the 400 ms
        // settle, saved[0] is still null and that null is returned.
        TestServers.settle(400);
        return saved[0];
    }

    /**
     * Builds a row for the fake server from alternating keys and values: item("name", "x",
     * "price", 10) gives {name=x, price=10}. Keys must be Strings and the argument count even, or
     * a ClassCastException or ArrayIndexOutOfBoundsException is thrown; a repeated key keeps its
     * last value.
     */
    public static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Puts a medicine directly into the singleton's map for its kind, keyed by id, so a second
     * call with the same kind and id replaces the first. Unit and pack price both get price, and
     * num is the opened amount the totals multiply by, e.g. price 0.5 with num 10 adds 5.
     */
    public static void medicine(String type, String id, String name, double price, double num) {
        MedicineInfo m = new MedicineInfo();
        m.setTypeName(type);
        m.setMedicinalId(id);
        m.setFullName(name);
        m.setRetailPrice(price);
        m.setPackRetailPrice(price);
        m.setAppOpenNum(num);
        // Nothing redraws here; callers post event 644 afterwards so the open screen picks the
        // medicines up.
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type).put(id, m);
    }

    /**
     * Covers four sections of one workspace in order: suggestions on the diagnosis field, advice
     * tags appended and removed, the medicine summary and fee, and extra costs added to the grand
     * total.
     */
    @Test
    public void diagnosisAdviceExtraCostsAndTotals() {
        HomeActivity home = TestServers.loginHome("13808012001");
        com.lanvilix.veldara.module.patients.widget.MedicalHistoryFragmentTest.departments();
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // Two of the three names contain 感冒, so typing that word below leaves exactly two
        // suggestions.
        for (String d : new String[]{"风寒感冒", "胃炎", "风热感冒"}) TestServers.clinic().put("disease", item("name", d));
        TestServers.clinic().put("dict_option", item("typeCode", "illness_treatment", "optionName", "忌辛辣"));
        TestServers.clinic().put("additional_cost", item("orgId", orgId, "additionalName", "挂号费", "price", 10));
        TestServers.clinic().put("additional_cost", item("orgId", orgId, "additionalName", "诊疗费", "price", 5.5));
        PatientsInfo pi = addPatient(home, "王五");
        OpenPerscriptionAcitivity.open(home, pi);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built by hand from the recorded intent; settle then lets the screen's loads from the
        // fake server answer.
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, intent).setup().get();
        TestServers.settle(1000);
        assertEquals("王五", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Fragment fragment = null;
        // Picks the OpenPerscriptionFragment among the attached fragments; if none is attached,
        // fragment stays null and the next line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OpenPerscriptionFragment) fragment = f;
        View view = fragment.getView();
        assertEquals("青霉素", ((EditText) view.findViewById(R.id.et_guomingshi)).getText().toString());
        // One private adapter serves the suggestions for both the diagnosis field and the advice
        // field, so it is read once by reflection.
        AdapterYizhu tags = ReflectionHelpers.getField(fragment, "adapterYizhu");

        // diagnosis: the disease names are suggested, typing narrows them
        click(view, R.id.et_diagnosis);
        // Focusing the empty diagnosis field lists every seeded disease, all three.
        assertEquals(3, tags.getData().size());
        ((EditText) view.findViewById(R.id.et_diagnosis)).setText("感冒");
        // 胃炎 does not contain 感冒 and drops out, leaving two suggestions with 风热感冒 first.
        assertEquals("风热感冒", tags.getData().get(0).getOptionName());
        assertEquals(2, tags.getData().size());

        // advice: a tag is appended once picked and taken out when picked again
        click(view, R.id.et_yizhu);
        EditText advice = view.findViewById(R.id.et_yizhu);
        advice.setText("多喝水");
        // Position 0 is the single seeded advice option; the listener is called directly with a
        // null view, and picking appends the option after a space, so "多喝水" becomes "多喝水 忌辛辣".
        tags.getOnItemChildClickListener().onItemChildClick(tags, null, 0);
        assertEquals("多喝水 忌辛辣", advice.getText().toString());
        // Picking the same option a second time takes it out again together with its separating
        // space.
        tags.getOnItemChildClickListener().onItemChildClick(tags, null, 0);
        assertEquals("多喝水", advice.getText().toString());

        // medicines from the picker: granules by doses, patent medicines once
        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put("中药颗粒袋装", new PrescriptionInfo.TinstitutionPrescriptionListBean("中药颗粒袋装", 7));
        medicine("中药颗粒袋装", "m1", "黄芪", 0.5, 10);
        medicine("中药颗粒袋装", "m2", "当归", 1.0, 6);
        medicine("中西成药", "m3", "感冒灵", 12.345, 1);
        // Posting event 644 makes the open fragment redraw its medicine summary and fee from the
        // singleton, as the two assertions after it show.
        APPUtil.post(new EventCenter(644));
        assertEquals("7剂  一日一次", ((TextView) view.findViewById(R.id.tv_zykldz_way)).getText().toString());
        // Worked: granules 7 × (0.5 × 10 + 1.0 × 6) = 77, plus the patent medicine once, 12.345 ×
        // 1, gives 89.345, shown to two places as ￥89.35.
        assertEquals("￥89.35", ((TextView) view.findViewById(R.id.tv_chufangfeiyong)).getText().toString());

        // extra costs chosen in the popup join the total
        click(view, R.id.tv_cost);
        // The cost popup is a private field of the fragment; its content view holds the list of
        // the org's seeded extra costs.
        Object popup = ReflectionHelpers.getField(fragment, "selectAddCostBottomPopup");
        View content = ReflectionHelpers.callInstanceMethod(popup, "getContentView");
        RecyclerView costs = content.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) costs.getAdapter();
        // A bare View with the id ll_item_root carries the id the child-click listener reacts to,
        // so no laid-out row is needed.
        View row = new View(screen);
        row.setId(R.id.ll_item_root);
        // Positions 0 and 1 are the two seeded costs, 10 and 5.5; clicking each ticks it.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, row, 0);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, row, 1);
        content.findViewById(R.id.tv_confirm).performClick();
        // Worked: 89.345 + 10 + 5.5 = 104.845, shown as ￥104.85.
        assertEquals("￥104.85", ((TextView) view.findViewById(R.id.tv_zongji)).getText().toString());
        // Confirming stores one entry per chosen cost on the singleton's prescription info.
        assertEquals(2, OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().size());
    }

    /** A condition picture picked in the workspace is uploaded to OSS on 完成 and its URL is kept with the issued record. */
    @Test
    public void pictureUploadedAndKeptWithRecord() throws Exception {
        HomeActivity home = TestServers.loginHome("13818718201");
        // the app keeps the advice options it first loads for days: the same ones as the other test
        TestServers.clinic().put("dict_option", item("typeCode", "illness_treatment", "optionName", "忌辛辣"));
        // The OSS client is initialised up front, because the upload on 完成 goes through it.
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss();
        // With storage read granted, the picture cell opens the picker at once rather than asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PatientsInfo pi = addPatient(home, "赵六");
        OpenPerscriptionAcitivity.open(home, pi);
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        Fragment fragment = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OpenPerscriptionFragment) fragment = f;
        View view = fragment.getView();
        ((TextView) view.findViewById(R.id.tv_clinic_type)).setText("初诊");
        ((EditText) view.findViewById(R.id.et_diagnosis)).setText("感冒");
        // the kind as the kind popup leaves it: the type, its dose/frequency settings, the opened amount
        OpenPerscriptionBean.getInstance().setMedicineType("中西成药");
        // Here the patent kind is set up with 1 dose, and setOpenMedicineNum records amount 1 for
        // m3, so the prescription has something to issue.
        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put("中西成药", new PrescriptionInfo.TinstitutionPrescriptionListBean("中西成药", 1));
        medicine("中西成药", "m3", "感冒灵", 12, 1);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum("中西成药", "m3", 1);
        APPUtil.post(new EventCenter(644));

        // A temporary file with known bytes, so the object stored in the fake OSS can be compared
        // with it afterwards.
        File image = File.createTempFile("condition", ".jpg");
        Files.write(image.toPath(), "tongue".getBytes());
        RecyclerView pics = view.findViewById(R.id.rv_pic0);
        // Measuring and laying out the picture list creates its cells; child 0 is the cell whose
        // fiv view opens the picker.
        pics.measure(0, 0);
        pics.layout(0, 0, 1000, 1000);
        pics.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        // The picker's result is delivered to the screen as if the user had chosen the file, in
        // the intent form PictureSelector.putIntentResult builds and the screen reads.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        click(view, R.id.btn_Compelete);
        com.lanvilix.veldara.module.visitsonline.OnlineDoctor.until(() -> "收款".equals(((TextView) screen.findViewById(R.id.btn_Compelete)).getText().toString())); // issued once the upload's own thread is done
        // 收款 only appears once the record has been issued, after the upload finished.
        assertEquals("收款", ((TextView) view.findViewById(R.id.btn_Compelete)).getText().toString());

        // The issued record is found by the patient's name; get(0) throws if no record was saved.
        Map<String, Object> record = TestServers.clinic().matching("record", Collections.singletonMap("patientUserName", "赵六")).get(0);
        // conditionPic holds a comma-separated list of picture URLs; the first is the one just
        // uploaded.
        String url = String.valueOf(record.get("conditionPic")).split(",")[0];
        assertTrue(url, url.startsWith("http://zl-circle.oss-cn-beijing.aliyuncs.com/zl-circle/"));
        // The object key is everything after the first ".com/" in the URL; reading that key back
        // from the fake OSS must give exactly the bytes written above.
        assertEquals("tongue", new String(TestServers.OSS.object("zl-circle", url.substring(url.indexOf(".com/") + 5))));

        // the next visit: 复诊 offers the parts of this last visit and loads the ticked ones
        OpenPerscriptionAcitivity.open(home, pi);
        OpenPerscriptionAcitivity next = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        for (Fragment f : next.getSupportFragmentManager().getFragments()) if (f instanceof OpenPerscriptionFragment) fragment = f;
        view = fragment.getView();
        click(view, R.id.tv_clinic_type);
        // The clinic-type popup is a private field; its content view lists the types the doctor
        // can pick.
        View types = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(fragment, "changeCircleStateBottomPopup"), "getContentView");
        com.chad.library.adapter.base.BaseQuickAdapter typeAdapter = (com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) types.findViewById(R.id.recyclerView)).getAdapter();
        View row = new View(next);
        row.setId(R.id.ll_item_root);
        // 复诊 is picked by its index in the adapter's data, so the test does not depend on the
        // order of the types.
        typeAdapter.getOnItemChildClickListener().onItemChildClick(typeAdapter, row, typeAdapter.getData().indexOf("复诊"));
        // Settling lets the previous visit load and the popup asking whether to load it appear.
        TestServers.settle(600);
        View last = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(fragment, "lastInfoSelectPopup"), "getContentView");
        assertTrue(((TextView) last.findViewById(R.id.tv_title)).getText().toString().startsWith("是否载入上次("));
        assertEquals(java.util.Arrays.asList("诊断信息", "处方"), ((com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) last.findViewById(R.id.rv_live)).getAdapter()).getData());
        // Confirming loads the previous diagnosis back into the field and the patent medicine back
        // into the singleton, which the two checks below read.
        last.findViewById(R.id.btn_Compelete).performClick();
        assertEquals("感冒", ((EditText) view.findViewById(R.id.et_diagnosis)).getText().toString());
        assertEquals("感冒灵", OpenPerscriptionBean.getInstance().getOpenMedicineListMap("中西成药").get("m3").getFullName());
    }

    /**
     * The workspace's parts on the screens the app opens, from its start: the workbench's 线上问诊 → the patient's chat → 开方 →
     * 添加药材 (PrescriptionActivity): chief complaint, diagnosis and advice on its diagnosis page, the extra costs on the
     * confirm screen, the total issued. (The workbench's 看病开方 opens PrescriptionMainActivity with open type 4: its
     * cart checks the stock and closes the screen, it never reaches the confirm screen.)
     */
    @Test
    public void consultationIssuesComplaintDiagnosisAdviceCostsAndTotal() {
        com.lanvilix.veldara.module.working.Workbench.ownerRole();
        com.lanvilix.veldara.module.visitsonline.OnlineDoctor doc = new com.lanvilix.veldara.module.visitsonline.OnlineDoctor("13829052001", 1);
        com.lanvilix.veldara.module.working.Workbench.approve(doc.home);
        // try/finally makes the cleanup run even when an assertion fails, so the open sessions and
        // the singleton's cart do not reach the next test.
        try {
            long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
            // Both costs belong to the doctor's own org, so they appear in the confirm screen's
            // cost popup.
            TestServers.clinic().put("additional_cost", item("orgId", orgId, "additionalName", "挂号费", "price", 10));
            TestServers.clinic().put("additional_cost", item("orgId", orgId, "additionalName", "诊疗费", "price", 5.5));
            TestServers.clinic().put("medicine", item("medicinalId", "w1", "fullName", "感冒灵", "stock", 50, "status", 1));
            TestServers.clinic().put("medicine", item("medicinalId", "w2", "fullName", "甘草", "stock", 500, "status", 1));
            // consultation stops on the diagnosis page, so the chief complaint and advice can be
            // typed before diagnose moves on to the medicines.
            PrescriptionActivity rx = PrescriptionActivityTest.consultation(doc, "孙八");
            View disease = PrescriptionActivityTest.shown(rx).getView();
            ((EditText) disease.findViewById(R.id.bingshi)).setText("咳嗽三天");
            ((EditText) disease.findViewById(R.id.yizhu)).setText("多喝水");
            PrescriptionActivityTest.diagnose(rx); // 风寒感冒, 成药 and 饮片
            medicine("中西成药", "w1", "感冒灵", 12.5, 2);
            medicine("中药饮片", "w2", "甘草", 0.3, 10);
            // shown returns a plain Fragment; the cast holds because diagnose has just checked the
            // page is a FragmentPrescription.
            ComfirmPerscriptionInfoAcitivity confirm = PrescriptionActivityTest.confirm(rx, (com.lanvilix.veldara.module.patients.widget.FragmentPrescription) PrescriptionActivityTest.shown(rx));
            assertEquals("咳嗽三天", ((TextView) confirm.findViewById(R.id.tv_zhusu)).getText().toString());

            // the extra costs: both picked in the popup
            click(confirm.getWindow().getDecorView(), R.id.tv_fujiafeiyong);
            View content = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(confirm, "selectAddCostBottomPopup"), "getContentView");
            com.chad.library.adapter.base.BaseQuickAdapter costs = (com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) content.findViewById(R.id.recyclerView)).getAdapter();
            View row = new View(confirm);
            row.setId(R.id.ll_item_root);
            costs.getOnItemChildClickListener().onItemChildClick(costs, row, 0);
            costs.getOnItemChildClickListener().onItemChildClick(costs, row, 1);
            content.findViewById(R.id.tv_confirm).performClick();
            // Each chosen cost is listed as name, amount, 元 and two spaces, the last one included.
            assertEquals("挂号费10元  诊疗费5.5元  ", ((TextView) confirm.findViewById(R.id.tv_fujiafeiyong)).getText().toString());
            PrescriptionActivityTest.tap(confirm.findViewById(R.id.btn_Compelete));
            TestServers.settle(800);
            // The record is looked up by org rather than by name; get(0) takes the first record
            // stored for the org.
            Map<String, Object> record = TestServers.clinic().matching("record", Collections.singletonMap("orgId", orgId)).get(0);
            assertEquals("咳嗽三天", record.get("illnessReason"));
            assertEquals("风寒感冒", record.get("illnessResult"));
            assertEquals("多喝水", record.get("illnessTreatment"));
            assertEquals(43.5, ((Number) record.get("totalPrice")).doubleValue(), 0); // 12.5 × 2 + 0.3 × 10 + 10 + 5.5
            // One record_cost row per chosen extra cost, linked to the record through its id.
            assertEquals(2, TestServers.clinic().matching("record_cost", Collections.singletonMap("orderId", record.get("id"))).size());
        } finally {
            com.lanvilix.veldara.module.visitsonline.OnlineDoctor.closeAll();
            OpenPerscriptionBean.getInstance().init(); // as the prescribing screen leaves it when it closes
        }
    }

    /**
     * Idles the main looper before the click so pending layout and posted work are done, and after
     * it so anything the click posted, such as a popup, is showing before the caller looks for it.
     */
    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
