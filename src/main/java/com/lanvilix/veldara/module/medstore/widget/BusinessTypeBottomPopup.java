/*
 * Bottom sheet that lists company types and lets the user pick one. The caller fills it with
 * setArrayList and may mark the current choice with setSelectStr; each row is drawn with the
 * selected name in the main color. Tapping a row stores its name as the new selection, reports the
 * position and name to the listener if one is set, and closes the sheet, so there is no confirm
 * step.
 */
package com.lanvilix.veldara.module.medstore.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 企业类型选择：点选一项即回传位置与名称并关闭，当前选中的名称高亮
 */
public class BusinessTypeBottomPopup extends BasePopupWindow {

    public interface StateSelectListener {
        void SelectClick(int position, String enterpriseTypeName);
    }

    private StateSelectListener stateSelectListener;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private List<TypeInfo> list = new ArrayList<>();
    private BaseAdapter<TypeInfo, BaseViewHolder> mAdapter;
    /**
     * Name to highlight. It is compared by equals against each row's option name, so every row
     * with that name is highlighted.
     */
    private String selectStr;
    Context mContext;

    public BusinessTypeBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        setAllowDismissWhenTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText("企业类型");
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Hidden because a tap on a row already commits the choice.
        findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_textview_select_big, list) {
            @Override
            protected void convert(BaseViewHolder helper, TypeInfo item) {
                helper.setText(R.id.tv_num, item.getOptionName());
                helper.setTextColor(R.id.tv_num, APPUtil.getColor(mContext,
                        item.getOptionName() != null && item.getOptionName().equals(selectStr) ? R.color.main_color : R.color.text_color_333));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Kept after dismiss, so reopening the same popup shows this row highlighted.
                    selectStr = list.get(position).getOptionName();
                    if (stateSelectListener != null) {
                        stateSelectListener.SelectClick(position, selectStr);
                    }
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setArrayList(List<TypeInfo> data) {
        // Clears before adding, so a second call replaces the rows instead of appending. data must
        // not be null.
        list.clear();
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        mAdapter.notifyDataSetChanged();
    }

    public void setStateSelectListener(StateSelectListener stateSelectListener) {
        this.stateSelectListener = stateSelectListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up into place from one full height below in 300 ms; dismiss runs the reverse.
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
