/*
 * Searches video courses and lecturers by keyword and shows the results under three tabs: all,
 * courses and lecturers. A keyword from the edit text or from a history row goes to refreshData.
 * refreshData requests a page whose type depends on the selected tab (function). The results fill
 * list and mTeacherInfoList, which back the course and lecturer adapters, and both adapters
 * highlight keyWord in their rows. Choosing a tab toggles which sections show and recomputes
 * pageNum from the rows already held. Search history is loaded from SPUtils when the screen opens
 * and written back only in onDestroy.
 */
package com.lanvilix.veldara.module.study.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.study.adapter.StringAdapter;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoSearchResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.KeyWordUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchLiveActivity extends BaseActivity {

    @BindView(R.id.cl_teacher_title)
    ConstraintLayout cl_teacher_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.live_viewpager)
    BaseViewPager liveViewpager;
    @BindView(R.id.ll_del_search_history)
    LinearLayout ll_del_search_history;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_live2)
    RecyclerView rv_live2;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.search_type_tab)
    SlidingTabLayout search_type_tab;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_line)
    View v_line;
    /**
     * Tab titles for all, courses and lecturers; their indexes 0, 1 and 2 are the values that
     * function takes.
     */
    private String[] mTilte = {"全部", "课程", "讲师"};
    StringAdapter stringAdapter;
    /**
     * Replaced by the stored list in initData, appended to by searchData and saved under the same
     * key in onDestroy.
     */
    List<String> search_history_words = new ArrayList<>();
    /**
     * Last page already loaded for the current tab; load-more requests pageNum + 1.
     */
    int pageNum = 1;
    BaseAdapter mCourseAdapter;
    LiveTypes.VideoTypesBean mLiveOtherColumn;
    /**
     * Course rows backing mCourseAdapter; refreshData changes this list in place so the adapter
     * sees each change.
     */
    List<VideoCourseInfo> list = new ArrayList<>();
    /**
     * Lecturer rows backing mTeacherAdapter, changed in place like list.
     */
    List<FamousTeacherInfo> mTeacherInfoList = new ArrayList<>();
    BaseAdapter mTeacherAdapter;

    /**
     * Current search term; it is sent with each request and highlighted in course titles and
     * lecturer names.
     */
    String keyWord = "";
    String type = "";
    /**
     * Selected tab index; it decides the request type, which sections show and how many lecturer
     * rows are counted.
     */
    int function = 0;

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_search_live;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModuleStudySearch");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudySearch");
    }

    /**
     * Order matters here. initView must build mCourseAdapter before initSearchView notifies it,
     * and initSearchView must create stringAdapter before initData fills it. Listeners set first
     * only touch the adapters when an event fires.
     */
    @Override
    protected void init() {
        initListener();
        initView();
        initSearchView();
        initData();
        // Hides the history panel and copies keyWord, which is still empty here, into the edit
        // text.
        showHistory(false);
    }

    private void initTab() {
        ArrayList<TabEntity> customTabEntityList = new ArrayList<>();
        for (int i = 0; i < mTilte.length; i++) {
            customTabEntityList.add(new TabEntity(mTilte[i], 0, 0));
        }
        NullPagerAdapter adapter = new NullPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(mTilte));

        // Swiping is off, so pages change only through the tab strip; NullPagerAdapter pages exist
        // just to drive that strip.
        liveViewpager.setCanScroll(false);
        liveViewpager.setAdapter(adapter);
        liveViewpager.setOffscreenPageLimit(mTilte.length);
        adapter.notifyDataSetChanged();

        search_type_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // With 25 courses held, the line below gives (25 + 9) / 10 = 3, so the next
                // load-more asks for page 4; an empty list gives 0 and page 1.
                function = position;
                // Paging resumes from what this tab's list already holds, 10 rows per page.
                pageNum = ((position == 2 ? mTeacherInfoList.size() : list.size()) + 9) / 10;
                // Re-enables load-more, because the end may have been reached while another tab
                // was showing.
                refresh.setNoMoreData(false);

                // The all tab shows the lecturer section only when lecturers exist, above the
                // course list; the lecturer tab hides the course list.
                if (position == 0) {
                    if (!mTeacherInfoList.isEmpty()) {
                        showTeacher(true);
                    } else {
                        showTeacher(false);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    showTeacher(false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    showTeacher(true);
                    mRecyclerView.setVisibility(View.GONE);
                }
                if (mCourseAdapter != null) {
                    mCourseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        search_type_tab.setViewPager(liveViewpager, mTilte);
    }

    /**
     * Must run after initSearchView, which creates stringAdapter.
     */
    private void initData() {
        List<String> strArray = SPUtils.getInstance(mContext).getStrArray("search_history_words");
        stringAdapter.setNewData(strArray);
        search_history_words = strArray;
    }

    /**
     * Each call also puts keyWord back into the edit text, so text typed but not searched is
     * replaced.
     */
    private void showHistory(boolean show) {
        et_search.setText(keyWord);
        if (show) {
            ll_search_history.setVisibility(View.VISIBLE);
            stringAdapter.notifyDataSetChanged();
        } else {
            ll_search_history.setVisibility(View.GONE);
        }
    }

    public void initListener() {
        // Pull-to-refresh requests page 1 again; load-more requests the page after pageNum.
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

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate lecturer search screen, since the all tab lists at most two
                // lecturers.
                startActivity(SearchFamousTeacherActivity.class);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchData();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword and both result lists; pageNum and the saved history stay as
                // they are.
                et_search.setText("");
                keyWord = "";
                list.clear();
                mTeacherInfoList.clear();
                mTeacherAdapter.notifyDataSetChanged();
                mCourseAdapter.notifyDataSetChanged();
                showTeacher(false);
            }
        });

        ll_del_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the in-memory history and the stored key; onDestroy later writes back
                // this now empty list.
                search_history_words.clear();
                stringAdapter.notifyDataSetChanged();
                SPUtils.getInstance(mContext).removeStrArray("search_history_words");
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change, gained or lost, hides the history panel.
                showHistory(false);
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search.setCursorVisible(true);// 再次点击让其显示光标
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only key-up makes one Enter press search once; returning false still
                // lets the edit text handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchData();
                }
                return false;
            }
        });
    }

    /**
     * Hides the keyboard, then runs a page-1 search for the edit text's content. Empty input
     * reaches refreshData, which shows a toast and stops the indicators.
     */
    public void searchData() {
        APPUtil.hideSoftInputFromWindow(mActivity);
        keyWord = et_search.getText().toString();
        // 关键字记录本地
        if (!TextUtils.isEmpty(keyWord) && !search_history_words.contains(keyWord)) {
            search_history_words.add(keyWord);
        }
        refreshData(true);
        showHistory(false);
    }

    public void initSearchView() {
        stringAdapter = new StringAdapter(R.layout.item_textview, new ArrayList<String>());
        APPUtil.onBindEmptyView(mContext, stringAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_search_history.setLayoutManager(layoutManager);
        rv_search_history.addItemDecoration(new DeflateItemDecoration(0, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_search_history.setAdapter(stringAdapter);
        stringAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // A tapped history word becomes keyWord directly and is not appended to
                    // history again.
                    keyWord = stringAdapter.getData().get(position);
                    refreshData(true);
                    showHistory(false);
                }
            }
        });
        // Needs mCourseAdapter, so init calls initView before this method.
        mCourseAdapter.notifyDataSetChanged();
    }

    public void initView() {

        showTeacher(false);
        initTab();
        initCourseRV();
        initTeacherRV();

    }

    /**
     * The flag sets all three views first; then the lecturer header and divider are forced hidden
     * when no lecturers are held, and the divider also in the lecturer tab. With show true and an
     * empty list, only rv_live2 stays visible.
     */
    public void showTeacher(boolean show) {
        cl_teacher_title.setVisibility(show ? View.VISIBLE : View.GONE);
        rv_live2.setVisibility(show ? View.VISIBLE : View.GONE);
        v_line.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mTeacherInfoList.isEmpty()) {
            cl_teacher_title.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        if (function == 2) {//讲师栏不显示分割线
            v_line.setVisibility(View.GONE);
        }
        if (mTeacherAdapter != null) {
            // The adapter's item count depends on function, so it is refreshed on every toggle;
            // before initTeacherRV runs it is still null.
            mTeacherAdapter.notifyDataSetChanged();
        }
    }

    public void initCourseRV() {
        // convert sets the price views in blocks that later blocks overwrite: free or member-free
        // first, then paid-but-unbought pricing, and last a purchased row, which overrides all.
        mCourseAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_pay, list) {
            @Override
            protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getThumb())) {
                    APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getThumb());
                }
                String title = TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle();
                helper.setText(R.id.tv_title, KeyWordUtil.matcherSearchTitle(APPUtil.getColor(mContext, R.color.main_color), title, keyWord));
                helper.setText(R.id.tv_content, item.getSubheading());
                helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
                TextView tv_author = helper.getView(R.id.tv_author);
                tv_author.setVisibility(View.VISIBLE);
                TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = helper.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = helper.getView(R.id.tv_on_sale);

                // 设置中间划横线
                tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // 设置抗锯齿
                tv_orgin_price.getPaint().setAntiAlias(true);

                if (item.getIsCharge() <= 1) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText("免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);

                    // 免费课程部分用户
                    if (item.getIsCharge() == 1) {
                        if (UserDataUtils.getInstance().getMemberInfo() == null) {
                            tv_author.setVisibility(View.VISIBLE);
                            tv_author.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_orgin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        } else {
                            tv_author.setVisibility(View.GONE);
                            tv_orgin_price.setVisibility(View.VISIBLE);
                            tv_orgin_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }

                if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
                    // Whole prices drop the decimals: 30.0 shows as "￥30", while 29.9 stays
                    // "￥29.9".
                    StringBuffer showMoney = new StringBuffer("￥").append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) (item.getVideoPrice())) : String.valueOf(item.getVideoPrice()));

                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText(showMoney);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.red));
                    // When the VIP price equals the normal price, the row shows half the price
                    // through formatDouble: 30 gives 15. Otherwise it shows the VIP price,
                    // formatted like showMoney.
                    if (item.getVideoPrice() == item.getVideoVipPrice()) {
                        tv_author.setText("￥" + String.valueOf(APPUtil.formatDouble((item.getVideoPrice()) / 2, 2)));
                        tv_on_sale.setText("5折起");
                    } else {
                        tv_author.setText("￥" + (item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) (item.getVideoVipPrice())) : String.valueOf(item.getVideoVipPrice())));
                        tv_on_sale.setText("");
                    }

                    // A VIP price of zero hides the red price and shows the struck original with a
                    // free label instead.
                    if (item.getVideoVipPrice() == 0) {
                        tv_author.setVisibility(View.GONE);
                        tv_orgin_price.setVisibility(View.VISIBLE);
                        tv_orgin_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                        tv_vip_logo.setVisibility(View.VISIBLE);
                        tv_on_sale.setVisibility(View.VISIBLE);
                        tv_on_sale.setText("免费");
                    }
                }

                if (item.getIsPay() == 1) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText("已购买");
                    tv_author.setVisibility(View.VISIBLE);
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        APPUtil.onBindEmptyView(mContext, mCourseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mCourseAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        mCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {//跳视频播放页
                    // Opens the course from the shared list at the tapped position.
                    VideoCourseInfo info = list.get(position);
                    VideoStudyDetailAliActivity.opan(mActivity, info);
                }
            }
        });
        mCourseAdapter.notifyDataSetChanged();
    }

    public void initTeacherRV() {
        (mTeacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_video_search_teacher, mTeacherInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, FamousTeacherInfo item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getPic())) {
                    APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getPic());
                }
                String name = TextUtils.isEmpty(item.getName()) ? "佚名" : item.getName();
                helper.setText(R.id.tv_name, KeyWordUtil.matcherSearchTitle(APPUtil.getColor(mContext, R.color.main_color), name, keyWord));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getHotTcourse() != null ? item.getHotTcourse().getTitle() : "");
                helper.addOnClickListener(R.id.item_study_root);
            }

            @Override
            public int getItemCount() {
                // In the all tab at most two lecturers are drawn: 5 held gives 2 rows and 1 held
                // gives 1. The other tabs draw all rows.
                if (function == 0) {//全部展示最多两位讲师
                    return mData.size() <= 2 ? mData.size() : 2;
                } else {
                    return super.getItemCount();
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the lecturer from the adapter item rather than the list, then opens its
                // detail page with 0 as the second argument.
                FamousTeacherInfo famousTeacherInfo = (FamousTeacherInfo) adapter.getItem(position);
                FamousTeachDetailActivity.opan(mActivity, 0, famousTeacherInfo);
            }
        });
        APPUtil.onBindEmptyView(mContext, mTeacherAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_live2.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_live2.setLayoutManager(layoutManager);
        rv_live2.setAdapter(mTeacherAdapter);
        rv_live2.setNestedScrollingEnabled(false);

        // Depends on initCourseRV having run first, as initView orders it.
        mCourseAdapter.notifyDataSetChanged();
    }

    protected void refreshData(boolean refreshBool) {
        // Both refresh and load-more stop here without a keyword, and their indicators are
        // finished so they don't keep spinning.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showLong(mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadmore();
            return;
        }
        if (function == 2) {
            type = "2";
        } else if (function == 1) {
            type = "1";
        } else if (function == 0) {
            if (refreshBool) {
                type = "0";
            } else {
                type = "1";
            }
        }
        // Load-more asks for the page after pageNum and advances pageNum only once that page
        // arrives. A refresh always asks for page 1 and resets pageNum only once it succeeds.
        HttpUtils.getInstance().searchVideoList(refreshBool ? 1 : pageNum + 1, 10,
                UserDataUtils.getInstance().getUserInfo().getId(), keyWord, type, "2",
                new BaseObserver<VideoSearchResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(VideoSearchResultBean bean) {
                        // A null bean takes the else branch, which clears only the course list.
                        if (bean != null) {
                            if (refreshBool) {
                                pageNum = 1;
                                refresh.setNoMoreData(false);
                                // Each list is replaced only when the response carries it; a
                                // missing part leaves the previous rows in place.
                                if (bean.getTcourses() != null && bean.getTcourses().getList() != null) {
                                    list.clear();
                                    list.addAll(bean.getTcourses().getList());
                                    mCourseAdapter.notifyDataSetChanged();
                                }

                                if (bean.getTexperts() != null && bean.getTexperts().getList() != null) {
                                    mTeacherInfoList.clear();
                                    mTeacherInfoList.addAll(bean.getTexperts().getList());
                                    mTeacherAdapter.notifyDataSetChanged();
                                }

                                if (list.isEmpty() && mTeacherInfoList.isEmpty()) {
                                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                                }

                                // The lecturer section and its highlighted header are updated only
                                // in the all and lecturer tabs; the course tab keeps it hidden.
                                if (function == 0 || function == 2) {
                                    if (mTeacherInfoList.isEmpty()) {
                                        showTeacher(false);
                                    } else {
                                        showTeacher(true);
                                        tv_title.setText(KeyWordUtil.matcherSearchTitle(
                                                APPUtil.getColor(mContext, R.color.main_color), keyWord + " — 讲师", keyWord));
                                    }
                                }

                            } else {
                                // pageNum advances before the end check, so a reply that hits the
                                // end still counts as a loaded page.
                                pageNum++;
                                if (function == 2) {
                                    int start = mTeacherInfoList.size();
                                    // The end check compares rows already held with the server
                                    // total before adding. With total 20: holding 20 ends paging,
                                    // while holding 10 appends the received page.
                                    if (mTeacherInfoList.size() >= bean.getTexperts().getTotal()) {
                                        mTeacherAdapter.loadMoreEnd();
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mTeacherInfoList.addAll(bean.getTexperts().getList());
                                        // The second argument is the range length, e.g. start 10,
                                        // size 20 gives (10, 10).
                                        mTeacherAdapter.notifyItemRangeInserted(start + mTeacherAdapter.getHeaderLayoutCount(), mTeacherInfoList.size() - start);
                                    }
                                } else if (function == 0 || function == 1) {
                                    int start = list.size();
                                    if (list.size() >= bean.getTcourses().getTotal()) {
                                        mCourseAdapter.loadMoreEnd();
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        list.addAll(bean.getTcourses().getList());
                                        // The header count is added so the inserted range starts
                                        // after any header rows.
                                        mCourseAdapter.notifyItemRangeInserted(start + mCourseAdapter.getHeaderLayoutCount(), list.size() - start);
                                    }
                                }

                            }
                        } else {
                            list.clear();
                            mCourseAdapter.notifyDataSetChanged();
                            ToastUtils.showLong(mContext, "没有查询到相关视频！");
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
        // refresh can be null here, so it is checked before the indicators are finished.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is written to storage only here, including additions and clears made during this
        // screen's life.
        SPUtils.getInstance(mContext).putStrArray(search_history_words, "search_history_words");
    }
}
