/*
 * Bottom popup that lists MedGoodsActivityInfo entries in a grid and lets the user pick one.
 * Selection lives in itemId, with itembean as the matching object. setDate or setSelectItem seed
 * itemId, row binding colours the rows and records itembean, and tapping a usable row moves the
 * selection. Confirm passes the id and bean to the optional listener and dismisses, while the
 * close icon dismisses without a callback.
 */
package com.lanvilix.veldara.module.medstore.widget;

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
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectActiviyBottomPopup extends BasePopupWindow {
    Context mContext;
    private ImageView iv_close;
    private TextView tv_confirm;
    private TextView tv_title;
    private RecyclerView recyclerView;
    BaseAdapter mAdapter;
    /**
     * This value is always overwritten by the constructor before the grid is built. The
     * one-argument constructor passes 1, giving a single column.
     */
    int spanCount =  4;
    /**
     * The adapter is built over this same instance, so setDate refills it in place instead of
     * replacing it.
     */
    List<MedGoodsActivityInfo > list=new ArrayList<>();
    MedGoodsActivityInfo itembean=null;
    /**
     * A value of -1 matches no row until a selection is made; itembean starts as null alongside
     * it.
     */
    long itemId=-1;
    onItemClickListener onItemClickListener;
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectActiviyBottomPopup(Context context) {
        this(context,1);
    }

    public List<MedGoodsActivityInfo > getList() {
        return list;
    }


    /**
     * 设置活动数据
     */
    public void setDate(List<MedGoodsActivityInfo> list ) {
        // The first entry flagged isAppSelected sets itemId. For ids 5 and 7 with only 7 flagged,
        // itemId becomes 7. If no entry is flagged, the previous itemId is kept.
        this.list.clear();
        this.list.addAll(list);
        for (MedGoodsActivityInfo i:this.list){
            if (i.isAppSelected()){
                itemId=i.getId();
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 构造
     * @param context
     */
    public SelectActiviyBottomPopup(Context context,int spanCount) {
        super(context);

        setAllowDismissWhenTouchOutside(true);
        this.mContext=context;
        // spanCount must be assigned before bindEvent, because the layout manager reads it there.
        this.spanCount=spanCount;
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


        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext,R.color.gray_bg_t)));
        //设置布局管理器
        recyclerView.setLayoutManager(manager);
        (mAdapter = new BaseAdapter<MedGoodsActivityInfo, BaseViewHolder>(R.layout.item_select_common, list) {


            @Override
            protected void convert(BaseViewHolder helper, MedGoodsActivityInfo item) {
                ImageView imageView = helper.getView(R.id.checkBox);
                TextView textView = helper.getView(R.id.tv_name);
                // itembean is assigned as a side effect of binding the matching row. After setDate
                // or setSelectItem it therefore updates once the adapter rebinds that row.
                if (itemId==item.getId() ){
                    itembean=item;
                    imageView.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    textView.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
                }else{
                    // Unselected rows use the darker text when usable and the lighter text when
                    // not, so unavailable activities look dimmed.
                    if (item.isAppCanUsable()){
                        textView.setTextColor(APPUtil.getColor(mContext,R.color.text_color_333));
                    }else{
                        textView.setTextColor(APPUtil.getColor(mContext,R.color.text_color_999));
                    }

                    imageView.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                textView.setText(item.getAppShowActiviyName());
                helper.getView(R.id.iv_function).setVisibility(View.GONE);

                // Taps are routed through the child-click listener below, keyed on the row root
                // id.
                helper.addOnClickListener(R.id.ll_item_root);
            }

        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case R.id.ll_item_root:
                        // Rows that are not usable cannot be selected; the user gets a toast and
                        // the current selection stays.
                        if (list.get(position).isAppCanUsable()){
                            itembean=list.get(position);
                            itemId=list.get(position).getId();
                            mAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.showLong(mContext,"该店铺商品没有满足活动条件");
                        }

                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        //设置适配器
        recyclerView.setAdapter(mAdapter);
    }


    private void selectConfirm() {
        // The listener is optional, and the popup dismisses whether or not one is set.
        if (onItemClickListener!=null){
            onItemClickListener.onPopupItemClick(itemId, itembean);
        }
        dismiss();
    }

    private void ok() {
        selectConfirm();
    }


    /**
     * 显示出来的动画
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1F, 0F, 500);
    }

    /**
     * 关闭的动画
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0F, 1F, 500);
    }

    /**
     * 加载你想展示的布局
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);

    }

    /**
     * The id is not checked against the list; if no entry matches, no row shows as checked.
     */
    public void setSelectItem(long id) {
        this.itemId=id;
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        /**
         * Receives the selected id first and its bean second, exactly as held at confirm time: -1
         * and null if nothing was ever chosen.
         */
        void onPopupItemClick(long tag, MedGoodsActivityInfo itemId);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
