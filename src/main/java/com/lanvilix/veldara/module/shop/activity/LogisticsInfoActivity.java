/*
 * Shows shipping progress for one order passed in by the caller. It displays the first product
 * picture, then has the presenter load tracking data by order number. initView fills in the
 * carrier and tracking number. initListViewData fills the timeline and derives the current status
 * text from its newest entry.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.present.LogisticsInfoPresent;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class LogisticsInfoActivity extends XActivity<LogisticsInfoPresent> implements View.OnClickListener {
    LinearLayout back;
    ImageView iv_thumb;
    TextView tv_ii_state;
    TextView tv_ii_company;
    TextView tv_ii_num;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * Backing list shared with the adapter; initListViewData refills it in place, so the adapter
     * sees every update.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();
    OrderResultBean.ListBean item;
    public static void opan(Activity mActivity, OrderResultBean.ListBean mOrderResultBean) {
        Intent intent = new Intent(mActivity, LogisticsInfoActivity.class);
        intent.putExtra("OrderResultListBean", mOrderResultBean);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MallLogisticsInfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MallLogisticsInfo");
    }

    @Override
    public LogisticsInfoPresent newP() {
        return new LogisticsInfoPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_ii_state = (TextView) findViewById(R.id.tv_ii_state);
        tv_ii_company = (TextView) findViewById(R.id.tv_ii_company);
        tv_ii_num = (TextView) findViewById(R.id.tv_ii_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mListAdapter = new LogisticsInfoAdapter(list);
        mRecyclerView.setLayoutManager(new LinearManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);
        back.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * Requires the order extra, since item is dereferenced without a null check. The thumbnail is
     * the first URL of the first line's comma-separated picture list and is skipped when that list
     * is absent or empty.
     */
    public void fillListData() {
        item = getIntent().getParcelableExtra("OrderResultListBean");
        if (item.getTorderDetails() != null && item.getTorderDetails().size() > 0 && !TextUtils.isEmpty(item.getTorderDetails().get(0).getPicList())) {
            APPUtil.onLoadUrlImage(iv_thumb, item.getTorderDetails().get(0).getPicList().split(",")[0]);
        }
        getP().loadData(item.getOrderNo());
    }

    public void initView(LogsiticsInfoBean information) {
        // Placeholder status text that initListViewData later replaces with the real status.
        tv_ii_state.setText("物流状态：未知");
        tv_ii_company.setText("物流公司：" + information.getAppShowExpressName());
        tv_ii_num.setText("快递单号：" + information.getExpressNum());
    }

    /**
     * Reverses the passed list in place so that its last entry is shown first and supplies the
     * status line. The list must have at least one entry, because the status is read from index 0.
     * Example: entries [packed, shipped, delivered] display as delivered, shipped, packed, and the
     * status uses "delivered".
     */
    public void initListViewData(List<LogisticsDeatilBean> dataList) {
        Collections.reverse(dataList);
        list.clear();
        list.addAll(dataList);
        mListAdapter.setNewData(list);
        mListAdapter.notifyDataSetChanged();
        String sName = list.get(0).getAcceptStationContext();
        sName = APPUtil.getFormatLogisticsStatus(sName);
        tv_ii_state.setText("物流状态：" + sName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_logsitics_info;
    }


}
