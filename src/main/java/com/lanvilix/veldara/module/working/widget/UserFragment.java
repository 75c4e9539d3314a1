/*
 * Shows a paged, searchable list of users, opens an editor for one, and deletes one after
 * confirmation. lazyInitData sets up the list, the search box, the pull-to-refresh layout and the
 * row buttons. The data itself is loaded from page 1 in onResume each time the fragment resumes,
 * including on return from the editor. Every load goes through refreshData, which fills the shared
 * list the adapter shows and tracks pageNum; keyWord, set by search and cleared by reset, filters
 * each request.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.study.adapter.UserInfoListAdapter;
import com.lanvilix.veldara.module.working.activity.EditUserActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;

    String status = null;//筛选状态
    UserInfoListAdapter mListAdapter;
    String keyWord = null;//关键字搜索
    /**
     * The last page already loaded. A refresh resets it to 1, and each load-more requests pageNum
     * + 1 and advances it once that page has arrived.
     */
    int pageNum = 1;
    /**
     * Backing list handed to the adapter. refreshData clears it or appends to it in place, so it
     * must stay the same instance.
     */
    List<DoctorInfo> list = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Clears the term. autoRefresh fires the refresh listener, which reloads page 1 unfiltered.
     */
    private void setReSet() {
        keyWord = null;
        refresh.autoRefresh();
    }

    /**
     * Unlike reset, this calls refreshData(true) directly, so page 1 reloads without the pull
     * animation. The term comes from the view, not from the listener's argument.
     */
    public void searchData() {
        keyWord = csv_search.getText();
        refreshData(true);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
        APPUtil.buriedPoint("201302600", mActivity);
    }

    public void initLazyView() {
        // The adapter wraps list itself, so changes to list appear after notifyDataSetChanged.
        mListAdapter = new UserInfoListAdapter(R.layout.item_user_info, list);
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        //条目item点击
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_bianji://编辑
                        Intent intent = new Intent();
                        // Passes the whole row to EditUserActivity under the key "DoctorInfo".
                        intent.putExtra("DoctorInfo", mListAdapter.getItem(position));
                        intent.setClass(mContext, EditUserActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_shanchu://删除
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setTips("确认删除这个用户吗？");
                        popup.setRightText("确定");
                        popup.setLeftText("取消");
                        popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The row is looked up again by position when the user confirms,
                                // not when they tap, so the delete acts on whatever sits at that
                                // position at that moment.
                                deleteUser(mListAdapter.getItem(position));
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        popup.showPopupWindow();
                        break;
                }
            }
        });
        mListAdapter.notifyDataSetChanged();

        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String str) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });

        //加载事件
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
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initLazyView means the list is fetched again, from page 1,
        // on every resume, such as after returning from EditUserActivity.
        refreshData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sends the user's id in both userId and userid, with userName set to null, through
     * deleteRole. Only a body of "true" leads to the toast and the reload from page 1.
     */
    private void deleteUser(DoctorInfo userInfo) {
        BaseReqBody req = new BaseReqBody();
        req.userId = userInfo.getId();
        req.userid = userInfo.getId();
        req.userName = null;
        HttpUtils.getInstance().deleteRole(req, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String integerObjectResultBean) {
                if ("true".equals(integerObjectResultBean)) {
                    ToastUtils.showLong(mContext, "删除用户成功");
                    refreshData(true);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 加载用户列表
     */
    protected void refreshData(boolean isRefresh) {
        BodyParameterDoctorsList parameterBodyOrgList = new BodyParameterDoctorsList();
        parameterBodyOrgList.userName = keyWord;
        // Page number example: a refresh asks for page 1. After that, the first load-more asks for
        // 1 + 1 = 2 and sets pageNum to 2 once it has arrived.
        HttpUtils.getInstance().getDoctorsInfo(isRefresh ? 1 : pageNum + 1, parameterBodyOrgList, new BaseObserver<ParseDoctorsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseDoctorsList doctorsList) {
                if (refresh == null) return; // the view is gone, e.g. the screen turned
                // A refresh clears the old rows only once the new page has arrived. Load-more
                // advances pageNum only on success, so a failed load-more retries the same page.
                if (isRefresh) {///刷新
                    pageNum = 1;
                    list.clear();
                    // Turns load-more back on after an earlier end of data switched it off.
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // A missing or empty page adds nothing and shows a toast, for refresh and
                // load-more alike.
                if (doctorsList == null || doctorsList.getList() == null || doctorsList.getList().size() <= 0) {
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                } else {
                    list.addAll(doctorsList.getList());
                }

                // Stops load-more when nothing is shown, no body came back, or the rows reach the
                // total. For example, with a total of 12 and 10 rows a page, the list holds 10 and
                // then 12, and 12 >= 12 ends it. The null test guards the getTotal call.
                if (list.size() == 0 || doctorsList == null || list.size() >= doctorsList.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Finishes the refresh and load-more indicators after the base handling.
                endRefreshList();
            }
        });
    }

    /**
     * 取消刷新和加载
     */
    private void endRefreshList() {
        // refresh is null once the binding has been unbound.
        if (refresh == null) {
            return;
        }
        // Both indicators are finished because one method serves refresh and load-more; the
        // argument is a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_user;
    }
}
