/*
 * Drives the mall order screens under Robolectric against the clinic server held by TestServers.
 * Each test logs a user in and seeds shop_order records through order(), plus any dictionary,
 * delivery or tracking records the screens read. It then opens MyOrderActivity and follows each
 * started intent into the logistics, refund type, refund form, refund status and checkstand
 * activities. list() finds the order page on screen among nested fragments, and row() lays a list
 * out so one row's view can be tapped or read. Results are checked on screen and in the server's
 * collections, usually after settle has let the work of a tap finish.
 */
package com.lanvilix.veldara.module.shop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.shop.activity.CheckstandActivity;
import com.lanvilix.veldara.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.veldara.module.shop.activity.MyOrderActivity;
import com.lanvilix.veldara.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderRefundActivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mall orders: a sent order shows its logistics, offers a whole-order refund within 13 days of sending (applied for with a
 * reason and an explanation), and is received; a one-line order refunds part of its line's goods instead, sent back once the platform passes it; an unpaid one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
    static {
        // Calls TestServers.clinic() when the class loads, before any test or helper uses the
        // server.
        TestServers.clinic();
    }

    /**
     * Seeds one order for userId and returns the map the server's put hands back; the tests later
     * change and read that map to set up and check the stored order. sentAgo is subtracted from
     * now to give deliveTime, so 86_400_000L means sent one day ago and 14 * 86_400_000L fourteen
     * days ago. lines sets how many detail rows the order gets, each for one unit of product 1
     * with ids counting up from 500: lines = 2 gives ids 500 and 501, named 商品0 and 商品1.
     */
    static Map<String, Object> order(Object userId, String no, int status, long sentAgo, int lines) {
        Map<String, Object> o = new HashMap<>();
        o.put("userId", userId);
        o.put("orderNo", no);
        o.put("orderStatus", status);
        // Every order starts with no refund and a total of 60.0, the amount the whole-order refund
        // form later shows as ￥60.0.
        o.put("refundStatus", 0);
        o.put("totalMoney", 60.0);
        // The order screen measures this time's age against now: at one day old a whole-order
        // refund is offered, at fourteen days it is not.
        o.put("deliveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - sentAgo)));
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            Map<String, Object> d = new HashMap<>();
            d.put("id", 500 + i);
            d.put("productId", 1);
            d.put("skuId", 1);
            d.put("skuNum", 1);
            d.put("productName", "商品" + i);
            details.add(d);
        }
        // Detail rows go under torderDetails; the refund flow counts refunded units on these maps
        // through refundCount.
        o.put("torderDetails", details);
        return TestServers.clinic().put("shop_order", o);
    }

    /** The shown mall order page, within the order tabs' fragments. */
    static RecyclerView list(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Only a ShopOrderFragment that has a view and reports itself user-visible is taken,
            // so among several order tabs the one on screen is picked; its rv_live holds the order
            // rows.
            if (f instanceof ShopOrderFragment && f.getView() != null && f.getUserVisibleHint()) return f.getView().findViewById(R.id.rv_live);
            // Searches child fragments depth first. getChildFragmentManager throws on a fragment
            // with no host, so unattached fragments are skipped. The result is null when nothing
            // matches, and callers then fail on their first use of it.
            RecyclerView rv = f.getHost() != null ? list(f.getChildFragmentManager().getFragments()) : null;
            if (rv != null) return rv;
        }
        return null;
    }

    static View row(RecyclerView rv, int row, int id) {
        // Scrolls to the row, then forces a measure and layout at 1080 by 1920 so the RecyclerView
        // creates and binds a holder for it. Without the layout pass,
        // findViewHolderForAdapterPosition returns null for a row not yet shown, and the call
        // fails with a NullPointerException. The same helper serves the nested goods list and the
        // popup lists.
        rv.scrollToPosition(row);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void logisticsRefundAndReceipt() {
        String phone = "13809010691";
        HomeActivity home = TestServers.loginHome(phone);
        Object me = MedStoreBrowseTest.userId(phone);
        // SO001 (status 2, sent a day ago) and SO002 (status 2, sent fourteen days ago) each have
        // two lines, so they differ only in age.
        Map<String, Object> fresh = order(me, "SO001", 2, 86_400_000L, 2);
        order(me, "SO002", 2, 14 * 86_400_000L, 2);
        // Links SO001 to express number SF100. The track record below is matched by that number
        // and holds two trace entries, which become the two rows of the logistics list.
        Map<String, Object> deliver = new HashMap<>();
        deliver.put("orderNo", "SO001");
        deliver.put("appShowExpressName", "顺丰速运");
        deliver.put("expressNum", "SF100");
        deliver.put("phoneticTranscription", "shunfeng");
        TestServers.clinic().put("shop_deliver", deliver);
        Map<String, Object> track = new HashMap<>();
        track.put("expressNum", "SF100");
        List<Object> traces = new ArrayList<>();
        for (String t : new String[]{"已揽收", "运输中"}) {
            Map<String, Object> e = new HashMap<>();
            e.put("acceptStationContext", t);
            e.put("acceptTimeTime", "2026-12-13 10:00:00");
            traces.add(e);
        }
        track.put("traces", traces);
        TestServers.clinic().put("express_track", track);
        // A single refund_reason option, so the first row of the reason popup is 不想要了.
        TestServers.clinic().put("dict_option", new HashMap<>(Map.of("typeCode", "refund_reason", "optionName", "不想要了")));

        // opan starts MyOrderActivity from home with 0 as its second argument. The activity is
        // built from that started intent, and settle gives the list time to load both orders
        // before it is read.
        MyOrderActivity.opan(home, 0);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        RecyclerView rv = list(orders.getSupportFragmentManager().getFragments());
        assertEquals(2, rv.getAdapter().getItemCount());
        // sent a day ago: logistics, receipt and a whole-order refund; sent 14 days ago: no refund any more
        assertEquals("物流详情", ((TextView) row(rv, 0, R.id.tv_delete)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 0, R.id.tv_confirm).getVisibility());
        assertEquals("整单退款", ((TextView) row(rv, 0, R.id.tv_to_pay)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 0, R.id.tv_to_pay).getVisibility());
        assertEquals(View.GONE, row(rv, 1, R.id.tv_to_pay).getVisibility());

        // Logistics opens from the first row with SO001, showing its express number and both
        // traces.
        row(rv, 0, R.id.tv_delete).performClick();
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        assertEquals("快递单号：SF100", ((TextView) logistics.findViewById(R.id.tv_ii_num)).getText().toString());
        assertEquals(2, ((RecyclerView) logistics.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        row(rv, 0, R.id.tv_to_pay).performClick();
        Intent refund = shadowOf(orders).getNextStartedActivity();
        assertEquals(SelectRefundTypeActivity.class.getName(), refund.getComponent().getClassName());
        // function 2 marks the whole-order refund; the single-line refund in oneLineRefundedInPart
        // sends 1 instead.
        assertEquals(2, refund.getIntExtra("function", 0));
        // the whole order refunded without a return: its total, a reason and an explanation needed, then applied for
        SelectRefundTypeActivity type = Robolectric.buildActivity(SelectRefundTypeActivity.class, refund).setup().get();
        assertEquals("整单退款", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());
        type.findViewById(R.id.ll_refund).performClick();
        // ll_refund is the refund-without-return choice. The form is started for a result, which
        // the type page acts on later.
        Intent apply = shadowOf(type).getNextStartedActivityForResult().intent;
        ShopOrderRefundActivity form = Robolectric.buildActivity(ShopOrderRefundActivity.class, apply).setup().get();
        TestServers.settle(400);
        assertEquals("￥60.0", ((TextView) form.findViewById(R.id.tv_refund_money)).getText().toString());
        // Confirming checks the reason before the explanation. Each empty field stops the submit
        // with its own toast, and nothing is applied for.
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择申请原因！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_apply_result).performClick();
        // The reason list is shown in a popup window; its first row is the one seeded option.
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(reasons.findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        assertEquals("不想要了", ((TextView) form.findViewById(R.id.tv_apply_result)).getText().toString());
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写说明理由！", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_explain)).setText("买多了");
        form.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // The stored refund carries the whole total of 60.0 and the chosen reason. The second
        // line's refundCount becomes 1, which is its one unit.
        Map<String, Object> applied = TestServers.clinic().matching("shop_refund", Collections.singletonMap("orderNo", "SO001")).get(0);
        assertEquals(60.0, ((Number) applied.get("refundActualMoney")).doubleValue(), 0.001);
        assertEquals("不想要了", applied.get("reasonName"));
        assertEquals(1, ((Number) ((Map<?, ?>) ((List<?>) fresh.get("torderDetails")).get(1)).get("refundCount")).intValue());
        // After applying, the form moves on to the refund status page.
        assertEquals(ShopOrderRefundStatusActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Handing the OK result back to the type page makes it finish.
        shadowOf(type).receiveResult(apply, Activity.RESULT_OK, null);
        assertTrue(type.isFinishing());

        // Receipt asks for confirmation in a material dialog. Its positive button is pressed by
        // calling the dialog's onButtonClick by reflection, after which the stored order moves
        // from status 2 to 3.
        row(rv, 0, R.id.tv_confirm).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ReflectionHelpers.callInstanceMethod(d, "onButtonClick", ReflectionHelpers.ClassParameter.from(DialogAction.class, DialogAction.POSITIVE));
        TestServers.settle(500);
        assertEquals(3, ((Number) fresh.get("orderStatus")).intValue());
    }

    /** A count too long for an int is held at the most returnable; a receipt status picked last is the one sent. */
    @Test
    public void overlongCountAndStatusPickedLast() {
        String phone = "13821010962";
        HomeActivity home = TestServers.loginHome(phone);
        // A one-line order of 3 units at 10.0 each with none refunded yet, so at most 3 can be
        // returned.
        Map<String, Object> order = order(MedStoreBrowseTest.userId(phone), "SO201", 2, 86_400_000L, 1);
        ((Map<String, Object>) ((List<?>) order.get("torderDetails")).get(0)).putAll(Map.of("skuNum", 3, "skuPrice", 10.0));
        TestServers.clinic().put("dict_option", new HashMap<>(Map.of("typeCode", "refund_reason", "optionName", "不想要了")));
        MyOrderActivity.opan(home, 0);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        // The line's own refund button sits in the nested rv_goods list of the order row, so row()
        // is applied twice: once for the order, once for its first line.
        row((RecyclerView) row(list(orders.getSupportFragmentManager().getFragments()), 0, R.id.rv_goods), 0, R.id.tv_refund).performClick();
        SelectRefundTypeActivity type = Robolectric.buildActivity(SelectRefundTypeActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.ll_refund_goods).performClick();
        ShopOrderRefundActivity form = Robolectric.buildActivity(ShopOrderRefundActivity.class,
                shadowOf(type).getNextStartedActivityForResult().intent).setup().get();
        TestServers.settle(400);
        TextView num = form.findViewById(R.id.et_num);
        // 99999999999 is above Integer.MAX_VALUE (2147483647), so it cannot be read as an int. The
        // field still ends at 3, the most returnable.
        num.setText("99999999999");
        assertEquals("3", num.getText().toString());
        TestServers.settle(400);
        // The receipt status is chosen only after the count was set and its amount fetched. The
        // first status option is sent as receiveStatus 2, and the refund is 3 × 10.0 = 30.0.
        form.findViewById(R.id.tv_apply_status).performClick();
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        form.findViewById(R.id.tv_apply_result).performClick();
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        ((TextView) form.findViewById(R.id.et_explain)).setText("买多了");
        form.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        Map<String, Object> applied = TestServers.clinic().matching("shop_refund", Collections.singletonMap("orderNo", "SO201")).get(0);
        assertEquals(2, ((Number) applied.get("receiveStatus")).intValue());
        assertEquals(30.0, ((Number) applied.get("refundActualMoney")).doubleValue(), 0.001);
    }

    @Test
    public void oneLineRefundedInPart() {
        String phone = "13821010961";
        HomeActivity home = TestServers.loginHome(phone);
        // 5 units at 10.0 with 2 already refunded leave 3 returnable.
        Map<String, Object> order = order(MedStoreBrowseTest.userId(phone), "SO101", 2, 86_400_000L, 1);
        Map<String, Object> line = (Map<String, Object>) ((List<?>) order.get("torderDetails")).get(0);
        line.putAll(Map.of("skuNum", 5, "refundCount", 2, "skuPrice", 10.0));
        TestServers.clinic().put("dict_option", new HashMap<>(Map.of("typeCode", "refund_reason", "optionName", "不想要了")));
        // SO102 is unpaid (status 0) and appears as the second row of the list.
        Map<String, Object> unpaid = order(MedStoreBrowseTest.userId(phone), "SO102", 0, 0, 1);
        MyOrderActivity.opan(home, 0);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        RecyclerView rv = list(orders.getSupportFragmentManager().getFragments());
        // an unpaid order is deleted
        assertEquals("删除订单", ((TextView) row(rv, 1, R.id.tv_delete)).getText().toString());
        row(rv, 1, R.id.tv_delete).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // Deletion is confirmed through the dialog's positive button, as in the receipt step.
        // Afterwards the list shows one order and the server no longer holds SO102.
        ReflectionHelpers.callInstanceMethod(sure, "onButtonClick", ReflectionHelpers.ClassParameter.from(DialogAction.class, DialogAction.POSITIVE));
        TestServers.settle(400);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(!TestServers.clinic().collection("shop_order").contains(unpaid));
        // one line: no whole-order refund, the line's own refund instead
        assertEquals(View.GONE, row(rv, 0, R.id.tv_to_pay).getVisibility());
        View lineRefund = row((RecyclerView) row(rv, 0, R.id.rv_goods), 0, R.id.tv_refund);
        assertEquals(View.VISIBLE, lineRefund.getVisibility());
        lineRefund.performClick();
        Intent refund = shadowOf(orders).getNextStartedActivity();
        // function 1 marks a single line's refund; the type page then titles itself with that
        // line's product name.
        assertEquals(1, refund.getIntExtra("function", 0));
        SelectRefundTypeActivity type = Robolectric.buildActivity(SelectRefundTypeActivity.class, refund).setup().get();
        assertEquals("商品0", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());
        type.findViewById(R.id.ll_refund_goods).performClick();
        ShopOrderRefundActivity form = Robolectric.buildActivity(ShopOrderRefundActivity.class,
                shadowOf(type).getNextStartedActivityForResult().intent).setup().get();
        TestServers.settle(400);

        // returned goods: the count starts at what is left (5 - 2) and stays within 1..3
        TextView num = form.findViewById(R.id.et_num);
        assertEquals("3", num.getText().toString());
        // tv_add at the maximum keeps 3 and warns. Typed values are clamped to 1..3, so 9 becomes
        // 3 and 0 becomes 1.
        form.findViewById(R.id.tv_add).performClick();
        assertEquals("已经达到最大退货数量！", ShadowToast.getTextOfLatestToast());
        num.setText("9");
        assertEquals("3", num.getText().toString());
        num.setText("0");
        assertEquals("1", num.getText().toString());
        TestServers.settle(400); // each count asks the server for its amount: the answer for 1 comes before the next count's
        // received (sent as 2 with the next count), two of them at 10 each
        form.findViewById(R.id.tv_apply_status).performClick();
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        // With the count at 1, tv_add raises it to 2, which with the received status gives 2 ×
        // 10.0 = ￥20.0. Applying adds those 2 to the 2 already refunded, giving refundCount 4.
        form.findViewById(R.id.tv_add).performClick();
        TestServers.settle(400);
        assertEquals("￥20.0", ((TextView) form.findViewById(R.id.tv_refund_money)).getText().toString());
        form.findViewById(R.id.tv_apply_result).performClick();
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        ((TextView) form.findViewById(R.id.et_explain)).setText("买多了");
        form.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        Map<String, Object> applied = TestServers.clinic().matching("shop_refund", Collections.singletonMap("orderNo", "SO101")).get(0);
        assertEquals(20.0, ((Number) applied.get("refundActualMoney")).doubleValue(), 0.001);
        assertEquals(2, ((Number) applied.get("receiveStatus")).intValue());
        assertEquals(4, ((Number) line.get("refundCount")).intValue());

        // passed by the platform (9): the goods are sent back with a chosen express company and number
        applied.put("status", 9);
        // The express option fills the express company popup on the status page.
        TestServers.clinic().put("dict_option", new HashMap<>(Map.of("typeCode", "express", "optionName", "顺丰速运")));
        ShopOrderRefundStatusActivity status = Robolectric.buildActivity(ShopOrderRefundStatusActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        TestServers.settle(400);
        assertEquals(View.VISIBLE, status.findViewById(R.id.cl_refund_status_pass).getVisibility());
        // Sending back checks the express company first. After one is chosen and SF300 entered,
        // the number is stored and the page switches to the checking panel.
        status.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        status.findViewById(R.id.tv_select_express).performClick();
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        ((TextView) status.findViewById(R.id.et_express_num)).setText("SF300");
        status.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        assertEquals("SF300", applied.get("expressNumber"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.cl_refund_status_check).getVisibility());
    }

    /** A photo that fails to upload stops the refund and says so: nothing is applied for with a link to a missing file. */
    @Test
    public void failedPhotoUploadAppliesForNothing() {
        String phone = "13821010963";
        HomeActivity home = TestServers.loginHome(phone);
        order(MedStoreBrowseTest.userId(phone), "SO301", 2, 86_400_000L, 2);
        TestServers.clinic().put("dict_option", new HashMap<>(Map.of("typeCode", "refund_reason", "optionName", "不想要了")));
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss(); // as the start does once the terms are agreed
        MyOrderActivity.opan(home, 0);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        row(list(orders.getSupportFragmentManager().getFragments()), 0, R.id.tv_to_pay).performClick();
        SelectRefundTypeActivity type = Robolectric.buildActivity(SelectRefundTypeActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.ll_refund).performClick();
        ShopOrderRefundActivity form = Robolectric.buildActivity(ShopOrderRefundActivity.class,
                shadowOf(type).getNextStartedActivityForResult().intent).setup().get();
        TestServers.settle(400);
        form.findViewById(R.id.tv_apply_result).performClick();
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0, R.id.ll_item_root).performClick();
        ((TextView) form.findViewById(R.id.et_explain)).setText("买多了");
        // a picked photo that is gone by the time it is sent
        LocalMedia gone = new LocalMedia();
        // The path points into the temp directory at a name this test never creates.
        gone.setPath(new File(System.getProperty("java.io.tmpdir"), "gone-refund-photo.jpg").getPath());
        gone.setMimeType("image/jpeg");
        // Hands the form a picture selector result as if the photo had been picked, using the
        // request code PictureConfig.CHOOSE_REQUEST.
        form.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(gone))));
        form.findViewById(R.id.tv_confirm).performClick();
        // until is handed the toast check, so the assertions run only once the failed upload has
        // been reported; after that no shop_refund for SO301 may exist.
        OnlineDoctor.until(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServers.clinic().matching("shop_refund", Collections.singletonMap("orderNo", "SO301")).isEmpty());
    }

    /** An unpaid order paid in V coins, with no postage, shows its lines' coins at the checkstand. */
    @Test
    public void unpaidCoinOrderShowsItsCoins() {
        String phone = "13821010964";
        HomeActivity home = TestServers.loginHome(phone);
        // An unpaid order paid in V coins, with one line of 2 units at 50 coins each, so the
        // checkstand shows 2 × 50 = 100V币.
        Map<String, Object> order = order(MedStoreBrowseTest.userId(phone), "SO401", 0, 0, 1);
        order.put("isIntegralPay", 1);
        ((Map<String, Object>) ((List<?>) order.get("torderDetails")).get(0)).putAll(Map.of("skuNum", 2, "payIntegral", 50));
        MyOrderActivity.opan(home, 0);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        // On an unpaid row, tv_to_pay opens the checkstand, started for a result.
        row(list(orders.getSupportFragmentManager().getFragments()), 0, R.id.tv_to_pay).performClick();
        CheckstandActivity pay = Robolectric.buildActivity(CheckstandActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("100V币", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
    }
}
