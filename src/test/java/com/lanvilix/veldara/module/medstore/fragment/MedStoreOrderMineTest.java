/*
 * Checks the store's "my orders" screens against store_order records seeded for the logged-in
 * user. tab clicks a mine-tab button, checks the function extra, builds a fresh
 * MedStoreOrderMyActivity and returns the rv_live of the fragment whose "state" argument matches.
 * row lays a list out so that one row's child view can be tapped. Cancel and confirm-receipt both
 * open a dialog, which confirm accepts. The test then reads the server record's compositiveState.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderDetailAcitivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderMyActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My store orders from the store's mine tab: by state, cancel an unpaid one, confirm a sent one, the unpaid detail counts down, the sent detail shows its tracks. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreOrderMineTest {
    static {
        TestServers.clinic();
    }

    /**
     * createTime is set one minute in the past. The unpaid detail's countdown depends on it.
     */
    static Map<String, Object> order(Object userId, String no, String state) {
        Map<String, Object> o = new HashMap<>();
        o.put("userId", userId);
        o.put("orderNo", no);
        o.put("compositiveState", state);
        o.put("totalAmount", 88.5);
        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60_000)));
        // The map put returns is the live record: the test changes it later with putAll and reads
        // compositiveState back from it.
        return TestServers.clinic().put("store_order", o);
    }

    /** The orders page of a tab, from the store's mine tab button. */
    public static RecyclerView tab(MedicineStoreActivity store, int button, int state) {
        View mine = MedStoreBrowseTest.page(store, 3);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        mine.findViewById(button).performClick();
        android.content.Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(state, next.getIntExtra("function", -1));
        MedStoreOrderMyActivity orders = Robolectric.buildActivity(MedStoreOrderMyActivity.class, next).setup().get();
        TestServers.settle(500);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The page is chosen by its "state" argument, not its position, so the order of the
            // fragments does not matter.
            if (f instanceof MedStoreOrderMineFragment && f.getArguments().getInt("state") == state) return f.getView().findViewById(R.id.rv_live);
        }
        // Reached only when no MedStoreOrderMineFragment carries the requested state.
        throw new AssertionError("no visible orders page");
    }

    public static View row(RecyclerView rv, int row, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Calls the dialog's onButtonClick with POSITIVE through reflection, which accepts it
        // without finding the button's view.
        ReflectionHelpers.callInstanceMethod(d, "onButtonClick", ReflectionHelpers.ClassParameter.from(DialogAction.class, DialogAction.POSITIVE));
        TestServers.settle(500);
    }

    @Test
    public void listCancelConfirmAndDetail() {
        String phone = "13809010661";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        Object me = MedStoreBrowseTest.userId(phone);
        Map<String, Object> unpaid = order(me, "MS001", "UN_PAY");
        // Written into the live record after seeding, so the detail screen can show the receiver.
        unpaid.putAll(Map.of("receiver", "王药师", "receiverPhone", "13800000001"));
        Map<String, Object> sent = order(me, "MS002", "SEND");
        order(me, "MS003", "UN_COMMENT");

        // The all tab (state 0) lists all three seeded orders.
        assertEquals(3, tab(store, R.id.ll_order_all, 0).getAdapter().getItemCount());

        RecyclerView unpaidList = tab(store, R.id.ll_un_pay, 1);
        assertEquals(1, unpaidList.getAdapter().getItemCount());
        assertEquals("待付款", ((TextView) row(unpaidList, 0, R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, row(unpaidList, 0, R.id.tv_cancel).getVisibility());
        // An unpaid row offers cancel but no confirm. The confirm view is INVISIBLE, so it still
        // keeps its space.
        assertEquals(View.INVISIBLE, row(unpaidList, 0, R.id.tv_confirm).getVisibility());
        // the unpaid detail counts down the 30 minutes from its creation
        row(unpaidList, 0, R.id.item_root).performClick();
        MedStoreOrderDetailAcitivity detail = Robolectric.buildActivity(MedStoreOrderDetailAcitivity.class,
                shadowOf((Activity) unpaidList.getContext()).getNextStartedActivity()).setup().get();
        TestServers.settle(300);
        // Thirty minutes from a creation one minute ago leaves 29:00, less the time the test has
        // taken. That is 28 minutes and some seconds, shown as "剩余28分".
        assertTrue(((TextView) detail.findViewById(R.id.tv_count_down)).getText().toString().startsWith("剩余28分"));
        // the order itself is on screen: its number and its receiver
        assertEquals("MS001", ((TextView) detail.findViewById(R.id.tv_caigouren)).getText().toString());
        assertEquals("收货人：王药师 13800000001", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(detail.findViewById(R.id.tv_count_down).isShown() && detail.findViewById(R.id.tv_caigouren).isShown()
                && detail.findViewById(R.id.tv_phone).isShown());
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        row(unpaidList, 0, R.id.tv_cancel).performClick();
        confirm();
        // Cancelling closes the order on the server and also removes it from the adapter's data.
        assertEquals("CLOSE", unpaid.get("compositiveState"));
        assertTrue(((BaseQuickAdapter<?, ?>) unpaidList.getAdapter()).getData().isEmpty());

        // expresNo SF200 is the key that links this order to the express_track record's
        // expressNum.
        sent.putAll(Map.of("expresNo", "SF200", "expresCode", "shunfeng", "expresCompany", "顺丰速运"));
        // Map.of is immutable, so the record is copied into a HashMap before it is stored.
        TestServers.clinic().put("express_track", new HashMap<>(Map.of("expressNum", "SF200", "traces", List.of(
                Map.of("acceptStationContext", "已揽收", "acceptTimeTime", "2026-12-13 10:00:00"),
                Map.of("acceptStationContext", "正在派送", "acceptTimeTime", "2026-12-14 09:00:00")))));
        RecyclerView sentList = tab(store, R.id.ll_send, 3);
        // a sent order's detail: the newest track is its state, all of them in the logistics page
        row(sentList, 0, R.id.item_root).performClick();
        MedStoreOrderDetailAcitivity sentDetail = Robolectric.buildActivity(MedStoreOrderDetailAcitivity.class,
                shadowOf((Activity) sentList.getContext()).getNextStartedActivity()).setup().get();
        TestServers.settle(400);
        // The newer of the two traces, "正在派送", sets the state line.
        assertEquals("物流状态：派送中", ((TextView) sentDetail.findViewById(R.id.tv_ii_state)).getText().toString());
        assertTrue(sentDetail.findViewById(R.id.ll_express_info).isShown());
        assertFalse("a sent order is not to be paid", sentDetail.findViewById(R.id.tv_shoukuan).isShown());
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        sentDetail.findViewById(R.id.ll_express_info).performClick();
        Activity tracks = Robolectric.buildActivity(ContainerActivity.class, shadowOf(sentDetail).getNextStartedActivity()).setup().get();
        // The logistics page lists one row per trace, which gives 2.
        assertEquals(2, ((RecyclerView) tracks.findViewById(R.id.rv_live)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(sentList, 0, R.id.tv_confirm).getVisibility());
        assertEquals(View.INVISIBLE, row(sentList, 0, R.id.tv_cancel).getVisibility());
        row(sentList, 0, R.id.tv_confirm).performClick();
        confirm();
        // Confirming receipt moves the sent order to UN_COMMENT. The unreviewed tab then holds
        // MS002 and the seeded MS003.
        assertEquals("UN_COMMENT", sent.get("compositiveState"));
        assertEquals(2, tab(store, R.id.ll_un_comment, 4).getAdapter().getItemCount());
    }
}
