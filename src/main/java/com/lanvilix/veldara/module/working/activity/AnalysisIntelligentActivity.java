/*
 * Shows a paged list of disease names with counts from the disease analysis endpoint, filtered by
 * two picks held as indexes into TIMES and SCOPES. Changing a pick through the shared bottom
 * popup, or resetting both, redraws the labels and auto-refreshes from page 1. Reaching the end
 * loads the next page of 20. loadData changes the adapter's backing list and then notifies the
 * adapter.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.AnalysisRootBean;
import com.lanvilix.veldara.module.working.widget.SelectTypeIosBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能分析: diseases diagnosed in the clinic over a period (today, 7 days, 30 days, this year),
 * for the whole clinic or only the current doctor (tv_tab), with their counts. tv_type clears
 * both filters.
 */
public class AnalysisIntelligentActivity extends BaseActivity {
    SmartRefreshLayout refresh;
    TextView tv_tab;
    TextView tv_times;
    TextView tv_type;
    RecyclerView rv_live;

    /**
     * Order matters: startTime reads timeIndex as a position here, so 0 is today, 1 seven days, 2
     * thirty days and 3 this year.
     */
    private static final List<String> TIMES = Arrays.asList("今日", "近7天", "近30天", "本年");
    /**
     * Index 1 (我的) sends the current user's id; index 0 sends none.
     */
    private static final List<String> SCOPES = Arrays.asList("全诊所", "我的");
    private int timeIndex = 0;
    private int scopeIndex = 0;
    private int pageNum = 1;
    /**
     * Handed to the adapter in init; loadData changes this list and then calls
     * notifyDataSetChanged.
     */
    private final List<AnalysisRootBean.ListBean> list = new ArrayList<>();
    private BaseAdapter<AnalysisRootBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * Created on first use and reused; each select call resets its title, data, selection and
     * listener.
     */
    private SelectTypeIosBottomPopup selectPopup;

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_analysis_intelligent;
    }

    @Override
    protected void init() {
        mAdapter = new BaseAdapter<AnalysisRootBean.ListBean, BaseViewHolder>(R.layout.item_analysis_disease, list) {
            @Override
            protected void convert(BaseViewHolder helper, AnalysisRootBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getDiseaseName());
                helper.setText(R.id.tv_num, String.valueOf(item.getCount()));
            }
        };
        APPUtil.onBindEmptyView(this, mAdapter);
        rv_live.setLayoutManager(new LinearLayoutManager(this));
        rv_live.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(this, R.color.gray_bg_t)));
        rv_live.setAdapter(mAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        showFilter();
        refresh.autoRefresh();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_tab:
                select("统计范围", SCOPES, true);
                break;
            case R.id.tv_times:
                select("统计时间", TIMES, false);
                break;
            case R.id.tv_type:
                // Reset goes back to index 0 in both lists, today for the whole clinic, and
                // reloads.
                timeIndex = 0;
                scopeIndex = 0;
                showFilter();
                refresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the shared popup with the given labels and marks the current pick. On a choice it
     * stores the position in scopeIndex or timeIndex, as chosen by scope, and then reloads.
     */
    private void select(String title, List<String> options, final boolean scope) {
        if (selectPopup == null) {
            selectPopup = new SelectTypeIosBottomPopup(this);
        }
        List<TypeInfo> data = new ArrayList<>();
        for (String s : options) {
            data.add(new TypeInfo(s));
        }
        selectPopup.setTitle(title);
        selectPopup.setData(data);
        selectPopup.setSelectItem(scope ? SCOPES.get(scopeIndex) : TIMES.get(timeIndex));
        selectPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String optionName, int position) {
                if (scope) {
                    scopeIndex = position;
                } else {
                    timeIndex = position;
                }
                showFilter();
                refresh.autoRefresh();
            }
        });
        selectPopup.showPopupWindow();
    }

    private void showFilter() {
        tv_tab.setText(SCOPES.get(scopeIndex));
        tv_times.setText(TIMES.get(timeIndex));
    }

    /**
     * Start of the period: today 00:00, 6 or 29 days before today, or 1 January.
     */
    String startTime() {
        // Milliseconds in a day, 86,400,000, held as a long: 29 days as an int would be
        // 2,505,600,000 and overflow.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        switch (timeIndex) {
            case 1:
                // Six days back plus today makes seven calendar days, so a request on day 10
                // starts on day 4 at 00:00:00.
                return APPUtil.getFormatTime("yyyy-MM-dd", now - 6 * day) + " 00:00:00";
            case 2:
                return APPUtil.getFormatTime("yyyy-MM-dd", now - 29 * day) + " 00:00:00";
            case 3:
                // Only the year is formatted and -01-01 appended, so the period starts on 1
                // January whatever the month.
                return APPUtil.getFormatTime("yyyy", now) + "-01-01 00:00:00";
            default:
                return APPUtil.getFormatTime("yyyy-MM-dd", now) + " 00:00:00";
        }
    }

    private void loadData(final boolean isRefresh) {
        Integer userId = scopeIndex == 1 ? UserDataUtils.getInstance().getUserInfo().getId() : null;
        // The end is always the end of today; for 近7天 on day 10 the range runs from day 4 00:00:00
        // to day 10 23:59:59.
        String endTime = APPUtil.getFormatTime("yyyy-MM-dd") + " 23:59:59";
        HttpUtils.getInstance().getDiseaseAnalysisData(UserDataUtils.getInstance().getOrgInfo().getId(), isRefresh ? 1 : pageNum + 1, 20,
                startTime(), endTime, userId, new BaseObserver<AnalysisRootBean>(this) {
                    @Override
                    protected void onHandleSuccess(AnalysisRootBean bean) {
                        // Old rows are cleared, and any earlier no-more-data state lifted, only
                        // once the refreshed page arrives; a failed refresh leaves the list as it
                        // was.
                        if (isRefresh) {
                            pageNum = 1;
                            list.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        if (bean != null && bean.getList() != null) {
                            list.addAll(bean.getList());
                        }
                        // Stops load-more once the rows held reach the server's total, for example
                        // 40 rows of a total 40 after two pages of 20; a null bean also stops it.
                        if (bean == null || list.size() >= bean.getTotal()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        // Ends both indicators, because the same loader serves pull-down and
                        // load-more; the argument is a delay in milliseconds.
                        refresh.finishRefresh(1);
                        refresh.finishLoadMore(1);
                    }
                });
    }
}
