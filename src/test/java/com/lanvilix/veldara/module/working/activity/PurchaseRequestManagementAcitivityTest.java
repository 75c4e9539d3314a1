package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.toastAfter;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 15, job 3: suppliers (供应商管理) and purchasing (采购管理) — a supplier added, a delivery received into stock. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestManagementAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void aSupplierIsAddedAndADeliveryIsReceivedIntoStock() {
        HomeActivity home = stockHome("13815010301");
        tap(withText(home.findViewById(R.id.rv_function), "供应商管理"));
        SupplierManagementActivity suppliers = opened(home, SupplierManagementActivity.class);
        tap(suppliers.findViewById(R.id.confirm));
        AddSupplierActivity add = opened(suppliers, AddSupplierActivity.class);
        fill(add, "13900001111");
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        assertTrue(add.isFinishing());
        Map<String, Object> supplier = TestServers.clinic().matching("supplier", Collections.singletonMap("orgName", "康宁医药")).get(0);
        assertEquals((long) UserDataUtils.getInstance().getUserInfo().getOrgId(), ((Number) supplier.get("clinicOrgId")).longValue());

        // the supplier's delivery: received on its detail screen, its two lines stocked into the catalogue
        Map<String, Object> delivery = new HashMap<>();
        delivery.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        delivery.put("orderId", "PO-301");
        delivery.put("deliveryOrgId", supplier.get("supplierOrgId"));
        delivery.put("deliveryOrgName", "康宁医药");
        delivery.put("totalMoney", 60.0);
        delivery.put("orderStatus", 4); // 待收货
        TestServers.clinic().put("deliver_goods", delivery);
        line(delivery, "sn-301", "板蓝根颗粒", 10, 4.0);
        line(delivery, "sn-302", "连花清瘟胶囊", 5, 4.0);
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((androidx.viewpager.widget.ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(2); // 收货管理
        TestServers.settle(300);
        tap(((View) withText(receiving(purchase).findViewById(R.id.rv_live), "PO-301").getParent()).findViewById(R.id.ll_root));
        PurchaseDetilAcitivity detail = opened(purchase, PurchaseDetilAcitivity.class);
        tap(detail.findViewById(R.id.tv_check));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        TestServers.settle(2000);
        assertTrue(detail.isFinishing());
        assertEquals(5, delivery.get("orderStatus"));
        Map<String, Object> stocked = TestServers.clinic().matching("medicine_clinic", Collections.singletonMap("medicineId", "sn-301")).get(0);
        assertEquals(10L, ((Number) stocked.get("stock")).longValue());
        assertEquals((long) UserDataUtils.getInstance().getUserInfo().getOrgId(), ((Number) stocked.get("orgId")).longValue());
    }

    @Test
    public void aSupplierNeedsAMobileNumber() {
        stockHome("13815010302");
        AddSupplierActivity add = org.robolectric.Robolectric.buildActivity(AddSupplierActivity.class).setup().get();
        fill(add, "12345");
        assertEquals("请输入正确手机号码!", toastAfter(add.findViewById(R.id.save)));
        fill(add, "");
        assertEquals("请输入联系人手机号码!", toastAfter(add.findViewById(R.id.save)));
        assertTrue(TestServers.clinic().collection("supplier").isEmpty());
    }

    static void fill(AddSupplierActivity add, String phone) {
        ((EditText) add.findViewById(R.id.et_gys_name)).setText("康宁医药");
        ((EditText) add.findViewById(R.id.et_lxr_name)).setText("王经理");
        ((EditText) add.findViewById(R.id.et_lxr_phone)).setText(phone);
        add.onSubmit("广东省广州市天河区", 44, 4401, 440106); // the area picked on the wheel
        ((EditText) add.findViewById(R.id.et_xiangxidizhi)).setText("天河路1号");
    }

    static void line(Map<String, Object> delivery, String serialNo, String name, int count, double price) {
        Map<String, Object> l = new HashMap<>();
        l.put("gid", String.valueOf(delivery.get("id")));
        l.put("medicineSerialNo", serialNo);
        l.put("commodityName", name);
        l.put("saleTotal", count);
        l.put("price", price);
        l.put("retailPrice", price * 2);
        TestServers.clinic().put("deliver_goods_detail", l);
    }

    static View receiving(PurchaseRequestManagementAcitivity purchase) {
        for (Fragment f : purchase.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseRequestHistoryFragment && f.getArguments().getInt("function") == 2) return f.getView();
        }
        throw new AssertionError("no 收货管理 tab");
    }
}
