/*
 * opan starts the page for a result and passes in the current address, and initData keeps that
 * address to tick the matching row before asking the presenter to load data. initListViewData and
 * deleteReceiveAddress are the entry points for loaded rows and for removing a row by position. A
 * row tap returns the tapped address with RESULT_OK and closes the page, while the default and
 * delete buttons hand the bean to the presenter.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.ReceiveAddressBean;
import com.lanvilix.veldara.module.shop.present.AddressSelectPresent;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 选择收货地址：点选一行回传（请求码 9950，"SelectReceiveAddressBean"），可设为默认或删除
 */
public class AddressSelectActivity extends XActivity<AddressSelectPresent> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * Backing list given to the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same list object.
     */
    List<ReceiveAddressBean> list = new ArrayList<>();
    /**
     * The address passed in by the caller; only used to draw the tick, and may be null.
     */
    ReceiveAddressBean selectBean;

    /**
     * Passing null is allowed: no row is then ticked.
     */
    public static void opan(Activity activity, ReceiveAddressBean receiveAddressBean) {
        Intent intent = new Intent(activity, AddressSelectActivity.class);
        intent.putExtra("ReceiveAddressBean", receiveAddressBean);
        activity.startActivityForResult(intent, 9950);
    }

    @Override
    public AddressSelectPresent newP() {
        return new AddressSelectPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Must be found here, because bindEvent sets its layout manager and adapter.
        mRecyclerView = findViewById(R.id.rv_live);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        mListAdapter = new BaseAdapter<ReceiveAddressBean, BaseViewHolder>(R.layout.item_address_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, ReceiveAddressBean item) {
                helper.setText(R.id.tv_name, item.getName() + "  " + item.getPhone());
                helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getCountyName() + item.getDetail());
                helper.setText(R.id.tv_default, item.getIsDefault() == 1 ? "默认地址" : "设为默认");
                // A row is ticked only when both ids are non-null and equal, so an address without
                // an id never shows as selected.
                boolean selected = selectBean != null && selectBean.getId() != null && selectBean.getId().equals(item.getId());
                helper.setImageResource(R.id.checkBox, selected ? R.drawable.ic_shop_shangc_queren_goux : R.drawable.ic_shop_shangc_weigoux);
                helper.addOnClickListener(R.id.ll_item_root);
                helper.addOnClickListener(R.id.tv_default);
                helper.addOnClickListener(R.id.tv_delete);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap arriving too soon after the previous one is dropped, so one tap
                // cannot produce two results or two requests.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                ReceiveAddressBean bean = list.get(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        Intent intent = new Intent();
                        intent.putExtra("SelectReceiveAddressBean", bean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    case R.id.tv_default:
                        // Only a non-default address is saved; its flag is set on the shown bean
                        // before the presenter call.
                        if (bean.getIsDefault() != 1) {
                            bean.setIsDefault(1);
                            getP().saveDefaultReceiveAddress(bean);
                        }
                        break;
                    case R.id.tv_delete:
                        APPUtil.getConfirmDialog(mActivity, "温馨提示", "确定删除该收货地址吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // The row position travels with the id; deleteReceiveAddress
                                    // takes such a position to drop the row.
                                    getP().deleteReceiveAddress(bean.getId(), position);
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before loading, so the first bind of the rows can already compare ids.
        selectBean = getIntent().getParcelableExtra("ReceiveAddressBean");
        getP().loadData();
    }

    public void initListViewData(List<ReceiveAddressBean> data) {
        // Cleared and refilled in place; a null data list would throw in addAll.
        list.clear();
        list.addAll(data);
        mListAdapter.notifyDataSetChanged();
    }

    public void deleteReceiveAddress(int position) {
        // An out-of-range position, for example from a row list that changed in the meantime, is
        // ignored instead of throwing.
        if (position >= 0 && position < list.size()) {
            mListAdapter.remove(position);
        }
    }

    public void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
