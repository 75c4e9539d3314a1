/*
 * Lists the accounts cached on disk under "UinfoList" and lets the user switch to one by tapping
 * it, delete one by long-pressing it, or sign out from the footer. saveUInfo is the static entry
 * point that adds an account to that cache, and delUInfoList writes the on-screen list back to it.
 * Switching and signing out post a clear-user event, blank the stored credentials and then, 200 ms
 * later, post an ExitEvent and open the launcher or login screen. Pull-to-refresh and load more
 * only stop their animations; the list is not reloaded.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.my.adapter.UInfoAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.newzhenlian.business.LauncherActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChangeAccountActivity extends BaseActivity {
    int pageNum = 1;//要请求第一页数据
    //顶部标题
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("切换账号");

        // Order matters: initrv creates mAdapter, which initListener and initData both use.
        initrv();
        initListener();
        initData();
    }

    UInfoAdapter mAdapter;

    private void initrv() {
        mAdapter = new UInfoAdapter(R.layout.item_uinfo, list);
        // The footer is inflated without a parent and tapping it signs out.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_uinfo,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });
        mAdapter.addFooterView(view);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo info = mAdapter.getItem(position);
                // Tapping the account that is already signed in does nothing.
                if (info.getId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                    return;
                }
                APPUtil.getConfirmDialog(mActivity, "切换账号", "是否切换至 " + info.getUserName() + " 的账号？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button switches; dismissing or the negative button
                        // leaves the current account in place.
                        if (which.equals(DialogAction.POSITIVE)) {
                            update(info);
                        }
                    }
                }).show();
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                UserInfo info = mAdapter.getItem(position);
                // Returning false leaves the long press unconsumed, so the signed-in account can't
                // be deleted from here.
                if (info.getId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                    return false;
                }
                APPUtil.getConfirmDialog(mActivity, "删除账号", "是否删除 " + info.getUserName() + " 的账号信息？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            // Removes the row at the position captured when the long press
                            // happened; the field list is then saved to disk by delUInfoList.
                            mAdapter.remove(position);
                            delUInfoList();
                        }
                    }
                }).show();
                return true;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Refresh and load more just end their animations; the cached accounts are read
                // only once, in initData.
                endRefreshList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                endRefreshList();
            }
        });
    }

    List<UserInfo> list = new ArrayList<>();

    private void initData() {
        // The cache holds a JSON array of UserInfo; an empty or missing value leaves the list
        // empty.
        String stringInfo = DiskCache.getInstance(mContext).get("UinfoList");
        if (!StringUtil.isEmpty(stringInfo)) {
            list.addAll(JSON.parseArray(stringInfo, UserInfo.class));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Puts a signed-in account into the cached list (replacing the entry of the same id), so it
     * can be switched to later.
     */
    public static void saveUInfo(Context context, UserInfo info) {
        String stringInfo = DiskCache.getInstance(context).get("UinfoList");
        List<UserInfo> infos = new ArrayList<>();
        if (!StringUtil.isEmpty(stringInfo)) {
            infos.addAll(JSON.parseArray(stringInfo, UserInfo.class));
        }
        // Walks backwards so a removal doesn't shift entries not yet checked; every entry with the
        // same id goes, e.g. [A, B] saving a newer B gives [A, B'] with the newest save last.
        for (int i = infos.size() - 1; i >= 0; i--) {
            if (Objects.equals(infos.get(i).getId(), info.getId())) {
                infos.remove(i);
            }
        }
        infos.add(info);
        DiskCache.getInstance(context).put("UinfoList", JSON.toJSONString(infos));
    }

    public void delUInfoList() {
        // Overwrites the whole cached list with the current contents of list.
        DiskCache.getInstance(mContext).put("UinfoList", JSON.toJSONString(list));
    }

    String medicineId;

    /**
     * Clears the current user and the saved login credentials right away; the exit event and the
     * password login screen follow after 200 ms.
     */
    public void loginOut() {
        APPUtil.post(new EventCenter(C.CODE.CLEARS_CURRENT_USER_INFORMATION));
        APPUtil.saveUserPassword(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                APPUtil.post(new ExitEvent());
                ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
            }
        }, 200);

    }

    public void update(UserInfo info) {
        APPUtil.post(new EventCenter(C.CODE.CLEARS_CURRENT_USER_INFORMATION));
        // Blanks the stored user info before the chosen account's data is written in the delayed
        // step.
        APPUtil.saveUserInfo(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stores the chosen account's login name and password as the saved credentials.
                APPUtil.saveUserPassword(mContext, info.getLoginName(), info.getUserPassword());
                //将用户详情保存内存
                UserDataUtils.getInstance().setUserInfo(info);
                UserDataUtils.getInstance().setPermissionsList(info.getRoleList());
                // Drops the cached org info so the previous account's organisation doesn't carry
                // over to the new one.
                DiskCache.getInstance(mContext).remove("OrgInfo");
                DiskCache.getInstance(mContext).put("UserInfoBean", JSON.toJSONString(info));
                DiskCache.getInstance(mContext).put("PermissionsList", info.getRoleList());
                // Rebuilds the HTTP client state so later requests run as the newly selected user.
                HttpUtils.getInstance().reInit(mContext);
                APPUtil.post(new ExitEvent());
                // Opens the launcher after the ExitEvent, so the app starts again under the
                // switched account.
                startActivity(LauncherActivity.class);
            }
        }, 200);

    }

    @Override
    public void onExitEvent(ExitEvent loginEvent) {
        super.onExitEvent(loginEvent);
    }

    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected int getView() {
        return R.layout.activity_change_account;
    }
}
