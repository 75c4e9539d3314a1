/*
 * Shows a fixed list of three reward tasks under a collapsing app bar and lets the user share
 * invite links for the first two. init builds the rows in place, binds them with a custom adapter
 * and routes the "tv_detil" button: row 2 closes the screen, rows 0 and 1 open a share sheet. The
 * tapped row is kept in listPosition so the share sheet, built once and reused, knows which invite
 * text and link to send. The share target from the sheet, the current user's token and a title
 * built from the user's name and role then go to ShareUtils.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.medknowledge.bean.CommonBean;
import com.lanvilix.veldara.module.medknowledge.utils.MedKnowUserDataUtils;
import com.lanvilix.veldara.module.medknowledge.widget.AppBarStateChangeListener;
import com.lanvilix.veldara.module.medknowledge.widget.ShareBottomPopup;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MedKnowShareGetMoneyActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_title;
    AppBarLayout appbar;
    RecyclerView rv_content;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;

    List<CommonBean> mList = new ArrayList<>();

    /**
     * Created on first use in showShareBottomPopup and then reused, so its listener reads
     * listPosition at click time rather than capturing a row.
     */
    ShareBottomPopup mShareBottomPopup;
    /**
     * Row index of the last "tv_detil" tap; 0 selects the first invite link in the share sheet,
     * any other value the second.
     */
    int listPosition = 0;
    /**
     * Opens the screen with no extras; the rows do not depend on the caller.
     */
    public static void opan(Activity activity) {
        Intent intent = new Intent(activity, MedKnowShareGetMoneyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean onImmersionBar() {
        // Draws content under a transparent status bar so the app bar header can reach the top;
        // the title bar gets a background only when collapsed.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentBar()
                .init();
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_medknow_share_get_money;
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_title = findViewById(R.id.rl_title);
        appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only collapsed and in-between states change the title bar: red when fully
                // collapsed, transparent while moving; full expansion leaves it as the in-between
                // state set it.
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    rl_title.setBackgroundResource(R.color.red);
                } else {
                    rl_title.setBackgroundResource(R.color.transparent);
                    //中间状态
                }
            }
        });

        rv_content = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);

        List<CommonBean> mList = new ArrayList<>();

        // Each row holds icon, title, subtitle, an empty field and the reward amount as a number,
        // which convert formats.
        mList.add(new CommonBean(R.drawable.ic_medknow_share_tuan, "邀请医药代表", "每邀请一名医药代表，奖励1000元", "", 1000));
        mList.add(new CommonBean(R.drawable.ic_medknow_share_yi, "邀请医生", "每邀请一名医生，奖励10元", "", 10));
        mList.add(new CommonBean(R.drawable.ic_medknow_share_yue, "阅读文章或视频", "每阅读一篇文章/视频奖励0.5元", "", 0.5));

        mListAdapter = new BaseAdapter<CommonBean, BaseViewHolder>(R.layout.item_medknow_share_get_money, mList) {
            @Override
            protected void convert(final BaseViewHolder helper, CommonBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                iv_thumb.setImageResource(item.getPicId());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_title_sub, item.getContent());
                // Rows from index 2 on keep the decimal amount, e.g. 0.5 shows "+0.5元"; earlier
                // rows are cast to int so 1000.0 shows "+1000元" instead of "+1000.0元".
                if (helper.getLayoutPosition() >= 2) {
                    helper.setText(R.id.tv_money, String.format("+%s元", item.getShareMoney()));
                    helper.setText(R.id.tv_detil, "去阅读");
                } else {
                    helper.setText(R.id.tv_money, String.format("+%s元", (int)item.getShareMoney()));
                    helper.setText(R.id.tv_detil, "去邀请");
                }
                // Registers the button with the adapter so taps reach the OnItemChildClickListener
                // below with the row position.
                helper.addOnClickListener(R.id.tv_detil);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Drops a second tap that arrives too soon after the first, so the share sheet is
                // not opened twice.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Stored before the popup opens because the popup's click listener reads it later.
                listPosition = position;
                if (view.getId() == R.id.tv_detil) {
                    if (position == 2) {
                        finish();
                    } else {
                        showShareBottomPopup();
                    }
                }

            }
        });
        APPUtil.onBindEmptyView(mContext, mListAdapter, R.layout.no_data_medknow);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(manager);
        rv_content.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        // Both gestures are turned off, so the listeners below run only if refresh or load-more is
        // started from code.
        refresh.setEnableRefresh(false);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MedKnowShareGetMoneyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedKnowShareGetMoneyActivity");
    }

    /**
     * 刷新数据
     */
    protected void refreshData(boolean refreshBool) {
        // Only the end hook is used, to stop the refresh indicators; the LiveInfo in the success
        // callback is not read.
        HttpUtils.getInstance().queryLiveDetail("", new BaseObserver<LiveInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveInfo info) {

            }
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList ();
            }
        });
    }

    private void endRefreshList () {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the previous one are ignored.
        if (APPUtil.isDoubleClick(1000L)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    private void showShareBottomPopup() {
        if (mShareBottomPopup == null) {
            mShareBottomPopup = new ShareBottomPopup(mContext);
            mShareBottomPopup.setOnItemClickListener(new ShareBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position) {
                    String content;
                    String urlReq;
                    // Row 0 gets the first message and registration link; row 1, the only other
                    // row that opens the sheet, gets the second.
                    if (listPosition == 0){
                        content = "维护医生关系好帮手，赶紧注册吧～";
                        urlReq = "http://h5.uat.example/#/registerCompany?tokenUser=";
                    } else {
                        content = "【诊所在线APP】让看病更轻松，学习可以赚钱～";
                        urlReq = "http://h5.uat.example/#/registerDoctor?tokenUser=";
                    }
                    // The user token from MedKnowUserDataUtils is appended after the tokenUser=
                    // parameter of the chosen link.
                    String mUrl = urlReq + MedKnowUserDataUtils.getInstance().getUserToken();
                    SHARE_MEDIA shareMedia = null;
                    // Sheet positions 0 and 1 map to the first two entries of
                    // Config.SHARE_DISPLAYS.
                    if (position == 0){
                        shareMedia = Config.SHARE_DISPLAYS[0];
                    } else if (position == 1){
                        shareMedia = Config.SHARE_DISPLAYS[1];
                    }

                    shareToWeiXin(mUrl, shareMedia, content);
                }
            });
        }
        mShareBottomPopup.showPopupWindow();
    }

    private void shareToWeiXin(String mUrl, SHARE_MEDIA shareMedia, String content) {
        // Empty name or role falls back to a fixed default, so the title never starts with a
        // blank.
        String userName = TextUtils.isEmpty(MedKnowUserDataUtils.getInstance().getUserName()) ? "佚名" : MedKnowUserDataUtils.getInstance().getUserName();
        String roleName = TextUtils.isEmpty(MedKnowUserDataUtils.getInstance().getRoleName()) ? "医生" : MedKnowUserDataUtils.getInstance().getRoleName();
        String mTitle = userName + roleName + "给您推荐了好工具";
        // Shares straight to the chosen platform with the app's share icon and no extra image URL;
        // the listener's callbacks are all empty.
        ShareUtils.shareWithoutPanel(mActivity, mUrl, mTitle, content, "", R.drawable.icon_share, shareMedia , new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
