/*
 * Shows chain-store statistics for one of four metrics: the today, yesterday, month and year
 * totals, plus a top-10 ranking of organisations over a chosen period. Tapping a title in the
 * four-column grid sets type (1–4). The bottom-sheet wheel sets typeData (1–4), which setDate
 * turns into startTime/endTime before calling autoRefresh. Auto and pull refresh both reach
 * refreshData, which sends type and the time range. initData fills the titles before lazyInitData
 * builds the adapters and starts the first loads.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.veldara.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.veldara.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.veldara.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerCommonLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RetailShopDataStatisticsFragment extends BaseFragment {

    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_yesterday)
    TextView tv_yesterday;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.rv_title)
    RecyclerView rv_title;
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    BaseAdapter mTitleAdapter;
    BaseAdapter mListAdapter;
    String startTime;
    String endTime;

    ChainOrgDataResultBean itemBean;
    /**
     * Metric index plus one: 1 amount, 2 visits, 3 prescriptions, 4 return visits. It is sent both
     * as the request argument and as body.type.
     */
    int type = 1;
    /**
     * Period chosen in the wheel: 1 today, 2 this month, 3 this quarter, 4 this year.
     */
    int typeData = 1;
    int pageNum = 1;
    /**
     * The adapter is given this same list instance, so refreshData clears and refills it in place
     * rather than replacing it.
     */
    List<ChainOrgDataResultBean> list = new ArrayList<>();

    @OnClick({R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_shaixuan) {
            showSelectTimeBottomPopup();
        }
    }


    private BottomSheetDialog mSheetDialog;
    private WheelPickerCommonLayout mDayView;

    private void showSelectTimeBottomPopup() {
        showBottomDialog(getDateView());
    }

    /**
     * One BottomSheetDialog is reused and gets its content set again on each show.
     */
    private void showBottomDialog(View dialogView) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
        }
        mSheetDialog.setContentView(dialogView);
        mSheetDialog.show();
    }

    /**
     * The picker is built once and reused on later opens, keeping its listener and data.
     */
    private View getDateView() {
        if (mDayView == null) {
            mDayView = new WheelPickerCommonLayout(mContext);
            // The item order defines the index passed to onSubmit: 0 daily, 1 monthly, 2
            // quarterly, 3 yearly.
            List list = new ArrayList<CommonWheelPickerBean>();
            list.add(new CommonWheelPickerBean("日报"));
            list.add(new CommonWheelPickerBean("月报"));
            list.add(new CommonWheelPickerBean("季报"));
            list.add(new CommonWheelPickerBean("年报"));
            mDayView.setWheelPickerClickListener(new WheelPickerCommonLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();

                }

                @Override
                public void onSubmit(String text, Integer checkedList, Integer index, Integer index2) {
                    // checkedList is the zero-based pick, e.g. picking the quarterly entry (index
                    // 2) gives typeData 3.
                    typeData = checkedList + 1;
                    setDate();
                    mSheetDialog.dismiss();
                }

            });
            mDayView.setTitle("请选择日期");
            mDayView.setData(list);
        }
        // A view can have only one parent, so it is detached from the last dialog's container
        // before setContentView adds it again.
        ViewGroup parent = (ViewGroup) mDayView.getParent();
        if (parent != null) {
            parent.removeView(mDayView);
        }
        return mDayView;
    }


    private void setDate() {
        int currentYear = DateUtil.getToYear();
        int currentMonth = DateUtil.getToMonth();
        String shaixuanStr = null;
        if (typeData == 1) {
            // The daily range is a bare date on both ends, while the other periods carry times
            // from 00:00:01 to 23:59:59.
            startTime = endTime = APPUtil.getFormatTime("yyyy-MM-dd", System.currentTimeMillis());
            shaixuanStr = "今日";
        } else if (typeData == 2) {
            String time = APPUtil.getFormatTime("yyyy-MM", System.currentTimeMillis());
            startTime = time + "-01 00:00:01";
            // The end is the month's last day; for example "2023-02" gives "2023-02-28 23:59:59".
            endTime = time + "-" + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59";
            shaixuanStr = "本月";
        } else if (typeData == 3) {
            // The quarter follows the current month, e.g. month 5 gives 04-01 00:00:01 to 06-30
            // 23:59:59. A month outside 1–12 leaves both times as they were.
            if (currentMonth > 0 && currentMonth <= 3) {
                startTime = currentYear + "-01-01 00:00:01";
                endTime = currentYear + "-03-31 23:59:59";
            } else if (currentMonth > 3 && currentMonth <= 6) {
                startTime = currentYear + "-04-01 00:00:01";
                endTime = currentYear + "-06-30 23:59:59";
            } else if (currentMonth > 6 && currentMonth <= 9) {
                startTime = currentYear + "-07-01 00:00:01";
                endTime = currentYear + "-09-30 23:59:59";
            } else if (currentMonth > 9 && currentMonth <= 12) {
                startTime = currentYear + "-10-01 00:00:01";
                endTime = currentYear + "-12-31 23:59:59";
            }
            shaixuanStr = "本季度";
        } else if (typeData == 4) {
            startTime = currentYear + "-01-01 00:00:01";
            endTime = currentYear + "-12-31 23:59:59";
            shaixuanStr = "今年";
        }
        tv_shaixuan.setText(shaixuanStr);
        // autoRefresh fires the OnRefreshListener, so the ranking is reloaded with the new range.
        refresh.autoRefresh();
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (hasFetchData) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retail_shop_data;
    }

    /**
     * The index is stored under "function" in the arguments.
     */
    public static RetailShopDataStatisticsFragment newInstance(int selectIndex) {
        RetailShopDataStatisticsFragment fragment = new RetailShopDataStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", selectIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        bindViews();
    }

    private void bindViews() {
        //刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh and every autoRefresh call land here, always with b true, so a
                // non-empty result is kept.
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /*无加载分页*/
            }
        });

        refresh.setEnableRefresh(true);
        // Load-more stays off because the ranking is a single page capped by body.limit.
        refresh.setEnableLoadMore(false);
    }


    @Override
    public void initData() {
        // The default range is today, matching the initial typeData of 1.
        startTime = endTime = DateUtil.getFormatTime("yyyy-MM-dd", System.currentTimeMillis());
        // Title order maps to type: position 0 is type 1 (yuan), 1 is type 2 (people), 2 is type 3
        // (sheets), 3 is type 4 (people).
        mTilte.add("实收金额");
        mTilte.add("就诊量");
        mTilte.add("处方量");
        mTilte.add("复诊量");
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    public void initLazyView() {
        // The adapters are created before the requests, because the ranking callback calls
        // notifyDataSetChanged on mListAdapter.
        initRvTitle();
        initRv();
        getChainOrgData();
        refresh.autoRefresh();
    }

    private List<String> mTilte = new ArrayList<>();
    int selectTitle = 0;

    public void initRvTitle() {
        mTitleAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_retail_shop_data_title, mTilte) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView view = helper.getView(R.id.tv_title);
                view.setText(item);
                // Only the title at selectTitle is drawn in the main color; the others are grey.
                if (selectTitle == helper.getLayoutPosition()) {
                    view.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                } else {
                    view.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                }
                helper.addOnClickListener(R.id.tv_title);
            }
        };
        mTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are ignored, so the requests below are not sent twice.
                if (APPUtil.isDoubleClick()) return;
                selectTitle = position;
                // For example, tapping the third title (position 2) gives type 3 and the unit
                // label "单位：张".
                type = position + 1;
                if (type == 1) {
                    tv_unit.setText("单位：元");
                } else if (type == 2) {
                    tv_unit.setText("单位：人");
                } else if (type == 3) {
                    tv_unit.setText("单位：张");
                } else if (type == 4) {
                    tv_unit.setText("单位：人");
                }
                // All rows are redrawn so the old and the new selection both change color.
                mTitleAdapter.notifyDataSetChanged();
                // Switching the metric resets the period to today. setDate reloads the ranking and
                // getChainOrgData reloads the totals.
                typeData = 1;
                setDate();
                getChainOrgData();
            }
        });
        // Four spans put the four titles on one row; GridLayoutManager is a LinearLayoutManager,
        // so this assignment compiles.
        LinearLayoutManager mLinearLayoutcenter = new GridLayoutManager(mContext, 4);
        mLinearLayoutcenter.setOrientation(LinearLayoutManager.VERTICAL);
        rv_title.setLayoutManager(mLinearLayoutcenter);
        rv_title.setAdapter(mTitleAdapter);
        mTitleAdapter.notifyDataSetChanged();
    }

    public void initRv() {
        mListAdapter = new BaseAdapter<ChainOrgDataResultBean, BaseViewHolder>(R.layout.item_retail_shop_data, list) {
            @Override
            protected void convert(BaseViewHolder holder, ChainOrgDataResultBean bean) {
                TextView title = holder.getView(R.id.tv_title);
                // The rank shown is the adapter position plus one; ranks 1–3 get the main-color
                // badge and the rest get grey.
                int adapterPosition = holder.getAdapterPosition();
                title.setText("" + (adapterPosition + 1));
                if (adapterPosition < 3) {
                    title.setBackgroundResource(R.drawable.point_main_color);
                } else {
                    title.setBackgroundResource(R.drawable.point_gray);
                }
                holder.setText(R.id.tv_total_money, bean.getOrg_name());
                holder.setText(R.id.tv_refund_amount, StringUtils.getString(bean.getData()));
            }
        };
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        LinearLayoutManager mLinearLayoutcenter = new LinearLayoutManager(mContext);
        mLinearLayoutcenter.setOrientation(LinearLayoutManager.VERTICAL);
        rv_live.setLayoutManager(mLinearLayoutcenter);
        rv_live.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取本店当前收益
     */
    protected void getChainOrgData() {
        // The totals are reset to "0" first, so numbers from the previous metric do not stay on
        // screen while or if the request fails.
        tv_today.setText("0");
        tv_yesterday.setText("0");
        tv_month.setText("0");
        tv_year.setText("0");
        // The body is sent empty; only type varies, so these totals do not depend on the chosen
        // period.
        BodyParameterClinicFinancial body = new BodyParameterClinicFinancial();
        HttpUtils.getInstance().getChainOrgData(type, body, new BaseObserver<ClinicOrgDataBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ClinicOrgDataBean bean) {
                tv_today.setText(StringUtils.getString(bean.getToday()));
                tv_yesterday.setText(StringUtils.getString(bean.getYesterday()));
                tv_month.setText(StringUtils.getString(bean.getMonth()));
                tv_year.setText(StringUtils.getString(bean.getYear()));
            }
        });
    }

    /**
     * 获取排行榜
     */
    protected void refreshData(boolean b) {
        BodyParameterClinicFinancial body = new BodyParameterClinicFinancial();
        body.type = "" + type;
        body.endTime = endTime;
        body.startTime = startTime;
        // The server is asked for at most 10 ranked organisations.
        body.limit = 10;
        HttpUtils.getInstance().getChainOrgDataRank(type, body, new BaseObserver<List<ChainOrgDataResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ChainOrgDataResultBean> bean) {
                // The list is cleared on every success and refilled only for a non-empty result
                // with b true; otherwise the empty view bound in initRv shows.
                list.clear();
                if (bean != null && !bean.isEmpty() && b) {
                    pageNum = 1;
                    list.addAll(bean);
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();

                // Stopping the refresh indicator here ends the spinner once the request finishes,
                // not only when it succeeds.
                endRefreshList();
            }
        });


    }

    /**
     * 结束刷新
     * 数据处于刷新状态时停止刷新
     */
    private void endRefreshList() {
        // The bound view can be null once the fragment's views are gone, and then there is nothing
        // to stop.
        if (refresh == null) {
            return;
        }
        // Both indicators are finished after a 1 ms delay, and load-more is finished too even
        // though it is disabled.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}
