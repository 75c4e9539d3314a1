/*
 * Shows a paged list of prescription orders to dispense, filtered by a three-tab selector and an
 * optional keyword, with the undispensed and dispensed counts shown above it. Selecting a tab sets
 * func and searching sets keyWord. Both then call autoRefresh, whose refresh listener calls
 * refreshData(true), while pulling up calls refreshData(false). refreshData builds the request
 * from func and keyWord, fetches one page, and on success either replaces or appends to the list
 * shared with the adapter, with pageNum tracking the last page merged. Tapping a row opens the
 * detail screen.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.working.bean.OrderDispensingCount;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

public class MedDispensingManagementActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_weifa)
    TextView tv_weifa;
    @BindView(R.id.tv_yifa)
    TextView tv_yifa;

    @BindView(R.id.liveSlidingTab)
    CommonTabLayout liveSlidingTab;//切换
    @BindView(R.id.liveViewpager)
    ViewPager liveViewpager;
    /**
     * Tab titles; a title's index becomes func when its tab is selected, so the order here fixes
     * 0, 1 and 2 as the filter values used in refreshData.
     */
    private List<String> mTilte = new ArrayList<>();
    /**
     * 页展示
     */
    NullPagerAdapter mTabPagerAdapter;
    /**
     * Built in initLazyView over list, so initView must run before any refreshData result arrives.
     */
    BaseAdapter mListAdapter;
    /**
     * Null means no keyword filter; searchData sets it from the search box and setReSet clears it.
     */
    String keyWord = null;
    /**
     * Index of the selected tab, sent as dispensStatus; 0 and 1 are sent as "0" and "1", and 2 is
     * sent as null.
     */
    int func = 0;
    /**
     * Number of the last page merged into list: set to 1 by a successful refresh and incremented
     * by each successful load more, whether or not that page had rows.
     */
    int pageNum = 1;
    /**
     * Position of the last tapped row, set in onItemChildClick.
     */
    int itemPosition = -1;
    /**
     * Rows shown by the adapter; it is handed to the adapter at construction and refreshData fills
     * it in place before calling notifyDataSetChanged.
     */
    List<ReceptionRootBean.ListBean> list = new ArrayList<>();


    /**
     * Also runs on every tab switch, so changing tabs drops any keyword; autoRefresh fires the
     * refresh listener and so reaches refreshData(true).
     */
    private void setReSet() {
        keyWord = null;
        refresh.autoRefresh();
    }

    /**
     * Ignores the keyword passed to onSearch and reads the text from csv_search, then reloads from
     * page one.
     */
    public void searchData() {
        //隐藏软键盘
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        refresh.autoRefresh();

    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {

        initView();
    }

    @Override
    protected int getView() {
        return R.layout.activity_med_dispensing_management;
    }

    protected void initView() {
        mTvTitle.setText("药房发药");
        //tab切换
        mTilte.add("未发药");
        mTilte.add("已发药");
        mTilte.add("全部");
        //设置缓存页数
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter = new NullPagerAdapter(getSupportFragmentManager(), mTilte);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        String[] tabtitle = new String[mTilte.size()];
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            customTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(customTabEntities);
        // Selecting a tab moves the pager, stores the position as func and reloads; for example,
        // the third tab gives func 2, so refreshData sends no dispensStatus.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
                func = position;
                setReSet();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Only the tab indicator follows a swiped page; func and the list change through
        // onTabSelect.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }
        });
        // Starts on the first tab with func 0, then initLazyView builds the list and makes the
        // first request itself.
        liveSlidingTab.setCurrentTab(0);
        func = 0;
        initLazyView();
    }


    public void initLazyView() {
        mListAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_med_disp, list) {
            @Override
            protected void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {
                // An empty user name or creator name is shown as a fixed placeholder.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
                helper.setText(R.id.tv_num, item.getUserPhone());
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateUserName()) ? "佚名" : item.getCreateUserName());
                    String aTime = item.getCreateTime();
                    helper.setText(R.id.tv_content, TextUtils.isEmpty(aTime)||aTime.length()<=10? "未知" : item.getCreateTime().substring(0, 10));
                    helper.setText(R.id.tv_content, item.getCreateTime());
                // The type label is hidden first and shown only for orderType "1" or "2"; the
                // sharedOrgId check runs after, so a non-zero sharedOrgId replaces whichever label
                // orderType set.
                helper.setVisible(R.id.tv_type,false);
                if("1".equals(item.getOrderType())){
                    helper.setVisible(R.id.tv_type,true);
                    helper.setText(R.id.tv_type,"开处方订单");
                }else if ("2".equals(item.getOrderType())){
                    helper.setVisible(R.id.tv_type,true);
                    helper.setText(R.id.tv_type,"售药订单");
                }
                //sharedOrgId不为0时为共享药房采购订单
                if (item.getSharedOrgId()!=0){
                    helper.setVisible(R.id.tv_type,true);
                    helper.setText(R.id.tv_type,"共享药房采购订单");
                }
                ImageView view = helper.getView(R.id.iv_avatar);
                // Only the exact value "男" picks the male avatar; any other sex value, null
                // included, gets the female one.
                if ("男".equals(item.getSex())) {
                    view.setImageResource(R.drawable.headmale);
                } else {
                    view.setImageResource(R.drawable.headfemale);
                }
                TextView tv_stata = helper.getView(R.id.tv_state);
                TextView tv_detil = helper.getView(R.id.tv_detil);
                // Only status 0 and 1 restyle the state text and the action button; 0 shows the
                // dispense action, 1 shows a details action.
                if (item.getDispensStatus() == 0) {
                    tv_stata.setTextColor(APPUtil.getColor(mContext, R.color.red_deep_t));
                    tv_stata.setText("未发药");
                    tv_detil.setText("去发药");
                    tv_detil.setTextColor(APPUtil.getColor(mContext, R.color.text_color_fff));
                    tv_detil.setBackgroundResource(R.drawable.button_circle_selector);
                } else if (item.getDispensStatus() == 1) {
                    tv_stata.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
                    tv_stata.setText("已发药");
                    tv_detil.setText("详情");
                    tv_detil.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                    tv_detil.setBackgroundResource(R.drawable.bg_shape_white_gray999_stroke25);
                }
                // Registering both the button and the whole row as child views routes either tap
                // to onItemChildClick below.
                helper.addOnClickListener(R.id.tv_detil);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // Gives the adapter its empty view before it is attached to the RecyclerView.
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both ids open the same detail screen; position is used directly as an index into
                // list, the list the adapter renders.
                switch (view.getId()) {
                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        itemPosition = position;
                        ReceptionRootBean.ListBean data = list.get(position);
                        MedDispensingDetailActivity.open(mActivity, data);
                        break;
                }
            }
        });
        mListAdapter.notifyDataSetChanged();

        // Search runs searchData and reset runs setReSet, so both end in a reload from page one.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
        //下啦刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        //上啦加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Lets load more start on its own when the list is scrolled to the end.
        refresh.setEnableAutoLoadMore(true);
        //首次加载
        refreshData(true);
    }

    /**
     * 刷新作用
     */
    protected void refreshData(boolean refreshBool) {
        // Only a full refresh reloads the counts; load more leaves them as they are.
        if (refreshBool) {
            getOrderDispensingCount();
        }
        // The filters come from fields set elsewhere: keyWord from the search box, and func from
        // the tab, with tab 2 clearing dispensStatus.
        ReqBodyPrecriptionOrderList req = new ReqBodyPrecriptionOrderList(null);
        req.keyWord = keyWord;
        req.payStatus = "1,2";
        req.dispensStatus = String.valueOf(func);// 0:未发药  1:已发药
        if (func == 2) {
            req.dispensStatus = null;// 全部
        }
        // The page is computed as 1 + pageNum. For example, after a refresh pageNum is 1, so load
        // more asks for page 2 and stores 2 once it has arrived; the next load more asks for page 3.
        int pageNumber = 1;
        if (!refreshBool) {
            pageNumber = pageNumber + pageNum;
        }
        int finalPageNumber = pageNumber;
        HttpUtils.getInstance().getPrescriptionOrderList(finalPageNumber, req, new BaseObserver<ReceptionRootBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean bean) {
                // The list is cleared only once the new first page has arrived, so old rows stay
                // visible while reloading; setNoMoreData(false) re-enables load more after an
                // earlier end.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // A null or empty page only shows a toast, but pageNum has already advanced for
                // it.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    list.addAll(bean.getList());
                } else {
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                }
                // Load more stops when the list is empty, when there is no bean, or when the list
                // has reached the total; with a total of 25, a list of 20 keeps load more on, and
                // reaching 25 turns it off.
                if (list.size() == 0 || bean == null || list.size() >= bean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }
//统计接口
    protected void getOrderDispensingCount() {
        // The callback parameter named list shadows the field, so this reads only the count rows.
        // Both labels are zeroed first, so a status absent from the response shows 0 instead of an
        // old count, and entries with any other status are skipped. An empty response leaves both
        // labels unchanged and shows a toast.
        HttpUtils.getInstance().getOrderDispensingCount(new BaseObserver<List<OrderDispensingCount>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OrderDispensingCount> list) {
                if (!list.isEmpty()) {
                    tv_weifa.setText(String.valueOf(0));
                    tv_yifa.setText(String.valueOf(0));
                    for (OrderDispensingCount orderDispensingCount : list) {
                        if (orderDispensingCount.getDispensStatus() == 0) {
                            tv_weifa.setText(String.valueOf(orderDispensingCount.getOrderCount()));
                        } else if (orderDispensingCount.getDispensStatus() == 1) {
                            tv_yifa.setText(String.valueOf(orderDispensingCount.getOrderCount()));
                        }
                    }

                } else {
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                }
            }

        });
    }

    private void endRefreshList() {
        // refresh is set to null by the binding's unbind, so a response that arrives after that
        // does nothing here.
        if (refresh == null) {
            return;
        }
        // Both indicators are finished with a 1 ms delay, so the call is correct after either a
        // refresh or a load more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across resume and pause under the same page name.
        UMengUtil.onPageStart(mContext, "UserManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "UserManagement");
    }
    @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 9599 reloads page one and the counts; any
        // other result leaves the list as it was.
        if (resultCode == RESULT_OK && requestCode == 9599) {
            refreshData(true);
            getOrderDispensingCount();
        }

    }
}
