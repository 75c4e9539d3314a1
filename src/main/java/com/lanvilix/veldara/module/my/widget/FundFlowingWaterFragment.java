/*
 * Lists account money stream records page by page and opens the detail screen for a tapped row.
 * openActivity puts four values into the argument Bundle, and initView copies them into fields,
 * which getData then reads to choose the request and its parameters. Each successful page is
 * appended to mList, and the list is marked complete once the loaded count reaches the server
 * total. Tapping a row hands its record to FundFlowingWaterDetailFragment.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.AccountMoneyStreamBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonListFragment;

public class FundFlowingWaterFragment extends CommonListFragment {
    /**
     * 1 selects the all-records endpoint, and only that endpoint uses showType; any other value
     * uses the plain list.
     */
    int all;
    int showType;
    long orgId;
    long subOrgId;

    public static void openActivity(Activity context, int all, int showType, long orgId, long subOrgId) {
        Bundle bundle = new Bundle();
        bundle.putInt("all", all);
        bundle.putInt("showType", showType);
        bundle.putLong("orgId", orgId);
        bundle.putLong("subOrgId", subOrgId);
        ContainerActivity.open(context, FundFlowingWaterFragment.class.getCanonicalName(), bundle);
    }

    @Override
    protected void getData() {
        BaseObserver observer = new BaseObserver<AccountMoneyStreamRootBean>(mActivity) {
            @Override
            protected void onHandleSuccess(AccountMoneyStreamRootBean infoRootBean) {
                // The page number is recorded only on success, so a failed request leaves
                // loadedPageNum at the last good page.
                loadedPageNum = pageNum;
                if (infoRootBean != null && infoRootBean.getList() != null) {
                    // Pages are appended, not replaced, so mList grows by one page per successful
                    // call.
                    mList.addAll(infoRootBean.getList());
                }
                // Stops paging on a null response, an empty list or a full list. Example with
                // total 45 and pageSize 20: the lists hold 20, 40, then 45 items, and only the
                // third page meets size >= total.
                if (infoRootBean == null || mList.size() == 0 || mList.size() >= infoRootBean.getTotal()) {
                    setNoMoreData();
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Ends the refresh or load indicator once the network call has finished.
                endRefreshList();
            }
        };
        if (all == 1) {
            HttpUtils.getInstance().getAccountBalanceStreamPageAllList(showType, orgId, subOrgId, pageNum, pageSize, observer);

        } else {
            HttpUtils.getInstance().getAccountBalanceStreamPageList(orgId, subOrgId, pageNum, pageSize, observer);

        }
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, so this size of 20 is what getData sends with every page
        // request.
        pageSize = 20;
        refresh.setBackgroundResource(R.color.gray_bg_t);
        refresh.setPadding(APPUtil.dip2px(mContext, 15f), APPUtil.dip2px(mContext, 15f), APPUtil.dip2px(mContext, 15f), APPUtil.dip2px(mContext, 15f));
        mRecyclerView.setBackgroundResource(R.drawable.bg_shape_white);
        mRecyclerView.setPadding(0, APPUtil.dip2px(mContext, 10f), 0, APPUtil.dip2px(mContext, 10f));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);
        // getData reads these fields, so they must be filled from the arguments before the first
        // request runs.
        all = (int) getArguments().get("all");
        showType = (int) getArguments().get("showType");
        orgId = (long) getArguments().get("orgId");
        subOrgId = (long) getArguments().get("subOrgId");
    }

    @Override
    protected BaseAdapter setAdapter() {
        return new BaseAdapter<AccountMoneyStreamBean, BaseViewHolder>(R.layout.item_fund_flowing_water, mList) {
            @Override
            protected void convert(BaseViewHolder helper, AccountMoneyStreamBean item) {
                helper.setText(R.id.tv_type, item.getOrgName());
                // Type 2 always gets "- " in front; otherwise a negative amount gets only a space
                // and any other amount gets "+ ". Example: type 1 with amount 30 shows "+ "
                // followed by the formatted 30.
                helper.setText(R.id.tv_price, item.getStreamType() == 2 ? "- " + StringUtil.getString(item.getStreamMoney()) : item.getStreamMoney() < 0 ? " " + StringUtil.getString(item.getStreamMoney()) : "+ " + StringUtil.getString(item.getStreamMoney()));
                helper.setText(R.id.tv_time, item.getCreateTime());
                // The row root is registered as a clickable child view, so taps on it reach the
                // adapter's child click handling.
                helper.addOnClickListener(R.id.cl_item_root);
            }
        };
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // The row's record is taken from the adapter at the tapped position and passed on whole to
        // the detail screen.
        AccountMoneyStreamBean accountMoneyStreamBean = (AccountMoneyStreamBean) adapter1.getItem(position);
        FundFlowingWaterDetailFragment.openActivity(mActivity, accountMoneyStreamBean);
    }

    @Override
    protected String setTitle() {
        return "资金流水";
    }


}
