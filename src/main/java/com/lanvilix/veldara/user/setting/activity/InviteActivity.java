/*
 * Shows the invite screen as three swipeable pages, for users, drivers and agencies, each with a
 * matching tab. init builds the tab titles and the fragments first, hands both lists to a pager
 * adapter, and then links the tab bar to the pager. Results from other activities are passed on to
 * the UMeng share SDK. Share events posted on the event bus open a web page chosen by the event's
 * type.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.user.setting.event.ShareEvent;
import com.lanvilix.veldara.user.setting.fragment.InviteAgentFragment;
import com.lanvilix.veldara.user.setting.fragment.InviteDriverFragment;
import com.lanvilix.veldara.user.setting.fragment.InviteUserFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.WebActivity;
import com.lanvilix.veldara.utils.view.AutoTableLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteActivity extends BaseActivity implements UMShareListener {
    /**
     * Tab titles and fragmentList are paired by index, so the title at position i labels the
     * fragment at position i. Anything added to one list must be added to the other at the same
     * position.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    private BaseFragmentPagerAdapter viewPagerAdapter;
    @BindView(R.id.invite_table)
    AutoTableLayout table;
    @BindView(R.id.invite_viewpager)
    ViewPager viewPager;

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getView() {
        return R.layout.activity_invite;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        tvTitle.setText(APPUtil.getString(this, R.string.invite_friends));
        // initData must run before the adapter is built, because the adapter takes tabList and
        // fragmentList, and both stay null until initData has run.
        initData();
        viewPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of two keeps all of them alive from any position, so swiping
        // between tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(2);
        table.setupWithViewPager(viewPager);
    }

    /**
     * 设置Tab的数据源
     */
    public void initData() {
        tabList = new ArrayList<>();
        tabList.add(APPUtil.getString(this, R.string.invite_users));
        tabList.add(APPUtil.getString(this, R.string.invite_driver));
        tabList.add(APPUtil.getString(this, R.string.invite_agency));
        //设置tab数据
        for (int i = 0; i < tabList.size(); i++) {
            table.addTab(table.newTab().setText(tabList.get(i)));
        }
        //设置fragment数据
        fragmentList = new ArrayList<>();
        fragmentList.add(new InviteUserFragment());
        fragmentList.add(new InviteDriverFragment());
        fragmentList.add(new InviteAgentFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng share SDK needs the results of the screens it starts in order to finish a
        // share, so every result that reaches this activity is passed on to it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        int type = event.getType();
        if (type != -1) {
            startActivity(WebActivity.getIntent(this, type));
        } else {
            event.getShareType();
        }
    }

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
}
