/*
 * Shows the current user's roles in a pull-to-refresh list and lets the user edit or delete each
 * one. Setup is deferred until lazyInitData, which builds the adapter, decoration and refresh
 * listeners and then fetches the list. The list field is shared with the adapter, so each fetch
 * refills it in place and notifies the adapter. Deleting a role goes through a confirm popup, and
 * a true reply from the server triggers a full reload.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;
import com.lanvilix.veldara.module.working.activity.AddPermissionsActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

public class RoleFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    BaseAdapter mListAdapter;

    int pageNum = 1;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled rather than replaced.
     */
    List<UserRoleBean> list = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_role;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        initLazyView();
        APPUtil.buriedPoint("201302700", mActivity);
    }

    public void initLazyView() {
        mListAdapter = new BaseAdapter<UserRoleBean, BaseViewHolder>(R.layout.item_role_info, list) {
            @Override
            protected void convert(BaseViewHolder helper, UserRoleBean goodsSubSkuBean) {
                // Rows alternate background by adapter position: even positions (0, 2, ...) are
                // white and odd ones gray.
                int layoutPosition = helper.getAdapterPosition();
                View llPsdChange = helper.getView(R.id.ll_psd_change);
                if (layoutPosition % 2 == 0) {
                    llPsdChange.setBackgroundResource(R.color.white);
                } else {
                    llPsdChange.setBackgroundResource(R.color.common_bg_gray_color);

                }

                // Prefixing an empty string makes a null role name show as the text null instead
                // of failing.
                helper.setText(R.id.tv_name, "" + goodsSubSkuBean.getRoleName());

                TextView tvTApp = helper.getView(R.id.tv_toast);
                TextView tvBianji = helper.getView(R.id.tv_bianji);
                TextView tvShanchu = helper.getView(R.id.tv_shanchu);

                // Roles with orgId 1 are special. The role whose name matches the literal below
                // hides both actions and shows a fixed note. Other orgId 1 roles allow editing and
                // keep delete invisible but still taking space. Roles with any other orgId show
                // both edit and delete.
                if (goodsSubSkuBean.getOrgId() == 1) {
                    if ("诊所老板".equals(goodsSubSkuBean.getRoleName())) {
                        tvShanchu.setVisibility(View.GONE);
                        tvBianji.setVisibility(View.GONE);
                        tvTApp.setVisibility(View.VISIBLE);
                        tvTApp.setText("诊所老板包含所有权限");
                    } else {
                        tvBianji.setVisibility(View.VISIBLE);
                        tvShanchu.setVisibility(View.INVISIBLE);
                        tvTApp.setVisibility(View.GONE);

                    }
                } else {
                    tvTApp.setVisibility(View.GONE);
                    tvBianji.setVisibility(View.VISIBLE);
                    tvShanchu.setVisibility(View.VISIBLE);
                }

                helper.addOnClickListener(R.id.tv_bianji);
                helper.addOnClickListener(R.id.tv_shanchu);
            }
        };

        APPUtil.onBindEmptyView(mContext, mListAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));

        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read by position at tap time and captured by the confirm callback,
                // so the role deleted is the one tapped.
                UserRoleBean aBoolean = (UserRoleBean) mListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_bianji:
                        AddPermissionsActivity.opan(mActivity, false, aBoolean);
                        break;

                    case R.id.tv_shanchu:
                        CommonTipsPopup commonTipsPopup = new CommonTipsPopup(mContext);
                        commonTipsPopup.setTips("确认删除这个角色吗？");
                        commonTipsPopup.setRightText("确定");
                        commonTipsPopup.setLeftText("取消");
                        commonTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deleteUser(aBoolean);
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        commonTipsPopup.showPopupWindow();
                        break;
                }
            }
        });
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

        // Initial load; pull-to-refresh and load-more call the same method, differing only in the
        // flag.
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch on return to the screen waits for the inherited hasFetchData flag, because
        // refreshData's success path needs mListAdapter, which exists only after initLazyView.
        if (hasFetchData) {
            refreshData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 删除角色
     */
    private void deleteUser(UserRoleBean userBean) {
        HttpUtils.getInstance().roleDelete(userBean.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String aBoolean) {
                // The reply is a string; only the exact text true reloads the list, and any other
                // reply leaves it unchanged.
                if ("true".equals(aBoolean)) {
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
     * 刷新数据
     */
    protected void refreshData(boolean refreshBool) {
        // The request carries no page number, so the whole role list arrives in one response. With
        // refreshBool true and a non-empty result, the list is replaced and the adapter and
        // refresh layout are told there is no more data, which stops further load-more calls. A
        // null or empty result clears the list regardless of the flag and shows a long toast.
        HttpUtils.getInstance().loadByUser(new BaseObserver<List<UserRoleBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<UserRoleBean> baseListResponseEntity) {
                if (baseListResponseEntity != null && baseListResponseEntity.size() > 0) {
                    if (refreshBool) {
                        pageNum = 1;
                        list.clear();
                        list.addAll(baseListResponseEntity);
                        mListAdapter.loadMoreEnd();
                        // refresh is null if the fragment was unbound before the response arrived.
                        if (refresh != null) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                    mListAdapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    mListAdapter.notifyDataSetChanged();
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        if (refresh == null) return;
        // The argument 1 is the delay passed to SmartRefreshLayout; the null check covers a
        // response that arrives after the views were cleared.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
