/*
 * Drives the drug store under Robolectric against the ClinicServer from TestServers.clinic().
 * openStore logs a phone in, seeds its org's store qualification, refreshes the org info and
 * enters the store from the workbench. goods, type and seckill build records that the server
 * answers from. detail opens a product page and keeps its controller so closeDetails can destroy
 * it after each test. The other store tests reuse these helpers, so openStore has to run before
 * anything that reads the org's store_aptitude record. Each UI step is followed by
 * TestServers.settle, so that posted work and server answers have landed before the next
 * assertion.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.present.MedStoreTypeMedPresent;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import org.robolectric.util.ReflectionHelpers;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreTypeMedFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderMineTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drug store from the workbench: home list, category tree, search history, product detail, favourite, and its comments liked and replied to. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreBrowseTest {
    static {
        TestServers.clinic();
    }

    /** Opens the store the way the workbench does for an org the platform has enabled and qualified. */
    public static MedicineStoreActivity openStore(String phone) {
        // Status 1 makes the qualification count as passed, so a plain openStore gives a store
        // that is both enabled and usable.
        return openStore(phone, 1);
    }

    /** The same for an org whose store qualification has this status (0 never passed, 1 passed). */
    public static MedicineStoreActivity openStore(String phone, int shopStatus) {
        // The org looked up below is the first record of the collection keyed "org_" plus the
        // user's server id, so the login has to happen first for that collection to exist.
        HomeActivity home = TestServers.loginHome(phone);
        // Setting mcShowStatus on this map changes the record the server answers from; no separate
        // save call is made.
        Map<String, Object> org = TestServers.clinic().collection("org_" + userId(phone)).get(0);
        org.put("mcShowStatus", 1);
        Map<String, Object> aptitude = new HashMap<>();
        aptitude.put("orgId", org.get("id"));
        aptitude.put("shopStatus", shopStatus);
        // The qualification is tied to the org through orgId. Later helpers such as address in the
        // confirmation test find it by that same orgId.
        TestServers.clinic().put("store_aptitude", aptitude);
        // the org is read again and taken as the login takes it (the platform enabled the store after the login)
        HttpUtils.getInstance().getOrgInfo(new BaseObserver<OrgInfo>(home) {
            @Override
            protected void onHandleSuccess(OrgInfo info) {
                UserDataUtils.getInstance().setOrgInfo(info);
            }
        });
        // This gives the asynchronous getOrgInfo answer time to reach setOrgInfo before the
        // workbench reads it.
        TestServers.settle(300);
        workbench(home, "go2Shop");
        Intent store = shadowOf(home).getNextStartedActivity();
        // This fails here, rather than later, if the workbench opened some other screen instead of
        // the store.
        assertEquals(MedicineStoreActivity.class.getName(), store.getComponent().getClassName());
        MedicineStoreActivity activity = Robolectric.buildActivity(MedicineStoreActivity.class, store).setup().get();
        // Lets the store's first page load fill its lists before page() taps a tab.
        TestServers.settle(600);
        // it opens on the categories; the home tab is the first
        page(activity, 0);
        return activity;
    }

    /** Runs the workbench's entry (its 药优选 / 商城 function) on this home screen. */
    public static void workbench(HomeActivity home, String entry) {
        // The entry is a method name called by reflection on every WorkingTableFragment found, so
        // a misspelt name only fails inside ReflectionHelpers.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) ReflectionHelpers.callInstanceMethod(f, entry);
        }
    }

    /** Taps the store's bottom tab and answers its page. */
    public static View page(MedicineStoreActivity store, int index) {
        // The tab views are the children of the first child of common_tab_layout, so index 0 is
        // the leftmost tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) store.findViewById(R.id.common_tab_layout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        TestServers.settle(600);
        for (androidx.fragment.app.Fragment f : store.getSupportFragmentManager().getFragments()) {
            // The page is matched by a fragment tag ending in ":" plus the index. For example,
            // index 0 matches a tag ending ":0" but not one ending ":10".
            if (f.getTag() != null && f.getTag().endsWith(":" + index)) return f.getView();
        }
        // Reached when no fragment tag ends with the index, for example when the index is past the
        // last tab or the tap did not attach a page.
        throw new AssertionError("no page " + index);
    }

    /** The server's id of the user with this phone. */
    public static Object userId(String phone) {
        // This reads the server's private "users" map by reflection. It is keyed by phone, so a
        // phone that never logged in yields null and the next line throws.
        Map<String, Map<String, Object>> users = ReflectionHelpers.getField(TestServers.clinic(), "users");
        return users.get(phone).get("id");
    }

    /**
     * Stores goods with the given stock and prices, one SKU and no activities, and returns the
     * stored record. Tests change that map afterwards, for example its activityList, and expect
     * the product page to show the change.
     */
    public static Map<String, Object> goods(String name, int stock, double retail, double purchase) {
        Map<String, Object> g = new HashMap<>();
        g.put("goodsName", name);
        g.put("stock", stock);
        g.put("retailPrice", retail);
        g.put("purchasePrice", purchase);
        // A value of -1 sets no VIP purchase price, so the page shows appShowPrice.
        g.put("vipPurchasePrice", -1);
        g.put("appShowPrice", "￥" + purchase);
        g.put("appShowSpec", "10g*12袋");
        g.put("activityList", new ArrayList<>());
        Map<String, Object> sku = new HashMap<>();
        // The mask keeps the SKU id between 0 and 1048575. The order helpers later take the id
        // from skuList's first entry.
        sku.put("id", name.hashCode() & 0xfffff);
        List<Object> skus = new ArrayList<>();
        skus.add(sku);
        g.put("skuList", skus);
        return TestServers.clinic().put("store_goods", g);
    }

    /**
     * Builds one category node whose children go into "childs". The id is the name's hash masked
     * to 0..65535 and stored as a long.
     */
    static Map<String, Object> type(String name, int status, Map<String, Object>... childs) {
        Map<String, Object> t = new HashMap<>();
        t.put("id", (long) (name.hashCode() & 0xffff));
        t.put("name", name);
        t.put("status", status);
        List<Object> c = new ArrayList<>();
        for (Map<String, Object> child : childs) c.add(child);
        t.put("childs", c);
        return t;
    }

    @Test
    public void browseSearchDetailAndFavourite() {
        Map<String, Object> g = goods("感冒灵颗粒", 5, 50, 40);
        // One category tree is stored per call: a top level with status 1, whose kept child has
        // one status 1 grandchild and one status 2 grandchild, next to a status 0 sibling.
        TestServers.clinic().put("store_type", type("中成药", 1, type("感冒用药", 1, type("颗粒", 1), type("停用三级", 2)), type("停用二级", 0)));
        // A second top-level category with status 0, which the store has to drop.
        TestServers.clinic().put("store_type", type("停用一级", 0));
        MedicineStoreActivity store = openStore("13809010601");
        RecyclerView homeList = store.findViewById(R.id.rv_live);
        // The home list is only required to have at least one row, because goods stored by earlier
        // tests may also be listed.
        assertTrue(homeList.getAdapter().getItemCount() >= 1);

        // categories: disabled first and second levels are dropped, at the third only status 1 stays
        MedStoreTypeMedFragment typeTab = null;
        for (androidx.fragment.app.Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedStoreTypeMedFragment) typeTab = (MedStoreTypeMedFragment) f;
        }
        assertNotNull(typeTab);
        // The category presenter is read through the fragment's getP method by reflection, so that
        // its filtered list can be counted.
        MedStoreTypeMedPresent types = ReflectionHelpers.callInstanceMethod(typeTab, "getP");
        // Trace of the filter: the top level keeps 中成药 and drops 停用一级; the second level keeps 感冒用药
        // and drops 停用二级; the third level keeps 颗粒 and drops 停用三级.
        assertEquals(1, types.getDrugTypeList().size());
        assertEquals(1, types.getDrugTypeList().get(0).getChilds().size());
        assertEquals(1, types.getDrugTypeList().get(0).getChilds().get(0).getChilds().size());

        // search: the result screen lists the goods; history keeps unique words, newest first, at most 10
        store.findViewById(R.id.ll_search).performClick();
        ActivityController<MedStoreSearchActivity> search = Robolectric.buildActivity(MedStoreSearchActivity.class,
                shadowOf(store).getNextStartedActivity()).setup();
        TestServers.settle(200);
        EditText box = search.get().findViewById(R.id.et_search);
        box.setText("感冒");
        search.get().findViewById(R.id.tv_search).performClick();
        // A search opens the results in a ContainerActivity through this intent. The search screen
        // itself stays open for the next searches.
        Intent results = shadowOf(search.get()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ContainerActivity.class, results).setup().get();
        TestServers.settle(400);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_live)).getAdapter().getItemCount());
        // With 感冒 already searched, these eleven words make twelve distinct entries. The cap of
        // ten keeps 词10 back to 词1, which pushes out 词0 and 感冒.
        for (int i = 0; i < 11; i++) {
            box.setText("词" + i);
            search.get().findViewById(R.id.tv_search).performClick();
        }
        // Searching 词10 a second time checks that a repeated word is not stored twice: the size
        // stays 10 and 词10 stays first.
        box.setText("词10");
        search.get().findViewById(R.id.tv_search).performClick();
        // The search screen is torn down before the stored list is read from SPUtils under its
        // key.
        search.pause().stop().destroy();
        List<String> history = SPUtils.getInstance(store).getStrArray("med_store_search_history_words");
        assertEquals(10, history.size());
        assertEquals("词10", history.get(0));
        assertFalse(history.contains("感冒"));

        // detail: stock, discount (50-40)/50 = 20%, favourite kept on the server
        MedStoreMedDetailActivity detail = detail(store, g);
        assertEquals("库存：5", ((TextView) detail.findViewById(R.id.tv_goods_stock)).getText().toString());
        assertEquals("20%", ((TextView) detail.findViewById(R.id.tv_price_rate)).getText().toString());
        // Goods with stock and no seckill show the add-to-cart button; the seckill test checks the
        // opposite case.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_add_car).getVisibility());
        detail.findViewById(R.id.ll_collection).performClick();
        TestServers.settle(300);
        // The favourite is checked in the server's store_collection records by goodsId, not in the
        // UI.
        assertEquals(1, TestServers.clinic().matching("store_collection", java.util.Collections.singletonMap("goodsId", g.get("id"))).size());

        // a comment on the goods: liked, the like taken back, then replied to
        Map<String, Object> said = TestServers.clinic().put("store_comment", new HashMap<>(Map.of("goodsId", g.get("id"),
                "content", "效果不错", "userName", "王医生", "star", 5, "createTime", "2026-12-01 10:00:00")));
        // The comment was stored after the first product page loaded, so a new page is opened to
        // fetch it.
        detail = detail(store, g);
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.liveSlidingTab)).getChildAt(0)).getChildAt(1).performClick();
        TestServers.settle(300);
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        MedStoreOrderMineTest.row(comments, 0, R.id.tv_like).performClick();
        TestServers.settle(300);
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        // After a like, the like button shows the count in place of its label.
        assertEquals("1", ((TextView) MedStoreOrderMineTest.row(comments, 0, R.id.tv_like)).getText().toString());
        MedStoreOrderMineTest.row(comments, 0, R.id.tv_like).performClick();
        TestServers.settle(300);
        // Tapping the like again takes it back: the label 有用 returns and the server's likers list
        // for the comment is empty.
        assertEquals("有用", ((TextView) MedStoreOrderMineTest.row(comments, 0, R.id.tv_like)).getText().toString());
        assertTrue(((List<?>) said.get("likers")).isEmpty());
        MedStoreOrderMineTest.row(comments, 0, R.id.img_comment).performClick();
        // A reply is typed into the latest popup window opened by the application.
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.circleEt)).setText("谢谢分享");
        input.findViewById(R.id.sendIv).performClick();
        TestServers.settle(400);
        // The reply is stored as a new store_comment whose parentId is the liked comment's id.
        assertEquals(((Number) said.get("id")).longValue(), ((Number) TestServers.clinic().matching("store_comment",
                java.util.Collections.singletonMap("content", "谢谢分享")).get(0).get("parentId")).longValue());
        assertEquals(View.VISIBLE, MedStoreOrderMineTest.row(comments, 0, R.id.rv_reply).getVisibility());
    }

    /** Seckill phases: not started shows the countdown to the start and the normal price; running sells the seckill stock. */
    @Test
    public void seckillPhasesAndSoldOut() {
        // Phase times are sent in this format as local time, offset in milliseconds from now:
        // 3_600_000 is one hour.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        Map<String, Object> later = goods("秒杀未开始", 3, 10, 8);
        // Starts in one hour and ends in two hours, so it has not started. Its seckill stock of 2
        // is not shown; the goods stock of 3 is.
        later.put("activityList", seckill(f.format(new Date(now + 3_600_000)), f.format(new Date(now + 7_200_000)), 2));
        Map<String, Object> running = goods("秒杀进行中", 3, 10, 8);
        // Started an hour ago and ends in an hour, so it is running. Its seckill stock of 0 is
        // what the page shows as 库存：0.
        running.put("activityList", seckill(f.format(new Date(now - 3_600_000)), f.format(new Date(now + 3_600_000)), 0));
        // Stock 0 with no activity, which gives the sold-out layout.
        Map<String, Object> none = goods("已售罄", 0, 10, 8);
        MedicineStoreActivity store = openStore("13809010602");

        MedStoreMedDetailActivity d = detail(store, later);
        assertEquals("距开始", ((TextView) d.findViewById(R.id.tv_seckill_begin)).getText().toString());
        assertEquals("库存：3", ((TextView) d.findViewById(R.id.tv_goods_stock)).getText().toString());
        assertEquals("直接采购", ((TextView) d.findViewById(R.id.tv_buy)).getText().toString());
        d = detail(store, running);
        assertEquals("距结束", ((TextView) d.findViewById(R.id.tv_seckill_begin)).getText().toString());
        assertEquals("库存：0", ((TextView) d.findViewById(R.id.tv_goods_stock)).getText().toString());
        assertEquals("立即采购", ((TextView) d.findViewById(R.id.tv_buy)).getText().toString());
        // While the seckill runs, adding to the cart is hidden and only 立即采购 remains.
        assertEquals(View.GONE, d.findViewById(R.id.tv_add_car).getVisibility());
        d = detail(store, none);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_sell_out).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_buy).getVisibility());
    }

    /**
     * Builds a one-item activityList of type SECKILL with the given phase times and seckill stock,
     * and an order quota of 1.
     */
    static List<Object> seckill(String begin, String end, int stock) {
        Map<String, Object> a = new HashMap<>();
        a.put("atype", "SECKILL");
        a.put("beginDate", begin);
        a.put("endDate", end);
        a.put("seckillStock", stock);
        a.put("orderQuota", 1);
        a.put("appShowSeckillPrice", "￥5");
        List<Object> l = new ArrayList<>();
        l.add(a);
        return l;
    }

    /**
     * Static, so other test classes that call detail also register here and have to call
     * closeDetails after their tests.
     */
    static final List<ActivityController<?>> DETAILS = new ArrayList<>();

    /** Product pages left open would take the next test's add-to-cart event: they are closed after each test. */
    @org.junit.After
    public void closeDetails() {
        // Each page is taken through pause, stop and destroy in order, the same as an ordinary
        // close.
        for (ActivityController<?> c : DETAILS) c.pause().stop().destroy();
        DETAILS.clear();
    }

    /**
     * Opens the product page through opan with the goods id, then builds the activity from the
     * intent opan started. The 500 ms settle lets the detail request be answered.
     */
    public static MedStoreMedDetailActivity detail(Activity from, Map<String, Object> g) {
        MedStoreMedDetailActivity.opan(from, ((Number) g.get("id")).longValue());
        ActivityController<MedStoreMedDetailActivity> c = Robolectric.buildActivity(MedStoreMedDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        DETAILS.add(c);
        MedStoreMedDetailActivity d = c.get();
        TestServers.settle(500);
        return d;
    }
}
