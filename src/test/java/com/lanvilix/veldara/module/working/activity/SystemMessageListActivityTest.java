/*
 * Checks the message centre a chain's head store sees when its branches ask to be unbound. The
 * test logs in as the head store and seeds branch rows into the TestServers clinic store with the
 * `branch` helper. It then drives the UI from the home screen's message entry, through the list,
 * to each detail screen. It asserts on both the views and the seeded maps. Agreeing removes the
 * branch row. Refusing needs a reason and changes the row's fields in place.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 消息 of a chain's head store: its branches asking to be unbound, one agreed (it leaves), one refused with a reason. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageListActivityTest {
    @Test
    public void unbindingAsksAreAgreedOrRefused() {
        // Logs in with an empty second argument and a one-entry map; the org id read next is the
        // head store's, and every seeded branch points to it through parentOrgId.
        HomeActivity home = Workbench.home("13960370021", "", Collections.singletonMap("version", 4));
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // East and west are seeded with removeBindApply 1 and a reason; south, on the next line,
        // has 0 and no reason, and the list assertion below shows only the first two are listed.
        Map<String, Object> east = branch(clinic, 7201, "东店", 1, "搬迁"), west = branch(clinic, 7202, "西店", 1, "转让");
        branch(clinic, 7203, "南店", 0, null);

        tap(home.findViewById(R.id.fl_message));
        SystemMessageListActivity list = opened(home, SystemMessageListActivity.class);
        // Each pending ask gives two texts, its title and then its body, in the order the branches
        // were seeded.
        assertEquals(Arrays.asList("解绑提示", "【东店】分店，申请解除总店绑定。", "解绑提示", "【西店】分店，申请解除总店绑定。"), texts(list.findViewById(R.id.rv_live)));
        tap(withText(list.findViewById(R.id.rv_live), "【东店】分店，申请解除总店绑定。"));
        SystemMessageDetailActivity detail = opened(list, SystemMessageDetailActivity.class);
        assertEquals("申请理由：搬迁", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        for (int id : new int[]{R.id.tv_agreement, R.id.tv_agreement_no}) assertNotNull("同意/拒绝 drawn as buttons", detail.findViewById(id).getBackground());
        tap(detail.findViewById(R.id.tv_agreement));
        // Material Dialogs tags its action buttons with DialogAction values, so the confirm
        // dialog's positive button is found by its tag, not by an id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick(); // 确定
        TestServers.settle(300);
        assertTrue(detail.isFinishing());
        // Compares by identity, so it is the exact map seeded for east that must be gone from
        // chain_child.
        assertTrue(TestServers.clinic().collection("chain_child").stream().noneMatch(c -> c == east));

        tap(withText(list.findViewById(R.id.rv_live), "【西店】分店，申请解除总店绑定。"));
        detail = opened(list, SystemMessageDetailActivity.class);
        tap(detail.findViewById(R.id.tv_agreement_no));
        Dialog reason = ShadowDialog.getLatestDialog();
        // The reason field is still empty here, so the click must be refused with a toast and the
        // dialog must stay usable for the retry below.
        reason.findViewById(R.id.tv_dialog_ok).performClick(); // no reason given
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) ((FrameLayout) reason.findViewById(R.id.fl_dialog_content)).getChildAt(0)).setText("合同未到期");
        reason.findViewById(R.id.tv_dialog_ok).performClick();
        TestServers.settle(300);
        // A refusal keeps the west row: removeBindApply changes in place from 1 to 2, and the
        // typed text is stored under refuseBindReason, not removeBindReason.
        assertEquals(2, ((Number) west.get("removeBindApply")).intValue());
        assertEquals("合同未到期", west.get("refuseBindReason"));
    }

    /**
     * Builds one branch row with status 3 and returns the map that the store's put hands back, so
     * the test can later check that map by identity or read its changed fields.
     */
    private static Map<String, Object> branch(long parent, int org, String name, int asked, String reason) {
        Map<String, Object> c = new HashMap<>();
        c.put("parentOrgId", parent);
        c.put("orgId", org);
        c.put("orgName", name);
        c.put("status", 3);
        c.put("removeBindApply", asked);
        c.put("removeBindReason", reason);
        return TestServers.clinic().put("chain_child", c);
    }
}
