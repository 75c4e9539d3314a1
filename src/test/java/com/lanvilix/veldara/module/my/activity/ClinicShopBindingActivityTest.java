/*
 * Seeds a head store and a chain_child row linking it to the logged-in clinic with status 2, then
 * opens the binding screen from settings twice. On the first visit the row is pending with its
 * function button shown. Accepting through the tips dialog shows a success toast, finishes the
 * screen and moves the server row to status 3. On the second visit the row is bound and its button
 * is gone, and the agreement button now asks for unbinding. An empty reason is refused; a typed
 * one turns the status to unbinding-in-review and is stored on the child row.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings → 关联总店: a head store's binding request is accepted, then an unbinding asked with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ClinicShopBindingActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void bindingAcceptedThenUnbindingAsked() {
        HomeActivity home = TestServers.loginHome("13822010305");
        // The child row must carry this clinic's own org id for the binding screen to list it.
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        Map<String, Object> head = new HashMap<>();
        head.put("orgId", 990305L);
        head.put("orgName", "仁心总店");
        head.put("seatCount", 3);
        // The head store's fixed orgId is repeated as the child's parentOrgId, which is how the
        // row gets the head store's name.
        TestServers.clinic().put("clinic_chain", head);
        Map<String, Object> child = new HashMap<>();
        child.put("parentOrgId", 990305L);
        child.put("orgId", orgId);
        child.put("status", 2); // as the head store's 绑定账号 leaves it
        TestServers.clinic().put("chain_child", child);
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ClinicShopBindingActivity binding = open(set);
        View row = row(binding);
        assertEquals("仁心总店", text(row, R.id.tv_org_name));
        assertEquals("待绑定", text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_function).getVisibility());
        row.findViewById(R.id.tv_agreement).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        // The dialog text is read from the dialog's android.R.id.content view, where its layout is
        // placed.
        assertEquals("同意【仁心总店】\n总店绑定申请", text(tips.findViewById(android.R.id.content), R.id.tv_content));
        tips.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        assertEquals("同意绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(binding.isFinishing());
        // The test reads the server's state through the same map it put in, so the accept must
        // have changed status from 2 to 3.
        assertEquals(3, child.get("status"));

        // Opening the screen again shows the state the server now holds, not the finished first
        // screen.
        binding = open(set);
        row = row(binding);
        assertEquals("已绑定", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.tv_function).getVisibility());
        assertEquals("申请解绑", text(row, R.id.tv_agreement));
        row.findViewById(R.id.tv_agreement).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Tapping OK while the reason field is still empty must be refused with a toast.
        reason.findViewById(R.id.tv_dialog_ok).performClick(); // no reason yet
        assertEquals("请输入解绑原因", ShadowToast.getTextOfLatestToast());
        ((EditText) ((FrameLayout) reason.findViewById(R.id.fl_dialog_content)).getChildAt(0)).setText("合同到期");
        // The reason EditText is the first child of the dialog's content frame; after text is set
        // there, the same OK button sends it.
        reason.findViewById(R.id.tv_dialog_ok).performClick();
        TestServers.settle(400);
        // row is fetched again because the list rebinds after the request.
        assertEquals("解除审核中", text(row(binding), R.id.tv_status));
        assertEquals("合同到期", child.get("removeBindReason"));
    }

    /**
     * Each call clicks the settings row again, builds the activity from the intent it started and
     * waits 400 ms for its list to load.
     */
    private static ClinicShopBindingActivity open(SetActivity set) {
        set.findViewById(R.id.ll_clinic_shop_binding).performClick();
        ClinicShopBindingActivity a = Robolectric.buildActivity(ClinicShopBindingActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        TestServers.settle(400);
        return a;
    }

    /**
     * Measures and lays out the RecyclerView at a fixed 1080 by 1920 so it binds its view holders;
     * without a layout, findViewHolderForAdapterPosition(0) has nothing to return.
     */
    private static View row(ClinicShopBindingActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_live);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Reads the text of a TextView found by id under v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
