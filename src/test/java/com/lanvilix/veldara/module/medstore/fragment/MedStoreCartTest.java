/*
 * Drives the medicine store's cart in Robolectric against the TestServers clinic data. A product
 * opened from the store is added from its detail popup, and the cart tab's nested lists are then
 * laid out to reach the first line. The store_car record is read back after each tap. child must
 * lay out both lists before it looks anything up, and tap clears APPUtil's lastClickTime before
 * every click. The After hook hands closing the detail screens to MedStoreBrowseTest.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderComfirmActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cart: a product added from its page is kept on the server; counts go up only to the stock; the selected lines are totalled and checked out. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreCartTest {
    static {
        // Touches the clinic server once when the class loads, before any test builds an activity.
        TestServers.clinic();
    }

    /**
     * Always reads the first group's first line. Both lists are measured and laid out at 1080x1920
     * first, because findViewHolderForAdapterPosition returns null for rows that are not laid out,
     * and the chained itemView call would then throw.
     */
    static View child(RecyclerView groups, int id) {
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        // The line list rv_car_child sits inside the first group's row, so it exists only after
        // the outer list has laid that row out.
        RecyclerView lines = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_car_child);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);
        return lines.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    public static void tap(View v) {
        // With lastClickTime at 0, each tap counts as coming long after the previous one, so taps
        // made back to back all reach their handlers.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
        TestServers.settle(500);
    }

    @org.junit.After
    public void closeDetails() {
        new MedStoreBrowseTest().closeDetails();
    }

    @Test
    public void addFromDetailCapAtStockAndTotal() {
        // The checks below lean on 3 and 12.5: the count stops at 3, and 3 × 12.5 gives the ￥37.5
        // total.
        Map<String, Object> g = MedStoreBrowseTest.goods("板蓝根", 3, 20, 12.5);
        String phone = "13809010611";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        MedStoreMedDetailActivity detail = MedStoreBrowseTest.detail(store, g);
        tap(detail.findViewById(R.id.tv_add_car));
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One tv_add and then tv_check leaves skuCount at 2 on the server, so the popup's count
        // starts from 1.
        tap(popup.findViewById(R.id.tv_add));
        tap(popup.findViewById(R.id.tv_check));
        // car is fetched once, yet the assertions after later taps read it again. The rows
        // returned are therefore the server's live records, not snapshots.
        List<Map<String, Object>> car = TestServers.clinic().matching("store_car",
                Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone)));
        assertEquals(1, car.size());
        assertEquals(2, ((Number) car.get(0).get("skuCount")).intValue());

        // Page 2 of the store is the cart tab.
        View cartTab = MedStoreBrowseTest.page(store, 2);
        RecyclerView groups = cartTab.findViewById(R.id.rv_live);
        tap(child(groups, R.id.tv_add));
        // The first add raises the line from 2 to 3, which reaches the stock. The second add is
        // refused, so the count stays at 3 on the server and on screen.
        assertEquals(3, ((Number) car.get(0).get("skuCount")).intValue());
        tap(child(groups, R.id.tv_add));
        assertEquals(3, ((Number) car.get(0).get("skuCount")).intValue());
        assertEquals("3", ((TextView) child(groups, R.id.tv_num)).getText().toString());

        // Nothing is ticked yet, so checkout is refused with a toast and no activity starts.
        tap(cartTab.findViewById(R.id.tv_confirm));
        assertEquals("请选择您需要购买的药品！", ShadowToast.getTextOfLatestToast());
        tap(child(groups, R.id.checkBox));
        // Ticking the only line totals it: 3 × 12.5 = 37.5.
        assertEquals("￥37.5", ((TextView) cartTab.findViewById(R.id.tv_total_price)).getText().toString());
        // checked out: the stock checked on the server, the lines go to the order confirmation
        tap(cartTab.findViewById(R.id.tv_confirm));
        Intent confirm = shadowOf(store).getNextStartedActivity();
        assertEquals(MedStoreOrderComfirmActivity.class.getName(), confirm.getComponent().getClassName());
        ReqBodyOrderDataBean order = confirm.getParcelableExtra("ReqBodyOrderDataBean");
        assertEquals(3, order.orders.get(0).details.get(0).skuCount);
        // The order carries the cart row's server id, linking the checkout to the lines it came
        // from.
        assertEquals(((Number) car.get(0).get("id")).intValue(), order.carId.get(0).intValue());
    }
}
