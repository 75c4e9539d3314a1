/*
 * Shows options in a three-column grid where each TypeInfo can be toggled. The confirm button
 * checks that at least one option is selected, then calls the listener and closes the sheet. The
 * listener gets no arguments. Because setDate keeps the caller's own objects, the caller learns
 * the choice by reading their selected flags after selectConfirm.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.adapter.SelectMultiTypeAdapter;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet where several options are toggled (SelectMultiTypeAdapter flips each TypeInfo's
 * selected flag in place); confirm needs at least one selected option.
 */
public class SelectMultiTypeBottomPopup extends BasePopupWindow {

    public interface onItemClickListener {
        /**
         * No values are passed; the result lives in the selected flags of the TypeInfo objects
         * given to setDate.
         */
        void selectConfirm();
    }

    private onItemClickListener onItemClickListener;
    private TextView tv_title;
    private SelectMultiTypeAdapter mAdapter;
    private List<TypeInfo> list = new ArrayList<>();

    public SelectMultiTypeBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ORs every flag together, so one selected option is enough. An empty list leaves
                // this false and shows the "请选择" toast.
                boolean selected = false;
                for (TypeInfo info : list) {
                    selected |= info.isSelected();
                }
                if (!selected) {
                    ToastUtils.showShort(getContext(), "请选择");
                    return;
                }
                if (onItemClickListener != null) {
                    // Runs before dismiss, so the caller reads the flags while the sheet is still
                    // closing.
                    onItemClickListener.selectConfirm();
                }
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Built on the same list that setDate refills, so the grid follows its contents after
        // notifyDataSetChanged.
        mAdapter = new SelectMultiTypeAdapter(list);
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Shows the caller's own TypeInfo objects, so their selected flags are what the caller reads
     * after confirm.
     */
    public void setDate(List<TypeInfo> data) {
        // The list object itself is cleared and refilled; only the element references are shared
        // with the caller.
        list.clear();
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full height below over 300 ms; the dismiss animation reverses it.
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
