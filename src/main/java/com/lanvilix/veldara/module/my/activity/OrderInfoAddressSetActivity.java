/*
 * Lists the organisation's delivery addresses and lets the user pick one, edit it, delete it or
 * make it the default. init sets up the adapter and the child-click handler once. onResume then
 * reloads the list through refreshList, so the list is current again after returning from the
 * add/edit screen. Picking a row posts the address as a CHANGE_ADDRESS event and closes the
 * screen. Making an address the default or deleting it asks for confirmation, calls the server,
 * and reloads the list only if the reply is "true". Every handler reads and writes mList, which is
 * the list the adapter displays.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.veldara.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoAddressSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * The adapter was built with this instance, so refreshList clears and refills it in place and
     * never assigns a new list.
     */
    List<OrgReceiveAddressBean> mList = new ArrayList<>();
    OrgReceiveAddressBean mOrgReceiveAddressBean;

    /**
     * Starts the screen with no extras; nothing is read from the intent.
     */
    public static void opan(Context context) {
        Intent intent = new Intent(context, OrderInfoAddressSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_order_address_set;
    }

    @Override
    protected void init() {
        mTvTitle.setText("收货地址");
        findViewById(R.id.fl_add).setOnClickListener(this);

        mListAdapter = new BaseAdapter<OrgReceiveAddressBean, OrderListViewHolder>(R.layout.item_order_address, mList) {
            @Override
            protected void convert(OrderListViewHolder holder,  OrgReceiveAddressBean bean) {
                // A defaultFlag of 1 gets the main-colour ring and the dark label; any other value
                // gets the grey ring and the lighter label.
                if (bean.getDefaultFlag() == 1) {
                    holder.getView(R.id.v_def).setBackgroundResource(R.drawable.shape_annulus_maincolor);
                    holder.setTextColor(R.id.tv_def, APPUtil.getColor(mActivity, R.color.text_color_111));
                } else {
                    holder.getView(R.id.v_def).setBackgroundResource(R.drawable.shape_annulus_gray);
                    holder.setTextColor(R.id.tv_def, APPUtil.getColor(mActivity, R.color.text_color_999));
                }
                // Rows with addrType 1 hide the change and delete actions, so they can only be
                // picked or made default.
                if (bean.getAddrType() == 1) {
                    holder.setVisible(R.id.tv_change, false);
                    holder.setVisible(R.id.tv_delete, false);
                } else {
                    holder.setVisible(R.id.tv_change, true);
                    holder.setVisible(R.id.tv_delete, true);
                }
                holder.setText(R.id.tv_receive_name, bean.getReceiveName() + "  " + bean.getMobile());
                holder.setText(R.id.tv_receive_address, bean.getReceiverFullAddress());

                // Only views registered here reach the OnItemChildClickListener set below.
                holder.addOnClickListener(R.id.tv_change);
                holder.addOnClickListener(R.id.tv_delete);
                holder.addOnClickListener(R.id.v_def);
                holder.addOnClickListener(R.id.tv_def);
                holder.addOnClickListener(R.id.ll_root);

            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, because the adapter shows that same list.
                OrgReceiveAddressBean item = mList.get(position);
                switch (view.getId()) {
                    case R.id.ll_root:
                        // The event is posted before finish so the chosen address goes out while
                        // the screen still exists.
                        APPUtil.post(new EventCenter(C.CODE.CHANGE_ADDRESS,item));
                        finish();
                        break;
                    case R.id.tv_change:
                        // Edits this address; the list is reloaded by onResume on return.
                        OrderInfoAddressAddActivity.opan(mContext, item);

                        break;
                    case R.id.tv_def:
                    case R.id.v_def:
                        // If the address is already the default, only a toast is shown and no
                        // dialog or request is made.
                        if (item.getDefaultFlag() == 1) {
                            ToastUtils.showShort(mActivity, "当前地址已经是默认地址！");
                            return;
                        }
                        APPUtil.getConfirmDialog(mActivity, "温馨提示", "确定把该地址设为默认？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    save(item);

                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_delete:
                        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个地址吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                   del(item);

                                }
                            }
                        }).show();

                        break;
                }
            }
        });

        // The list reloads only in onResume and after save or delete, so pull-to-refresh and
        // load-more are both off.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    /**
     * Sets the flag on the local bean before sending the whole bean. If the reply is anything
     * other than "true", the list keeps showing that locally changed flag. The loading dialog is
     * closed in onEndNetwork, not in onHandleSuccess, so closing it does not depend on the reply
     * text.
     */
    protected void save(OrgReceiveAddressBean item) {
        item.setDefaultFlag(1);
        showLoadingDialog();
        HttpUtils.getInstance().saveOrgReceiveAddress(item, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if("true".equals(s)){
                    refreshList();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Sends only the id. Loading dialog handling and the "true" check are the same as in save.
     */
    protected void del(OrgReceiveAddressBean item) {
        showLoadingDialog();
        HttpUtils.getInstance().delOrgReceiveAddress(item.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if("true".equals(s)){
                    refreshList();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Runs after init on first show and again on every return, for example from the add/edit
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Clears and redraws first so old rows vanish at once, then appends the server list and
     * redraws. A null reply leaves the list empty, and no loading dialog is shown.
     */
    private void refreshList() {
        mList.clear();
        mListAdapter.notifyDataSetChanged();
        HttpUtils.getInstance().getOrgReceiveAddress(new BaseObserver<List<OrgReceiveAddressBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OrgReceiveAddressBean> orgReceiveAddressBeans) {
                if (orgReceiveAddressBeans!=null) {
                    mList.addAll(orgReceiveAddressBeans);
                }
                mListAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the add/edit screen with no address passed in.
            case R.id.fl_add:
                OrderInfoAddressAddActivity.opan(mContext, null);
                break;
        }
    }
}
