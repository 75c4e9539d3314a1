/*
 * Shows a bottom popup listing ingredients with their prices and lets the user toggle any number
 * of them. On confirm it passes the set of selected medicine names to a listener. The selection
 * lives in selectSet and is keyed by name, not position. The adapter's convert reads it to colour
 * each row, and a row click toggles it and redraws the whole list.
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
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import razerdp.basepopup.BasePopupWindow;

public class SelectIngredientsBottomPopup extends BasePopupWindow {
    Context mContext;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_title;
    private RecyclerView recyclerView;
    BaseAdapter mAdapter;
    /**
     * Backing list of the adapter; setDate refills it in place, so the adapter keeps seeing the
     * same list object.
     */
    List<ProcessRecordBean> list = new ArrayList<>();

    /**
     * A TreeSet, so each name appears once and names are delivered in sorted order. Rows that
     * share a medicine name are selected and deselected together.
     */
    Set<String> selectSet = new TreeSet<>();
    onItemSelectListener onItemClickListener;

    public void setOnItemClickListener(SelectIngredientsBottomPopup.onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectIngredientsBottomPopup(Context context) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        bindEvent();
    }

    public List<ProcessRecordBean> getList() {
        return list;
    }

    /**
     * Leaves selectSet untouched, so names chosen before a reload stay selected, even names absent
     * from the new data, and are still delivered on confirm.
     */
    public void setDate(List<ProcessRecordBean> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        setTitle("请选择辅料");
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
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseAdapter<ProcessRecordBean, BaseViewHolder>(R.layout.item_select_ingredients, list) {

            @Override
            protected void convert(BaseViewHolder holder, ProcessRecordBean media) {
                String name = media.getMedicineName();
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(name);
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_num.setText("￥" + StringUtil.getString(media.getPrice()) + "/天");
                // The highlight depends only on set membership, so row colours must be recomputed
                // through notifyDataSetChanged after every change to selectSet.
                if (selectSet.contains(name)) {
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    holder.getView(R.id.ll_item_root).setBackgroundResource(R.color.main_color_transparent_10);
                } else {
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    holder.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Toggles by name, so a second tap on the same row removes it. The whole list
                    // is refreshed because other rows with the same name change too.
                    ProcessRecordBean bean = (ProcessRecordBean) adapter.getItem(position);
                   String name = bean.getMedicineName();
                    if (selectSet.contains(name)) {
                        selectSet.remove(name);
                    } else {
                        selectSet.add(name);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Passes the live selectSet, not a copy, and then dismisses. With nothing selected it only
     * shows a toast and the popup stays open.
     */
    private void ok() {
        if (selectSet.size()>0) {
            onItemClickListener.onPopupItemSelect(selectSet);
            dismiss();
        } else {
            ToastUtils.showShort(mContext, "请选择");
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_ingredients);
    }

    public interface onItemSelectListener {
        void onPopupItemSelect(Set<String> selectSet);
    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Replaces the set reference without copying it, so later taps add to and remove from the
     * caller's set directly, and that set's ordering replaces the TreeSet's. Rows already drawn
     * are not refreshed here.
     */
    public void setSelectSet(Set<String> selectSet) {
        this.selectSet = selectSet;
    }
}
