/*
 * Paged, searchable list of service items, loaded ten per page into a shared list that the adapter
 * displays. lazyInitData builds the adapter and the refresh callbacks and starts the first load.
 * Pull-to-refresh, search, reset and the add-success event all go through refresh.autoRefresh and
 * so through refreshData(true), while load-more calls refreshData(false). keyWord and pageNum are
 * the state shared by the search box, the pager and the request. The add button and each row's
 * edit button open the editor screen, and the edit button also passes the row as a Parcelable.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.CourseServiceResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目: the org's physiotherapy service items, searchable and paged; add and edit open
 * AddProServicesFragment, whose save (event 681) reloads the list.
 */
public class CourseProServiceFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    /**
     * Backing data for mListAdapter; the adapter holds this same instance, so the list is changed
     * in place and never reassigned.
     */
    List<CourseServiceResultBean.ListBean> list = new ArrayList<>();
    BaseAdapter<CourseServiceResultBean.ListBean, BaseViewHolder> mListAdapter;
    /**
     * null means no filter; the value is sent as the keyword of every request.
     */
    String keyWord = null;
    /**
     * Last page loaded successfully; the next load-more asks for pageNum + 1.
     */
    int pageNum = 1;

    public static CourseProServiceFragment newInstance(int function) {
        CourseProServiceFragment fragment = new CourseProServiceFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.ll_add_pro_service})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_add_pro_service) {
            ContainerActivity.open(mActivity, AddProServicesFragment.class.getCanonicalName());
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Reloads only when hasFetchData is set and only for the add-success code; other events
        // are ignored.
        if (null != eventCenter && hasFetchData && eventCenter.getEventCode() == C.CODE.COURSE_SERVICE_ADD_SUCCESS) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_pro_service;
    }

    @Override
    public void initView() {
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String content) {
                APPUtil.hideSystemKeyBoard(mActivity);
                // Reads the text from the search box itself rather than from the callback's
                // content argument.
                keyWord = csv_search.getText();
                refresh.autoRefresh();
            }

            @Override
            public void onReset() {
                // Clearing keyWord before the refresh makes the next request unfiltered.
                keyWord = null;
                refresh.autoRefresh();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // Each row shows the name, the type, the price after a ￥ sign and the description; only
        // the edit button is made clickable.
        mListAdapter = new BaseAdapter<CourseServiceResultBean.ListBean, BaseViewHolder>(R.layout.item_course_service, list) {
            @Override
            protected void convert(BaseViewHolder helper, CourseServiceResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_func, "￥" + item.getPrice());
                helper.setText(R.id.tv_time, item.getDescs());
                helper.addOnClickListener(R.id.tv_edit);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_edit) {
                    Bundle bundle = new Bundle();
                    // The add button opens the same screen with no bundle; here function 1 and the
                    // tapped row are passed along.
                    bundle.putInt("function", 1);
                    bundle.putParcelable("itemBean", list.get(position));
                    ContainerActivity.open(mActivity, AddProServicesFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayout.VERTICAL, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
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
        // autoRefresh fires the OnRefreshListener above, so the first page loads through the same
        // path as a pull.
        refresh.autoRefresh();
    }

    protected void refreshData(final boolean refreshBool) {
        // A refresh always asks for page 1 and a load-more for the page after pageNum, 10 rows
        // each. pageNum changes only on success, so a failed load-more asks for the same page
        // again.
        HttpUtils.getInstance().getCourseServiceDetailList(refreshBool ? 1 : pageNum + 1, 10,
                new BodyParameterCourseManagement(null, null, keyWord), new BaseObserver<CourseServiceResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CourseServiceResultBean bean) {
                        if (refresh == null) return; // the view is gone, e.g. the screen turned
                        if (refreshBool) {
                            // A successful refresh drops the old rows and re-enables load-more,
                            // which an earlier no-more-data state had turned off.
                            pageNum = 1;
                            list.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        if (bean != null && bean.getList() != null) {
                            list.addAll(bean.getList());
                        }
                        // Example: with total 23, pages of 10, 10 and 3 bring the list to 23, so
                        // load-more is closed; a null bean closes it as well.
                        if (bean == null || list.size() >= bean.getTotal()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        mListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        // Runs after success or failure and ends both spinners; the argument 1 is
                        // a delay in milliseconds.
                        super.onEndNetwork();
                        refresh.finishRefresh(1);
                        refresh.finishLoadMore(1);
                    }
                });
    }
}
