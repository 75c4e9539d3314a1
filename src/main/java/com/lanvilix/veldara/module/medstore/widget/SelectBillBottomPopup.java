/*
 * Bottom sheet to choose an invoice for an order. Position 0 is always a null entry shown as
 * "无需发票", and the saved invoice headers loaded through HttpUtils follow it, each named by its
 * type. Tapping a row only moves the check mark by changing selectPosition. Confirm passes that
 * position and its entry (null for no invoice) to the listener and closes.
 */
package com.lanvilix.veldara.module.medstore.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.InvoiceBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发票选择：首项“无需发票”（回传 null），其后为已保存的发票抬头（普通/专用），确认后回传
 */
public class SelectBillBottomPopup extends BasePopupWindow {

    public interface onItemClickListener {
        void onPopupItemClick(int position, InvoiceBean bean);
    }

    onItemClickListener onItemClickListener;
    Context mContext;
    /**
     * Never empty: index 0 holds null from construction on and after every reload, so
     * selectPosition 0 is always a valid index.
     */
    List<InvoiceBean> list = new ArrayList<>();
    BaseAdapter<InvoiceBean, BaseViewHolder> mAdapter;
    /**
     * Index into list of the checked row; starts at 0, the no-invoice entry.
     */
    int selectPosition = 0;

    public SelectBillBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        setAllowDismissWhenTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText("选择发票");
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // At position 0 the bean passed is null; listeners must treat that as no
                    // invoice.
                    onItemClickListener.onPopupItemClick(selectPosition, list.get(selectPosition));
                }
                dismiss();
            }
        });
        // null 即“无需发票”
        list.add(null);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseAdapter<InvoiceBean, BaseViewHolder>(R.layout.item_select_common, list) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceBean item) {
                ImageView imageView = helper.getView(R.id.checkBox);
                // Type 0 is a normal invoice; any other value is shown as a special invoice.
                String name = item == null ? "无需发票" : (item.getType() == 0 ? "普通发票" : "专用发票");
                helper.setText(R.id.tv_name, name);
                // Compares against the adapter position, which equals the index in list as long as
                // no header view is added.
                if (helper.getAdapterPosition() == selectPosition) {
                    imageView.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    helper.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.main_color));
                } else {
                    imageView.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    helper.setTextColor(R.id.tv_name, APPUtil.getColor(mContext, R.color.text_color_333));
                }
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectPosition = position;
                    // Redraws all rows so the old check mark clears while the new one is set.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Fetched once per popup instance, at construction; a new popup is needed to see headers
        // added later.
        loadInvoiceList();
    }

    private void loadInvoiceList() {
        // The context is cast to Activity, so this popup must be built with an Activity or
        // construction throws.
        HttpUtils.getInstance().getInvoiceList(new HashMap<String, Object>(), new BaseObserver<List<InvoiceBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<InvoiceBean> result) {
                list.clear();
                list.add(null);
                if (result != null) {
                    list.addAll(result);
                }
                // A reload returns the selection to no invoice, whatever was checked before.
                selectPosition = 0;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1F, 0F, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0F, 1F, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }
}
