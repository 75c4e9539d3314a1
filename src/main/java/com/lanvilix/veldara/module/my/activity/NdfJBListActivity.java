/*
 * Shows one list of disease-screening results in a pull-to-refresh RecyclerView. init builds the
 * adapter and listeners, and then initData starts an automatic refresh whose listener calls
 * getlist. getlist posts a signed request using the static token held by NdfSelectActivity. A
 * reply with rows replaces the whole list and turns off load-more. onFinish closes the refresh
 * indicators on success and on failure, and onResume and onPause report page start and end under
 * one page name.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.NJJBListBean;
import com.lanvilix.veldara.module.my.widget.ToastDialog;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CodeUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.NetRestClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NdfJBListActivity extends BaseActivity {

    /**
     * Raw-typed adapter that reads its rows straight from list, so getlist changes list in place
     * rather than replacing it.
     */
    BaseAdapter mAdapter;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Rows for mAdapter; getlist clears and refills this same instance.
     */
    List<NJJBListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so start and end pair up.
        UMengUtil.onPageStart(mContext, "ModulePatientsNjResultDetailCheck");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsNjResultDetailCheck");
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_ndf_list;
    }

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    String medicineId;

    @Override
    protected void init() {
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        mTvTitle.setText("疾病筛查");
        tv_title_left.setText("说明");
        mAdapter = new BaseAdapter<NJJBListBean.DataBean, BaseViewHolder>(R.layout.item_ndf_jb_list, list) {
            @Override
            protected void convert(BaseViewHolder holder, NJJBListBean.DataBean item) {
                // The disease name fills both the avatar text and the name line.
                holder.setText(R.id.iv_avatar, item.getDisease_name());
                // Concatenating with an empty string turns a null name into the text "null".
                holder.setText(R.id.tv_name, item.getDisease_name() + "");
                holder.setText(R.id.tv_time, item.getDisease_intro());
                TextView iv_content = (TextView) holder.getView(R.id.iv_content);
                // Status 0 shows green normal text, 1 red symptom text and -1 grey unknown text;
                // any other value leaves whatever the recycled row last showed.
                if (item.getDisease_status() == 0) {
                    holder.setText(R.id.iv_content, "正常");
                    holder.setTextColor(R.id.iv_content, APPUtil.getColor(mContext, R.color.color_green));
                } else if (1 == item.getDisease_status()) {
                    holder.setText(R.id.iv_content, "有症状");
                    holder.setTextColor(R.id.iv_content, APPUtil.getColor(mContext, R.color.light_red));
                } else if (-1 == item.getDisease_status()) {
                    holder.setText(R.id.iv_content, "未知");
                    holder.setTextColor(R.id.iv_content, APPUtil.getColor(mContext, R.color.text_color_777));
                }
                // Registers the row root so the child-click listener below fires for it.
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row shows the same long toast with the screening requirement, whatever
                // position was tapped.
                ToastUtils.showLong(mContext, "最近 3天 间隔 6小时 以上检测次数至少 2次以上 才能进行疾病筛查");
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        //定义Layout类型
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The list is still empty here; rows first arrive from the automatic refresh.
        mAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getlist(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more runs the same full fetch as refresh, because getlist treats both cases
                // the same way.
                getlist(false);
            }
        });
        // Must come after the listeners are set, since autoRefresh fires the refresh listener that
        // performs the first fetch.
        initData();
        tv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title label, set to a help caption above, opens a ToastDialog.
                new ToastDialog(mContext).show();
            }
        });
    }

    private void initData() {
        medicineId = getIntent().getStringExtra("MedicineId");
        // Plays the pull animation and calls the onRefresh listener, which triggers getlist.
        refresh.autoRefresh();
    }

    private void getlist(boolean refreshBool) {
        // Time in whole seconds; check is derived from this value and the token, and both are sent
        // so the server can match them.
        long atime = System.currentTimeMillis() / 1000;//当前的时间戳
        String check = CodeUtils.getCheck(atime, NdfSelectActivity.USERTOKEN);
        final RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.USERTOKEN);
        params.put("atime", atime);
        params.put("check", check);
        NetRestClient.post(mContext, NetRestClient.interface_diseaselist, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJJBListBean jsResp = JSON.parseObject(response.toString(), NJJBListBean.class);
                    // A reply with no data or an empty list leaves the current rows on screen.
                    if (jsResp != null && jsResp.getData() != null && jsResp.getData().size() > 0) {
                        list.clear();
                        list.addAll(jsResp.getData());
                        // After any successful load the list counts as complete, so load-more
                        // stops offering more.
                        refresh.setNoMoreData(true);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the previous rows stay.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the indicators close either way.
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        if (refresh == null) return;
        // Both indicators are closed after a 1 ms delay, whichever of them is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
