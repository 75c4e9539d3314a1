/*
 * Shows a paged list of shareable content plus four entry buttons, each opening another screen.
 * initView builds the RecyclerView and adapter over the shared mList and wires pull-to-refresh and
 * load-more to loadContentList, and initData triggers the first load. Each load posts a page
 * number and a page size of 10. On success it parses the JSON, replaces or extends mList, and
 * tells the adapter to redraw. pageNum keeps the last page that actually arrived, so a failed
 * load-more asks for the same page again next time.
 */
package com.lanvilix.veldara.module.medknowledge.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.medknowledge.activity.MedKnowInvitedActivity;
import com.lanvilix.veldara.module.medknowledge.activity.MedKnowMyEarningsActivity;
import com.lanvilix.veldara.module.medknowledge.activity.MedKnowSearchActivity;
import com.lanvilix.veldara.module.medknowledge.activity.MedKnowShareGetMoneyActivity;
import com.lanvilix.veldara.module.medknowledge.adapter.MedKnowShowAdapter;
import com.lanvilix.veldara.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.veldara.module.medknowledge.bean.ContentDataBean;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医享首页：搜索、邀请、我的收益、分享赚钱入口，以及可分享的内容列表（分页，每页 10 条）。
 */
public class MedKnowHomeFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout refresh;
    private MedKnowShowAdapter mAdapter;
    /**
     * The adapter holds this same list by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<ContentDataBean.ListBean> mList = new ArrayList<>();
    /**
     * The last page loaded with a list; it starts at 1 and advances only inside a successful
     * callback.
     */
    private int pageNum = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medknow_home;
    }

    @Override
    public void initView() {
        refresh = findViewById(R.id.refresh);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MedKnowShowAdapter(getActivity(), R.layout.item_medknow, mList);
        recyclerView.setAdapter(mAdapter);
        refresh.setOnRefreshListener(refreshLayout -> loadContentList(true));
        refresh.setOnLoadMoreListener(refreshLayout -> loadContentList(false));
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.ll_invited).setOnClickListener(this);
        findViewById(R.id.ll_earnings).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadContentList(true);
    }

    private void loadContentList(final boolean refreshBool) {
        HashMap<String, Object> map = new HashMap<>();
        // A refresh always asks for page 1, and load-more asks for the next page, e.g. pageNum 3
        // gives 4. The value is captured so the callback commits it only when a list comes back.
        final int page = refreshBool ? 1 : pageNum + 1;
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", "10");
        HttpUtils.getInstance().vDaiFuPostData("https://content.dev.example/sharetest/sdk/content/list", map, new BaseObserverMK<String>(getActivity()) {
            @Override
            protected void onHandleSuccess(String json) {
                // An empty body returns before any clearing, so on a refresh the old items stay on
                // screen.
                if (TextUtils.isEmpty(json)) return;
                ContentDataBean bean = JSON.parseObject(json, ContentDataBean.class);
                // This runs before the null check, so a refresh whose response parses to no list
                // leaves the list empty.
                if (refreshBool) mList.clear();
                if (bean != null && bean.getList() != null) {
                    pageNum = page;
                    mList.addAll(bean.getList());
                    // A short page, e.g. 7 items, tells the layout nothing more can load, while a
                    // full page of 10 keeps load-more on.
                    refresh.setNoMoreData(bean.getList().size() < 10);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure and ends both indicators, since either gesture may
                // have started this load.
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search) {
            openActivity(MedKnowSearchActivity.class);
        } else if (id == R.id.ll_invited) {
            openActivity(MedKnowInvitedActivity.class);
        } else if (id == R.id.ll_earnings) {
            openActivity(MedKnowMyEarningsActivity.class);
        } else if (id == R.id.ll_share) {
            openActivity(MedKnowShareGetMoneyActivity.class);
        }
    }
}
