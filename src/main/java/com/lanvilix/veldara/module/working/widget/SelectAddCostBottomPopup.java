/*
 * Multi-select bottom popup over a list of additional costs. setDate replaces the list and clears
 * the selection. The selection is kept as row positions in a set: tapping a row toggles its
 * position and redraws the list, and confirm walks the list in order to collect the chosen items,
 * hands them to the listener and closes. Cancel closes without calling the listener.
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
import com.lanvilix.veldara.module.patients.info.AdditionalCostInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet of the org's additional costs; rows are toggled and confirm reports the selected
 * ones in list order (possibly none, which clears the costs).
 */
public class SelectAddCostBottomPopup extends BasePopupWindow {

    public interface onItemSelectListener {
        void onPopupItemSelect(List<AdditionalCostInfo> addCostInfo);
    }

    private onItemSelectListener onItemSelectListener;
    /**
     * Shared with mAdapter and changed only in place, so the adapter always shows this list.
     */
    private List<AdditionalCostInfo> list = new ArrayList<>();
    /**
     * Holds positions, not items, so they are valid only for the current list; this is why setDate
     * clears them.
     */
    private Set<Integer> selected = new HashSet<>();
    private BaseAdapter<AdditionalCostInfo, BaseViewHolder> mAdapter;

    public SelectAddCostBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AdditionalCostInfo> result = new ArrayList<>();
                // Walking the list rather than the set keeps list order; for example, tapping rows
                // 2 then 0 reports items 0 and 2.
                for (int i = 0; i < list.size(); i++) {
                    if (selected.contains(i)) {
                        result.add(list.get(i));
                    }
                }
                if (onItemSelectListener != null) {
                    onItemSelectListener.onPopupItemSelect(result);
                }
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The root of each row is the tap target, and the row text is the name and the price.
        mAdapter = new BaseAdapter<AdditionalCostInfo, BaseViewHolder>(R.layout.item_textview_select_big, list) {
            @Override
            protected void convert(BaseViewHolder helper, AdditionalCostInfo item) {
                helper.setText(R.id.tv_num, item.getAdditionalName() + "  ￥" + StringUtil.getString(item.getPrice()));
                // The highlight is read from the set, so every redraw after a toggle or setDate
                // shows the current selection.
                helper.getView(R.id.tv_num).setSelected(selected.contains(helper.getLayoutPosition()));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // remove returns false when the position was not selected, so one call both
                    // unselects a row and decides whether to add it.
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    // Redraws every row so that convert re-reads the set.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(onItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * A new list clears the selection.
     */
    public void setDate(List<AdditionalCostInfo> data) {
        list.clear();
        // data must not be null, because ArrayList.addAll throws on null.
        list.addAll(data);
        selected.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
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
