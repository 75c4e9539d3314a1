/*
 * Shows a popup as wide as the screen, aligned right, with a single-choice list of arbitrary
 * objects, each shown through toString. setDate copies a caller's list into the popup's own list
 * and refreshes the adapter built in bindEvent. setSelectStr picks the highlighted row by matching
 * its toString text. Tapping a row stores that text as the selection and reports the position to
 * the listener. If no listener is set, it instead posts an EventCenter carrying code 504, the text
 * and the position. The popup then dismisses.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypeLocatedPopup extends BasePopupWindow {

    /**
     * Raw list, so any object type is accepted. Only the toString result of each item is used,
     * both for display and for matching.
     */
    List list = new ArrayList();
    BaseAdapter adapter;
    Context mContext;
    popUpItemListener popUpItemListener;
    private String selectStr;
    private RecyclerView recyclerView;

    /**
     * Matching is by text, not position, so two rows with the same toString text are both
     * highlighted.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPopUpItemListener(TypeLocatedPopup.popUpItemListener popUpItemListener) {
        this.popUpItemListener = popUpItemListener;
    }

    public TypeLocatedPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setPopupGravity(Gravity.RIGHT);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.mContext = context;
        bindEvent();
    }

    /**
     * Clears and then copies, so the adapter keeps its reference to the same list. A null argument
     * throws after the old rows are already gone.
     */
    public void setDate(List list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getList() {
        return list;
    }

    private void bindEvent() {
        adapter = new com.lanvilix.veldara.base.BaseAdapter<Object,BaseViewHolder>(R.layout.item_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                TextView text = helper.getView(R.id.tv_num);
                text.setText(item.toString());
                if (item.toString().equals(selectStr)) {
                    text.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    text.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Reads from the popup's own list at the tapped position. This matches the
                    // adapter data because the adapter was built on this same list.
                    selectStr = list.get(position).toString();
                    adapter.notifyDataSetChanged();
                    if (popUpItemListener != null) {
                        // The listener gets only the position, while the event post below also
                        // carries the text.
                        popUpItemListener.popUpItemClick(position);
                    } else {
                        APPUtil.post(new EventCenter(504, selectStr, position));
                    }
                    dismiss();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext,adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -APPUtil.dip2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                0, -APPUtil.dip2px(getContext(), 350f));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    /**
     * Callback that receives the position of the tapped row. This index matches the order of the
     * list passed to setDate.
     */
    public interface popUpItemListener {
        void popUpItemClick(int position);
    }
}
