/*
 * Runs the news search screen: a search box, a five-tab bar, a pager of NewsSearchResultFragment
 * pages and a flow-laid list of saved keywords loaded from the server. A search from the box, a
 * tab switch or a tap on a saved keyword hides the keyboard and passes the box's current text to
 * the result page at mTabIndex, which setTabSelect keeps in step with the tab bar and pager. The
 * keyword list shows while the soft keyboard is open, and a keyword's delete icon removes it on
 * the server and then locally. Tabs, pages and the keyword adapter are built in lazyInitData,
 * which searching depends on.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.study.bean.SearchKeyWordBean;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯首页搜索
 */
public class NewsSearchHomeFragment extends BaseFragment {

    /**
     * Position of the selected tab and pager page. searchData uses it as the index into mFragment,
     * so it must stay within 0–4 and match the visible page.
     */
    int mTabIndex;

    private List<String> mTilte = new ArrayList<>();
    /**
     * Result pages in tab order. initViewTab fills this list once, and mTabIndex indexes into it.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private BaseFragmentPagerAdapter mTabPagerAdapter;

    CommonTabLayout ctl_title;
    CommonSearchView csv_search;
    BaseViewPager liveViewpager;

    /**
     * Binds the layout's views, including the history list declared further down, and routes
     * back-button clicks to onClick. It must run before initView attaches listeners to these
     * fields.
     */
    public void findView() {
        ctl_title = (CommonTabLayout) findViewById(R.id.ctl_title);
        csv_search = (CommonSearchView) findViewById(R.id.csv_search);
        liveViewpager = (BaseViewPager) findViewById(R.id.live_viewpager);

        rv_search_history = (RecyclerView) findViewById(R.id.rv_search_history);
        setOnClickListener(R.id.back);
    }

