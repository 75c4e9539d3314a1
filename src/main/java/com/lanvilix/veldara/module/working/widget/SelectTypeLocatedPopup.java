/*
 * Opens a full-width popup below an anchor, with TypeInfo options in a three-column grid and an
 * empty view for an empty list. A tap marks the option and then closes the popup. Before closing,
 * it calls the listener, or, when none is set, posts the option as an EventCenter so a subscriber
 * elsewhere receives it. Callers can load options, mark one by index or by name, and change the
 * live list from getList before calling notifyDataSetChanged.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterKeshi;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup shown below an anchor with a grid of TypeInfo options. A tap reports the option to the
 * listener, or, with no listener, posts it as event 528.
 */
public class SelectTypeLocatedPopup extends BasePopupWindow {

    public interface onItemClickListener {
        void onPopupItemClick(TypeInfo typeInfo);
    }

    private onItemClickListener onItemClickListener;
    private AdapterKeshi mAdapter;
    private List<TypeInfo> list = new ArrayList<>();

    public SelectTypeLocatedPopup(Context context) {
        super(context);
        // With setPopupGravity(Gravity.BOTTOM), the dimmed background starts at the popup instead
        // of covering the anchor above it.
        setAlignBackground(true);
        setPopupGravity(Gravity.BOTTOM);
        setAllowDismissWhenTouchOutside(true);
        // Uses the full screen width, so the grid spans the screen wherever the anchor sits.
        setWidth(getScreenWidth());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new AdapterKeshi(R.layout.item_textview_select, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    mAdapter.setIndex(position);
                    // A set listener takes the place of the event, so the two are never both
                    // delivered.
                    if (onItemClickListener != null) {
                        onItemClickListener.onPopupItemClick(list.get(position));
                    } else {
                        APPUtil.post(new EventCenter(C.CODE.SELECT_TYPEINFO_KESHI, list.get(position)));
                    }
                    dismiss();
                }
            }
        });
        // The empty view is bound before the adapter is attached, so an empty list shows it.
        APPUtil.onBindEmptyView(context, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDate(List<TypeInfo> data) {
        list.clear();
        if (data != null) {
            // A null list is treated as empty, which shows the empty view.
            list.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list shared with the adapter, so changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<TypeInfo> getList() {
        return list;
    }

    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
    }

    public void setSelectItem(String optionName) {
        mAdapter.setIndex(optionName);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Drops from one full height above into place over 300 ms, matching a popup that hangs
        // below its anchor; the dismiss animation rises back.
        return getTranslateVerticalAnimation(-1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, -1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_type_located);
    }
}
