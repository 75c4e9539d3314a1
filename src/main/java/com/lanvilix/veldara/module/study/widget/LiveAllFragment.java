/*
 * Shows a paged list of recent live sessions inside a generic container screen. CommonListFragment
 * drives the paging: getData requests page pageNum of size pageSize and hands the results to
 * upData, and the adapter from setAdapter renders the shared mList. Tapping an item opens that
 * live's detail screen by its id.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.LiveDetailActivity;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveAllFragment extends CommonListFragment {

    /**
     * The container is told which fragment to show by this class's canonical name.
     */
    public static void openActivity(Activity act) {
        ContainerActivity.open(act, LiveAllFragment.class.getCanonicalName());
    }

    @Override
    protected void getData() {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.showEntrance=2;
        HttpUtils.getInstance().queryLiveList(baseReqBody, pageNum, pageSize, new BaseObserver<LiveResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveResultBean data) {
                // A null response or null list still sends an empty list to upData, so the page
                // load completes with no rows.
                List<Object> list = new ArrayList<>();
                if (data != null && data.getList() != null) {
                    list.addAll(data.getList());
                }
                upData(list);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The list's refresh state ends once the network call finishes, after the base
                // observer's own handling.
                endRefreshList();
            }
        });
    }

    @Override
    protected BaseAdapter setAdapter() {
        return new BaseAdapter<Object, BaseViewHolder>(R.layout.item_study_meeting, mList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Every entry in mList comes from LiveResultBean.getList, so the cast to LiveInfo
                // matches what getData stores.
                LiveInfo info = (LiveInfo) item;
                ImageView img = helper.getView(R.id.iv_thumb);
                // The image loads only when a URL is present; otherwise the view is left as it
                // was.
                if (!TextUtils.isEmpty(info.getHeadPictureUrl())) {
                    APPUtil.onLoadUrlImage(mContext, img, info.getHeadPictureUrl());
                }
                // A blank title is shown as "未知".
                helper.setText(R.id.tv_title, TextUtils.isEmpty(info.getTitle()) ? "未知" : info.getTitle());
                helper.setText(R.id.tv_content, info.getIntroduce());

                TextView tv_meeting_price = helper.getView(R.id.tv_meeting_price);
                // The raw signCost value is shown with a "￥" prefix and no formatting.
                tv_meeting_price.setText("￥" + info.getSignCost());
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mList directly, the same list the adapter renders.
        LiveInfo info = (LiveInfo) mList.get(position);
        LiveDetailActivity.opan(mActivity, info.getId());
    }

    @Override
    protected String setTitle() {
        return "最近直播";
    }
}
