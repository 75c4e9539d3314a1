/*
 * Shows a two-pane category browser whose data lives in MedStoreTypePresent. The left list holds
 * the first-level categories from getP().getFunctionList(), and the right list holds the
 * second-level categories from getP().getChildsList(), each with a three-column grid of its
 * children. Both adapters wrap the presenter's lists directly, and the public methods at the
 * bottom notify the adapters or the refresh layout after those lists change. initData starts with
 * getP().loadFuncionList(), a tap on a left item goes to getP().selectType, and a tap on a
 * second-level name opens MedStoreMedListFragment in query mode.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.activity.MedStoreSearchActivity;
import com.lanvilix.veldara.module.medstore.adapter.MedTypeListViewHolder;
import com.lanvilix.veldara.module.medstore.bean.DrugTypeBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.present.MedStoreTypePresent;
import com.lanvilix.veldara.utils.APPUtil;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 药品分类：左侧一级分类，右侧所选分类的二级分类及其三级分类（点三级分类打开商品列表）
 */
public class MedStoreTypeFragment extends XLazyFragment<MedStoreTypePresent> implements View.OnClickListener {

    RecyclerView rv_module, mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mFuncitonAdapter;
    BaseAdapter mListAdapter;

    @Override
    public MedStoreTypePresent newP() {
        return new MedStoreTypePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_type;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        rv_module = rootView.findViewById(R.id.rv_module);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        // Pull-to-refresh and load-more are both switched off; in this file the layout is
        // otherwise touched only by the no-more-data methods below.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        // The adapters are created in bindEvent, after bindUI, and hold the presenter's list
        // objects. The presenter must change those lists in place for the notifies below to show
        // anything.
        mFuncitonAdapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_medstore_type, getP().getFunctionList()) {
            @Override
            protected void convert(BaseViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, item.getName());
                // The highlighted row is the one whose name equals getP().getItemType(). Rows are
                // matched by name, so a null name is never highlighted and equal names are
                // highlighted together.
                if (item.getName() != null && item.getName().equals(getP().getItemType())) {
                    helper.setTextColor(R.id.tv_num, APPUtil.getColor(mContext, R.color.green_bg_t));
                    helper.setBackgroundRes(R.id.ll_item_root, R.color.white);
                } else {
                    helper.setTextColor(R.id.tv_num, APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.setBackgroundRes(R.id.ll_item_root, R.color.gray_bg_t);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps repeated inside the window given here are dropped, so one press gives only
                // one selection.
                if (APPUtil.isDoubleClick(500)) return;
                getP().selectType(position);
            }
        });
        rv_module.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_module.setAdapter(mFuncitonAdapter);

        mListAdapter = new BaseAdapter<DrugTypeBean, MedTypeListViewHolder>(R.layout.item_medstore_type_group, getP().getChildsList()) {
            @Override
            protected void convert(MedTypeListViewHolder holder, DrugTypeBean item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.addOnClickListener(R.id.tv_name);
                RecyclerView rv_child = holder.getView(R.id.rv_child);
                // Third-level children are laid out three per row inside each group.
                rv_child.setLayoutManager(new GridLayoutManager(mContext, 3));
                rv_child.setAdapter(holder.getTAdapter());
                holder.setOrderData(item);
                holder.setData(item.getChilds());
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 点二级分类名称：按二级分类查商品
                if (view.getId() == R.id.tv_name) {
                    // Reads the group from the presenter's list at the tapped position and opens
                    // the list with function 0 and only the second-level id and name set, so the
                    // title there shows that name.
                    DrugTypeBean bean = getP().getChildsList().get(position);
                    ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                    reqBodyMedList.classifyTwoId = bean.getId();
                    reqBodyMedList.classifyTwoName = bean.getName();
                    MedStoreMedListFragment.opanActivity(mActivity, 0, reqBodyMedList);
                }
            }
        });
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadFuncionList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            startActivity(new Intent(mActivity, MedStoreSearchActivity.class));
        }
    }

    /**
     * 选中一级分类后刷新两侧列表
     */
    public void selectType(DrugTypeBean bean) {
        // Redraws both lists from the presenter's state and scrolls the right list back to its
        // first group.
        mFuncitonAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    public void ListAdapterNotifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    public void listAdapterloadMoreEnd() {
        // Ends BaseQuickAdapter's own load-more on the right list.
        mListAdapter.loadMoreEnd();
    }

    public void refreshSetNoMoreData(boolean noMoreData) {
        // true shows the no-more-data footer state and false clears it.
        refresh.setNoMoreData(noMoreData);
    }

    public void refreshFinishLoadMoreWithNoMoreData() {
        refresh.finishLoadMoreWithNoMoreData();
    }
}
