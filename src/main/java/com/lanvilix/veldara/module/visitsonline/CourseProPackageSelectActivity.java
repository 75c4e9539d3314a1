/*
 * Lets the user tick one or more course packages from a paged list and returns the ticked package
 * ids to the screen that opened it. The static launcher starts this screen for a result. bindUI
 * finds the views and wires the list, and initData then triggers a refresh. The refresh and
 * load-more callbacks fetch pages into one shared list that the adapter renders. Tapping a row's
 * radio icon toggles that package's id in a sorted set; the adapter reads the set to draw each
 * row, and the confirm button packs it into the result Intent.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.CoursePackageResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lib.itkr.comm.mvp.XActivity;

/**
 * 选择课程套餐
 */
public class CourseProPackageSelectActivity extends XActivity implements View.OnClickListener{
    RecyclerView mRecyclerView;
    TextView tv_title;
    TextView tv_right;
    LinearLayout back;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    TextView tv_select;
    /**
     * Ids of the ticked packages. A TreeSet keeps them unique and in ascending order, so the
     * returned array is sorted. It is never cleared on reload, so ticks persist across pages and
     * refreshes.
     */
    Set<Integer> selectSet=new TreeSet<>();
    /**
     * Last page appended to list. A refresh resets it to 1, and each load-more that appends a page
     * advances it by one.
     */
    int pageNum = 1;//分页页号
    /**
     * The adapter renders this same instance. refreshData mutates it in place and then notifies
     * the adapter, and the child-click handler indexes it by adapter position.
     */
    List<CoursePackageResultBean.ListBean> list=new ArrayList<>();
    /**
     * Request code passed to startActivityForResult; the caller matches it in onActivityResult to
     * read the "selectSet" extra.
     */
    public final static int COURSE_PACKAGE_SELECT_FINISH=9004;
    /**
     * Needs an Activity rather than a plain Context, because the result is delivered to that
     * activity's onActivityResult.
     */
    public static void opan(Activity activity){
        Intent intent=new Intent(activity,CourseProPackageSelectActivity.class);
        activity.startActivityForResult(intent,COURSE_PACKAGE_SELECT_FINISH);
    }
    @Override
    protected boolean onImmersionBar() {
        // Status and navigation bars are painted white, so dark font and dark icons are requested
        // to keep them readable.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为白色
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true) //导航栏图标是深色，不写默认为白色
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause. Both calls use the class's canonical name
        // so they pair up.
        UMengUtil.onPageStart(mContext, CourseProPackageSelectActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, CourseProPackageSelectActivity.class.getCanonicalName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_course_select;
    }
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_title = (TextView)findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live);
        tv_select = (TextView)findViewById(R.id.tv_select);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh_live);
        // The right-hand title action is hidden, although bindEvent still registers a click
        // listener on it.
        tv_right.setVisibility(View.GONE);
        initFuncRv();
    }
    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }
    @Override
    public Object newP() {
        return null;
    }
    public void initFuncRv() {
        // Each row shows name, course text and price with a "元" suffix. The radio icon depends
        // only on whether the bean's id is in selectSet, so a row shows the right state after
        // recycling or a reload.
        mListAdapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_online_select_course, list) {
            @Override
            protected void convert(final BaseViewHolder helper, final CoursePackageResultBean.ListBean bean) {
                helper.setText(R.id.tv_name, bean.getPackageName());
                helper.setText(R.id.tv_detail, bean.getCourses());
                helper.setText(R.id.tv_price, bean.getPrice()+"元");
                ImageView imageView=(ImageView)helper.getView(R.id.iv_select);
                if(selectSet.contains(bean.getId())){
                    imageView.setImageResource(R.drawable.ic_radio_active);
                }else{
                    imageView.setImageResource(R.drawable.ic_radio_normal);
                }
                // Registers the icon as a child view, so taps on it reach the
                // OnItemChildClickListener below rather than an item click.
                helper.addOnClickListener(R.id.iv_select);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, so a double tap cannot toggle twice and leave the
                // selection unchanged.
                if(APPUtil.isDoubleClick()){
                    return;
                }
                // The position maps straight into list because the adapter was built on the same
                // list instance.
                final     CoursePackageResultBean.ListBean bean = list.get(position);
                switch (view.getId()) {
                    case R.id.iv_select:
                        if(selectSet.contains(bean.getId())){
                            selectSet.remove(bean.getId());
                        }else {
                            selectSet.add(bean.getId());
                        }
                        // Redraws the rows so convert re-reads selectSet and swaps the tapped
                        // row's icon.
                        mListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mListAdapter);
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
        // Lets load-more fire automatically when the list is scrolled to its end.
        refresh.setEnableAutoLoadMore(true);
        // Starts the first load. autoRefresh shows the refresh animation and calls onRefresh,
        // which requests page 1.
        refresh.autoRefresh();
    }
    public void fillListData() {
        initFuncRv();
        refresh.autoRefresh();
    }
    private void loadCoursePackage() {//加载课程套餐详情
        final MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().getCoursePackageDetailList(new BodyParameterCourseManagement(0)
                , new BaseObserver<List<CoursePackageDetailBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CoursePackageDetailBean> list) {
                if (list == null || list.isEmpty()) {
                } else {
                    APPUtil.post(new EventCenter(C.CODE.COURSE_PACKAGE_SERVICE_LOAD_SUCCESS, list));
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
    /**
     * Refresh always asks for page 1; load-more asks for pageNum + 1 and advances pageNum once that
     * page is appended, so with pageNum at 1 the next load asks for page 2.
     */
    protected void refreshData(final boolean refreshBool) {
        BodyParameterCourseManagement bodyParameterCourseManagement = new BodyParameterCourseManagement(null, null);
        HttpUtils.getInstance().getCoursePackageList(
                refreshBool ? 1 : pageNum + 1
                , bodyParameterCourseManagement
                , new BaseObserver<CoursePackageResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CoursePackageResultBean bean) {
                        // An empty or null page clears the whole list on a refresh, and ends
                        // load-more on a load-more.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            // A refresh replaces the list outright and resets pageNum. Clearing
                            // the no-more-data flag re-enables load-more after an earlier
                            // load-more hit the end.
                            if (refreshBool) {
                                pageNum = 1;
                                list.clear();
                                list.addAll(bean.getList());
                                refresh.setNoMoreData(false);
                            } else {
                                // Checks whether the list already holds bean.getTotal() items; if
                                // so, the fetched page is dropped and load-more is closed.
                                // Example: with total 25 and 20 items held at pageNum 1, the page
                                // is appended and pageNum becomes 2. The next load-more asks for
                                // page 3, finds 25 held, and ends without appending.
                                if (list.size() >= bean.getTotal()) {
                                    mListAdapter.loadMoreEnd();
                                    refresh.setNoMoreData(true);
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    list.addAll(bean.getList());
                                    pageNum++;
                                }
                            }
                            mListAdapter.notifyDataSetChanged();
                        } else if (refreshBool) {
                            list.clear();
                            mListAdapter.notifyDataSetChanged();
                        } else {
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Stops both indicators whichever gesture started this request.
                        endRefreshList();
                    }
                });
    }
    private void endRefreshList() {
        // Guards against a call before bindUI has assigned refresh.
        if (refresh == null) return;
        // Both finish calls are made because this method does not know whether a refresh or a
        // load-more is running. The argument is the delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED and
                // no selection.
                finish();
                break;
            case R.id.tv_select:
                // Confirm needs at least one ticked package. Otherwise a toast asks the user to
                // choose one and the screen stays open.
                if(selectSet.isEmpty()){
                    ToastUtils.showShort(mContext,"请选择套餐！");
                }else{
                    Intent intent=new Intent();
                    // toArray gives an Object[] of Integer ids in ascending order, stored as a
                    // Serializable extra under "selectSet". The receiver must read it with that
                    // key and cast each element.
                    intent.putExtra("selectSet",selectSet.toArray());
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
