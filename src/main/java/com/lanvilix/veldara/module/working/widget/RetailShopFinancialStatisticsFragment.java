/*
 * Shows one retail shop's financial figures per organization for a chosen day, month, quarter or
 * year, along with a total of the paid amounts. Selecting a tab sets `type` (1 to 4), and setDate
 * fills in the current period's range. The filter label opens a bottom-sheet picker that matches
 * `type`. When the picker is submitted, it rewrites startTime, endTime and the label, then calls
 * autoRefresh. Each refresh runs refreshData, which sends type, keyword and range to the report
 * endpoint, refills `list` and recomputes the total. The four picker views are built once and
 * share one BottomSheetDialog.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.activity.ClinicReportFormsActivity;
import com.lanvilix.veldara.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.veldara.module.working.bean.ClinicFinancialBean;
import com.lanvilix.veldara.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.WheelPickerCommonLayout;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 零售店-财务统计
 */
public class RetailShopFinancialStatisticsFragment extends BaseFragment {
    //搜索
    String keyWord = null;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.stl_title)
    SlidingTabLayout stl_title;
    @BindView(R.id.bvp_line)
    BaseViewPager bvp_line;
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    BaseAdapter mListAdapter;
    /**
     * Day mode stores a bare "yyyy-MM-dd" in both fields, while the other modes store full
     * "yyyy-MM-dd HH:mm:ss" bounds; both are sent to the server exactly as stored.
     */
    String startTime, endTime;
    /**
     * This is derived from the tab position plus one, so the title order in initData must stay
     * day, month, quarter, year.
     */
    int type = 1;//1日、2月、3季、4年
    int pageNum = 1;
    /**
     * Set to the tapped row whenever a row child is clicked, before any action is chosen.
     */
    ClinicFinancialBean itemBean;
    /**
     * This is the same list instance handed to the adapter, so refreshData must change it in place
     * rather than replace it.
     */
    List<ClinicFinancialBean> list = new ArrayList<>();
    List<ClinicFinancialBean> mTableList = new ArrayList<>();
    /**
     * The tab titles; their order fixes the position-to-type mapping used in onTabSelect.
     */
    private List<String> mTilte = new ArrayList<>();
    /**
     * Each picker is created lazily on first use and then cached, so the user's wheel positions
     * survive between openings.
     */
    private WheelPickerLayout mDayView;
    private WheelPickerLayout mMonthView;
    private WheelPickerCommonLayout mQtrView;
    private WheelPickerCommonLayout mYearView;

    private BottomSheetDialog mSheetDialog;
    /**
     * Holds the picker currently set as the dialog content; the picker getters compare against it
     * to decide whether to reset their selection.
     */
    private View mSheetDialogShowView;

    @OnClick({R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_shaixuan) {
            showSelectTimeBottomPopup();
        }
    }

    /**
     * The picker is chosen by the current type. Day and month pickers are seeded with the current
     * time, and a type outside 1 to 4 opens nothing.
     */
    private void showSelectTimeBottomPopup() {
        if (type == 1) {
            View view = getDayView(System.currentTimeMillis());
            showBottomDialog(view);
        } else if (type == 2) {
            View view = getMonthView(System.currentTimeMillis());
            showBottomDialog(view);
        } else if (type == 3) {
            View view = getQtrView();
            showBottomDialog(view);
        } else if (type == 4) {
            View view = getYearView();
            showBottomDialog(view);
        }
    }

    /**
     * The dialog is created once and reused; only its content view changes between pickers.
     */
    private void showBottomDialog(View view) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
        }
        mSheetDialogShowView = view;
        mSheetDialog.setContentView(mSheetDialogShowView);
        mSheetDialog.show();
    }

    /**
     * Builds a date wheel that runs from 2010-01-01 00:00 up to now, with now preselected.
     * Submitting 2024-05-07 sets both startTime and endTime to "2024-05-07".
     */
    private View getDayView(long time) {
        if (mDayView == null) {
            mDayView = new WheelPickerLayout(mContext);
            String currentDay = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mDayView.setPickerTime("2010-01-01 00:00", currentDay, currentDay, 0);
            mDayView.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    endTime = DateUtil.getFormatTime("yyyy-MM-dd", time);
                    startTime = endTime;
                    tv_shaixuan.setText(endTime);
                    refresh.autoRefresh();
                    mSheetDialog.dismiss();
                }
            });
            mDayView.setTitle("请选择日期");
            mDayView.reCover();
        }
        // A view can have only one parent and adding one that already has a parent throws
        // IllegalStateException, so the picker is detached from the previous dialog container
        // before setContentView adds it again.
        ViewGroup parent = (ViewGroup) mDayView.getParent();
        if (parent != null) {
            parent.removeView(mDayView);
        }
        // When this picker is already the dialog's content, its last wheel position is kept; when
        // switching from another picker, the wheel is moved to the given time.
        if (mDayView != mSheetDialogShowView) {
            mDayView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        }
        return mDayView;
    }

    /**
     * Uses the same wheel as the day picker but hides the day column, so the submitted time only
     * carries its year and month.
     */
    private View getMonthView(long time) {
        if (mMonthView == null) {
            mMonthView = new WheelPickerLayout(mContext);
            String currentDay = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mMonthView.setPickerTime("2010-01-01 00:00", currentDay, currentDay, 0);
            mMonthView.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    String dateStr = APPUtil.getFormatTime("yyyy-MM",time);
                    tv_shaixuan.setText(dateStr);
                    // The range ends on the month's last day, so a month like 2024-02 gives an end of
                    // "2024-02-29 23:59:59"; the range starts at second 01, not 00.
                    startTime = dateStr + "-01 00:00:01";
                    endTime = dateStr + "-" + getLastDayOfMonth(time) + " 23:59:59";
                    refresh.autoRefresh();
                    mSheetDialog.dismiss();
                }
            });
            mMonthView.setTitle("请选择月份");
            mMonthView.setDayGone();
        }
        ViewGroup parent = (ViewGroup) mMonthView.getParent();
        if (parent != null) {
            parent.removeView(mMonthView);
        }
        if (mMonthView != mSheetDialogShowView) {
            mMonthView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        }
        return mMonthView;
    }

    /**
     * Builds a two-level picker with years from 2010 to the current year, each holding quarters.
     * In onSubmit, selectNumber indexes the year and selectNumber2 indexes the quarter.
     */
    private View getQtrView() {
        if (mQtrView == null) {
            mQtrView = new WheelPickerCommonLayout(mContext);
            mQtrView.setWheelPickerClickListener(new WheelPickerCommonLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(String titleShowText, Integer selectNumber, Integer selectNumber2, Integer selectNumber3) {
                    tv_shaixuan.setText(titleShowText);
                    // The year is read from the selected item's name with the suffix stripped. For
                    // example, "2023年" becomes 2023, and quarter index 1 then gives 2023-04-01
                    // 00:00:01 to 2023-06-30 23:59:59.
                    String year = ((CommonWheelPickerBean) mQtrView.getData().get(selectNumber)).getName();
                    int y = Integer.parseInt(year.replace("年", ""));
                    if (selectNumber2 == 0) {//第一季度
                        startTime = y + "-01-01 00:00:01";
                        endTime = y + "-03-31 23:59:59";
                    } else if (selectNumber2 == 1) {//第二季度
                        startTime = y + "-04-01 00:00:01";
                        endTime = y + "-06-30 23:59:59";
                    } else if (selectNumber2 == 2) {//第三季度
                        startTime = y + "-07-01 00:00:01";
                        endTime = y + "-09-30 23:59:59";
                    } else if (selectNumber2 == 3) {//第四季度
                        startTime = y + "-10-01 00:00:01";
                        endTime = y + "-12-31 23:59:59";
                    }
                    refresh.autoRefresh();
                    mSheetDialog.dismiss();
                }

            });
            List<CommonWheelPickerBean> data = new ArrayList<>();
            // Every year before the current one shares this single four-quarter child list.
            List<CommonWheelPickerBean> childList = new ArrayList<>();
            childList.add(new CommonWheelPickerBean("第一季度"));
            childList.add(new CommonWheelPickerBean("第二季度"));
            childList.add(new CommonWheelPickerBean("第三季度"));
            childList.add(new CommonWheelPickerBean("第四季度"));
            int nowYear = DateUtil.getToYear();
            int nowMonth = DateUtil.getToMonth();
            // The list holds one entry per year from 2010 through the current year, so in 2024 it
            // has 15 entries.
            for (int i = 2010; i <= nowYear; i++) {
                CommonWheelPickerBean wp = new CommonWheelPickerBean(i + "年");
                if (i == nowYear) {
                    // 当年只列出已到的季度
                    List<CommonWheelPickerBean> childList2 = new ArrayList<>();
                    // With nowMonth at 8, only the third branch matches, so the current year
                    // offers three quarters. A month outside 1 to 12 leaves childList2 empty.
                    if (nowMonth > 0 && nowMonth <= 3) {
                        //第一季度
                        childList2.add(new CommonWheelPickerBean("第一季度"));
                    } else if (nowMonth > 3 && nowMonth <= 6) {
                        childList2.add(new CommonWheelPickerBean("第一季度"));
                        childList2.add(new CommonWheelPickerBean("第二季度"));
                    } else if (nowMonth > 6 && nowMonth <= 9) {
                        childList2.add(new CommonWheelPickerBean("第一季度"));
                        childList2.add(new CommonWheelPickerBean("第二季度"));
                        childList2.add(new CommonWheelPickerBean("第三季度"));
                    } else if (nowMonth > 9 && nowMonth <= 12) {
                        //第四季度
                        childList2.add(new CommonWheelPickerBean("第一季度"));
                        childList2.add(new CommonWheelPickerBean("第二季度"));
                        childList2.add(new CommonWheelPickerBean("第三季度"));
                        childList2.add(new CommonWheelPickerBean("第四季度"));
                    }
                    wp.setChildList(childList2);
                } else {
                    wp.setChildList(childList);
                }
                data.add(wp);
            }
            mQtrView.setShowEnd(true);
            mQtrView.setData(data);
            // Passes the number of year entries, for example 15 in 2024.
            mQtrView.setFirstItemSelectedPosition(data.size());
            mQtrView.setTitle("请选择季度");
        }
        ViewGroup parent = (ViewGroup) mQtrView.getParent();
        if (parent != null) {
            parent.removeView(mQtrView);
        }
        // reCover is applied only when the dialog is not already showing this picker, so reopening
        // it keeps the last choice.
        if (mQtrView != mSheetDialogShowView) {
            mQtrView.reCover();
        }
        return mQtrView;
    }

    /**
     * A single-level list of years from 2010 to the current year. Submitting a year yields the
     * range from January 1 00:00:01 to December 31 23:59:59.
     */
    private View getYearView() {
        if (mYearView == null) {
            mYearView = new WheelPickerCommonLayout(mContext);
            mYearView.setWheelPickerClickListener(new WheelPickerCommonLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(String titleShowText, Integer selectNumber, Integer selectNumber2, Integer selectNumber3) {
                    tv_shaixuan.setText(titleShowText);
                    String year = ((CommonWheelPickerBean) mYearView.getData().get(selectNumber)).getName();
                    int y = Integer.parseInt(year.replace("年", ""));
                    startTime = y + "-01-01 00:00:01";
                    endTime = y + "-12-31 23:59:59";
                    refresh.autoRefresh();
                    mSheetDialog.dismiss();
                }
            });
            List<CommonWheelPickerBean> data = new ArrayList<>();
            int nowYear = DateUtil.getToYear();
            for (int i = 2010; i <= nowYear; i++) {
                CommonWheelPickerBean wp = new CommonWheelPickerBean(i + "年");
                data.add(wp);
            }
            mYearView.setShowEnd(true);
            mYearView.setData(data);
            mYearView.setFirstItemSelectedPosition(data.size());
            mYearView.setTitle("请选择年份");
        }
        ViewGroup parent = (ViewGroup) mYearView.getParent();
        if (parent != null) {
            parent.removeView(mYearView);
        }
        if (mYearView != mSheetDialogShowView) {
            mYearView.reCover();
        }
        return mYearView;
    }

    /**
     * Drops the keyword but keeps the current type and range, then reloads the list.
     */
    private void setReSet() {
        keyWord = null;
        refreshData(true);
    }

    /**
     * The keyword is read from the search view itself rather than from the callback argument, and
     * the keyboard is hidden first.
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        refreshData(true);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            if (hasFetchData) {
            }
        }
    }

    /**
     * The order is stored in the arguments bundle under the key "function".
     */
    public static RetailShopFinancialStatisticsFragment newInstance(int order) {
        RetailShopFinancialStatisticsFragment fragment = new RetailShopFinancialStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        bindViews();
    }

    /**
     * Search and reset go through searchData and setReSet, and a pull-to-refresh reloads with the
     * current filters.
     */
    private void bindViews() {
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {   // 点击搜索按钮时触发回调
            @Override
            public void onSearch(String keyWord) {
                RetailShopFinancialStatisticsFragment.this.searchData();
            }

            @Override
            public void onReset() {
                RetailShopFinancialStatisticsFragment.this.setReSet();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RetailShopFinancialStatisticsFragment.this.refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        refresh.setEnableRefresh(true);
        // Load-more stays off because each response replaces the whole list instead of appending a
        // page.
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // endTime is seeded with today in "yyyy-MM-dd" form; setDate overwrites it later when the
        // lazy load runs.
        endTime = DateUtil.getFormatTime("yyyy-MM-dd", System.currentTimeMillis());

        mTilte.add("日报");
        mTilte.add("月报");
        mTilte.add("季报");
        mTilte.add("年报");
        NullPagerAdapter adapter = new NullPagerAdapter(getChildFragmentManager(), mTilte);
        // Swiping is disabled, so the pager changes page only through tab taps. The offscreen
        // limit equals the tab count, so all pages are kept.
        bvp_line.setCanScroll(false);
        bvp_line.setAdapter(adapter);
        bvp_line.setOffscreenPageLimit(mTilte.size());
        adapter.notifyDataSetChanged();

        // SlidingTabLayout.setViewPager takes a String array, so the title list is copied into
        // one.
        String[] titles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            titles[i] = mTilte.get(i);
        }
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, the quarterly tab at position 2 gives type 3, after which setDate
                // loads the current quarter.
                type = position + 1;
                setDate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stl_title.setViewPager(bvp_line, titles);
    }

    /**
     * Sets the default range for the current period of the current type, updates the label, and
     * calls autoRefresh, which reaches refreshData through the refresh listener. In quarter mode
     * with nowMonth at 5, the range is April 1 00:00:01 to June 30 23:59:59 and the label reads
     * the year plus the second-quarter text.
     */
    private void setDate() {
        int nowYear = DateUtil.getToYear();
        int nowMonth = DateUtil.getToMonth();

        String timeStr = null;
        if (type == 1) {
            //日
            endTime = APPUtil.getFormatTime("yyyy-MM-dd", System.currentTimeMillis());
            startTime = endTime;
            timeStr = endTime;
        } else if (type == 2) {
            //月
            timeStr = APPUtil.getFormatTime("yyyy-MM", System.currentTimeMillis());
            startTime = timeStr + "-01 00:00:01";
            // For example, in February 2023 getLastDayOfMonth returns 28, so endTime becomes
            // "2023-02-28 23:59:59".
            endTime = timeStr + "-" + getLastDayOfMonth(System.currentTimeMillis()) + " 23:59:59";
        } else if (type == 3) {
            //季
            if (nowMonth > 0 && nowMonth <= 3) {
                //第一季度
                timeStr = nowYear + "-第一季度";
                startTime = nowYear + "-01-01 00:00:01";
                endTime = nowYear + "-03-31 23:59:59";
            } else if (nowMonth > 3 && nowMonth <= 6) {
                timeStr = nowYear + "-第二季度";
                startTime = nowYear + "-04-01 00:00:01";
                endTime = nowYear + "-06-30 23:59:59";
            } else if (nowMonth > 6 && nowMonth <= 9) {
                timeStr = nowYear + "-第三季度";
                startTime = nowYear + "-07-01 00:00:01";
                endTime = nowYear + "-09-30 23:59:59";
            } else if (nowMonth > 9 && nowMonth <= 12) {
                //第四季度
                timeStr = nowYear + "-第四季度";
                startTime = nowYear + "-10-01 00:00:01";
                endTime = nowYear + "-12-31 23:59:59";
            }
        } else if (type == 4) {
            //年
            timeStr = nowYear + "年";
            startTime = nowYear + "-01-01 00:00:01";
            endTime = nowYear + "-12-31 23:59:59";
        }

        tv_shaixuan.setText(timeStr);
        refresh.autoRefresh();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retail_shop_financial;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    /**
     * The order matters here. initRv must create mListAdapter before setDate starts a refresh,
     * because the success callback notifies that adapter.
     */
    public void initLazyView() {
        initRv();
        initTable();
        setDate();
    }

    public void initRv() {
        // Each row shows the organization name and its paid, arrears and refund amounts from
        // ClinicFinancialBean.
        mListAdapter = new BaseAdapter<ClinicFinancialBean, BaseViewHolder>(R.layout.item_retail_shop_financial, list) {
            @Override
            protected void convert(BaseViewHolder helper, ClinicFinancialBean item) {
                int layoutPosition = helper.getAdapterPosition();
                View cl_item_root = helper.getView(R.id.cl_item_root);
                // Rows alternate by adapter position: even positions are white and odd positions
                // are gray, so 0 is white, 1 is gray and 2 is white.
                if ((layoutPosition % 2) == 0) {
                    cl_item_root.setBackgroundResource(R.color.white);
                } else {
                    cl_item_root.setBackgroundResource(R.color.common_bg_gray_color);
                }
                helper.setText(R.id.tv_name, item.getOrgName());
                helper.setText(R.id.tv_total_money, StringUtils.getString(item.getPayMoney()));
                helper.setText(R.id.tv_debt, StringUtils.getString(item.getArrearsMoney()));
                helper.setText(R.id.tv_refund_amount, StringUtils.getString(item.getRefundMoney()));
            }
        };

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are ignored through APPUtil.isDoubleClick.
                if (APPUtil.isDoubleClick()) {
                    return;
                }

                // The position indexes `list` directly, which works because the adapter was built
                // on that same list.
                itemBean = list.get(position);
                switch (view.getId()) {
                    // Only the tv_edit child leads anywhere: it opens ClinicReportFormsActivity,
                    // and every other child id does nothing.
                    case R.id.tv_edit:
                        openActivity(ClinicReportFormsActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

        // Attaches an empty-state view through APPUtil so an empty result still shows something in
        // the list area.
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        rv_live.setLayoutManager(new LinearLayoutManager(mContext));
        rv_live.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the request body from the current type, keyword and range. The type is passed both as
     * the int argument and as a string in body.type; for example, type 3 becomes "3".
     */
    protected void refreshData(final boolean refreshBool) {
        BodyParameterClinicFinancial body = new BodyParameterClinicFinancial();
        body.type = "" + type;
        body.keyWord = keyWord;
        body.endTime = endTime;
        body.startTime = startTime;
        HttpUtils.getInstance().getChainClinicManagementReport(type, body, new BaseObserver<List<ClinicFinancialBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ClinicFinancialBean> returnData) {
                // The list is cleared before refilling, so each successful response replaces the
                // previous rows. A null or empty response leaves the list empty and the total at
                // 0.
                list.clear();
                if (null != returnData && !returnData.isEmpty()) {
                    if(refreshBool){
                        pageNum = 1;
                        list.addAll(returnData);
                    }
                }
                // Only payMoney is summed for the header total. For example, rows with 12.5 and
                // 7.25 give c = 19.75, which is then formatted with two decimals.
                double c = 0;
                for (ClinicFinancialBean bean: list) {
                    c = c + bean.getPayMoney();
                }
                tv_total_money.setText("￥ "+ APPUtil.formatDouble(c,2));
                // The adapter is notified after the list changes, because the list was modified in
                // place.
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * The null check covers the case where the refresh layout field is null when a network
     * callback arrives.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Both the refresh and the load-more states are closed with a 1 ms delay, whichever one
        // started the request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTable() {
    }

    /**
     * Uses a Calendar in the default time zone and returns the real length of the month holding
     * that time, for example 30 for April, and 29 for February in 2024.
     */
    private int getLastDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
