/*
 * Hosts a medical-case screen whose mode comes from the launching intent. A non-empty "id" extra
 * gives a detail title with no fragment, a "function" of 0 gives search, and anything else gives a
 * draft picker. In search mode the CommonSearchView drives server-fetched history into
 * `rv_search_history`: a flow list of past queries while the keyword is empty, and a linear list
 * with the keyword highlighted otherwise. Picking an entry or submitting passes the keyword to
 * YiAnQuanFragment and swaps the history panel for the fragment container. The ImageWatcher is
 * shared with the fragment and gets first claim on back.
 */
package com.lanvilix.veldara.module.study.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.adapter.StringListAdapter;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class YiAnQuanActivity extends BaseActivity {
    protected static final String TAG = YiAnQuanActivity.class.getSimpleName();
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.tvDelHistory)
    TextView tvDelHistory;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.layoutHistroy)
    LinearLayout layoutHistroy;
    @BindView(R.id.ll_history_title)
    LinearLayout ll_history_title;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.fl_container)
    LinearLayout fl_container;
    @BindView(R.id.rl_title)
    LinearLayout rl_title;
    private StringListAdapter stringAdapter;
    private BaseAdapter lSearchKeyAdapter;
    private String circleId;
    /**
     * Becomes -1 when the "function" extra is absent; every test compares it with 0, so -1 is
     * treated like draft mode.
     */
    private int func;
    /**
     * Stays 1 unless draft mode sets it to 10 before it is passed to the draft fragment factory.
     */
    private int source = 1;
    YiAnQuanFragment yiAnQuanFragment;
    ImageWatcher mImageWatcher;
    /**
     * Null until the first search callback and "" after a reset. An empty value selects recent
     * history; a non-empty value selects highlighted suggestions.
     */
    String keyWord = null;
    /**
     * Backs `stringAdapter`, and the next list backs `lSearchKeyAdapter`. The adapters hold these
     * same instances, so they are always cleared and refilled in place.
     */
    private List<String> fSearchHistoryList = new ArrayList<>();
    private List<String> lSearchHistoryList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page name picked from `func`; `onPause` must end the same name.
        UMengUtil.onPageStart(mContext, func == 0 ? "SearchHelp" : "CallDraftHelp");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, func == 0 ? "SearchHelp" : "CallDraftHelp");
    }

    @Override
    protected void init() {
        this.circleId = getIntent().getStringExtra("id");
        this.func = getIntent().getIntExtra("function", -1);
        mImageWatcher = findViewById(R.id.image_watcher);
        // Detail mode creates no fragment here, so `yiAnQuanFragment` stays null in this branch.
        if (!TextUtils.isEmpty(this.circleId)) {
            this.tv_title.setText("详情");
            this.confirm.setVisibility(View.GONE);
        } else if (func == 0) {
            this.tv_title.setText("搜索医案");
            this.confirm.setVisibility(View.GONE);
            this.csv_search.setVisibility(View.VISIBLE);
            this.layoutHistroy.setVisibility(View.VISIBLE);
            //医案搜索
            yiAnQuanFragment = YiAnQuanFragment.newInstanceMedicalCaseSearchFragemnt(this.circleId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, yiAnQuanFragment).commit();
            yiAnQuanFragment.setTitleHeight(rl_title.getHeight() + csv_search.getHeight());
            yiAnQuanFragment.setImageWatcher(mImageWatcher);
            // The adapters must exist before `getCircleSearchHistory`, which notifies both of them
            // straight away.
            initCircleSearchHistoryAdapter();
            getCircleSearchHistory();
            showSearchHistroy(true);
        } else {
            // 医案草稿
            source = 10;
            this.tv_title.setText("点击调用草稿");
            this.confirm.setVisibility(View.GONE);
            yiAnQuanFragment = YiAnQuanFragment.newInstanceMedicalCaseDraftFragemnt(source, this.circleId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, yiAnQuanFragment).commit();
            yiAnQuanFragment.setTitleHeight(rl_title.getHeight() + csv_search.getHeight());
            yiAnQuanFragment.setImageWatcher(mImageWatcher);
        }
        ll_message.setVisibility(View.GONE);
        mImageWatcher = findViewById(R.id.image_watcher);
        // Offsets the viewer by the status-bar height so pictures are not drawn under it.
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(this.mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener((iv, url, pos) -> {

        });
        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                // Glide decodes the URL as a bitmap, and GlideSimpleTarget hands the result to the
                // viewer's callback.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });
        this.csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String callback) {
                // Each reported keyword refetches history, so the list switches between recent
                // queries and keyword suggestions as the text changes.
                keyWord = callback;
                getCircleSearchHistory();
                showSearchHistroy(true);
            }

            @Override
            public void onReset() {

                // Clears the keyword in both the activity and the fragment before the recent
                // history is reloaded.
                setReSet();
                getCircleSearchHistory();
                showSearchHistroy(true);
            }
        });

        this.csv_search.setOnClickSearchListener(new CommonSearchView.onClickSearchListener() {
            @Override
            public void onSearch(String callback) {
                // An explicit submit runs the search and then shows the fragment in place of the
                // history panel.
                searchData(callback);
                showSearchHistroy(false);
            }
        });
    }

    private void showSearchHistroy(boolean isShow) {
        // Only search mode toggles panels; in other modes the visibility set in `init` stays
        // unchanged.
        if (func == 0) {
            if (isShow) {
                fl_container.setVisibility(View.GONE);
                this.layoutHistroy.setVisibility(View.VISIBLE);
                // The history header appears only while the keyword is empty, which is the
                // recent-history view.
                ll_history_title.setVisibility(TextUtils.isEmpty(keyWord) ? View.VISIBLE : View.GONE);
            } else {
                this.layoutHistroy.setVisibility(View.GONE);
                fl_container.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initCircleSearchHistoryAdapter() {
        //筛选搜索历史
        stringAdapter = new StringListAdapter(R.layout.item_histroy_textview, fSearchHistoryList);
        stringAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes `fSearchHistoryList` directly because it is this adapter's data
            // list.
            String data = fSearchHistoryList.get(position);
            // 搜索
            searchHistoryData(data);
        });

        //关键字搜索时
        lSearchKeyAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_histroy_textview_linear, lSearchHistoryList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.tvItemContent);
                StringBuilder buffer = new StringBuilder();
                buffer.append(item);
                SpannableString spannableString = new SpannableString(buffer);
                // The quoted keyword is matched literally and case-insensitively. This adapter is
                // only installed when the keyword is non-empty. Example: keyword "ab" on item
                // "Abcab" colours 0–2 and 3–5.
                Pattern p = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new ForegroundColorSpan(APPUtil.getColor(mContext, R.color.main_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(spannableString);
                // Registers the text view so the item-child listener set below receives its taps.
                helper.addOnClickListener(R.id.tvItemContent);
            }
        };
        lSearchKeyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String data = lSearchHistoryList.get(position);
            // 搜索
            searchHistoryData(data);
        });
    }

    private void searchHistoryData(String data) {
        // Puts the chosen entry into the search box so the box shows what the fragment is
        // searching.
        this.csv_search.getEditText().setText(data);
        searchData(data);
        showSearchHistroy(false);
    }


    private void getCircleSearchHistory() {
        // Empties both lists and notifies first, so old entries vanish while the request is in
        // flight.
        this.fSearchHistoryList.clear();
        this.lSearchHistoryList.clear();
        this.stringAdapter.notifyDataSetChanged();
        this.lSearchKeyAdapter.notifyDataSetChanged();
        BaseReqBody body = new BaseReqBody(true);
        body.keyWord = this.keyWord;
        // Captures the keyword this request was made for, so the reply can be checked against the
        // current one.
        final String requestKeyWord = this.keyWord;
        HttpUtils.getInstance().getCircleSearchHistory(body, new BaseObserver<List<String>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<String> strings) {
                // Drops stale replies. Example: a request is sent for "a", then the user types
                // "ab"; the reply for "a" is ignored.
                if (!TextUtils.equals(requestKeyWord, keyWord)) {
                    return;
                }
                // A null reply leaves both lists empty.
                if (strings != null) {
                    if (TextUtils.isEmpty(keyWord)) {
                        // Layout manager and adapter are swapped per reply: a flow layout for
                        // recent history, a linear one for suggestions.
                        rv_search_history.setLayoutManager(new FlowLayoutManager());
                        rv_search_history.setAdapter(stringAdapter);
                        fSearchHistoryList.clear();
                        fSearchHistoryList.addAll(strings);
                        stringAdapter.notifyDataSetChanged();
                    } else {
                        rv_search_history.setLayoutManager(new LinearLayoutManager(mContext));
                        rv_search_history.setAdapter(lSearchKeyAdapter);
                        lSearchHistoryList.clear();
                        lSearchHistoryList.addAll(strings);
                        lSearchKeyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void initPermission() {
        String permissions[] = {Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Requests permissions, with request code 100, only when at least one of them is missing.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "因为功能需要，需要使用相关权限，请允许", 100, permissions);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.yiAnQuanFragment != null) {
                // The fragment gets the first chance to consume back. If it does not consume it,
                // back goes on to onBackPressed, which leaves through finishThis() once.
                if (yiAnQuanFragment.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The viewer gets back first. When it does not consume back, `finishThis` decides how the
        // screen is left.
        if (!mImageWatcher.handleBackPressed()) {
            finishThis();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9527 pairs with `go2FaYiAnAcitivity` and refreshes only on RESULT_OK. The 200 ms post
        // goes through the application handler.
        if (requestCode == 9527 && resultCode == RESULT_OK) {
            //发案后刷新
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    yiAnQuanFragment.autoRefresh();
                }
            }, 200);
        } else if (requestCode == 9528) {
            //刷新消息列表
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    yiAnQuanFragment.autoRefresh();
                }
            }, 200);
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_yianquan;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tvDelHistory, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The toolbar back button calls `finish` directly, so unlike the system back it
                // never opens HomeActivity.
                finish();
                break;
            case R.id.ll_message:
                go2CircleMessageListActivity();
                break;
            case R.id.tvDelHistory:
                CommonTipsPopup dialog = new CommonTipsPopup(mContext);
                // History is cleared only when the user confirms the popup; cancel does nothing.
                dialog.setDialogInitViewValue(null, "确认要删除全部历史记录？", "取消", "删除");
                dialog.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        clearCircleSearchHistory();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialog.showPopupWindow();
                break;
            case R.id.confirm:
                go2FaYiAnAcitivity();
                break;
            default:
                break;
        }
    }

    private void clearCircleSearchHistory() {
        // Clears the history on the server, then empties only the recent-history list; the
        // suggestion list is left as it is.
        HttpUtils.getInstance().clearCircleSearchHistory(new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String str) {
                if (str != null) {
                    ToastUtils.showShort(mContext, "删除成功！");
                    fSearchHistoryList.clear();
                    stringAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setReSet() {
        // Resets the keyword to "" rather than null, which still counts as empty for the history
        // checks.
        this.keyWord = "";
        yiAnQuanFragment.setKeyWord("");
    }

    public void searchData() {
        // Reads the keyword from the search view, stores it, then runs the same path as an
        // explicit submit.
        this.keyWord = this.csv_search.getText();
        searchData(this.keyWord);
    }

    public void searchData(String data) {
        // Hides the keyboard; the fragment carries out the search for the keyword.
        APPUtil.hideSystemKeyBoard(mActivity);
        yiAnQuanFragment.setKeyWord(data);
    }

    private void finishThis() {
        // Detail mode and draft mode finish. Search mode starts HomeActivity instead and does not
        // finish this activity.
        if (!TextUtils.isEmpty(this.circleId)) {
            finish();
        } else {
            // The title text marks draft mode, so it must match the text set in `init`.
            if ("点击调用草稿".equals(this.tv_title.getText().toString())) {
                this.finish();
            } else {
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
            }
        }
    }

    //去发案
    private void go2FaYiAnAcitivity() {
        Intent intent = new Intent(mActivity, FaYiAnAcitivity.class);
        // Request code 9527 is what `onActivityResult` checks before refreshing.
        startActivityForResult(intent, 9527);
    }

    //去消息列表
    private void go2CircleMessageListActivity() {
        Intent intent = new Intent(mActivity, CircleMessageListActivity.class);
        startActivityForResult(intent, 9528);
    }

}
