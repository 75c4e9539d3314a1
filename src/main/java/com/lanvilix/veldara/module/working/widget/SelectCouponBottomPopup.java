/*
 * Bottom popup that lists coupons with check marks and reports the chosen one to a listener. Its
 * list is shared by reference with the adapter; setDate replaces the contents, and tapping a row
 * records that coupon's id and bean as the selection, then redraws. Confirming passes the selected
 * id and bean to the listener, if one is set, and then dismisses. The close icon dismisses without
 * calling back. setSelectItem preselects a coupon by id.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectCouponBottomPopup extends BasePopupWindow {
    private TextView tv_confirm;
    private TextView tv_title;
    private ImageView iv_close;
    private RecyclerView recyclerView;
    onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onPopupItemClick(int id, CouponBean itembean);
    }

    /**
     * Column count for the grid; the one-argument constructor passes 1, giving a single column.
     */
    int spanCount = 4;
    BaseAdapter mAdapter;
    List<CouponBean> list = new ArrayList<>();
    /**
     * Selection state: itemId -1 means nothing is selected, and itembean starts null and is only
     * set when a row matching itemId is bound or tapped. Confirming with no selection therefore
     * reports -1 and null.
     */
    CouponBean itembean = null;
    int itemId = -1;
    Context mContext;

    /**
     * 设置选中监听的回调
     */
    public void setOnItemClickListener(SelectCouponBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectCouponBottomPopup(Context context) {
        this(context, 1);
    }

    public List<CouponBean> getList() {
        return list;
    }

    /**
     * Needs the adapter created in the constructor; tc must be non-null, since addAll throws on
     * null.
     */
    public void setDate(List<CouponBean> tc) {
        list.clear();
        list.addAll(tc);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param context
     * @param spanCount 如果是需要分成多列   spanCount就是列数目
     */
    public SelectCouponBottomPopup(Context context, int spanCount) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        mContext = context;
        this.spanCount = spanCount;
        // spanCount is assigned before bindEvent, so the grid uses the requested column count;
        // setDate, setTitle and setSelectItem all depend on the views and adapter that bindEvent
        // creates.
        bindEvent();
    }

    private void bindEvent() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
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


        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_select_common, list) {


            @Override
            protected void convert(BaseViewHolder helper, CouponBean typean) {
                ImageView checkBox = helper.getView(R.id.checkBox);
                TextView tvName = helper.getView(R.id.tv_name);
                //设置选中状态
                if (itemId == typean.getId()) {
                    //选中状态
                    itembean = typean;
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    tvName.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                } else {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    tvName.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                }
                // Builds a suffix of two spaces plus the coupon's use type in brackets, giving
                // name followed by "  [type]". A coupon with id 0 gets no suffix and shows only
                // its name. getTcoupon is still read for id 0, so it must be non-null.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("  ");
                stringBuffer.append("[");
                stringBuffer.append(typean.getTcoupon().getAppShowUseType());
                stringBuffer.append("]");
                if (typean.getId() == 0) {
                    stringBuffer.delete(0, stringBuffer.length());
                }
                tvName.setText(typean.getTcoupon().getName() + stringBuffer);
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Updates both selection fields and redraws every row, so the old check
                        // mark clears and the new one appears.
                        itembean = list.get(position);
                        itemId = list.get(position).getId();
                        mAdapter.notifyDataSetChanged();
                        break;

                }

            }
        });
        //设置没有数据时的空布局
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 回调选中的优惠券并关闭弹窗
     */
    private void selectConfirm() {
        if (onItemClickListener != null) {

            onItemClickListener.onPopupItemClick(itemId, itembean);
        }
        dismiss();
    }

    private void ok() {

        selectConfirm();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup vertically into place on show and back out on dismiss, with the same
        // 500 duration both ways.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }


    public void setSelectItem(int itemId) {
        this.itemId = itemId;//设置已选中的id 不为-1 就可高亮显示
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
