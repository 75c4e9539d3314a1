/*
 * Lets the user pick one of five fixed server environments from a list and apply it. init reads
 * the reStart extra, builds the adapter over the shared list, attaches the listeners, then fills
 * the list and highlights the row whose position matches the saved index. Tapping a row opens a
 * confirm dialog; on confirm the row position is saved and handed to ConfigDatas.reSetUrl. Then
 * either the signed-in user is cleared and an ExitEvent posted after a short delay (reStart 1), or
 * the HTTP client is reinitialised and the screen closes. Pull-to-refresh and load-more only end
 * their animations, since the list never changes after loading.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeServiceAddressActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Raw-typed adapter, so getItem results must be cast back to FunctionBean, as the click
     * handler does.
     */
    BaseAdapter mAdapter;
    /**
     * Position of the active environment; convert compares it with each row's layout position to
     * pick the highlighted row. It is set from the saved value in initData.
     */
    int index = 0;
    /**
     * Value 1 makes a confirmed switch clear the current user and post an ExitEvent; any other
     * value only reinitialises HTTP and closes this screen.
     */
    int reStart = 0;
    /**
     * Shared by reference with the adapter, so adding to it plus notifyDataSetChanged is how rows
     * appear; a row's position doubles as the environment index.
     */
    List<FunctionBean> list = new ArrayList<>();

    /**
     * Starts this screen with the given reStart value; for example 0 makes a later switch keep the
     * user signed in and just close.
     */
    public static void opan(Activity mActivity, int reStart) {
        Intent intent = new Intent(mActivity, ChangeServiceAddressActivity.class);
        intent.putExtra("reStart",reStart);
        mActivity.startActivity(intent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_change_account;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("切换环境");
        // Falls back to 1, the sign-out path, when the caller gave no extra.
        reStart = getIntent().getIntExtra("reStart",1);
        // Order matters: initListener registers on mAdapter, which initrv creates, and initData
        // fills the list only after the adapter holds it.
        initrv();
        initListener();
        initData();
    }

    private void initrv() {
        mAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_change_service, list) {

            @Override
            protected void convert(BaseViewHolder helper, FunctionBean item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.content, item.getModelTag());
                helper.addOnClickListener(R.id.ll_item_content);
                // View holders are recycled, so both branches set the label and background
                // explicitly; otherwise a reused row could keep the highlight of the active one.
                if (index == helper.getLayoutPosition()) {
                    helper.setVisible(R.id.tv_state, true);
                    helper.setText(R.id.tv_state, "当前环境");
                    helper.getView(R.id.ll_item_content).setBackgroundResource(R.color.main_color_transparent_10);
                } else {
                    helper.setVisible(R.id.tv_state, false);
                    helper.getView(R.id.ll_item_content).setBackgroundResource(R.color.white);
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is final so the dialog callback below can still use it after this
                // method returns.
                FunctionBean item = (FunctionBean) mAdapter.getItem(position);
                MaterialDialog confirmDialog = APPUtil.getConfirmDialog(mActivity, "切换环境", "是否切换至 " + item.getName(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            // The row position itself is persisted as the environment index, so it
                            // must follow the order of the entries in initData; tapping the fourth
                            // row stores 3.
                            APPUtil.saveServiceAddressIndex(mContext, position);
                            ConfigDatas.reSetUrl(position);
                            // The choice is already saved and passed on before this branch, so
                            // both paths run on the new environment.
                            if (reStart == 1){
                                update(item);
                            }else {
                                HttpUtils.getInstance().reInit(mContext);
                                finish();
                            }
                        }
                    }
                });
                confirmDialog.show();

            }
        });
        // The list is static, so both gestures just stop their spinners through endRefreshList.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                endRefreshList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                endRefreshList();
            }
        });
    }

    private void initData() {
        // Read before the rows exist; if the saved index is outside 0–4, no row is highlighted.
        index = APPUtil.getServiceAddressIndex(mContext);

        // Entry order defines the indices 0–4 that are saved and passed to ConfigDatas.reSetUrl;
        // reordering these lines changes which environment a stored index selects.
        list.add(new FunctionBean("正式环境", "（生产环境）"));
        list.add(new FunctionBean("cs2环境（OEM客户）", "（其余全部正式环境）"));
        list.add(new FunctionBean("cde环境（预上线）", "（其余全部正式环境）"));
        list.add(new FunctionBean("test环境", "（外网测试环境）"));
        list.add(new FunctionBean("dev环境", "（开发、内网环境，无问诊功能）"));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExitEvent(ExitEvent exit) {

    }
    /**
     * Posts the clear-user event and blanks the saved user info and password; 200 ms later, on the
     * application handler, it reinitialises HTTP, posts ExitEvent and finishes.
     */
    public void update(FunctionBean item){
        APPUtil.post(new EventCenter(C.CODE.CLEARS_CURRENT_USER_INFORMATION));
        APPUtil.saveUserInfo(mContext, "", "");
        APPUtil.saveUserPassword(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(() ->{
                    HttpUtils.getInstance().reInit(mContext);
                    APPUtil.post(new ExitEvent());
                    finish();
        },200);

    }
    /**
     * Like update, but it keeps the saved user info, does not reinitialise HTTP, and opens the
     * password login screen instead of finishing.
     */
    public void loginOut(){
        APPUtil.post(new EventCenter(C.CODE.CLEARS_CURRENT_USER_INFORMATION));
        APPUtil.saveUserPassword(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(() ->{
            APPUtil.post(new ExitEvent());
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        },200);

    }
    private void endRefreshList() {
        // refresh can be null once the views are unbound, so a late callback returns early.
        if (null == refresh) return;
        // The argument is a delay in milliseconds, so both animations end almost at once.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
