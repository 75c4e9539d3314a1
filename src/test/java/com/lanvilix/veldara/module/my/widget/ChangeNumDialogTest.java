package com.lanvilix.veldara.module.my.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.medstore.fragment.MedStoreCartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 11: the shared quantity dialogs: a cart line's count (steps by one, stops at 1, 0 becomes 1), a medicine's stock count. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNumDialogTest {
    static {
        TestServers.clinic();
    }

    @After
    public void closeDetails() {
        new MedStoreBrowseTest().closeDetails();
    }

    @Test
    public void cartCountEditedInTheDialog() {
        Map<String, Object> g = MedStoreBrowseTest.goods("金银花", 5, 20, 12.5);
        String phone = "13810910003";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        MedStoreMedDetailActivity detail = MedStoreBrowseTest.detail(store, g);
        tap(detail.findViewById(R.id.tv_add_car));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.tv_check));
        Map<String, Object> line = TestServers.clinic().matching("store_car", Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone))).get(0);
        RecyclerView groups = MedStoreBrowseTest.page(store, 2).findViewById(R.id.rv_live);

        tap(line(groups, R.id.tv_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.tv_num);
        assertEquals("1", num.getText().toString());
        tap(dialog.findViewById(R.id.iv_add));
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("3", num.getText().toString());
        tap(dialog.findViewById(R.id.iv_jianshao));
        assertEquals("2", num.getText().toString());
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        assertEquals(2, ((Number) line.get("skuCount")).intValue());
        assertEquals("2", ((TextView) line(groups, R.id.tv_num)).getText().toString());

        // the minus stops at 1; a typed 0 is raised to 1, unreadable text keeps the last number
        tap(line(groups, R.id.tv_num));
        dialog = ShadowDialog.getLatestDialog();
        num = dialog.findViewById(R.id.tv_num);
        for (int i = 0; i < 3; i++) tap(dialog.findViewById(R.id.iv_jianshao));
        assertEquals("1", num.getText().toString());
        num.setText("0");
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        assertEquals("最少购买数量为1！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Number) line.get("skuCount")).intValue());
        tap(line(groups, R.id.tv_num));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("x");
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("请输入合法的数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
    }

    /** The stock count dialog of the catalogue (盘存): the steps start from the typed count; the count and price are saved. */
    @Test
    public void stockCountedInTheDialog() {
        for (Map<String, Object> role : TestServers.clinic().matching("role", Collections.singletonMap("id", 1))) {
            role.put("permissions", role.get("permissions") + ",drug_warehouse"); // the owner's 药品信息 tile, whichever test put the role
        }
        HomeActivity home = DrugStoreManagementAcitivityTest.stockHome("13822010306");
        Map<String, Object> m = new java.util.HashMap<>();
        m.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        m.put("fullName", "板蓝根颗粒");
        m.put("typeName", "中西成药");
        m.put("retailPrice", 12.0);
        m.put("stock", 20);
        m.put("status", 1);
        TestServers.clinic().put("medicine_clinic", m);
        View tile = Workbench.withText(home.findViewById(R.id.rv_function), "药品信息");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent(); // the tile's row takes the tap
        tap(tile);
        DrugStoreManagementAcitivity store = Workbench.opened(home, DrugStoreManagementAcitivity.class);
        View tab = Workbench.withText(store.findViewById(R.id.live_sliding_tab), "成药房");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tap(tab);
        View page = store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("homeTabIndex") == 1).findFirst().get().getView();
        tap(Workbench.laidOut(page.findViewById(R.id.rv_live)).findViewById(R.id.tv_pancun));

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.tv_num);
        assertEquals("板蓝根颗粒", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20", num.getText().toString());
        num.setText("25");
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("26", num.getText().toString());
        num.setText("x"); // unreadable: a toast, the last count kept
        tap(dialog.findViewById(R.id.iv_jianshao));
        assertEquals("请输入要统一修改的数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("25", num.getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_price)).setText("13.5");
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        TestServers.settle(300);
        assertEquals(25L, ((Number) m.get("stock")).longValue());
        assertEquals(13.5, ((Number) m.get("retailPrice")).doubleValue(), 0.001);
        assertEquals("盘盈", TestServers.clinic().matching("ledger", Collections.singletonMap("medicineId", m.get("id"))).get(0).get("optType"));
    }

    /** A view of the cart's first line. */
    private static View line(RecyclerView groups, int id) {
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        RecyclerView lines = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_car_child);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);
        return lines.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }
}
