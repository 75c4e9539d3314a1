/*
 * Read-only bottom sheet showing the goods of one store in an order. setData copies the given
 * detail rows into the list the adapter draws, counts the pieces for the title, and redraws. Each
 * row shows the cover image, name, unit price and quantity. The confirm button from the shared
 * layout is hidden, and the close icon only dismisses.
 */
package com.lanvilix.veldara.module.medstore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 确认订单中一个店铺的商品清单（图片、名称、单价、数量），只供查看
 */
public class OrderGoodsDetailBottomPopup extends BasePopupWindow {
    /**
     * Shared with the adapter by reference; setData refills it in place.
     */
    List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean> list = new ArrayList<>();
    BaseAdapter<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean, BaseViewHolder> mAdapter;
    TextView tv_title;

    public OrderGoodsDetailBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseAdapter<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_medstore_order_goods, list) {
            @Override
            protected void convert(BaseViewHolder helper, MedStoreOrderResultBean.OrdersBean.DetailOrdersBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                // Rows are recycled, so a row without a cover has its pending Glide load cancelled
                // and its image cleared. Otherwise it could show the picture of an earlier row.
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    APPUtil.onLoadUrlImage(iv_thumb, item.getGoodsCover());
                } else {
                    Glide.with(mContext).clear(iv_thumb);
                    iv_thumb.setImageDrawable(null);
                }
                helper.setText(R.id.tv_title, item.getGoodsName());
                // Unit price as returned, not multiplied by quantity.
                helper.setText(R.id.tv_price, "￥" + item.getPurchasePrice());
                helper.setText(R.id.tv_num, "x" + item.getNum());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    public void setData(List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean> detailOrders) {
        list.clear();
        // Null is treated as an empty order: no rows and a count of 0.
        if (detailOrders != null) {
            list.addAll(detailOrders);
        }
        int count = 0;
        for (MedStoreOrderResultBean.OrdersBean.DetailOrdersBean bean : list) {
            // Sums quantities, not rows: rows with 2 and 3 pieces give "共5件".
            count += bean.getNum();
        }
        tv_title.setText("商品清单（共" + count + "件）");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from below over 500 ms; dismiss reverses it.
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
