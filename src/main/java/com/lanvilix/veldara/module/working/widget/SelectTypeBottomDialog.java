/*
 * Shows a bottom dialog with a two-column grid of TypeInfo options and preselects the one matching
 * the unit passed in. A choice goes to the listener, or, if none is set, out as an EventCenter
 * event. Tapping a row selects and confirms it in one step, while the confirm button confirms
 * whatever is already selected. The list is filled once in the constructor and the views and
 * adapter are built in initView, so any call that touches mAdapter needs initView to have run.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterKeshi;
import com.lanvilix.veldara.module.patients.widget.BottomDialog;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeBottomDialog extends BottomDialog {
    Context mContext;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_title;
    private RecyclerView recyclerView;
    AdapterKeshi mAdapter;
    /**
     * Read only when bindEvent builds the grid, so setSpanCount has an effect only if called
     * before initView.
     */
    int spanCount = 2;
    List<TypeInfo> list = new ArrayList<>();
    onItemClickListener onItemClickListener;
    String appShowOpenUnit;

    public void setOnItemClickListener(SelectTypeBottomDialog.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the given items into the dialog's own list, so adding to or removing from infos later
     * does not change the grid. The unit is kept for preselection once the views exist.
     */
    public SelectTypeBottomDialog(List<TypeInfo> infos,String unit) {
        this.list.clear();
        this.list.addAll(infos);
        this.appShowOpenUnit=unit;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_popup_bottom_select, container);
    }

    @Override
    public void initView() {
        mContext = getContext();
        bindEvent();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        tv_title.setText("请选择开药单位");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Gives children without layout params the full cell width and a wrapped height instead of
        // the grid's defaults.
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        recyclerView.setLayoutManager(manager);
        mAdapter = new AdapterKeshi(R.layout.item_textview_select_big, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        mAdapter.setIndex(position);
                        selectConfirm(mAdapter.getIndex());
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the row matching the given unit is already marked
        // when the dialog opens.
        setSelectItem(appShowOpenUnit);
    }

    /**
     * With a listener set, only the listener is called and no event is posted. Otherwise
     * SELECT_TYPEINFO_KESHI is posted with the chosen item. Both paths dismiss.
     */
    private void selectConfirm(int index) {
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(index, list.get(index));
        } else {
            APPUtil.post(new EventCenter(C.CODE.SELECT_TYPEINFO_KESHI, list.get(index)));
        }
        dismiss();
    }

    private void ok() {
        // A selected string that matches no row leaves the index at -1, which also asks for a choice.
        if (mAdapter.getIndex() < 0)
            ToastUtils.showShort(mContext, "请选择");
        else {
            selectConfirm(mAdapter.getIndex());
        }
    }

    public interface onItemClickListener {
        void onPopupItemClick(int index, TypeInfo typeInfo);
    }

    /**
     * Both overloads delegate to the adapter, so they need initView to have created it.
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
    }

    public void setSelectItem(String s) {
        mAdapter.setIndex(s);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
