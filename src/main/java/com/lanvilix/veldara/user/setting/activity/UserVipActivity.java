/*
 * Invitation list screen. init sends a member-list request for the current user, then builds a
 * vertical RecyclerView with a divider decoration around MemberAdapter and mList. When the
 * response arrives, its items are added to mList and the adapter is told to refresh.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.user.setting.adapter.MemberAdapter;
import com.lanvilix.veldara.user.setting.bean.MemberInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>我的邀请</p>
 */
public class UserVipActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private MemberAdapter recycleAdapter;
    /**
     * Assigned in init before initView, which uses it.
     */
    private HttpUtils mHttputils;
    /**
     * List given to MemberAdapter; it stays empty until the request returns.
     */
    private List<MemberInfo> mList = new ArrayList<>();

    @Override
    protected int getView() {
        return R.layout.activity_user_vip;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        tvTitle.setText(getResources().getString(R.string.my_invite));
        mHttputils = HttpUtils.getInstance();
        // This sends the request before recycleAdapter exists; onHandleSuccess uses
        // recycleAdapter, so it relies on the response arriving after init has finished.
        initView();
        recycleAdapter = new MemberAdapter(R.layout.member_recycle_item, mList);
        APPUtil.onBindEmptyView(this, recycleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.addItemDecoration(new DeflateItemDecoration(24, 1, getResources().getColor(R.color.default_line_color)));
        recycle.setAdapter(recycleAdapter);
    }

    public void initView() {
        // The request is keyed by the user id from the stored token bean.
        mHttputils.getMemberList(UserDataUtils.getInstance().getUserTokenBean().getUserId(), new BaseObserver<List<MemberInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<MemberInfo> dto) {
                // A null result leaves the list unchanged; results are appended to mList rather
                // than replacing earlier rows.
                if (dto != null) {
                    mList.addAll(dto);
                    recycleAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
