/*
 * Shows a purchase home screen: an advert banner above a paged list of platform manufacturers,
 * with pull-to-refresh and load-more. The shared isRefresh flag picks the mode. Each refresh or
 * load-more listener sets it, then initPageData fetches adverts only on refresh and asks for
 * manufacturers every time, and endRefresh reads the flag again to stop the matching spinner. The
 * first load runs from lazyInitData 700 ms later, with isRefresh still at its initial true.
 * Tapping the search box or a list row opens PurchaseRequestManagementAcitivity with a "type"
 * extra of "search" or "item", but only when checkOrgStatus returns true.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.AdBannerAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.veldara.module.working.adapter.PurchaseHomeAdapter;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeBean;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.ll_search_manufacturer)
    LinearLayout llSearchManufacturer;
    @BindView(R.id.home_rc_manufacturer)
    RecyclerView recyclerView;

    private PurchaseHomeAdapter purchaseHomeAdapter;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Starts true so the first load counts as a refresh: it fetches adverts, asks for page 1 and
     * clears the list.
     */
    private boolean isRefresh = true;

    //广告信息
    List<Object> adImageList = new ArrayList<Object>();
    /**
     * adImageList takes type-2 adverts and adBannerImageList takes type-4 adverts; setBannerData
     * shows adImageList whenever it has items.
     */
    List<Object> adBannerImageList = new ArrayList<Object>();
    /**
     * Number of the last manufacturer page that arrived. It is reset to 1 on refresh and raised by
     * one for each load-more reply.
     */
    int pageNum = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_purchase_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {
        AdBannerAdapter adBannerAdapter = new AdBannerAdapter();
        mBanner.setAdapter(adBannerAdapter);
        mBanner.setDelegate(adBannerAdapter.getItemClickDelegate());

        // The adapter starts with no rows; BaseQuickAdapter turns the null into an empty list,
        // which getManufacturer later clears and appends to.
        purchaseHomeAdapter = new PurchaseHomeAdapter(R.layout.item_home_manufacturer, null);
        APPUtil.onBindEmptyView(mContext, purchaseHomeAdapter);
        recyclerView.setLayoutManager(new LinearManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(purchaseHomeAdapter);

        // A non-focusable box takes the tap as a click instead of opening the keyboard, so the
        // listener below can open the search screen.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(v -> {
            if (!UserDataUtils.getInstance().checkOrgStatus(mActivity))
                return;
            Intent intent = new Intent(mContext, PurchaseRequestManagementAcitivity.class);
            intent.putExtra("type", "search");
            startActivity(intent);
        });

        purchaseHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that APPUtil.isDoubleClick reports as a repeat is dropped before the org
                // check, so one quick double tap opens a single screen.
                if (APPUtil.isDoubleClick())
                    return;
                if (!UserDataUtils.getInstance().checkOrgStatus(mActivity))
                    return;
                // The cast holds because the only rows added are the PurchaseHomeBean items that
                // getManufacturer passes to addData.
                PurchaseHomeBean bean = (PurchaseHomeBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, PurchaseRequestManagementAcitivity.class);
                intent.putExtra("type", "item");
                intent.putExtra("purchaseHome", bean);
                startActivity(intent);
            }
        });

        //刷新接口
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                initPageData();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                initPageData();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // The Handler posts to the calling thread's looper, so initPageData runs on that thread
        // 700 ms after lazyInitData is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPageData();
            }
        }, 700);
    }

    private void initPageData() {
        // Load-more leaves the banner as it is; only a refresh (or the first load) fetches adverts
        // again.
        if (isRefresh) {
            getAdvert();
        }
        initSupplier();
    }

    /**
     * 广告
     */
    private void getAdvert() {
        HttpUtils.getInstance().getAdvert("app-采购", new BaseObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                editAdvertData(advertResultBeans);
            }
        });
    }

    private void initSupplier() {
        // With no user info or no org id, no request is sent: the spinner is stopped and the list
        // keeps its rows.
        if (UserDataUtils.getInstance().getUserInfo() == null || UserDataUtils.getInstance().getUserInfo().getOrgId() == null) {
            endRefresh();
        } else {
            // Passes an empty filter, so the manufacturer list is not narrowed by name.
            getManufacturer("");
        }
    }

    private void getManufacturer(String likeManufacturer) {
        // Load-more asks for the page after pageNum, so after page 1 it asks for page 2 with 10
        // rows a page. pageNum moves on only once that page has arrived.
        HttpUtils.getInstance().getPlatformManufacturer(isRefresh ? 1 : pageNum + 1, 10, likeManufacturer, new BaseObserver<PurchaseHomeRootBean>(mActivity) {
            @Override
            protected void onHandleSuccess(PurchaseHomeRootBean purchaseHomeRootBean) {
                if (refresh == null) return; // the view is gone, e.g. the screen turned
                if (isRefresh) {
                    pageNum = 1;
                    // On refresh the old rows are dropped before the new page is appended.
                    // setNoMoreData(false) lifts any earlier end of paging so load-more works
                    // again.
                    purchaseHomeAdapter.getData().clear();
                    refresh.setNoMoreData(false);
                    purchaseHomeAdapter.notifyDataSetChanged();
                } else {
                    pageNum++;
                }
                if (null != purchaseHomeRootBean && null != purchaseHomeRootBean.getList() && purchaseHomeRootBean.getList().size() > 0) {
                    purchaseHomeAdapter.addData(purchaseHomeRootBean.getList());
                }
                // Paging stops when the list is empty or holds at least total rows, e.g. 30 loaded
                // of total 30. A null reply also ends paging.
                if (purchaseHomeAdapter.getData().size() == 0 || purchaseHomeRootBean == null || purchaseHomeAdapter.getData().size() >= purchaseHomeRootBean.getTotal()) {
                    purchaseHomeAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        // refresh is null once the views have been unbound, and the request can finish after that.
        if (refresh == null)
            return;
        if (isRefresh)
            refresh.finishRefresh();
        else
            refresh.finishLoadMore();
    }

    /**
     * 处理广告数据
     * type:1 弹框,2 轮播图,4 banner
     */
    private void editAdvertData(List<AdvertResultBean> data) {
        // Both lists are cleared first, so only the first AdvertResultBean decides what is shown.
        // A type other than 1, 2 or 4, or an empty reply, leaves both lists empty.
        adImageList.clear();
        adBannerImageList.clear();
        if (data != null && !data.isEmpty() && data.get(0).getTadverts() != null && !data.get(0).getTadverts().isEmpty()) {
            AdvertResultBean adv = data.get(0);
            if (adv.getType() == 2) {
                adImageList.addAll(adv.getTadverts());
            } else if (adv.getType() == 4) {
                adBannerImageList.addAll(adv.getTadverts());
            } else if (adv.getType() == 1) {
                // The dialog appears at most once a day per user. The key is the user id followed
                // by "showHomeAdDialogTime". If the stored day equals today, the method returns
                // here and skips setBannerData, so the banner keeps what it showed before.
                String currDay = DateUtil.currDay();
                String lastDate = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showHomeAdDialogTime");
                if (currDay.equals(lastDate))
                    return;
                // Today is saved before the dialog opens, so a second advert fetch on the same day
                // returns early at the check above.
                DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", currDay);
                AdvertResultBean.TadvertsBean tadvertsBean = adv.getTadverts().get(0);
                // Only the first advert of the group is shown. The positive button hands it to
                // APPUtil.advertStart, and other buttons just close the dialog.
                APPUtil.getConfirmDialog(mContext, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE))
                            APPUtil.advertStart(tadvertsBean);
                    }
                }).show();
            }
        }
        setBannerData();
    }

    /**
     * Three cases, checked in order. If adImageList has items, they are shown without auto-play.
     * If both lists are empty, the empty banner list is set, which clears the banner, with
     * auto-play off. Otherwise adBannerImageList is shown and auto-plays only with two or more
     * items: one item stays still, three items rotate.
     */
    public void setBannerData() {
        if (!adImageList.isEmpty()) {
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        } else if (adBannerImageList.isEmpty()) {
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adBannerImageList, null);
        } else {
            mBanner.setAutoPlayAble(adBannerImageList.size() == 1 ? false : true);
            mBanner.setData(adBannerImageList, null);
        }
    }
}
