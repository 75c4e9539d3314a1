/*
 * Lists TypeInfo options one per row under a title, using AdapterKeshi with the large row layout.
 * setData replaces the options and clears the mark. setSelectItem marks the row that matches a
 * name. A tap marks the row, reports its name and position to the listener, and closes the sheet
 * whether or not a listener is set.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterKeshi;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * iOS-style bottom sheet: a title, one row per option and a cancel row. Tapping a row reports its
 * name and position and closes the sheet.
 */
public class SelectTypeIosBottomPopup extends BasePopupWindow {

    public interface onItemClickListener {
        /**
         * The name comes first and the position second, the reverse of the order the other sheets'
         * listeners use.
         */
        void onPopupItemClick(String optionName, int position);
    }

    private onItemClickListener onItemClickListener;
    private TextView tv_title;
    private AdapterKeshi mAdapter;
    private List<TypeInfo> list = new ArrayList<>();

    public SelectTypeIosBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The same adapter as the grid popups, but with a vertical list and the large row layout.
        mAdapter = new AdapterKeshi(R.layout.item_textview_select_big, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Marks the tapped row before the callback, so the adapter's index matches the
                    // reported position.
                    mAdapter.setIndex(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onPopupItemClick(list.get(position).getOptionName(), position);
                    }
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setData(List<TypeInfo> data) {
        list.clear();
        // A null list is treated as empty instead of failing in addAll.
        if (data != null) {
            list.addAll(data);
        }
        // Resets the mark to -1 so a row index from a previous list is not kept.
        mAdapter.setIndex(-1);
    }

    /**
     * Marks the row whose name equals optionName.
     */
    public void setSelectItem(String optionName) {
        // A null name is passed as an empty string, so setIndex(String) never gets null.
        mAdapter.setIndex(optionName == null ? "" : optionName);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below over 300 ms; the dismiss animation runs the other
        // way.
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