    @Override
    public void onClick(View v) {
        // Taps that APPUtil.isDoubleClick flags as a double click are dropped before the id is
        // checked.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    /**
     * Opens this fragment inside ContainerActivity. function is a one-based tab position that
     * initViewTab reads: 1 opens the first tab and 3 the third. It is not the result fragment's
     * function code.
     */
    public static void openActivity(Activity mActivity, int function) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        ContainerActivity.open(mActivity, NewsSearchHomeFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void initView() {
        findView();

        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                // Only the listener's own argument is checked here, and searchData then reads the
                // box's text again. onReset below skips this check, which leaves the empty-keyword
                // case to the result page's getData.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showShort(mContext, "请输入搜索内容！");
                    return;
                }
                searchData();
            }

            @Override
            public void onReset() {
                searchData();
            }
        });

        // The history list is shown whenever the keyboard opens. When the keyboard closes, the
        // list becomes INVISIBLE (keeping its layout space) only if the box has text, so with an
        // empty box it stays on screen.
        KeyboardWatcher.with(mActivity).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
                rv_search_history.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (!TextUtils.isEmpty(csv_search.getText())) {
                    rv_search_history.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Hides the keyboard and hands the box's current text to the page at mTabIndex. It relies on
     * initViewTab having filled mFragment first; otherwise get throws IndexOutOfBoundsException.
     */
    private void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        //搜索
        NewsSearchResultFragment fragment = (NewsSearchResultFragment) mFragment.get(mTabIndex);
        fragment.seachData(csv_search.getText());
    }

    @Override
    public void initData() {
        // Pager scrolling is switched off here, so page changes are meant to go through
        // setTabSelect, which also updates mTabIndex.
        liveViewpager.setCanScroll(false);
    }

    @Override
    protected void lazyInitData() {
        initViewTab();
        initRV();

        csv_search.setFocusable(true);
        csv_search.setFocusableInTouchMode(true);
        csv_search.requestFocus();
        // Focus is requested first, and the soft keyboard is opened on the box's edit text 500 ms
        // later.
        csv_search.postDelayed(() -> CommonUtils.showSoftInput(mActivity, csv_search.getEditText()), 500);

        // Keywords are fetched only after initRV has created mAdapter, which the response callback
        // notifies.
        getArticleSearchKey();
    }


    public void initViewTab() {
        mTilte.add("推荐");
        mTilte.add("课程");
        mTilte.add("短视频");
        mTilte.add("直播");
        mTilte.add("会议");
        //课程 2
        //短视频 3
        //直播 5
        //会议 4
        //推荐 0

        mFragment.add(NewsSearchResultFragment.newInstance(0));//推荐
        // Tab positions map to result codes as 0→0, 1→2, 2→3, 3→5 and 4→4. The code order differs
        // from the title order, so titles and these calls must be edited together.
        mFragment.add(NewsSearchResultFragment.newInstance(2));
        mFragment.add(NewsSearchResultFragment.newInstance(3));
        mFragment.add(NewsSearchResultFragment.newInstance(5));
        mFragment.add(NewsSearchResultFragment.newInstance(4));

        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, mFragment);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // A limit equal to the page count keeps every result page alive, so searchData can hand a
        // keyword to any of them.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tabList.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        ctl_title.setTabData(tabList);

        // The default of 1 selects position 0. For example, function 2 selects position 1, which
        // is the page built with code 2.
        int index = getArguments().getInt("function", 1);
        setTabSelect(index - 1);

        // Selecting a tab switches the page and reruns the search there with the current box text.
        // Reselecting the same tab does nothing.
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTabSelect(position);
                searchData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Sets mTabIndex, the tab bar and the pager together. Changing only one of them would let
     * searchData target a page other than the visible one.
     */
    public void setTabSelect(int position) {
        mTabIndex = position;
        ctl_title.setCurrentTab(position);
        liveViewpager.setCurrentItem(position);
    }

    RecyclerView rv_search_history;
    /**
     * This list instance backs mAdapter. It is changed in place (clear, addAll, adapter remove) so
     * the adapter keeps seeing it.
     */
    private List<SearchKeyWordBean> mSearchKeyList = new ArrayList<>();
    private BaseAdapter mAdapter;

    private void initRV() {
        (mAdapter = new BaseAdapter<SearchKeyWordBean, BaseViewHolder>(R.layout.item_histroy_textview, mSearchKeyList) {
            @Override
            protected void convert(BaseViewHolder helper, SearchKeyWordBean item) {
                helper.setText(R.id.tvItemContent, item.getKeyword());
                // Only the text and the delete icon report child clicks, which matches the two
                // cases handled below.
                helper.addOnClickListener(R.id.tvItemContent);
                helper.addOnClickListener(R.id.iv_delete);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteArticleSearchKey(position, mSearchKeyList.get(position).getId());
                        break;
                    case R.id.tvItemContent:
                        String keyWord = mSearchKeyList.get(position).getKeyword();
                        // The keyword is copied into the box first, because searchData reads the
                        // box rather than taking a keyword.
                        csv_search.getEditText().setText(keyWord);
                        searchData();
                        break;
                    default:
                        break;
                }
            }
        });
        // A title header is added above the keywords, and an empty view is bound for when no
        // keywords exist.
        View view = getLayoutInflater().inflate(R.layout.view_search_history_title, null);
        mAdapter.addHeaderView(view);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        rv_search_history.setLayoutManager(new FlowLayoutManager());
        rv_search_history.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取搜索关键字列表
     */
    private void getArticleSearchKey() {
        HttpUtils.getInstance().getArticleSearchKey(new BaseObserver<List<SearchKeyWordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<SearchKeyWordBean> bean) {
                // A null response keeps the current keywords. A non-null one, even if empty,
                // replaces them all.
                if (bean != null) {
                    mSearchKeyList.clear();
                    mSearchKeyList.addAll(bean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除搜索关键字记录
     */
    private void deleteArticleSearchKey(int position, String id) {

        HttpUtils.getInstance().deleteArticleSearchKey(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {
                // The row is removed only when the server answers exactly "true". The row is
                // looked up by id, because earlier removals may have shifted its index.
                if ("true".equals(bean)) {
                    for (int i = 0; i < mSearchKeyList.size(); i++) {
                        if (TextUtils.equals(mSearchKeyList.get(i).getId(), id)) {
                            // remove takes an index into mSearchKeyList and updates the display,
                            // because the adapter holds that same list.
                            mAdapter.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_search;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void umengPageStart() {
        // Page start and page end report the same canonical class name as the page name.
        UMengUtil.onPageStart(mContext, NewsSearchHomeFragment.class.getCanonicalName());
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, NewsSearchHomeFragment.class.getCanonicalName());
    }
}
