/*
 * Runs the medicine-store search screen: a typed or tapped keyword goes to the front of a
 * ten-entry history kept in SPUtils, and then opens MedStoreMedListFragment.opanActivity with a
 * ReqBodyMedList that carries it. Hot words come from the "home_keyword" dictionary request. A
 * second list pages video-course results through searchVideoList when the refresh layout calls
 * refreshData. keyWord is shared by all these paths: searchData sets it, showHistory writes it
 * back into the box, and the course rows highlight it. init must build the adapters before
 * initData, which hands the stored history to stringAdapter and whose request callback notifies
 * mHotSearchAdapter.
 */
package com.lanvilix.veldara.module.medstore.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoSearchResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.KeyWordUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MedStoreSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    /**
     * Draws hotWordsList as flow-laid chips; built in initSearchHotView, so it is null until then.
     */
    BaseAdapter mHotSearchAdapter;
    /**
     * Draws historyWords; built in initSearchView and needed by initData's setNewData.
     */
    BaseAdapter stringAdapter;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_search_hot_history)
    RecyclerView rv_search_hot_history;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.ll_del_search_history)
    LinearLayout ll_del_search_history;
    /**
     * Filled in place by the dictionary callback, so mHotSearchAdapter keeps the same list
     * reference.
     */
    List<TypeInfo> hotWordsList = new ArrayList<>();
    /**
     * initData replaces this with the stored copy and rebinds it through setNewData, so later
     * in-place edits here show in the adapter, and onDestroy saves this same list.
     */
    List<String> historyWords = new ArrayList<>();
    /**
     * Last page requested by load-more; a refresh request sends 1 and its success resets this to
     * 1.
     */
    int pageNum = 1;
    /**
     * Backing list of mCourseAdapter; row clicks index into it by position.
     */
    List<VideoCourseInfo> list = new ArrayList<>();
    BaseAdapter mCourseAdapter;
    /**
     * Current search text, also used to highlight matches in course titles.
     */
    String keyWord = "";
    String type = "";
    /**
     * Chooses the type string sent to searchVideoList in refreshData; it starts at 0.
     */
    int function = 0;

    @Override
    protected int getView() {
        return R.layout.activity_medstore_search;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        UMengUtil.onPageStart(mContext, "MedStoreSearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreSearchActivity");
    }

    @Override
    protected void init() {
        initListener();
        initView();
        initSearchView();
        initSearchHotView();
        initData();
        // Runs last so the history panel shows with the words initData just loaded.
        showHistory(true);
    }

    private void initData(){
        // The same key is used by removeStrArray and putStrArray, so all three must match.
        historyWords = SPUtils.getInstance(mContext).getStrArray("med_store_search_history_words");
        stringAdapter.setNewData(historyWords);
        getTypeCodeDictOption();
    }
    private void showHistory(boolean isShow){
        // Writes keyWord back into the box, so a reset shows an empty field.
        et_search.setText(keyWord);
        if (isShow){
            ll_search_history.setVisibility(View.VISIBLE);
            // The delete-history row only makes sense with entries, so it is hidden when the list
            // is empty.
            if (historyWords.isEmpty()){
                ll_del_search_history.setVisibility(View.GONE);
            }else {
                ll_del_search_history.setVisibility(View.VISIBLE);
            }
            stringAdapter.notifyDataSetChanged();
        }else {
            ll_search_history.setVisibility(View.GONE);
        }
    }
    /**
     * Both pull gestures are turned off first, so a user pull does not reach the refresh and
     * load-more listeners set below.
     */
    public void initListener() {
        //刷新
        refresh.setEnableRefresh(false);
        //加载
        refresh.setEnableLoadMore(false);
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
                // Clears the field, keyWord and course results, then brings the history panel
                // back.
                et_search.setText("");
                keyWord = "";
                list.clear();
                mCourseAdapter.notifyDataSetChanged();
                showHistory(true);
            }
        });
        ll_del_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared in place so stringAdapter, which holds this same list, empties too.
                historyWords.clear();
                stringAdapter.notifyDataSetChanged();
                // Drops the stored copy; onDestroy will then write the empty list.
                SPUtils.getInstance(mContext).removeStrArray("med_store_search_history_words");
                ll_del_search_history.setVisibility(View.GONE);
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch and places the cursor.
                et_search.setCursorVisible(true);
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the ACTION_UP of ENTER triggers, so one key press searches once; returning
                // false lets normal key handling go on.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    searchData();
                }
                return false;
            }
        });
    }

    public void searchData(){
        // Hides the keyboard before reading the box so the screen change is not covered.
        APPUtil.hideSoftInputFromWindow(mActivity);
        // The keyword is read from the box, so callers that pick a word must set the text first.
        keyWord = et_search.getText().toString();
        // Empty or already-listed words are not added; e.g. searching "a" twice keeps one "a" in
        // its old position.
        if (!TextUtils.isEmpty(keyWord) && !historyWords.contains(keyWord)){
            historyWords.add(0,keyWord);
            // With ten entries, adding one makes eleven and index 10, the oldest, is dropped.
            if(historyWords.size()>10){
                historyWords.remove(10);
            }
            stringAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(keyWord)){
            ReqBodyMedList reqBody = new ReqBodyMedList();
            reqBody.keyword = keyWord;
            // Opens the medicine list with the keyword; this path does not fill this screen's
            // course list.
            MedStoreMedListFragment.opanActivity(mActivity,0,reqBody);
        }else {
            // Empty input only shows a toast and leaves the history untouched.
            ToastUtils.showShort(mContext,"请输入搜索关键字");
        }
    }

    /**
     * 获取字典
     */
    private void getTypeCodeDictOption() {
        HttpUtils.getInstance().getTypeCode("home_keyword",new BaseObserver<List<TypeInfo>>(mActivity){
            @Override
            protected void onHandleSuccess(List<TypeInfo> typeInfoList) {
                // A null or empty reply keeps the previous hot words, but the adapter is notified
                // either way.
                if (typeInfoList!=null&&!typeInfoList.isEmpty()){
                    hotWordsList.clear();
                    hotWordsList.addAll(typeInfoList);
                }
                mHotSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initSearchHotView() {
        mHotSearchAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_text_wrap, hotWordsList) {
            @Override
            protected void convert(BaseViewHolder helper, TypeInfo item) {
                TextView tv_label = helper.getView(R.id.price);
                tv_label.setText(item.getOptionName());
                tv_label.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                tv_label.setBackgroundResource(R.drawable.bg_shape_gray_5);
                // Clicks are registered on the chip root; the listener below checks that id before
                // acting.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(OrientationHelper.VERTICAL);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_hot_history.setLayoutManager(flowLayoutManager);
        rv_search_hot_history.setAdapter(mHotSearchAdapter);
        mHotSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Sets the box text before searchData because searchData reads the keyword
                    // back from the box.
                    keyWord = hotWordsList.get(position).getOptionName();
                    et_search.setText(keyWord);
                    searchData();
                }
            }
        });
    }

    public void initSearchView(){
        stringAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_text_wrap, historyWords) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_label = helper.getView(R.id.price);
                tv_label.setText(item);
                tv_label.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                tv_label.setBackgroundResource(R.drawable.bg_shape_gray_5);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // Shows the shared empty view when there is no history.
        APPUtil.onBindEmptyView(mContext,stringAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(OrientationHelper.VERTICAL);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_history.setLayoutManager(flowLayoutManager);
        rv_search_history.setAdapter(stringAdapter);
        stringAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Position indexes historyWords directly because the adapter holds that same
                    // list.
                    keyWord = historyWords.get(position);
                    et_search.setText(keyWord);
                    searchData();
                }
            }
        });
        stringAdapter.notifyDataSetChanged();
    }

    public void initView() {
        initCourseRV();
    }

    public void initCourseRV() {
        // Binds a course row: thumbnail, highlighted title, count and a price area whose labels
        // depend on isCharge, isPay and member info.
        mCourseAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_pay, list) {
            @Override
            protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getThumb())) {
                    APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getThumb());
                }
                String title = TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle();
                helper.setText(R.id.tv_title, KeyWordUtil.matcherSearchTitle(APPUtil.getColor(mContext,R.color.main_color), title, keyWord));
                helper.setText(R.id.tv_content, item.getSubheading());
                helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
                TextView textView = helper.getView(R.id.tv_author);
                // Rows are recycled, so the author label is made visible again before the branches
                // below may hide it.
                textView.setVisibility(View.VISIBLE);
                TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = helper.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = helper.getView(R.id.tv_on_sale);
                // setFlags replaces all paint flags, so anti-aliasing has to be switched back on
                // right after.
                tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_orgin_price.getPaint().setAntiAlias(true);
                // isCharge of 0 or 1 starts as a plain "免费" label with the price labels hidden.
                if (item.getIsCharge() <= 1){
                    textView.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
                    textView.setText("免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    // For isCharge 1, a missing member record shows the price in the author label;
                    // a present one shows it struck through instead.
                    if(item.getIsCharge() == 1){
                        if (UserDataUtils.getInstance().getMemberInfo()==null){
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("￥"+String.valueOf(item.getVideoPrice()));
                            tv_orgin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }else {
                            textView.setVisibility(View.GONE);
                            tv_orgin_price.setVisibility(View.VISIBLE);
                            tv_orgin_price.setText("￥"+String.valueOf(item.getVideoPrice()));
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }
                // Priced, unpaid courses: the struck original price, a VIP price and a sale label.
                if(item.getIsCharge()>1 && item.getIsPay() != 1){
                    StringBuffer stringBuffer = new StringBuffer();
                    // The remainder mod 1 is the fractional part, so 30.0 prints as "￥30" and 29.9
                    // as "￥29.9".
                    double isUsePrice = (item.getVideoPrice()%1);
                    stringBuffer.append("￥").append(isUsePrice==0?String.valueOf((int) item.getVideoPrice()):String.valueOf(item.getVideoPrice()));
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText(stringBuffer);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    textView.setTextColor(APPUtil.getColor(mContext,R.color.red));
                    // When both prices are equal, half is shown with a "5折起" label, e.g. 30 shows
                    // about 15.
                    if(item.getVideoPrice() == item.getVideoVipPrice()){
                        textView.setText("￥"+String.valueOf(APPUtil.formatDouble(item.getVideoPrice()/2,2)));
                        tv_on_sale.setText("5折起");
                    }else {
                        double isUseVipPrice = (item.getVideoVipPrice()%1);
                        textView.setText("￥"+(isUseVipPrice==0?String.valueOf((int) item.getVideoVipPrice()):String.valueOf(item.getVideoVipPrice())));
                        tv_on_sale.setText("");
                    }
                    // A VIP price of 0 overrides the labels above; this price uses String.valueOf,
                    // so 30.0 shows as "￥30.0".
                    if (item.getVideoVipPrice()==0.00){
                        textView.setVisibility(View.GONE);
                        tv_orgin_price.setVisibility(View.VISIBLE);
                        tv_orgin_price.setText("￥"+String.valueOf(item.getVideoPrice()));
                        tv_vip_logo.setVisibility(View.VISIBLE);
                        tv_on_sale.setVisibility(View.VISIBLE);
                        tv_on_sale.setText("免费");

                    }
                }
                // Checked last so a purchased course shows "已购买" whatever the earlier branches
                // set.
                if(item.getIsPay() == 1){
                    textView.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
                    textView.setText("已购买");
                    textView.setVisibility(View.VISIBLE);
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        APPUtil.onBindEmptyView(mContext, mCourseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1,1, APPUtil.getColor(mContext,R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mCourseAdapter);
        // Nested scrolling is turned off on this list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    // Position indexes list, the adapter's backing list.
                    VideoCourseInfo info = list.get(position);
                    VideoStudyDetailAliActivity.opan(mActivity,info);
                }
            }
        });
        mCourseAdapter.notifyDataSetChanged();
    }


    protected void refreshData(boolean isRefresh) {
        // Without a keyword no request is sent, and both spinners are stopped so the layout does
        // not stay busy.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showLong(mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadmore();
        } else {
            // Maps function to type; for 0, a refresh sends "0" and a load-more sends "1".
            if (function == 2) {
                type = "2";
            } else if (function == 1) {
                type = "1";
            } else if (function == 0) {
                if (isRefresh) {
                    type = "0";
                }
                else {
                    type = "1";
                }
            }
            // A refresh asks for page 1; load-more increments pageNum when the request is made,
            // e.g. 1 becomes 2, with pages of 10 rows.
            HttpUtils.getInstance().searchVideoList(
                    isRefresh ? 1 : ++pageNum,
                    10,
                    UserDataUtils.getInstance().getUserInfo().getId(),
                    keyWord,type, "2", new BaseObserver<VideoSearchResultBean>(mActivity) {
                        @Override
                        protected void onHandleSuccess(VideoSearchResultBean videoSearchResultBean) {
                            // A null result clears the list and shows a toast in the else branch.
                            if (videoSearchResultBean != null) {
                                if (isRefresh) {
                                    // A successful refresh resets paging and re-allows load-more
                                    // before replacing the rows.
                                    pageNum = 1;
                                    refresh.setNoMoreData(false);
                                    if (videoSearchResultBean.getTcourses() != null && videoSearchResultBean.getTcourses().getList() != null) {
                                        list.clear();
                                        list.addAll(videoSearchResultBean.getTcourses().getList());
                                        mCourseAdapter.notifyDataSetChanged();
                                    }
                                }
                                else if (function == 2) {
                                } else if (function == 0 || function == 1) {
                                    // Paging ends once the rows held reach the reported total,
                                    // e.g. 20 of 20; otherwise the new page is appended.
                                    int curSize = list.size();
                                    if (list.size() >= videoSearchResultBean.getTcourses().getTotal()) {
                                        mCourseAdapter.loadMoreEnd();
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        list.addAll(videoSearchResultBean.getTcourses().getList());
                                        mCourseAdapter.notifyItemRangeChanged(curSize, list.size() - 1);
                                    }
                                }
                            } else {
                                list.clear();
                                mCourseAdapter.notifyDataSetChanged();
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

    }

    private void endRefreshList() {
        // Unbinding sets refresh to null, so a reply arriving after that returns here without
        // touching the view.
        if (refresh == null) {
            return;
        }
        // Both finish calls pass a delay of 1.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected void onDestroy() {
        // Saves the history before super.onDestroy, including an empty list after a delete.
        SPUtils.getInstance(mContext).putStrArray(historyWords,"med_store_search_history_words");
        super.onDestroy();
    }

}
