/*
 * Shows a paged list of prescription orders waiting for review inside a SmartRefreshLayout.
 * Pull-to-refresh and load-more both go to WaitExaminePresent.waitExamineLoadData. A loaded page
 * is handed to fillData, which stamps each order with its remaining review time measured against
 * the given systemTime, then replaces or appends the adapter's data. endRefreshList stops both
 * animations. EventBus events and initData restart loading through autoRefresh, so they take the
 * same path as a manual pull.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.PrescriptionDetailsActivity;
import com.lanvilix.veldara.module.visitsonline.adapter.WaitExamineAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.present.WaitExaminePresent;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;

import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/***
 *
 *@desc 待审核
 *
 */
public class WaitExamineFragment extends XLazyFragment<WaitExaminePresent> {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvOrder;
    private WaitExamineAdapter waitExamineAdapter;

    @Override
    public WaitExaminePresent newP() {
        return new WaitExaminePresent();
    }

    /**
     * Both handled event codes go through refreshData(), so a reload triggered by an event shows
     * the refresh animation and fires the same onRefresh listener as a manual pull; other codes
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {

        if (event.getEventCode() == C.CODE.CHECK_PRESCRIPTION_FINISH) {  // 处方待审核 刷新
            Log.e("onEventMainThread", "EventBus 通知 待审核列表 刷新");
            refreshData();
        } else if (event.getEventCode() == C.CODE.EVENT_REFRESH_WAITP_RESCRIPTION_LIST) {  // 接单后 刷新审核列表
            Log.e("onEventMainThread", "EventBus 通知 接单后 刷新审核列表");
            refreshData();
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        rvOrder = rootView.findViewById(R.id.rv_order);
        waitExamineAdapter = new WaitExamineAdapter(mActivity, R.layout.item_wait_examine_order);

        rvOrder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvOrder.addItemDecoration(new DeflateItemDecoration(0, 4, APPUtil.getColor(mActivity, R.color.base_F8F8F8)));
        rvOrder.setAdapter(waitExamineAdapter);
        waitExamineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's entity is read from the adapter's data by position, and its
                // institutionId is what the details screen receives.
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);
                if (null != orderPrescriptionEntity) {
                    //跳转到待审核详情
                    PrescriptionDetailsActivity.open(mActivity, orderPrescriptionEntity.getInstitutionId());
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched off while a refresh runs so the two requests cannot
                // overlap; only fillData's refresh branch with a non-empty page turns it back on.
                refreshLayout.setEnableLoadMore(false);
                refreshData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh is switched off while a page is appended; fillData's load-more branch
                // switches it back on.
                refreshLayout.setEnableRefresh(false);
                refreshData(false);
            }
        });
    }

    /**
     * true asks for the first page and replaces the list; false asks for the next page and appends
     * to it.
     */
    protected void refreshData(boolean refreshBool) {
        getP().waitExamineLoadData(refreshBool);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Skips the call while a refresh is already running, so repeated events do not stack up
     * requests; otherwise autoRefresh fires onRefresh, which calls refreshData(true).
     */
    private void refreshData() {
        if (smartRefreshLayout.isRefreshing()) {
            return;
        }
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 填充数据
     */
    public void fillData(OrderPrescriptionCheckingEntity object, String systemTime, boolean refresh) {
        List<OrderPrescriptionEntity> list = object.getList();

        // "Now" is the passed-in systemTime rather than the device clock, so countdowns agree with
        // the time the list was loaded against.
        long localSecconds = DateUtil.string2Date(systemTime, "yyyy-MM-dd HH:mm:ss").getTime();

        for (int i = 0; i < list.size(); i++) {

            long graspTime = DateUtil.string2Date(list.get(i).getGraspTime(), "yyyy-MM-dd HH:mm:ss").getTime();

            int examinerTimeount = list.get(i).getExaminerTimeount();

            // Timeout in minutes converted to ms, for example 30 gives 1,800,000.
            long examinerms = examinerTimeount * 60 * 1000; // 审核超时时间(ms)
            // 当前时间 - 抢单时间 = 时间差(ms)
            long aa = localSecconds - graspTime;

            // Example: grasped at 10:00:00, systemTime 10:20:00, timeout 30 gives aa = 1,200,000,
            // so the countdown is 600,000 ms and the order is not timed out; an exact match of aa
            // and the timeout also counts as not timed out, with countdown 0.
            if (aa > examinerms) {
                // 超时
                list.get(i).setCountdown(0);
                list.get(i).setTimeOut(true);
            } else {
                // 未超时
                list.get(i).setCountdown(examinerms - aa);
                list.get(i).setTimeOut(false);
            }

        }


        // A page shorter than the presenter's numSize is taken as the last page.
        int size = list.size();

        if (refresh) {
            if (size != 0) {
                // The old rows are cleared before setNewData, so a refresh never keeps entries
                // from earlier pages.
                waitExamineAdapter.getData().clear();
                if (size < getP().numSize) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                smartRefreshLayout.setNoMoreData(false);

                waitExamineAdapter.setSystemTime(systemTime);

                waitExamineAdapter.setNewData(list);
            } else {
                // An empty refresh empties the list; load-more stays switched off from onRefresh.
                waitExamineAdapter.getData().clear();
                waitExamineAdapter.notifyDataSetChanged();
            }

            smartRefreshLayout.finishRefresh();
        } else {
            // Re-enables the refresh that onLoadMore switched off.
            smartRefreshLayout.setEnableRefresh(true);

            if (size != 0) {
                waitExamineAdapter.setSystemTime(systemTime);
                waitExamineAdapter.addData(list);

                // A short page marks the end, so no further load-more event fires.
                if (size < getP().numSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                smartRefreshLayout.finishLoadMore();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
            }
        }
    }

    /**
     * 关闭加载动画
     */
    public void endRefreshList() {
        // Views exist only after bindUI, so a call that arrives before that does nothing.
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh(1);
        smartRefreshLayout.finishLoadMore(1);
    }

    /**
     * Builds the fragment with the given function value stored under the "function" argument key.
     */
    public static WaitExamineFragment getInstance(int function) {
        WaitExamineFragment f = new WaitExamineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }
}
