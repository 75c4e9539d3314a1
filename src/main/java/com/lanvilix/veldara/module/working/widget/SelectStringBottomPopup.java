/*
 * Shows a list of plain strings in a bottom sheet with a cancel button. setArrayList refills the
 * list the adapter was built on and refreshes it. A tap on a row's root view passes that position
 * and string to the StateSelectListener, if one is set, and then closes the sheet. The sheet
 * slides up from below and back down.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet listing plain strings; a tap reports the position and text and closes it.
 */
public class SelectStringBottomPopup extends BasePopupWindow {

    public interface StateSelectListener {
        /**
         * position is the row index in the list last given to setArrayList, and value is the
         * string at that index.
         */
        void SelectClick(int position, String value);
    }

    private StateSelectListener stateSelectListener;
    /**
     * Shared with the adapter, so it is only ever cleared and refilled, never replaced.
     */
    private List<String> list = new ArrayList<>();
    private BaseAdapter<String, BaseViewHolder> mAdapter;

    public SelectStringBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_textview_select_big, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_num, item);
                // Registers the row root for child clicks; the listener below ignores every other
                // id.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    if (stateSelectListener != null) {
                        // Reads the string from the current list at the tapped position, so both
                        // values describe the same row.
                        stateSelectListener.SelectClick(position, list.get(position));
                    }
                    // Closes whether or not a listener is set.
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * data must not be null, since addAll throws on null; duplicate strings become separate rows
     * and are told apart only by position.
     */
    public void setArrayList(List<String> data) {
        list.clear();
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setStateSelectListener(StateSelectListener stateSelectListener) {
        this.stateSelectListener = stateSelectListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from one full height below into place over 300 ms, and dismissal reverses it.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }
}
