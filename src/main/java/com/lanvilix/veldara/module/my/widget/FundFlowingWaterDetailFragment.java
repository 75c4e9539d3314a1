/*
 * Shows one account money stream record, passed in as a Parcelable, as a short list of label and
 * value rows inside a white card. openActivity stores the record in the argument Bundle under
 * "item" and opens this fragment through ContainerActivity. initView styles the list, turns off
 * refresh and then calls getData, which reads that same key back and fills mList once, with no
 * network request.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.AccountMoneyStreamBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.view.CommonListFragment;

public class FundFlowingWaterDetailFragment extends CommonListFragment {

    public static void openActivity(Activity context, AccountMoneyStreamBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", bean);
        ContainerActivity.open(context, FundFlowingWaterDetailFragment.class.getCanonicalName(), bundle);
    }

    @Override
    protected void getData() {
        // Precondition: the fragment was opened through openActivity, so the arguments hold a
        // record under the "item" key.
        AccountMoneyStreamBean bean = getArguments().getParcelable("item");
        // Clearing first keeps a second getData call from appending a duplicate set of five rows.
        mList.clear();
        mList.add(new TypeInfo("支付时间", bean.getCreateTime()));
        mList.add(new TypeInfo("收支类型", bean.getAppShowStreamType()));
        mList.add(new TypeInfo("原有账户余额（元）", "￥ " + StringUtil.getString(bean.getBeforeMoney())));
        // The stream type text is reused as the label prefix, so the label reads as that type
        // followed by the amount suffix.
        mList.add(new TypeInfo(bean.getAppShowStreamType() + "金额（元）", "￥ " + StringUtil.getString(bean.getStreamMoney())));
        mList.add(new TypeInfo("账户余额（元）", "￥ " + StringUtil.getString(bean.getAccountMoney())));
        mListAdapter.notifyDataSetChanged();
        // Every row is already local, so the list is marked as having no further pages to load.
        setNoMoreData();
    }

    @Override
    public void initView() {
        super.initView();
        refresh.setBackgroundResource(R.color.gray_bg_t);
        refresh.setPadding(APPUtil.dip2px(mContext, 15f), APPUtil.dip2px(mContext, 15f), APPUtil.dip2px(mContext, 15f), APPUtil.dip2px(mContext, 15f));
        mRecyclerView.setBackgroundResource(R.drawable.bg_shape_white_bold);
        mRecyclerView.setPadding(0, APPUtil.dip2px(mContext, 10f), 0, APPUtil.dip2px(mContext, 10f));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // WRAP_CONTENT makes the white card only as tall as its rows, leaving the gray padded
        // background below it.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);
        forbidRefreshList();
        // Loads the rows directly because refresh is disabled and the data comes from the
        // arguments.
        getData();
    }

    @Override
    protected BaseAdapter setAdapter() {
        return new BaseAdapter<Object, BaseViewHolder>(R.layout.item_fund_flowing_water_detail, mList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // The cast holds because getData adds nothing but TypeInfo; optionName carries the
                // label and optionCode the formatted value.
                TypeInfo typeInfo = (TypeInfo) item;
                helper.setText(R.id.tv_type, typeInfo.getOptionName());
                helper.setText(R.id.tv_price, typeInfo.getOptionCode());
            }
        };
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

    }

    @Override
    protected String setTitle() {
        return "流水详情";
    }


}
