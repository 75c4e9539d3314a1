/*
 * Shows the shop's products in a two-column grid with pull-to-refresh and load-more, plus a
 * cart-count badge and links to the cart and to a product's detail page. On first load, pull-down
 * or scroll-to-bottom, refreshData asks ShopHomePresent for a page. The public fillData receives
 * each page into the shared list, and endRefreshList stops the refresh indicators. The badge reads
 * the ShopingCar singleton on resume and asks the presenter again when an EventBus cart-add event
 * arrives. Destroying the fragment empties that singleton.
 */
package com.lanvilix.veldara.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.veldara.module.shop.activity.ShopCarActivity;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.shop.present.ShopHomePresent;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商城首页
 */
public class ShopHomeFragment extends XLazyFragment<ShopHomePresent> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;

    SmartRefreshLayout refresh;
    LinearLayout back;
    ImageView iv_shopcar;
    TextView tv_shopcar_num;

    /**
     * Passed to mListAdapter in bindEvent, so fillData must edit this same list in place and then
     * notify the adapter rather than assign a new list.
     */
    List<ShopRootBean.ListBean> list = new ArrayList<>();

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.back);
        iv_shopcar = rootView.findViewById(R.id.iv_shopcar);
        tv_shopcar_num = rootView.findViewById(R.id.tv_shopcar_num);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Each bind first writes placeholder texts and then overwrites them, so a reused row never
        // keeps another product's title, price or V币 text.
        mListAdapter = new BaseAdapter<ShopRootBean.ListBean, BaseViewHolder>(R.layout.item_shop_info, list) {
            @Override
            protected void convert(BaseViewHolder holder, ShopRootBean.ListBean listBean) {
                if (!TextUtils.isEmpty(listBean.getPicList())) {
                    // picList holds comma-separated pictures and only the first is shown, e.g.
                    // "a.jpg,b.jpg" loads "a.jpg"; an empty picList leaves the image untouched.
                    APPUtil.onLoadUrlImage(holder.getView(R.id.iv_thumb), listBean.getPicList().split(",")[0]);
                }

                holder.setText(R.id.tv_title, TextUtils.isEmpty(listBean.getProductName()) ? "未知" : listBean.getProductName());

                holder.setText(R.id.tv_price, "￥未知");
                holder.setText(R.id.tv_price_advice, "￥未知");
                holder.setText(R.id.tv_integral, "");//V币兑换

                if (listBean.getTproductSkuList() != null && listBean.getTproductSkuList().size() > 0) {
                    // Only the first SKU supplies the prices and V币 shown on the card; without any
                    // SKU the placeholders stay.
                    ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean = listBean.getTproductSkuList().get(0);

                    //价格为整数时去掉小数
                    String price = (tproductSkuListBean.getPrice() % 1 == 0) ? (int) tproductSkuListBean.getPrice() + "" : tproductSkuListBean.getPrice() + "";
                    // Whole numbers drop the decimal part: a price of 99.0 shows "99", while 99.5
                    // stays "99.5"; the VIP price follows the same rule.
                    String priceAdvice = (tproductSkuListBean.getVipPrice() % 1 == 0) ? (int) tproductSkuListBean.getVipPrice() + "" : tproductSkuListBean.getVipPrice() + "";

                    holder.setText(R.id.tv_price, "￥" + price);
                    holder.setText(R.id.tv_price_advice, "￥" + priceAdvice);

                    // A payIntegral of 0 marks the product as not redeemable; any other value is
                    // shown as a count, e.g. 300 gives "300V币".
                    if (tproductSkuListBean.getPayIntegral() != 0) {
                        holder.setText(R.id.tv_integral, tproductSkuListBean.getPayIntegral() + "V币");//V币兑换
                    } else {
                        holder.setText(R.id.tv_integral, "不可V币兑换");//V币兑换
                    }
                }

                // Taps on the card root go through the item-child listener below rather than an
                // item click listener.
                holder.addOnClickListener(R.id.item_study_root);
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        manager.setOrientation(OrientationHelper.VERTICAL);//设置为垂直
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root: {
                        ShopRootBean.ListBean listBean = (ShopRootBean.ListBean) mListAdapter.getItem(position);
                        // Products without SKUs show a toast instead of opening the detail page,
                        // matching the placeholder prices shown for them.
                        if (listBean.getTproductSkuList() == null || listBean.getTproductSkuList().isEmpty()) {
                            ToastUtils.showLong(mActivity, "没有查询到规格相关信息！");
                            return;
                        }
                        GoodsDetailActivity.opan(mActivity, listBean.getId());
                        break;
                    }
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // With auto load-more on, reaching the bottom fires onLoadMore, which requests the next
        // page through refreshData(false).
        refresh.setEnableAutoLoadMore(true);

        back.setOnClickListener(this);
        iv_shopcar.setOnClickListener(this);
        tv_shopcar_num.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.iv_shopcar:
            case R.id.tv_shopcar_num:
                startActivity(new Intent(mActivity, ShopCarActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            //刷新购物车数量
            if (eventCenter.getEventCode() == C.CODE.SHOP_CAR_ADD_SUCCESS) {
                // A successful cart add elsewhere makes the presenter fetch the cart again.
                getP().getShopCar();
            }
        }
    }

    /**
     * 刷新页面购物车数量
     */
    @Override
    public void onResume() {
        super.onResume();
        // The count is the size of the singleton's shop list, so coming back from the cart page
        // shows its current size.
        fillShopCarNum(ShopingCar.getInstance().getShopList().size());
    }

    protected void refreshData(boolean isRefresh) {
        getP().loadData(isRefresh);
    }

    /**
     * 设置商城购物车数量
     */
    public void fillShopCarNum(int n) {
        tv_shopcar_num.setText(n + "");
    }

    /**
     * 填充数据
     */
    public void fillData(ShopRootBean result, boolean isRefresh) {
        // An empty answer clears the list on refresh; on a load-more call it only marks that
        // there is no more data.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (isRefresh) {
                list.clear();
                mListAdapter.notifyDataSetChanged();
            } else {
                refresh.setNoMoreData(true);
            }

            // The toast appears on both empty paths, including an empty load-more page.
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            return;
        }

        //请求总数
        int requestCount = result.getTotal();

        // A refresh replaces the whole list and turns load-more back on, since an earlier empty
        // load-more page may have set no-more-data.
        if (isRefresh) {
            list.clear();
            list.addAll(result.getList());

            refresh.setNoMoreData(false);
        } else {
            // requestCount is the server's total. With total 20 and 10 items held, the next page
            // is appended to reach 20; a later page then finds 20 >= 20, ends paging and is not
            // appended.
            if (list.size() >= requestCount) {
                mListAdapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                list.addAll(result.getList());
            }
        }

        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 结束下拉刷新与上拉加载
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds; both calls are made because the same method
        // ends whichever gesture is running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first page and the cart count together; each is a separate presenter request.
        refreshData(true);
        getP().getShopCar();//获取购物车数量
    }

    @Override
    public ShopHomePresent newP() {
        return new ShopHomePresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void onDestroy() {
        // The cart lives in a process-wide singleton, so its order list, shop list and cart bean
        // are reset before the fragment goes away.
        ShopingCar.getInstance().getOrderList().clear();
        ShopingCar.getInstance().getShopList().clear();
        ShopingCar.getInstance().setShopCarBean(new ShopCarBean());

        super.onDestroy();
    }
}
