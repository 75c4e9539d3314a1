/*
 * A bottom popup that lists TypeInfo options in a grid and reports the one tapped. The constructor
 * builds the grid and its adapter over mList, and setDate replaces the contents. A child click on
 * an item's name dismisses the popup first, then passes the position and the matching entry to the
 * optional listener.
 */
package com.lanvilix.veldara.module.medknowledge.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择交易类型的底部弹窗：类型排成 spanCount 列，点选后回调位置与类型并关闭。
 */
public class SelectDealTypeBottomPopup extends BasePopupWindow {
    /**
     * Shared with the adapter by reference, which is why setDate edits it in place instead of
     * assigning a new list.
     */
    private final List<TypeInfo> mList = new ArrayList<>();
    private final BaseAdapter<TypeInfo, BaseViewHolder> mAdapter;
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onPopupItemClick(int position, TypeInfo bean);
    }

    public SelectDealTypeBottomPopup(Context context, int spanCount) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // spanCount goes straight to GridLayoutManager, which rejects values below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        mAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_medknow_deal_type, mList) {
            @Override
            protected void convert(BaseViewHolder helper, TypeInfo item) {
                helper.setText(R.id.tv_name, item.getOptionName());
                // Only the name view is registered for child clicks, so taps elsewhere in an item
                // are not reported.
                helper.addOnClickListener(R.id.tv_name);
            }
        };
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            dismiss();
            if (mOnItemClickListener != null) {
                // The listener is optional; without one, a tap only closes the popup.
                mOnItemClickListener.onPopupItemClick(position, mList.get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the popup; a null
     * list fails in addAll.
     */
    public void setDate(List<TypeInfo> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_deal_type);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full height below over 300 ms, and dismissal reverses the same move.
        return getTranslateVerticalAnimation(1f, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 300);
    }
}
