/*
 * Shows a popup as wide as the screen, aligned right, that lists suppliers by organization name
 * and marks the one whose shown name equals selectStr. setDate copies a caller's list into the
 * popup's own list, and setSelectStr changes the highlight; both refresh the adapter built in
 * bindEvent. Tapping a row stores its name as the selection. The popup then hands the SupplierBean
 * either to the registered listener or, when none is set, to an EventCenter post, and closes
 * itself. The adapter is created in the constructor, so the setters work on any constructed
 * instance.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.text.TextUtils;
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
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SupplierSelectPopup extends BasePopupWindow {

    /**
     * This list backs the adapter. setDate replaces its contents in place instead of swapping the
     * reference, so the adapter keeps seeing the same list.
     */
    List<SupplierBean> supplierBeans = new ArrayList<>();
    BaseAdapter buyerAdapter;
    Context mContext;
    supplierSelectListener supplierSelectListener;
    private String selectStr;
    private RecyclerView recyclerView;

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        buyerAdapter.notifyDataSetChanged();
    }

    public void setSupplierSelectListener(SupplierSelectPopup.supplierSelectListener supplierSelectListener) {
        this.supplierSelectListener = supplierSelectListener;
    }

    public SupplierSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setBackgroundColor(APPUtil.getColor(context, R.color.view_transparent_white_100));
        setClipToScreen(true);
        setPopupGravity(Gravity.RIGHT);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.mContext = context;
        bindEvent();
    }

    /**
     * Clearing first stops rows from a previous call from piling up. A null argument makes addAll
     * throw after the old items are already cleared.
     */
    public void setDate(List<SupplierBean> supplierBeans) {
        this.supplierBeans.clear();
        this.supplierBeans.addAll(supplierBeans);
        buyerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made by the caller appear after the
     * next adapter refresh.
     */
    public List<SupplierBean> getSupplierBeans() {
        return supplierBeans;
    }

    private void bindEvent() {
        buyerAdapter = new com.lanvilix.veldara.base.BaseAdapter<SupplierBean,BaseViewHolder>(R.layout.item_select, supplierBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SupplierBean item) {
                String str = "";
                // A null or empty name is shown as the placeholder text. The highlight check below
                // compares selectStr against this shown text, not the raw name.
                if (TextUtils.isEmpty(item.getSupplierOrgName())) {
                    str = "未知";
                } else {
                    str = item.getSupplierOrgName();
                }
                TextView text = helper.getView(R.id.tv_num);
                text.setText(str);
                if (str.equals(selectStr)) {
                    text.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    text.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                // Registers the row root for child clicks, which the listener below filters on by
                // id.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Stores the raw organization name, not the placeholder. The refresh then
                    // redraws the highlight of every row.
                    selectStr = ((SupplierBean) adapter.getItem(position)).getSupplierOrgName();
                    adapter.notifyDataSetChanged();
                    // The listener and the event post exclude each other: when a listener is set,
                    // no event is posted.
                    if (supplierSelectListener != null) {
                        supplierSelectListener.supplierSelectClick((SupplierBean) adapter.getItem(position));
                    } else {
                        APPUtil.post(new EventCenter(C.CODE.SUPPLIER_SELECTED, (SupplierBean) adapter.getItem(position)));
                    }
                    dismiss();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext,buyerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup down from 350 dp above its place over 450 ms. With tension 1 the
        // interpolator already reaches the end point at half time (t = 0.5 gives 1.0), rises to
        // about 1.03 at t = 0.75, and then settles.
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
     * Callback that receives the SupplierBean of the tapped row.
     */
    public interface supplierSelectListener {
        void supplierSelectClick(SupplierBean supplierBeans);
    }
}
