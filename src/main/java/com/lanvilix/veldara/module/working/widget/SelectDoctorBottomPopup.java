/*
 * Shows a bottom sheet with one row per DoctorInfo, labelled by its user name, and a cancel
 * button. setDate refills the list that the adapter was built on and refreshes it. A tap on a
 * row's root view reaches the child-click listener, which passes that doctor to the registered
 * listener, if there is one, and then closes the sheet. The sheet slides up from below and back
 * down.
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
import com.lanvilix.veldara.module.patients.info.DoctorInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet listing the org's doctors by name; a tap reports the doctor and closes it.
 */
public class SelectDoctorBottomPopup extends BasePopupWindow {

    /**
     * Called once per tap, before the sheet closes, with the element at the tapped position.
     */
    public interface onItemSelectListener {
        void onPopupItemSelect(DoctorInfo doctorInfo);
    }

    private onItemSelectListener onItemSelectListener;
    /**
     * The adapter is given this same list object, so it must be refilled in place, never
     * reassigned, for the rows to follow it.
     */
    private List<DoctorInfo> list = new ArrayList<>();
    private BaseAdapter<DoctorInfo, BaseViewHolder> mAdapter;

    public SelectDoctorBottomPopup(Context context) {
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
        mAdapter = new BaseAdapter<DoctorInfo, BaseViewHolder>(R.layout.item_textview_select_big, list) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorInfo item) {
                helper.setText(R.id.tv_num, item.getUserName());
                // Makes the row root a child-click target, which is the only id the click listener
                // below acts on.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    if (onItemSelectListener != null) {
                        // The position indexes the current contents of list, so a refill through
                        // setDate between the bind and the tap changes which doctor is reported.
                        onItemSelectListener.onPopupItemSelect(list.get(position));
                    }
                    // Closes even when no listener is set, so a tap always ends the sheet.
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(onItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * data must not be null, because addAll on null throws; an empty list leaves the sheet with no
     * rows.
     */
    public void setDate(List<DoctorInfo> data) {
        list.clear();
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from one full height below into place over 300 ms; the dismiss animation reverses
        // this.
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
