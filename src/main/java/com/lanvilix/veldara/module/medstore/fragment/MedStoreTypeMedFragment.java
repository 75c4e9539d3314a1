/*
 * Drives a medicine store screen: a category list, a sort bar with four options, and a paged goods
 * list with pull-to-refresh and load-more. Taps on the sort bar, the filter popup and the category
 * list update the shared sort column, direction and price filter, then ask for data. refreshData
 * turns the search text, filter and sort into the reused ReqBodyMedList and hands it to the
 * presenter's loadData. fillData takes a result page and the refresh flag and replaces or extends
 * the shared list behind mListAdapter. bindEvent relies on the views that bindUI has bound.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.activity.MedStoreSearchActivity;
import com.lanvilix.veldara.module.medstore.adapter.MedStoreLinearAdapter;
import com.lanvilix.veldara.module.medstore.bean.DrugTypeBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedFilter;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.present.MedStoreTypeMedPresent;
import com.lanvilix.veldara.module.medstore.widget.MedFilterPopup;
import com.lanvilix.veldara.module.patients.widget.EmptyFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商城综合页面
 */
public class MedStoreTypeMedFragment extends XLazyFragment<MedStoreTypeMedPresent> implements View.OnClickListener {

    TextView et_search;
    RecyclerView rv_module, mRecyclerView;
    BGABanner mBanner;
    SmartRefreshLayout refresh;
    ImageView back;
    SlidingTabLayout stl_title;
    BaseViewPager mViewpager;
    LinearLayout ll_zonghe, ll_jiage, ll_shaixuan, ll_xiaoliang;

    TextView tv_zonghe, tv_xiaoliang, tv_shaixuan, tv_jiage;
    View v_zonghe, v_xiaoliang, v_shaixuan, v_jiage;
    MedFilterPopup mMedFilterPopup;//筛选

    BaseAdapter mFuncitonAdapter;
    BaseAdapter mListAdapter;
    /**
     * Last index passed to selectTab (0 to 3); selectTab compares against it to tell whether the
     * same sort option was tapped twice.
     */
    int showTab = 0;
    /**
     * Sort column for the next request; null makes refreshData send the default three-column
     * order.
     */
    String columnName;
    /**
     * true sends "asc" and false sends "desc"; reset to true whenever a different sort option is
     * chosen.
     */
    boolean sortMode;
    /**
     * Filter last confirmed in the popup; null makes refreshData clear the price range.
     */
    ReqBodyMedFilter mReqBodyMedFilter;
    int mTabIndex;
    private List<String> mTilte = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Backing list handed to MedStoreLinearAdapter in initRv; fillData changes it in place, so the
     * adapter only shows changes after a notify call.
     */
    List<MedGoodsInfo> list = new ArrayList<>();
    /**
     * One request object reused for every load; refreshData overwrites its keyword and prices and
     * clears its order list each time.
     */
    ReqBodyMedList reqBodyMedList = new ReqBodyMedList();

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        et_search = rootView.findViewById(R.id.et_search);
        rv_module = rootView.findViewById(R.id.rv_module);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        mBanner = rootView.findViewById(R.id.banner);
        refresh = rootView.findViewById(R.id.rfl);
        back = rootView.findViewById(R.id.iv_back);

        stl_title = rootView.findViewById(R.id.stl_title);
        mViewpager = rootView.findViewById(R.id.viewpager);

        ll_zonghe = rootView.findViewById(R.id.ll_zonghe);
        tv_zonghe = rootView.findViewById(R.id.tv_zonghe);
        v_zonghe = rootView.findViewById(R.id.v_zonghe);

        ll_xiaoliang = rootView.findViewById(R.id.ll_xiaoliang);
        tv_xiaoliang = rootView.findViewById(R.id.tv_xiaoliang);
        v_xiaoliang = rootView.findViewById(R.id.v_xiaoliang);


        ll_jiage = rootView.findViewById(R.id.ll_jiage);
        tv_jiage = rootView.findViewById(R.id.tv_jiage);
        v_jiage = rootView.findViewById(R.id.v_jiage);

        ll_jiage = rootView.findViewById(R.id.ll_jiage);
        tv_jiage = rootView.findViewById(R.id.tv_jiage);
        v_jiage = rootView.findViewById(R.id.v_jiage);

