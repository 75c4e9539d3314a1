/*
 * A fragment, opened inside ContainerActivity, that lists each shipment of a purchase with its
 * latest logistics status. opanActivity puts the shipment list into the arguments. initData
 * reverses that list, numbers each entry, adds it to mList and fires one logistics query per
 * entry. Each reply writes the newest tracking record into its own entry and refreshes the
 * adapter. Each row's two buttons open either a dispensing-detail dialog or a logistics bottom
 * popup.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class PurchaseDeliveryDetailsFragment extends XLazyFragment implements View.OnClickListener {
    RecyclerView mRecyclerView;
    BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder> mListAdapter;
    ArrayList<DeliverGoodsResultBean.ListBean> mList = new ArrayList<>();

    /**
     * The fragment is opened by its canonical class name, with the list under the
     * "DeliverGoodsResultList" key that fillListData reads back.
     */
    public static void opanActivity(Activity activity, ArrayList<DeliverGoodsResultBean.ListBean> deliverGoodsResultBeanList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DeliverGoodsResultList", deliverGoodsResultBeanList);
        ContainerActivity.open(activity, PurchaseDeliveryDetailsFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        initRv();
    }

    private void initRv() {
        mListAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_delivery_details, mList) {
            @Override
            protected void convert(BaseViewHolder holder, DeliverGoodsResultBean.ListBean item) {
                // getTime holds the zero-based index set in fillListData, so index 0 is shown as
                // shipment 1.
                holder.setText(R.id.tv_times, String.format("第%s次发货", item.getTime() + 1));
                holder.setText(R.id.tv_state, "发货完成");
                holder.setText(R.id.tv_logistics_state, "" + APPUtil.getFormatLogisticsStatus(item.getAcceptStationContext()));
                holder.setText(R.id.tv_logistics_company, "" + item.getChineseCharacter());
                holder.setText(R.id.tv_logistics_num, "" + item.getExpressNumber());
                holder.addOnClickListener(R.id.tv_delivery_details);
                holder.addOnClickListener(R.id.tv_check_logistics);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                //获取item
                DeliverGoodsResultBean.ListBean item = mList.get(i);
                if (view.getId() == R.id.tv_delivery_details) {//发货明细
                    new PurchaseMedDispensingDialog(mActivity,item.getId(),item.getExpressNumber(),item.getExpressName()).show();
                } else {//物流信息
                    LogisticsDetailsBottomPopup mPopup = new LogisticsDetailsBottomPopup(mActivity);
                    mPopup.setExpressInfo(item.getExpressName(), item.getChineseCharacter(), item.getExpressNumber());
                    mPopup.showPopupWindow();
                }
            }
        });
        // Attached before any data arrives, so the empty view shows if the argument list is empty.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        Bundle bundle = getArguments();
        ArrayList<DeliverGoodsResultBean.ListBean> list = bundle.getParcelableArrayList("DeliverGoodsResultList");
        // Reverses the argument list in place before numbering. For example, [A, B, C] becomes [C,
        // B, A], so C is labelled shipment 1 and A shipment 3.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            DeliverGoodsResultBean.ListBean bean = list.get(i);
            bean.setTime(i);
            getLogisticsInfoDetail(bean);

        }
    }

    public void getLogisticsInfoDetail(DeliverGoodsResultBean.ListBean bean) {
        // The entry is added before its request completes, so the row appears at once with blank
        // logistics fields. Replies can arrive in any order, because each callback changes only
        // its own bean.
        mList.add(bean);

        HttpUtils.getInstance().getLogisticsInfoDetail(bean.getExpressName(), bean.getExpressNumber(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean2) {
                if (!TextUtils.isEmpty(bean2)) {
                    List<LogisticsDeatilBean> logisticsDeatilBeanList = JSON.parseArray(bean2, LogisticsDeatilBean.class);
                    if (logisticsDeatilBeanList != null && logisticsDeatilBeanList.size() > 0) {
                        // The parsed records are reversed, and element 0 is taken as the status
                        // shown, so the record that was last in the reply wins.
                        Collections.reverse(logisticsDeatilBeanList);
                        LogisticsDeatilBean tempBean = logisticsDeatilBeanList.get(0);
                        bean.setAcceptStationContext(tempBean.getAcceptStationContext());
                        bean.setAcceptStationTime(tempBean.getAcceptTimeTime());
                    }
                    // Runs for any non-empty reply, even one that parses to no records; an empty
                    // reply leaves the row as it is.
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_delivery_details;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter message) {
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
