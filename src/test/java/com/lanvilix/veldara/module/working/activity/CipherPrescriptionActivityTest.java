/*
 * Tests the agreement-prescription screens. The first test takes the owner's own prescription
 * through the tabs, the editor, collecting, sharing to the clinic and deleting, checking both the
 * list and the stored record. The second opens the list as a picker, with function 0, the way an
 * order does: a plaster prescription is refused and any other is handed back as the result. The
 * third saves a new prescription through AddPrescripAcitivity, its department popup and the
 * medicine picker in SellDrugsAcitivity. All three seed prescriptions through recipe and read list
 * titles through titles.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreement prescriptions — tabs, edit, collect, share to the clinic, delete; picked for a prescription. */
@RunWith(RobolectricTestRunner.class)
public class CipherPrescriptionActivityTest {
    static {
        // Touches the clinic server once when the class loads, before any test of this class runs.
        TestServers.clinic();
    }

    @Test
    public void ownPrescriptionIsEditedCollectedSharedAndDeleted() {
        HomeActivity home = Workbench.home("13815510601", "agreement_on_the_prescription", Collections.emptyMap());
        // createUserId puts this prescription under 我的创建. The other one, with a manufacturer org,
        // is the only one under 厂商共享方, the tab the list opens on.
        Map<String, Object> mine = recipe("银翘散", 0);
        mine.put("createUserId", UserDataUtils.getInstance().getUserInfo().getId());
        Map<String, Object> maker = recipe("六味地黄方", 0);
        maker.put("manufacturerOrgId", 77);
        Workbench.tile(home, "协定处方");
        CipherPrescriptionActivity list = opened(home, CipherPrescriptionActivity.class);
        View rows = list.findViewById(R.id.rv_live);
        // titles picks each row's name as the text shown just before its 内科 department.
        assertEquals(Arrays.asList("六味地黄方"), titles(rows)); // it opens on 厂商共享方

        tab(list, "我的创建");
        assertEquals(Arrays.asList("银翘散"), titles(rows));
        // 编辑 is found by text alone, so this relies on 我的创建 showing a single row.
        tap(withText(rows, "编辑"));
        AddPrescripAcitivity edit = opened(list, AddPrescripAcitivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("银翘散加减");
        // The title's left button in the editor saves. The record seeded here is the one checked,
        // so its new name and its single medicine line must have gone back with the save.
        tap(edit.findViewById(R.id.tv_title_left));
        TestServers.settle(300);
        assertEquals("银翘散加减", mine.get("pname"));
        assertEquals(1, ((List<?>) mine.get("recipeDetailList")).size()); // its line went back with it
        // The editor's result is passed to the list by hand; the list reloads and must show the
        // new name.
        shadowOf(list).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The list reload is given longer to answer than the other waits.
        TestServers.settle(500);
        assertEquals(Arrays.asList("银翘散加减"), titles(rows));

        // Collecting swaps the row's 收藏 for 取消收藏.
        tap(withText(rows, "收藏"));
        TestServers.settle(300);
        assertTrue(texts(rows).contains("取消收藏"));
        tap(withText(rows, "共享"));
        // 共享到本诊所 sets shareClinic to 1 on the record, which puts the prescription under 诊所共享方 as
        // well as 我的收藏.
        tap(withText(popup(), "共享到本诊所"));
        TestServers.settle(300);
        assertEquals(1, mine.get("shareClinic"));
        tab(list, "我的收藏");
        assertEquals(Arrays.asList("银翘散加减"), titles(rows));
        tab(list, "诊所共享方");
        assertEquals(Arrays.asList("银翘散加减"), titles(rows));

        tab(list, "我的创建");
        tap(withText(rows, "删除"));
        // Deleting asks for confirmation in a popup; once confirmed, the record is gone from the
        // server and 我的创建 is empty.
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertFalse(TestServers.clinic().collection("medicinal_recipe").contains(mine));
        assertTrue(titles(rows).isEmpty());
    }

    @Test
    public void pickingForAPrescriptionLoadsAllButPlasters() {
        // Logs in only for the org the seeded prescriptions belong to; the home screen isn't used.
        Workbench.home("13815510602", "agreement_on_the_prescription", Collections.emptyMap());
        Map<String, Object> plaster = recipe("三伏贴", 1);
        // futie 1 marks a plaster. pshare 1 lists both prescriptions under 平台共享方.
        plaster.put("pshare", 1);
        Map<String, Object> shared = recipe("桂枝汤", 0);
        shared.put("pshare", 1);
        // as PrescriptionEditActivity opens it for a shared-pharmacy order: the org id comes as a long
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CipherPrescriptionActivity.class);
        pick.putExtra("function", 0);
        // The cast makes the extra a long and not an int, which is the type the list has to read.
        pick.putExtra("shareOrgId", (long) 0);
        CipherPrescriptionActivity list = Robolectric.buildActivity(CipherPrescriptionActivity.class, pick).setup().get();
        TestServers.settle(300);
        tab(list, "平台共享方");
        View rows = list.findViewById(R.id.rv_live);
        // The row is taken as the parent of the name's view, and its button is found from there.
        View plasterRow = (View) withText(rows, "三伏贴").getParent();
        tap(plasterRow.findViewById(R.id.tv_detil));
        // Loading a plaster is refused with a toast, and the picker stays open.
        assertEquals("暂不支持载入敷贴处方", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        View row = (View) withText(rows, "桂枝汤").getParent();
        // In picker mode the row's button reads 载入.
        assertEquals("载入", ((android.widget.TextView) row.findViewById(R.id.tv_detil)).getText().toString());
        tap(row.findViewById(R.id.tv_detil));
        assertTrue(list.isFinishing());
        // The picked prescription comes back as the serializable "CipherListBean" extra, and no
        // other screen is started.
        CipherBean.ListBean picked = (CipherBean.ListBean) shadowOf(list).getResultIntent().getSerializableExtra("CipherListBean");
        assertEquals("桂枝汤", picked.getPname());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void newPrescriptionIsSavedWithTheMedicinesPickedForIt() {
        HomeActivity home = Workbench.home("13824010601", "agreement_on_the_prescription", Collections.emptyMap());
        Map<String, Object> keshi = new HashMap<>();
        keshi.put("typeCode", "department");
        keshi.put("optionName", "内科");
        TestServers.clinic().put("dict_option", keshi);
        // Empties the cached department options, so the options load from the server and 内科
        // appears.
        com.lanvilix.veldara.utils.cache.DiskCache.getInstance(home).put("load_by_type_code_department", ""); // an earlier test's answer
        // The bag medicine gets a medicineId of "m" plus its id, which the saved line must carry.
        // The tablet medicine is of another type and must not be offered.
        Map<String, Object> bags = SellDrugsAcitivityTest.medicine("金银花颗粒", "中药颗粒袋装", 2.0);
        bags.put("medicineId", "m" + bags.get("id"));
        SellDrugsAcitivityTest.medicine("银翘解毒片", "中西成药", 9.0);
        Workbench.tile(home, "协定处方");
        CipherPrescriptionActivity list = opened(home, CipherPrescriptionActivity.class);
        tap(list.findViewById(R.id.tv_title_left));
        AddPrescripAcitivity add = opened(list, AddPrescripAcitivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("银翘散");
        tap(add.findViewById(R.id.tv_keshi));
        tap(withText(popup(), "内科"));
        ((EditText) add.findViewById(R.id.et_zhuzhi)).setText("风热感冒");
        tap(add.findViewById(R.id.tv_save));
        // A save without 功效 stops at a toast and opens no picker.
        assertEquals("请输入功效", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_function)).setText("辛凉解表");
        tap(add.findViewById(R.id.tv_save));

        // the picker lists the clinic's medicines of the prescription's type (袋装 by default); two bags picked and confirmed
        SellDrugsAcitivity pick = opened(add, SellDrugsAcitivity.class);
        View picker = pick.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        View rows = picker.findViewById(R.id.recyclerView);
        // Only medicines of the prescription's type, bags by default, are listed, so the tablet is
        // left out.
        assertEquals(Collections.singletonList("金银花颗粒"), names(rows));
        // Two taps on the first row's add button give a dose of 2.0.
        for (int i = 0; i < 2; i++) tap(((ViewGroup) Workbench.laidOut(rows)).getChildAt(0).findViewById(R.id.add));
        tap(picker.findViewById(R.id.tv_check));
        // The picker's confirm opens a popup with a second confirm, and only that one saves.
        tap(popup().findViewById(R.id.tv_check));
        TestServers.settle(300);
        assertTrue(pick.isFinishing());
        Map<String, Object> saved = TestServers.clinic().matching("medicinal_recipe", Collections.singletonMap("pname", "银翘散")).get(0);
        assertEquals(Arrays.asList("内科", "风热感冒", "辛凉解表", "中药颗粒袋装"),
                Arrays.asList(saved.get("keshi"), saved.get("treatment"), saved.get("effect"), saved.get("medicineType")));
        Map<?, ?> line = (Map<?, ?>) ((List<?>) saved.get("recipeDetailList")).get(0);
        assertEquals(Arrays.asList("m" + bags.get("id"), 2.0), Arrays.asList(line.get("medicineId"), line.get("useOnce")));
        // The picker's result is passed back by hand, and the add screen closes on it.
        shadowOf(add).receiveResult(pick.getIntent(), Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
    }

    /**
     * Reads the medicine name of each row after a full layout, in row order.
     */
    private static List<String> names(View rows) {
        List<String> out = new java.util.ArrayList<>();
        ViewGroup r = (ViewGroup) Workbench.laidOut(rows);
        for (int i = 0; i < r.getChildCount(); i++) out.add(((android.widget.TextView) r.getChildAt(i).findViewById(R.id.nameMedicine)).getText().toString());
        return out;
    }

    /**
     * Stores a prescription of department 内科 with one line of 10 of medicine 501, and returns the
     * stored record so a test can change it or check it later. futie 1 makes it a plaster.
     */
    private static Map<String, Object> recipe(String name, int futie) {
        Map<String, Object> line = new HashMap<>();
        line.put("medicineId", "501");
        line.put("medicinalName", "金银花");
        line.put("useOnce", 10);
        Map<String, Object> r = new HashMap<>();
        r.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        r.put("pname", name);
        r.put("keshi", "内科");
        r.put("effect", "辛凉解表");
        r.put("treatment", "风热感冒");
        r.put("medicineType", "中药饮片");
        r.put("futie", futie);
        r.put("createTime", "2026-12-01 10:00:00");
        r.put("recipeDetailList", Collections.singletonList(line));
        return TestServers.clinic().put("medicinal_recipe", r);
    }

    /** The tab picker (the title's tab) and the tab chosen in it. */
    private static void tab(CipherPrescriptionActivity list, String name) {
        // The tab is chosen from a popup opened by the title's tab.
        tap(list.findViewById(R.id.tv_tab));
        tap(withText(popup(), name));
        // Waits for the list to load the chosen tab.
        TestServers.settle(300);
    }

    private static View popup() {
        // Uses the newest popup window, so it must be called after the tap that opens it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    private static List<String> titles(View rows) {
        List<String> out = new java.util.ArrayList<>();
        List<String> t = texts(rows);
        // i > 0 skips a 内科 with nothing before it. Every seeded prescription is in 内科, so the text
        // before it is the row's name.
        for (int i = 0; i < t.size(); i++) if ("内科".equals(t.get(i)) && i > 0) out.add(t.get(i - 1));
        return out;
    }
}
