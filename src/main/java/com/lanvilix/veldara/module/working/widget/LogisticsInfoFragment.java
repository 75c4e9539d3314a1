/*
 * Full-screen page, opened inside a container activity, that shows a courier's name, tracking
 * number, delivery status and trace list. opanActivity packs three strings into arguments. bindUI
 * finds the views, bindEvent wires the list and status bar, and initData reads the arguments and
 * requests the trace. On success the list is refilled, and the status text is rebuilt from the
 * first entry's station text.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class LogisticsInfoFragment extends XLazyFragment implements View.OnClickListener {

    BaseAdapter mListAdapter;
    List<LogisticsDeatilBean> list = new ArrayList<>();

    TextView tv_ii_company;
    TextView tv_ii_num;
    TextView tv_ii_state;
    LinearLayout back;
    RecyclerView mRecyclerView;
    ImageView iv_thumb;

    /**
     * The argument keys here must match those read in fillListData. The value stored under
     * "phoneticTranscription" is sent as the courier code in the request.
     */
    public static void opanActivity(Activity activity, String expressName, String phoneticTranscription, String expressNum) {
        Bundle args = new Bundle();
        args.putString("expressName", expressName);
        args.putString("phoneticTranscription", phoneticTranscription);
        args.putString("expressNum", expressNum);
        ContainerActivity.open(activity, LogisticsInfoFragment.class.getCanonicalName(), args);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = rootView.findViewById(R.id.back);
        iv_thumb = rootView.findViewById(R.id.iv_thumb);
        tv_ii_state = rootView.findViewById(R.id.tv_ii_state);
        tv_ii_company = rootView.findViewById(R.id.tv_ii_company);
        tv_ii_num = rootView.findViewById(R.id.tv_ii_num);
        mRecyclerView = rootView.findViewById(R.id.recycleview);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        // Uses the views found in bindUI, so bindUI must have run first.
        initRv();
        onImmersionBar();
    }

    protected void onImmersionBar() {
        ImmersionBar.with(mActivity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
    }

    private void initRv() {
        mListAdapter = new LogisticsInfoAdapter(list);
        APPUtil.onBindEmptyView(mActivity,mListAdapter);
        mRecyclerView.setLayoutManager(new LinearManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mListAdapter);
        back.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        // Expects the arguments set by opanActivity; opening this fragment without arguments makes
        // getArguments return null.
        String expressCompanyCode = getArguments().getString("phoneticTranscription");
        String expressCompanyNumber = getArguments().getString("expressNum");
        String expressCompanyText = getArguments().getString("expressName");

        // The courier code is shown when no display name was passed.
        tv_ii_company.setText(TextUtils.isEmpty(expressCompanyText) ? expressCompanyCode : expressCompanyText);
        tv_ii_num.setText(expressCompanyNumber);
        /**
         * 到货状态
         */
        tv_ii_state.setText("已发货");
        /**
         * 获取物流详情
         */
        getLogisticsInfoDetail(expressCompanyCode, expressCompanyNumber);
    }

    /**
     * 物流信息详情
     *
     * @param expressNum
     */
    public void getLogisticsInfoDetail(String code, String expressNum) {
        // The observer is tied to the host activity.
        HttpUtils.getInstance().getLogisticsInfoDetail(code, expressNum, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)) {
                    List<LogisticsDeatilBean> logisticsDeatilBeans = JSON.parseArray(bean, LogisticsDeatilBean.class);
                    if (logisticsDeatilBeans != null && logisticsDeatilBeans.size() > 0) {
                        // This reverse is undone by the reverse inside initListViewData, so the
                        // shown order matches the server's order. Example: [a,b,c] becomes [c,b,a]
                        // and then [a,b,c] again.
                        Collections.reverse(logisticsDeatilBeans);
                        initListViewData(logisticsDeatilBeans);
                    }
                }

            }
        });
    }

    public void initListViewData(List<LogisticsDeatilBean> adapterData) {
        Collections.reverse(adapterData);
        list.clear();
        list.addAll(adapterData);
        // The adapter is given the fragment's own list instance, followed by an explicit refresh.
        mListAdapter.setNewData(list);
        mListAdapter.notifyDataSetChanged();
        // The list must be non-empty here; the caller guarantees this, but a direct call with an
        // empty list would throw on get(0).
        String acceptStationContext = list.get(0).getAcceptStationContext();
        tv_ii_state.setText(APPUtil.getFormatLogisticsStatus(acceptStationContext));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back closes the whole container activity, not just this fragment.
                mActivity.finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logsitics_info;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

    }

    @Override
    public Object newP() {
        return null;
    }
}
