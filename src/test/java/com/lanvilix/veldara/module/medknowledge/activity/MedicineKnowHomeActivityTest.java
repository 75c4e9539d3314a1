/*
 * One long test walks the share-to-earn screens reached from the study hub. It seeds the MedKnow
 * server with two contents, two doctor invitations and account entries, logs in, and opens each
 * screen with open, which builds it and lets it settle. row binds a fresh view holder for an
 * adapter position so rows can be read without layout, and click clears APPUtil's lastClickTime
 * before each tap. Shares are read back from ShareAction.sent(), checking only the last one each
 * time.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.MedKnowServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.StudyAcitivity;
import com.lanvilix.veldara.module.study.widget.FragmentStudy;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import razerdp.basepopup.BasePopupWindow;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share-to-earn (医享) from the study hub's 分享赚钱: contents, sharing, search, invitations, earnings by type. */
@RunWith(RobolectricTestRunner.class)
public class MedicineKnowHomeActivityTest {
    static {
        TestServers.clinic();
    }

    static View row(RecyclerView rv, int i) {
        // The holder is created and bound straight through the adapter, so the row need not be
        // laid out; it is detached from the list but has its text and click handlers set.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends android.app.Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        TestServers.settle(800);
        return a;
    }

    static String last(java.util.List<String> l) {
        // Last element of the list; an empty list throws.
        return l.get(l.size() - 1);
    }

    static void click(View v) {
        // Zeroing the static lastClickTime before each tap keeps a check against the previous
        // click time from dropping this one.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
        TestServers.settle(600);
    }

