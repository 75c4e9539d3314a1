/*
 * Provides a keyword search over medical-knowledge content, showing paged results in a list
 * wrapped by a pull-to-refresh layout. The search button or the Enter key stores the typed text in
 * keyWord and starts a refresh; refresh and load-more both go through refreshData, which asks the
 * content endpoint for a page of 10. Results come back through fillData, which replaces or extends
 * the shared list and tells the adapter and the refresh layout whether more pages exist. pageNum
 * and keyWord are the state shared by these steps, and the reset button clears both the list and
 * the keyword.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.medknowledge.adapter.MedKnowShowAdapter;
import com.lanvilix.veldara.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.veldara.module.medknowledge.bean.ContentDataBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedKnowSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Built in initCourseRV over the same list object that fillData edits, so it must exist before
     * the text watcher or any response touches its empty view.
     */
    BaseAdapter mListAdapter;

    /**
     * Last page that loaded with a non-empty body; load-more asks for pageNum + 1.
     */
    int pageNum = 1;
    List<ContentDataBean.ListBean> list = new ArrayList<>();
    /**
     * Keyword of the current search, set only by searchData and cleared by reset; refreshData
     * refuses to load while it is empty.
     */
    String keyWord ="";

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_medknow)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_medknow_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, MedKnowSearchActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, MedKnowSearchActivity.class.getCanonicalName());
    }

    @Override
    protected void init() {
        // Listeners are attached before the adapter exists, which works only because none of them
        // can fire until init returns.
        initListener();
        initView();
        initData();
        showHistory(true);
    }

    private void initData() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the empty-state view when the field is cleared, so the no-result layout
                // does not stay up for a cleared search; fillData shows it again on the next
                // response.
                if ("".equals(s.toString())) {
                    mListAdapter.getEmptyView().setVisibility(View.GONE);
                }
            }
        });
    }

    private void showHistory(boolean show) {
        // Writes the stored keyword back into the field whatever the argument is, e.g. an empty
        // string after reset.
        et_search.setText(keyWord);
    }

    public void initListener() {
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
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchData();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
                keyWord = "";
                list.clear();
                mListAdapter.notifyDataSetChanged();
                showHistory(true);
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the EditText still handles the touch itself, keeping caret
                // placement and the keyboard working.
                et_search.setCursorVisible(true);
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts only on key-up, so one Enter press, which sends both down and up events,
                // starts a single search; returning false leaves the key to the field.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    searchData();
                }
                return false;
            }
        });
    }

    public void searchData() {
        APPUtil.hideSoftInputFromWindow(mActivity);
        keyWord = et_search.getText().toString();
        // The toast is only a hint; autoRefresh still runs below and refreshData then stops the
        // empty search with its own message.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShort(mContext, "请输入搜索关键字");
        }
        // Starts the refresh animation, which calls the OnRefreshListener and thus
        // refreshData(true), so a new search always begins at page 1.
        refresh.autoRefresh();
        showHistory(false);
    }

    public void initView() {
        initCourseRV();
    }

    public void initCourseRV() {
        mListAdapter = new MedKnowShowAdapter(mActivity, R.layout.item_medknow, list);
        APPUtil.onBindEmptyView(mContext, mListAdapter, R.layout.no_data_medknow_search);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext,R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        // Nested scrolling is turned off so the list scrolls under the refresh layout rather than
        // through a parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    protected void refreshData(boolean refreshBool) {
        // Both refresh and load-more indicators are closed here, because no network call will run
        // to close them in onEndNetwork.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showLong(mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadmore();
            return;
        }
        loadContentList(keyWord, refreshBool);
    }

    public void loadContentList(String keyWord, boolean refreshBool) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWord",keyWord);
        // A refresh always asks for page 1; load-more asks for the page after the last one that
        // succeeded, e.g. pageNum 2 gives pageNo 3.
        final int page = refreshBool ? 1 : pageNum + 1;
        map.put("pageNo",String.valueOf(page));
        map.put("pageSize","10");
        HttpUtils.getInstance().vDaiFuPostData("https://content.dev.example/sharetest/sdk/content/list", map, new BaseObserverMK<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String jsonObject) {
                if (!TextUtils.isEmpty(jsonObject)) {
                    ContentDataBean bean = JSON.parseObject(jsonObject, ContentDataBean.class);
                    // pageNum moves forward only after a non-empty response, so a failed load-more
                    // retries the same page number next time.
                    pageNum = page;
                    fillData (bean, refreshBool);
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs through the observer's end hook on each request, so the refresh and
                // load-more spinners stop whatever the outcome.
                endRefreshList ();
            }
        });
    }

    private void fillData (ContentDataBean bean, boolean isRefresh) {
        // Shows the empty-state view on every response; with a non-empty list the adapter shows
        // the rows instead.
        mListAdapter.getEmptyView().setVisibility(View.VISIBLE);
        // An empty page ends paging; on a refresh it also clears the old results so nothing from
        // the last keyword stays visible.
        if (bean == null || bean.getList().isEmpty()) {
            if (isRefresh) {
                list.clear();
                mListAdapter.notifyDataSetChanged();
            }
            mListAdapter.loadMoreEnd();
            refresh.finishLoadMoreWithNoMoreData();
            ToastUtils.showLong(mContext, "没有查询到相关信息！");
            return;
        }
        if (isRefresh) {
            list.clear();
            list.addAll(bean.getList());
            // Clears an earlier no-more-data flag, since a new search may have more pages than the
            // last one.
            refresh.setNoMoreData(false);
            mListAdapter.notifyDataSetChanged();
            // A first page already holding all results, e.g. 7 rows with total 7, ends paging at
            // once.
            if (list.size() >= bean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            int p = list.size();
            // On load-more the total is checked before appending, e.g. total 20: page 2 grows the
            // list from 10 to 20 without flagging the end, and the next load-more flags it here or
            // through an empty page.
            if (list.size() >= bean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.addAll(bean.getList());
            // Notifies only the new rows, starting at the old size p, so rows already on screen
            // are not rebound.
            mListAdapter.notifyItemRangeInserted(p, bean.getList().size());
        }
    }

    private void endRefreshList () {
        if (refresh == null) return;
        // Both calls use a delay of 1 ms, closing whichever indicator is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
