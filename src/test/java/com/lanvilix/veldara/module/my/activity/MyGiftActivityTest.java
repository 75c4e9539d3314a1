/*
 * Seeds two prizes and a delivery address for the logged-in user, plus one prize for another user.
 * It opens the prize screen through the sixth row of the My tab's function grid, then checks the
 * address block and the prize rows. row() measures and lays out a RecyclerView at an exact size,
 * so that view holders exist for the requested positions before their text is read.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My tab → 我的奖品 lists the user's prizes (a membership prize with its end date) and the delivery address. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    static {
        // Calls clinic() when the class loads, before any login.
        TestServers.clinic();
    }

    @Test
    public void prizesAndDeliveryAddressShown() {
        HomeActivity home = TestServers.loginHome("13822010301");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // This prize has a VIP end time, so its row shows an end date.
        prize(uid, "年度会员", "2026-12-01 10:00:00", "2027-12-01 23:59:59");
        // A null vipEnd gives a prize with no end date, so this row's end-date view is expected to
        // be GONE.
        prize(uid, "听诊器", "2026-12-02 09:00:00", null);
        // This row is for a different user id, uid + 100000. Leaving it out is why the list must
        // hold 2 rows, not 3.
        prize(uid + 100000, "别人的奖品", "2026-12-03 09:00:00", null);
        Map<String, Object> to = new HashMap<>();
        to.put("userId", uid);
        to.put("deliveryName", "王医生");
        to.put("deliveryPhone", "13822010301");
        to.put("deliveryAddress", "北京市朝阳区某路1号");
        // The delivery record is keyed by userId. Its three fields feed tv_name, tv_phone and
        // tv_address.
        TestServers.clinic().put("delivery", to);

        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // The tab click stamped the debounce time. Without this reset, the grid click would be
        // ignored.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        // The entry is picked by position 5 in rv_set_function_g, so reordering that grid changes
        // which screen opens.
        row(home.findViewById(R.id.rv_set_function_g), 5).findViewById(R.id.ll_item_root).performClick(); // 我的奖品
        MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(600);

        assertEquals("王医生", text(gifts, R.id.tv_name));
        assertEquals("13822010301", text(gifts, R.id.tv_phone));
        assertEquals("北京市朝阳区某路1号", text(gifts, R.id.tv_address));
        RecyclerView list = gifts.findViewById(R.id.rv_live);
        // Two rows are expected: the other user's prize is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        View vip = row(list, 0), thing = row(list, 1);
        assertEquals("年度会员", ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
        // Only the date part of prizeVipEndTime is shown after the label. Its time of day is
        // dropped.
        assertEquals("到期时间：2027-12-01", ((TextView) vip.findViewById(R.id.tv_end_date)).getText().toString());
        assertEquals("听诊器", ((TextView) thing.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, thing.findViewById(R.id.tv_end_date).getVisibility());
    }

    private static void prize(int uid, String name, String time, String vipEnd) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", uid);
        p.put("prizeName", name);
        p.put("prizeTime", time);
        p.put("prizeVipEndTime", vipEnd);
        TestServers.clinic().put("prize", p);
    }

    private static View row(RecyclerView rv, int position) {
        // EXACTLY specs give a fixed 1080x1920 area, enough to bind positions 0 and 1.
        // findViewHolderForAdapterPosition returns null for a position that is not bound, and the
        // itemView read would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(MyGiftActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