    @Test
    public void contentsSearchInvitationsAndEarnings() {
        MedKnowServer mk = TestServers.medKnow();
        mk.put("content", map("id", "c1", "name", "高血压科普", "content", "降压", "browseCount", 12, "browseReward", 0.5));
        mk.put("content", map("id", "c2", "name", "儿童用药", "content", "剂量", "browseCount", 3, "browseReward", 0.5));
        TestServers.clinic().put("course_type", map("id", 7001, "optionName", "医享课"));
        HomeActivity home = TestServers.loginHome("13811810701");
        String token = UserDataUtils.getInstance().getUserTokenBean().getAccess_token();
        // Both invitations are keyed by the user's token and only the first has success true, so
        // the doctor screen below counts 2 registered, 1 checked and 10.00 in rewards.
        mk.put("invite", map("token", token, "type", "doctor", "describe", "邀请医生张三", "time", "2026-12-01", "money", 10, "success", true));
        mk.put("invite", map("token", token, "type", "doctor", "describe", "邀请医生李四", "time", "2026-12-02", "money", 10, "success", false));
        for (java.time.YearMonth month : new java.time.YearMonth[]{java.time.YearMonth.now(), java.time.YearMonth.now().plusMonths(1)}) { // the screen's month, should this one end first
            // Each month gets a +0.5 reading reward and a -20 withdrawal, so the earnings screen
            // shows income 0.50 and withdrawal 20.00.
            mk.put("account", map("token", token, "money", "+0.5", "describe", "阅读奖励", "time", month + "-02 10:00"));
            mk.put("account", map("token", token, "money", "-20", "describe", "提现", "time", month + "-03 10:00"));
        }
        // This older entry falls outside the screen's month and must not be listed.
        mk.put("account", map("token", token, "money", "+10", "describe", "上月邀请", "time", "2020-01-05 10:00"));

        StudyAcitivity study = open(StudyAcitivity.class, new Intent(home, StudyAcitivity.class).putExtra("tab", 0));
        FragmentStudy hub = null;
        for (Fragment f : study.getSupportFragmentManager().getFragments()) if (f instanceof FragmentStudy) hub = (FragmentStudy) f;
        click(row(hub.getView().findViewById(R.id.rv_function), 0).findViewById(R.id.ll_item_root)); // 分享赚钱
        MedicineKnowHomeActivity mkHome = open(MedicineKnowHomeActivity.class, shadowOf(study).getNextStartedActivity());
        RecyclerView contents = mkHome.findViewById(R.id.recycler);
        assertEquals(2, contents.getAdapter().getItemCount());
        // browseCount 12 is shown as 12人已阅 and browseReward 0.5 as 0.5元/首次.
        assertEquals("12人已阅", text(row(contents, 0), R.id.tv_have_read_num));
        assertEquals("0.5元/首次", text(row(contents, 0), R.id.tv_price));
        click(row(contents, 0).findViewById(R.id.ll_root));
        // Opening a content passes a url ending in its id and the user's token, here
        // id=c1&tokenUser=<token>.
        assertTrue(shadowOf(mkHome).getNextStartedActivity().getStringExtra("url").endsWith("id=c1&tokenUser=" + token));
        // A content is shared to 朋友圈 (the WeChat stand-in's user sends it): its link, the sharer's title, its name.
        ShareAction.install(SHARE_MEDIA.WEIXIN, true);
        ShareAction.install(SHARE_MEDIA.WEIXIN_CIRCLE, true);
        click(row(contents, 1).findViewById(R.id.tv_detil));
        // The share popup belongs to the adapter and is read from its mShareBottomPopup field.
        click(((BasePopupWindow) ReflectionHelpers.getField(contents.getAdapter(), "mShareBottomPopup")).findViewById(R.id.ll_circle));
        // The post carries the target, the title, the content's name and a link ending in the
        // content id c2.
        assertEquals("WEIXIN_CIRCLE: 13811810701诊所老板给您推荐了一篇好文章\n儿童用药\nhttp://content.example/#/contentDetail?id=c2", last(ShareAction.sent()));

        click(mkHome.findViewById(R.id.ll_search));
        MedKnowSearchActivity search = open(MedKnowSearchActivity.class, shadowOf(mkHome).getNextStartedActivity());
        // Toasts are reset so showedToast sees only the empty-search message.
        ShadowToast.reset();
        click(search.findViewById(R.id.tv_search));
        assertTrue(ShadowToast.showedToast("请输入您要搜索的内容！"));
        ((EditText) search.findViewById(R.id.et_search)).setText("儿童");
        click(search.findViewById(R.id.tv_search));
        RecyclerView found = search.findViewById(R.id.rv_live);
        // Searching 儿童 matches only the second content, so the activity's list holds one item.
        assertEquals(1, ((java.util.List<?>) ReflectionHelpers.getField(search, "list")).size());
        assertEquals("儿童用药", text(row(found, 0), R.id.tv_title));

        Intent invited = new Intent(mkHome, MedKnowInvitedActivity.class).putExtra("function", 1); // doctors
        MedKnowInvitedActivity doctors = open(MedKnowInvitedActivity.class, invited);
        assertEquals("2", text(doctors.getWindow().getDecorView(), R.id.tv_register_count));
        assertEquals("1", text(doctors.getWindow().getDecorView(), R.id.tv_checked_count));
        assertEquals("10.00", text(doctors.getWindow().getDecorView(), R.id.tv_invite_rewards));

        click(mkHome.findViewById(R.id.ll_earnings));
        MedKnowMyEarningsActivity earnings = open(MedKnowMyEarningsActivity.class, shadowOf(mkHome).getNextStartedActivity());
        RecyclerView rows = earnings.findViewById(R.id.rv_live);
        assertEquals("this month's only", 2, rows.getAdapter().getItemCount());
        assertEquals("收入：0.50 元    提现：20.00 元", text(earnings.getWindow().getDecorView(), R.id.tv_all_money));
        TextView out = row(rows, 1).findViewById(R.id.tv_price);
        assertEquals("-20", out.getText().toString());
        assertEquals("a withdrawal is red", APPUtil.getColor(earnings, R.color.red), out.getCurrentTextColor());
        click(earnings.findViewById(R.id.tv_order_type));
        BasePopupWindow types = ReflectionHelpers.getField(earnings, "selectTypeLocatedPopup");
        RecyclerView typeRows = types.findViewById(R.id.recycler);
        click(row(typeRows, 2).findViewById(R.id.tv_name)); // 提现
        assertEquals("提现", text(earnings.getWindow().getDecorView(), R.id.tv_order_type));
        // The withdrawal filter leaves only this month's -20 entry, so the list drops from 2 rows
        // to 1.
        assertEquals(1, rows.getAdapter().getItemCount());

        // 分享赚钱: inviting a doctor shares the doctor register page with the sharer's token to a WeChat friend.
        click(mkHome.findViewById(R.id.ll_share));
        MedKnowShareGetMoneyActivity tasks = open(MedKnowShareGetMoneyActivity.class, shadowOf(mkHome).getNextStartedActivity());
        RecyclerView taskRows = tasks.findViewById(R.id.rv_content);
        // Task row 1 shows its reward as +10元 and is the one shared below.
        assertEquals("+10元", text(row(taskRows, 1), R.id.tv_money));
        click(row(taskRows, 1).findViewById(R.id.tv_detil));
        // This share popup is held by the activity rather than an adapter, and ll_wechat sends to
        // WEIXIN.
        click(((BasePopupWindow) ReflectionHelpers.getField(tasks, "mShareBottomPopup")).findViewById(R.id.ll_wechat));
        // The link opens the doctor register page with the sharer's token as tokenUser.
        assertEquals("WEIXIN: 13811810701诊所老板给您推荐了好工具\n【诊所在线APP】让看病更轻松，学习可以赚钱～\nhttp://h5.uat.example/#/registerDoctor?tokenUser=" + token,
                last(ShareAction.sent()));
    }
}
