/*
 * Displays a static activity-rules page whose only interaction is a back button that finishes the
 * host activity. bindUI finds the views and turns off both pull-to-refresh and load-more, and
 * bindEvent then attaches the back click to onClick. No presenter is created, since newP returns
 * null.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：
 * 活动规则Fragment
 */
public class MedStoreFreeActivitRuleFragment extends XLazyFragment implements  View.OnClickListener {
    SmartRefreshLayout refresh;

    LinearLayout back;
    TextView tv_title;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.back);
        tv_title = rootView.findViewById(R.id.tv_title);

        // Both gestures are switched off here in bindUI, before bindEvent attaches its listeners,
        // so user drags do not start a refresh or load-more.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        initRv();
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_medstore_free_rule;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）

        back.setOnClickListener(this);
    }



    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back view is wired to this listener; tapping it closes the whole host activity,
        // not just this fragment.
        if(v.getId() == R.id.back){
            mActivity.finish();

        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Stops any refresh or load-more animation after 1 ms, and returns early if the views were
     * never bound.
     */
    public void endRefreshList(){
        if(refresh==null)return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initRv(){

    }

}