        ll_shaixuan = rootView.findViewById(R.id.ll_shaixuan);
        tv_shaixuan = rootView.findViewById(R.id.tv_shaixuan);
        v_shaixuan = rootView.findViewById(R.id.v_shaixuan);
        // Both setup calls need rv_module and mRecyclerView from the lookups above, so they must
        // stay after them.
        initRv();
        //初始化分类列表
        initModule();

    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down passes true so fillData replaces the list; load-more passes false so
                // it appends.
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        back.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        // The reset view is wired but hidden here, so its branch in onClick only runs if something
        // else makes it visible.
        findViewById(R.id.tv_reset).setVisibility(View.GONE);

        ll_zonghe.setOnClickListener(this);
        ll_jiage.setOnClickListener(this);
        ll_xiaoliang.setOnClickListener(this);
        ll_shaixuan.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the category data once on first data init; the list rows are filled later through
        // refresh.
        getP().loadFuncionList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.ll_search:
            case R.id.et_search:
            case R.id.iv_search:
                startActivity(new Intent(mActivity, MedStoreSearchActivity.class));
                break;
            // Clears the text and the list before autoRefresh, whose refresh listener calls
            // refreshData(true) with a null keyword.
            case R.id.tv_reset://重置
                et_search.setText("");
                list.clear();
                mListAdapter.notifyDataSetChanged();
                refresh.autoRefresh();
                break;
            case R.id.ll_zonghe:
                selectTab(0);
                break;
            case R.id.ll_xiaoliang:
                selectTab(1);
                break;
            case R.id.ll_jiage:
                selectTab(2);
                break;
            // The filter option only opens the popup; selectTab(3) runs later from the popup's
            // confirm callback.
            case R.id.ll_shaixuan:
                showMedFilterPopup();
                break;
            default:
                break;
        }
    }


    /**
     * Clears the selected state and underline of all four options, marks the chosen one and sets
     * the arrow icons, then reloads from the first page. For options 1 and 2, tapping the same
     * option again flips sortMode. Example: first tap on ll_jiage with showTab 0 gives sortMode
     * true, so purchase_price asc and icon shaixs; a second tap gives sortMode false, so desc and
     * icon shaixx.
     */
    private void selectTab(int showTab) {
        tv_zonghe.setSelected(false);
        v_zonghe.setBackgroundResource(R.color.white);

        tv_xiaoliang.setSelected(false);
        v_xiaoliang.setBackgroundResource(R.color.white);

        tv_jiage.setSelected(false);
        v_jiage.setBackgroundResource(R.color.white);

        tv_shaixuan.setSelected(false);
        v_shaixuan.setBackgroundResource(R.color.white);
        // Only option 0 clears columnName; option 3 keeps the current column and direction, so a
        // filter is applied on top of the existing sort.
        if (showTab == 0) {
            columnName = null;
            tv_zonghe.setSelected(true);
            v_zonghe.setBackgroundResource(R.color.green_bg_t);

            setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixuan);
            setTextViewDrawableRight(tv_jiage, R.drawable.shaixuan);

        } else if (showTab == 1) {

            setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixs);
            setTextViewDrawableRight(tv_jiage, R.drawable.shaixuan);

            tv_xiaoliang.setSelected(true);
            v_xiaoliang.setBackgroundResource(R.color.green_bg_t);
        } else if (showTab == 2) {
            setTextViewDrawableRight(tv_jiage, R.drawable.shaixs);
            setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixuan);

            tv_jiage.setSelected(true);
            v_jiage.setBackgroundResource(R.color.green_bg_t);
        } else if (showTab == 3) {
            tv_shaixuan.setSelected(true);
            v_shaixuan.setBackgroundResource(R.color.green_bg_t);
        }
        if (showTab == 1) {
            columnName = "actual_sales";
            // Reads the field before it is updated below; moving the assignment above this check
            // would make every tap look like a repeat.
            if (this.showTab == showTab) {
                sortMode = !sortMode;
            } else {
                sortMode = true;
            }
            if (sortMode) {
                setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixs);
            } else {
                setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixx);
            }
        }
        if (showTab == 2) {
            columnName = "purchase_price";
            if (this.showTab == showTab) {
                sortMode = !sortMode;
            } else {
                sortMode = true;
            }
            if (sortMode) {
                setTextViewDrawableRight(tv_jiage, R.drawable.shaixs);
            } else {
                setTextViewDrawableRight(tv_jiage, R.drawable.shaixx);
            }
        }

        // Stored only after both sort checks have compared against the previous value.
        this.showTab = showTab;
        refreshData(true);
    }

    /**
     * Sets only the right-hand drawable and clears any left, top or bottom one;
     * setCompoundDrawables draws nothing unless bounds are set, hence the setBounds call.
     */
    private void setTextViewDrawableRight(TextView textView, @DrawableRes int id) {
        Drawable drawable = APPUtil.getDrawable(mActivity, id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    private void showMedFilterPopup() {
        // The popup is built once and reused, so its confirm listener is registered only once.
        if (mMedFilterPopup == null) {
            mMedFilterPopup = new MedFilterPopup(mActivity);
            mMedFilterPopup.setOnConfimClickListener(new MedFilterPopup.onConfimClickListener() {
                @Override
                public void onSelectConfimClick(ReqBodyMedFilter mFilter) {
                    // A null filter from the popup returns to option 0, which also clears
                    // columnName; any other filter selects option 3.
                    mReqBodyMedFilter = mFilter;
                    if (mFilter == null) {
                        selectTab(0);
                    }else {
                        selectTab(3);
                    }
                }
            });
        }
        // Anchored to the filter option's underline view.
        mMedFilterPopup.showPopupWindow(v_shaixuan);
    }


    @Subscribe
    public void onEventMainThread(EventCenter center) {

        if (center == null) return;
        switch (center.getEventCode()) {

        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_type_med;
    }

    @Override
    public MedStoreTypeMedPresent newP() {
        return new MedStoreTypeMedPresent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starting is skipped unless the fragment is both resumed and visible; stopping is always
     * allowed. Does nothing if the banner was not found.
     */
    private void bannerStartAutoPlay(boolean autoPlay) {
        if (autoPlay && (!isResumed() || !isVisible())) {
            return;
        }
        if (mBanner != null) {
            if (autoPlay) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    private void initRv() {
        // The adapter wraps the same list instance that fillData edits.
        mListAdapter = new MedStoreLinearAdapter(list);
        mRecyclerView.setAdapter((MedStoreLinearAdapter) mListAdapter);
        // The empty view is bound to mListAdapter, so it shows when the list is empty.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);

        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * 初始化大模块数据
     */
    private void initModule() {
        (mFuncitonAdapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_medstore_type, getP().getChildsList()) {
            // Highlights the row whose name equals the presenter's getItemType() with green text
            // on white; every other row gets dark text on grey. A null item name would throw at
            // the equals call.
            @Override
            protected void convert(BaseViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, item.getName());
                if (item.getName().equals(getP().getItemType())) {
                    helper.setTextColor(R.id.tv_num, APPUtil.getColor(mContext, R.color.green_bg_t));
                    helper.setBackgroundRes(R.id.ll_item_root, R.color.white);
                } else {
                    helper.setTextColor(R.id.tv_num, APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.setBackgroundRes(R.id.ll_item_root, R.color.gray_bg_t);
                }
                // Row taps go through the child-click listener below, not an item-click listener.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when APPUtil.isDoubleClick(500) reports true, so rapid repeat taps
                // do not start several loads.
                if (APPUtil.isDoubleClick(500)) return;
                getP().setItemType(position);
                // autoRefresh fires the pull-down listener, which calls refreshData(true) with the
                // newly set category.
                refresh.autoRefresh();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_module.setLayoutManager(mLayoutManager);
        rv_module.setAdapter(mFuncitonAdapter);
        // The list comes from the presenter's getChildsList(), so rows show whatever it holds when
        // this runs.
        mFuncitonAdapter.notifyDataSetChanged();

    }

    /**
     * Builds one title and one EmptyFragment for each presenter drug type; both lists are cleared
     * first so a repeat call does not duplicate tabs.
     */
    public void initViewTab() {
        mTilte.clear();
        mFragment.clear();
        for (DrugTypeBean type : getP().getDrugTypeList()) {
            mTilte.add(type.getName());
            EmptyFragment fragment = new EmptyFragment();
            mFragment.add(fragment);
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, mFragment);
        mViewpager.setAdapter(mTabPagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        mViewpager.setOffscreenPageLimit(mTilte.size());//避免多次加载多次执行
        mTabPagerAdapter.notifyDataSetChanged();

        String[] list = new String[mTilte.size()];
        // toArray fills the presized array, giving the String[] that setViewPager needs.
        String[] myList = mTilte.toArray(list);

        stl_title.setViewPager(mViewpager, myList);
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing; only a new tab reaches setTabSelect.
                setTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    /**
     * Keeps the tab strip, the pager and the presenter's selected type on the same index.
     */
    public void setTabSelect(int position) {
        mTabIndex = position;
        stl_title.setCurrentTab(mTabIndex);
        mViewpager.setCurrentItem(mTabIndex);
        getP().selectType(mTabIndex);
    }

    protected void refreshData(boolean refresh) {
        String keyword = et_search.getText().toString();
        reqBodyMedList.keyword = keyword;
        // An empty search box is sent as a null keyword.
        if ("".equals(keyword)) {
            reqBodyMedList.keyword = null;
        }
        if (mReqBodyMedFilter != null) {//筛选,起始价格 结束价格
            reqBodyMedList.minPrice = mReqBodyMedFilter.startPrice;
            reqBodyMedList.maxPrice = mReqBodyMedFilter.endPrice;
        } else {
            reqBodyMedList.minPrice = null;
            reqBodyMedList.maxPrice = null;
        }

        // Cleared first because the request object is reused; without this each load would add
        // more order columns.
        reqBodyMedList.orderColumnList.clear();
        if (columnName != null) {
            // Example: after two taps on ll_xiaoliang, columnName is actual_sales and sortMode
            // false, so one entry actual_sales desc is sent.
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo(columnName, (sortMode ? "asc" : "desc")));
        } else {
            // Default order when no sort option is active: actual_sales desc, then new_product
            // asc, then purchase_price asc.
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("actual_sales", "desc"));
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("purchase_price", "asc"));
        }
        getP().loadData(reqBodyMedList, refresh);
    }

    //获取数据成功方法
    public void fillData(MedListResultBean resultBean, boolean refresh) {
        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            if (refresh) {
                list.clear();
                list.addAll(resultBean.getList());
                refreshSetNoMoreData(false);
                ListAdapterNotifyDataSetChanged();
            } else {
                // Start index is taken before adding, so the insert notice covers exactly the new
                // rows; example: 20 rows plus a page of 10 notifies rows 20 to 29.
                int pos = list.size();
                // When the list already holds the total, this page is dropped rather than appended
                // and load-more is switched to its no-more state.
                if (list.size() >= resultBean.getTotal()) {
                    listAdapterloadMoreEnd();
                    refreshSetNoMoreData(true);//变成没有更多数据原来的样子
                    refreshFinishLoadMoreWithNoMoreData();
                    ToastUtils.showLong(mActivity, "没有更多了！");
                } else {
                    list.addAll(resultBean.getList());
                    mListAdapter.notifyItemRangeInserted(pos, resultBean.getList().size());
                }
            }
        } else if (!refresh) {
            listAdapterloadMoreEnd();
            refreshFinishLoadMoreWithNoMoreData();
        } else {
            list.clear();
            ListAdapterNotifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    /**
     * Redraws the category highlight, ends any running refresh or load-more, then starts a new
     * refresh after a 360 ms delay.
     */
    public void selectType() {
        mFuncitonAdapter.notifyDataSetChanged();
        endRefreshList();
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh();
            }
        }, 360);

    }


    public void ListAdapterNotifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    public void listAdapterloadMoreEnd() {
        mListAdapter.loadMoreEnd();
    }

    public void refreshSetNoMoreData(boolean noMoreData) {
        refresh.setNoMoreData(noMoreData);
    }

    public void refreshFinishLoadMoreWithNoMoreData() {
        refresh.finishLoadMoreWithNoMoreData();
    }

    /**
     * Returns quietly if the refresh layout was never bound; otherwise ends both refresh and
     * load-more after 1 ms.
     */
    public void endRefreshList() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
