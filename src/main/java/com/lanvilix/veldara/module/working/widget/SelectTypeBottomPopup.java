/*
 * Shows a bottom popup listing TypeInfo entries in a grid or a single column, where picking one
 * hands it to a listener or, with none set, posts it as an EventCenter event, then closes. The
 * constructor builds the views and AdapterKeshi over the field list. setDate refills that same
 * list and swaps in a layout manager that fits the amount of data. A row tap selects and confirms
 * in one step, while the confirm button confirms whatever index the adapter already holds, such as
 * one set through setSelectItem. spanCount is read only when a layout manager is built, in
 * bindEvent and in setDate.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterKeshi;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypeBottomPopup extends BasePopupWindow {

    public interface onItemClickListener {
        void onPopupItemClick(int index, TypeInfo data);
    }

    /**
     * Optional; when it is null, selectConfirm posts the choice as an event instead.
     */
    onItemClickListener onItemClickListener;


    private TextView tv_cancel;
    private TextView tv_title;
    private TextView tv_confirm;
    private RecyclerView recyclerView;
    AdapterKeshi mAdapter;
    /**
     * Number of grid columns; a value of 1 or less makes setDate use a single-column list.
     */
    int spanCount = 4;

    /**
     * The adapter is built over this exact instance, so the list is cleared and refilled in place
     * rather than replaced.
     */
    List<TypeInfo> list = new ArrayList<>();
    Context mContext;

    public SelectTypeBottomPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        // Stored before bindEvent so that the initial grid manager gets this column count.
        this.spanCount = spanCount;
        bindEvent();
    }

    public void setOnItemClickListener(SelectTypeBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectTypeBottomPopup(Context context) {
        this(context, 4);
    }

    /**
     * Returns the live list the adapter shows; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<TypeInfo> getList() {
        return list;
    }

    public void setDate(List<TypeInfo> data, int spanCount) {
        // Set first so that the layout manager built by setDate uses the new column count.
        this.spanCount = spanCount;
        setDate(data);
    }

    public void setDate(List<TypeInfo> data) {
        // A null list leaves the current rows and layout untouched.
        if (data == null) {
            return;
        }
        list.clear();
        list.addAll(data);
        // For example, 25 entries with spanCount 4 give a 4-column grid whose generated default
        // item layout params are 200 px tall, while 8 entries give the same grid with wrap-content
        // height.
        if (list.size() > 20) {
            // Long lists use a fixed item height
            RecyclerView.LayoutManager layoutManager;
            if (spanCount > 1) {
                layoutManager = new GridLayoutManager(mContext, spanCount) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            } else {
                layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            }
            recyclerView.setLayoutManager(layoutManager);

        } else if (list.size() != 0) {
            RecyclerView.LayoutManager layoutManager;
            if (spanCount > 1) {
                layoutManager = new GridLayoutManager(mContext, spanCount) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
            } else {
                layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // An empty list always gets a single-column manager, whatever spanCount holds.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            recyclerView.setLayoutManager(layoutManager);

        }

        // Each branch above replaces the manager, including the FullyGridLayoutManager from
        // bindEvent, before the adapter redraws its rows.
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Runs from the constructor after the content view exists, so findViewById can resolve these
     * ids. Every other method relies on the views and on the mAdapter that are set here.
     */
    private void bindEvent() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, spanCount);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new AdapterKeshi(R.layout.item_textview_select_big, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Stores the tapped position and then confirms it at once, so one tap on a
                        // row closes the popup without pressing confirm.
                        mAdapter.setIndex(position);
                        selectConfirm(mAdapter.getIndex());
                        break;
                    default:
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * An index below 0 or at or past the end of the list shows a prompt and keeps the popup open.
     * Without a listener, the choice goes out as event code 528.
     */
    private void selectConfirm(int index) {

        if (index < 0 || list.size() <= index) {
            ToastUtils.showShort(mContext, "请选择");
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(index, list.get(index));
        } else {
            APPUtil.post(new EventCenter(C.CODE.SELECT_TYPEINFO_KESHI, list.get(index)));
        }
        // The popup closes only after a valid index has been delivered.
        dismiss();
    }


    private void ok() {
        // The button is blocked only when there is no index selection and no string selection
        // either. If the selection was made by a string that matches no row, the index is still
        // negative, and selectConfirm asks for a choice.
        if (mAdapter.getIndex() < 0&&TextUtils.isEmpty(mAdapter.getIndexStr())) {
            ToastUtils.showShort(mContext, "请选择");
            return;
        }
        selectConfirm(mAdapter.getIndex());
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The vertical offset runs from 1 to 0 over 500 ms on show, and back from 0 to 1 on
        // dismiss.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }


    /**
     * Marks a row as selected without confirming it; the confirm button then delivers it.
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Selects by the row's content rather than its position, and ok() also accepts this as a
     * selection.
     */
    public void setSelectItem(String content) {
        mAdapter.setIndex(content);
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Only stores the value; the layout changes at the next setDate call.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
