/*
 * Shows a paged, searchable list of users who have applied to join, and lets the operator approve
 * one with a chosen role or reject one. The ButterKnife binding injects the views. lazyInitData
 * then builds the list, wires the search box, the pull-to-refresh layout and the row buttons, and
 * loads page 1. Every load goes through refreshData, which fills the shared list the adapter
 * shows. Approve and reject both reload from page 1 when the server answers "true". keyWord and
 * pageNum are the state that search, refresh and load-more share.
 */
package com.lanvilix.veldara.module.working.widget;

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
import com.lanvilix.veldara.module.my.bean.OrgApplyForResultBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyJoinOrgList;
import com.lanvilix.veldara.module.my.bean.UserJoinBean;
import com.lanvilix.veldara.module.study.adapter.UserAuditListAdapter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

public class UserAuditFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;

    String status = null;//筛选状态
    UserAuditListAdapter mListAdapter;
    String keyWord = null;//关键字搜索
    /**
     * The last page already loaded. A refresh resets it to 1, and each load-more requests pageNum
     * + 1 and advances it once that page has arrived.
     */
    int pageNum = 1;
    /**
     * Backing list handed to the adapter. refreshData clears it or appends to it in place and then
     * notifies the adapter, so it must stay the same instance.
     */
    List<UserJoinBean> list = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Clears the term and starts the layout's refresh, whose listener calls refreshData(true), so
     * the unfiltered list reloads from page 1.
     */
    private void setReSet() {
        keyWord = null;
        refresh.autoRefresh();
    }

    /**
     * The term is read from the search view, not from the listener's argument. autoRefresh then
     * runs refreshData(true) through the refresh listener, so every search starts again at page 1.
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        refresh.autoRefresh();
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
        // The adapter wraps list itself, so later changes to list appear after
        // notifyDataSetChanged.
        mListAdapter = new UserAuditListAdapter(R.layout.item_user_audit, list);
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        //条目item点击
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The row is taken once, at tap time, and captured by both popups' callbacks, so
                // the later request uses this same entry even if the list reloads meanwhile.
                UserJoinBean item = mListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_bianji://分配角色
                        UserRoleSelectPopup userRoleSelectPopup = new UserRoleSelectPopup(mActivity);
                        // Prefills the popup with the applicant's current role. The roleId from
                        // the completion callback goes to approvalUserApply, which sends the
                        // application id and that role in one request.
                        userRoleSelectPopup.setRole(item.getRoleName(),item.getRoleId());
                        userRoleSelectPopup.setCompeleteCallBack(roleId -> approvalUserApply(item,roleId));
                        userRoleSelectPopup.showPopupWindow();
                        break;
                    case R.id.tv_shanchu://拒绝
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setTips("你确定拒绝该用户的申请吗？");
                        popup.setRightText("确定");
                        popup.setLeftText("取消");
                        popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deleteUser(item);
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


        // Loads page 1 directly, without the pull animation; endRefreshList still finishes the
        // layout afterwards.
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Rejects the application by its id. Only a body of exactly "true" leads to the toast and the
     * reload from page 1; any other body skips both here.
     */
    private void deleteUser(UserJoinBean userInfo) {
        HttpUtils.getInstance().rejectUser(userInfo.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String integerObjectResultBean) {
                if ("true".equals(integerObjectResultBean)) {
                    ToastUtils.showLong(mContext, "你已拒绝该用户的申请！");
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
     * Sends the application id and the chosen roleId together. As in deleteUser, the toast and
     * reload happen only when the body is "true".
     */
    private void approvalUserApply(UserJoinBean userInfo, int roleId) {
        ReqBodyJoinOrgList req = new ReqBodyJoinOrgList();
        req.id = userInfo.getId();
        req.roleId = roleId;
        HttpUtils.getInstance().approvalUserApply(req, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "你已同意该用户的申请！");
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
     * 加载申请加入机构的用户列表
     */
    protected void refreshData(boolean isRefresh) {
        ReqBodyJoinOrgList parameterBodyOrgList = new ReqBodyJoinOrgList();
        parameterBodyOrgList.userName = keyWord;
        // Page number example: a refresh asks for page 1. After that, the first load-more asks for
        // 1 + 1 = 2 and sets pageNum to 2 once it has arrived, and the next one asks for 3.
        HttpUtils.getInstance().joinOrgUserList(isRefresh ? 1 : pageNum + 1, parameterBodyOrgList, new BaseObserver<OrgApplyForResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgApplyForResultBean doctorsList) {
                if (refresh == null) return; // the view is gone, e.g. the screen turned
                // A refresh clears the old rows only once the new page has arrived, so a failed
                // refresh leaves them on screen. Load-more advances pageNum only on success, so a
                // failed load-more asks for the same page again.
                if (isRefresh) {///刷新
                    pageNum = 1;
                    list.clear();
                    // Turns load-more back on after an earlier end of data switched it off.
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // A missing or empty page adds nothing and shows a toast, on refresh and load-more
                // alike.
                if (doctorsList == null || doctorsList.getList() == null || doctorsList.getList().size() <= 0) {
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                } else {
                    list.addAll(doctorsList.getList());
                }

                // Ends loading when nothing is shown, no body came back, or the rows reach the
                // server's total. For example, with a total of 25 and 10 rows a page, the list
                // holds 10, then 20, then 25, and 25 >= 25 stops load-more. The null test comes
                // before getTotal, so a null body never reaches that call.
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
                endRefreshList();
            }
        });
    }

    /**
     * 取消刷新和加载
     */
    private void endRefreshList() {
        // The binding's unbind sets refresh to null, so a late response must not touch it.
        if (refresh == null) {
            return;
        }
        // Both are finished because one method serves refresh and load-more; the argument is a 1
        // ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_user;
    }
}
