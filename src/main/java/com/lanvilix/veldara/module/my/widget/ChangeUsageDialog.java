/*
 * Dialog that lets the user pick one usage option from a three-column grid and passes the chosen
 * option's name to a callback. setTypeMed turns the medicine type into a dictionary key and loads
 * that key's entries into the list the adapter shows. Tapping a cell only records its index in the
 * adapter. The OK action reads that index back, reports the option's name and dismisses the
 * dialog. setTypeMed and setChangeNumCallback should both be called before the user can confirm.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterKeshi;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeUsageDialog extends AbsDialog {


    public interface ChangeUsageCallback {
        void onChangeUsage(String usage);
    }

    /**
     * Receives the confirmed option name. It is called without a null check, so it has to be set
     * through setChangeNumCallback before OK is pressed.
     */
    ChangeUsageCallback ChangeUsageCallback;
    private RecyclerView rv_content;
    AdapterKeshi mAdapter;

    String typeMed = "";
    Activity mActivity;
    /**
     * This list instance is shared with the adapter, so it is refilled in place and never
     * replaced.
     */
    List<TypeInfo> list = new ArrayList<>();


    public ChangeUsageDialog(Context context) {
        super(context);
        // The layout is built before setLayout runs, so the content view already exists when the
        // dialog is sized.
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("用法设置");
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_change_usage, null);

        rv_content = inflate.findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new AdapterKeshi(R.layout.item_textview_select_big, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the cell root change the selection. The selected index is stored in
                // the adapter, not in this dialog.
                if (view.getId() == R.id.ll_item_root) {
                    mAdapter.setIndex(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        rv_content.setAdapter(mAdapter);
        setSubViewToParent(inflate);
    }

    @Override
    protected void onClickOk() {
        ok();

    }

    /**
     * 确认选择用法
     */
    private void selectConfirm(int position) {
        ChangeUsageCallback.onChangeUsage(list.get(position).getOptionName());
        dismiss();
    }

    private void ok() {
        // If no cell has been tapped, getIndex is below zero and the index string is empty, so the
        // user gets a prompt and the dialog stays open.
        if (mAdapter.getIndex() < 0 && TextUtils.isEmpty(mAdapter.getIndexStr())) {
            ToastUtils.showShort(mContext, "请选择用法!");
        } else {
            selectConfirm(mAdapter.getIndex());
        }
    }

    public void setTypeMed(Activity activity, String typeMed) {
        this.mActivity = activity;
        this.typeMed = typeMed;

        // For example, "中西成药" loads cy_usage and "中药饮片" loads zyyp_usage. Any other value,
        // including null, falls through to kl_usage.
        if ("中西成药".equals(typeMed)) {
            getUsageList("cy_usage");
        } else if ("中药饮片".equals(typeMed)) {
            getUsageList("zyyp_usage");
        } else {
            getUsageList("kl_usage");
        }
    }

    private void getUsageList(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> infoList = JSON.parseArray(json, TypeInfo.class);
                // Clearing before addAll means each response replaces the options instead of
                // adding to them, and the adapter keeps its list reference.
                list.clear();
                list.addAll(infoList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setChangeNumCallback(ChangeUsageCallback ChangeUsageCallback) {
        this.ChangeUsageCallback = ChangeUsageCallback;
    }

}
