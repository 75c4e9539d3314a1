/*
 * Lists course packages in a paged, pull-to-refresh list that can be searched by keyword. The
 * "function" argument picks the mode: 1 shows a management list with delete, edit and an add
 * entry, while any other value shows a selection list where choosing a row fetches its detail
 * list, posts it as a COURSE_PACKAGE_SERVICE_LOAD_SUCCESS event and finishes the activity.
 * initView builds the adapter around the shared list, and lazyInitData later attaches it to the
 * RecyclerView and starts the first refresh. Every reload goes through refreshData, which reads
 * keyWord and the checkbox, fills list and notifies the adapter; a COURSE_PACKAGE_CHANGE_SUCCESS
 * event also triggers a reload.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.CoursePackageResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 疗程组合
 */

public class CourseProPackageFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    /**
     * The same instance backs whichever adapter is built, so refreshData and the adapter's remove
     * change one list; assigning a new list here would leave the adapter on the old one.
     */
    List<CoursePackageResultBean.ListBean> list = new ArrayList<>();
    BaseAdapter mListAdapter;

    /**
     * The row tapped last; each child-click handler sets it before edit, delete or
     * loadCoursePackage read it.
     */
    CoursePackageResultBean.ListBean itemBean;
    /**
     * Null when no search is active; searchData sets it from the search box and setReSet clears
     * it.
     */
    String keyWord = null;
    int function = 0;//1：查看，其他：选择

    @OnClick({R.id.back, R.id.ll_add_pro_combo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.ll_add_pro_combo:
                ContainerActivity.open(mActivity, AddProPackageFragment.class.getCanonicalName());
                break;
        }
    }

    private void setReSet() {
        keyWord = null;
        // autoRefresh fires the OnRefreshListener set in initLazyView, so the list reloads from
        // page 1 without a keyword.
        refresh.autoRefresh();
    }


    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        // The current search text becomes the keyword for the refreshData(true) that autoRefresh
        // starts.
        keyWord = csv_search.getText();
        refresh.autoRefresh();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events arriving while hasFetchData is false are ignored.
        if (null != eventCenter && hasFetchData) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.COURSE_PACKAGE_CHANGE_SUCCESS:
                    refresh.autoRefresh();
                    break;
            }
        }

    }

    /**
     * param1 becomes the "function" argument that initView reads; pass 1 for the management list.
     */
    public static CourseProPackageFragment newInstance(int param1) {
        CourseProPackageFragment fragment = new CourseProPackageFragment();
        Bundle args = new Bundle();
        args.putInt("function", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_combo_select;
    }

    @Override
    public void initView() {
        // Needs the arguments that newInstance sets; a missing "function" key falls back to 0, the
        // selection mode.
        function = getArguments().getInt("function", 0);
        if (function == 1) {
            mView.findViewById(R.id.rl_title).setVisibility(View.GONE);
            initShowRv();
        } else {
            // Selection mode hides the checkbox that refreshData reads as its status filter, along
            // with the add entry.
            cb_agreement.setVisibility(View.GONE);
            mView.findViewById(R.id.ll_add_pro_combo).setVisibility(View.GONE);
            initFuncRv();
        }

        bindViews();
    }

    private void bindViews() {
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String content) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        initLazyView();
        APPUtil.buriedPoint("201403100", mActivity);
    }


    public void initShowRv() {
        //当前页面
        (mListAdapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_course_combo_show, list) {
            @Override
            protected void convert(BaseViewHolder helper, CoursePackageResultBean.ListBean item) {
                // Only status 1 hides the state label; other statuses show it again on reused
                // holders.
                if (item.getStatus() == 1) {
                    helper.getView(R.id.tv_state).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_name, item.getPackageName());
                helper.setText(R.id.tv_time, item.getDescs());
                // The price follows a yuan sign; the effective days below become text by
                // concatenation with an empty string.
                helper.setText(R.id.tv_func, "￥" + item.getPrice());
                helper.setText(R.id.tv_jianmianjine, item.getEffectiveDay() + "");
                helper.setText(R.id.tv_yifu, item.getCourses());

                // Registering these ids sends taps on them to the OnItemChildClickListener below.
                helper.addOnClickListener(R.id.tv_del);//删除
                helper.addOnClickListener(R.id.tv_edit);//编辑
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                {
                    if (APPUtil.isDoubleClick()) {
                        return;
                    }
                    // Set before the switch, so edit and delete act on the tapped row, and delete
                    // also receives its position.
                    itemBean = list.get(position);
                    switch (view.getId()) {
                        case R.id.tv_del:
                            // Only onConfirm acts; onCancle does nothing here.
                            CommonTipsPopup commonTipsDialog = new CommonTipsPopup(mContext);
                            commonTipsDialog.setTips("确认删除这个疗程吗？");
                            commonTipsDialog.setLeftText("取消");
                            commonTipsDialog.setRightText("确认");
                            commonTipsDialog.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    delete(position);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                            commonTipsDialog.showPopupWindow();
                            break;
                        case R.id.tv_edit://编辑
                            edit();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens AddProPackageFragment in a ContainerActivity with function 1 and the tapped row as
     * "itemBean"; this list reloads only when a COURSE_PACKAGE_CHANGE_SUCCESS event arrives.
     */
    private void edit() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 1);
        bundle.putParcelable("itemBean", itemBean);
        ContainerActivity.open(mActivity, AddProPackageFragment.class.getCanonicalName(), bundle);

    }

    private void delete(int position) {
        HttpUtils.getInstance().deleteCoursePackage(itemBean.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String aString) {
                // Only a reply of exactly "true" removes the row at position and toasts; any other
                // reply leaves the list unchanged without a message.
                if ("true".equals(aString)) {
                    mListAdapter.remove(position);
                    ToastUtils.showLong(mActivity, "删除成功！");
                }
            }
        });
    }

    public void initFuncRv() {
        //当前页面
        (mListAdapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_course_combo_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, CoursePackageResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getPackageName());
                helper.setText(R.id.tv_content, item.getCourses());
                helper.setText(R.id.tv_state, "￥" + item.getPrice());
                // tv_function is the only child whose taps reach the listener below.
                helper.addOnClickListener(R.id.tv_function);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                {
                    if (APPUtil.isDoubleClick()) {
                        return;
                    }
                    itemBean = list.get(position);
                    switch (view.getId()) {
                        case R.id.tv_function:
                            loadCoursePackage();
                            break;
                    }
                }
            }
        });
    }

    private void loadCoursePackage() {
        // Shown before the request and dismissed in the onEndNetwork override of this observer.
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().getCoursePackageDetailList(new BodyParameterCourseManagement(Integer.valueOf(itemBean.getId()))
                , new BaseObserver<List<CoursePackageDetailBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<CoursePackageDetailBean> list) {
                        // A null or empty detail list posts nothing and keeps the screen open, so
                        // another row can be chosen.
                        if (list != null && !list.isEmpty()) {
                            // Subscribers get the detail list and this screen closes; the list is
                            // not kept here.
                            APPUtil.post(new EventCenter<>(C.CODE.COURSE_PACKAGE_SERVICE_LOAD_SUCCESS, list));
                            mActivity.finish();
                        }

                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }


    public void initLazyView() {
        // The empty view is bound before the adapter is attached to the RecyclerView.
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayout.VERTICAL, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);

        mListAdapter.notifyDataSetChanged();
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
        refresh.setEnableAutoLoadMore(true);
        // autoRefresh fires onRefresh, which loads page 1 through refreshData(true).
        refresh.autoRefresh();
    }


    /**
     * Last page received; load-more asks for the page after it and increments it once the reply
     * arrives, and refresh resets it to 1 once the reply arrives.
     */
    int pageNum = 1;

    protected void refreshData(final boolean refreshBool) {
        // Status 1 is sent by default; a checked checkbox sends null in its place.
        Integer statusParma = 1;
        if (cb_agreement.isChecked()) {
            statusParma = null;
        }
        BodyParameterCourseManagement bodyParameterConsultList = new BodyParameterCourseManagement(keyWord, statusParma);
        // Load-more asks for the page after pageNum and bumps pageNum only once that page has
        // arrived, so a failed page is asked again on the next try.
        HttpUtils.getInstance().getCoursePackageList(refreshBool ? 1 : pageNum + 1, bodyParameterConsultList, new BaseObserver<CoursePackageResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CoursePackageResultBean coursePackageResultBean) {
                if (refresh == null) return; // the view is gone, e.g. the screen turned
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    // Clearing no-more-data lets load-more work again after an earlier end of
                    // list.
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // A null or empty page adds nothing, though pageNum was already advanced above.
                // With 20 rows listed and a reply of 5 against a total of 25, list reaches 25 and
                // the check below ends load-more.
                if (coursePackageResultBean != null && coursePackageResultBean.getList() != null && coursePackageResultBean.getList().size() > 0) {
                    list.addAll(coursePackageResultBean.getList());
                }
                // Stops load-more when nothing is loaded, every server-side row is present or the
                // body is null.
                if (list.size() == 0 || coursePackageResultBean == null || list.size() >= coursePackageResultBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                // Runs after every reply, including an empty one, so a list emptied by refresh is
                // redrawn.
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both spinners once the request ends, as reported through onEndNetwork.
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // Skips the spinners when the view is already gone; the argument to finishRefresh and
        // finishLoadMore is a delay in milliseconds, so both close almost at once.
        if (refresh == null) {
            return;
        }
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


}
