/*
 * Shows the circle's latest messages in a vertical list and marks them read on the server.
 * Messages handed over through the shared MessageManager.circleMessageList are shown at once; that
 * field is then cleared, and delRead reports them read. When nothing was handed over,
 * setBadgeNumber fetches the messages with loadAllRead, and delRead runs after that load succeeds.
 * Tapping an item's root row opens YiAnQuanDetailActivity for that item's article id.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.adapter.CircleMessageAdapter;
import com.lanvilix.veldara.module.study.bean.CircleMessageBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.MessageManager;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleMessageListActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    CircleMessageAdapter mAdapter;
    int pageNum=1;
    List<CircleMessageBean> list = new ArrayList<>();

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("最新消息");

        // The empty list created at the field is always replaced here by the shared field, which
        // may be null.
        list = MessageManager.circleMessageList;
        mAdapter = new CircleMessageAdapter(R.layout.item_circle_message, list);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);//还是垂直的

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.default_line_color)));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item's root view is handled; clicks on other child views do nothing.
                if (view.getId() == R.id.ll_item_root) {
                    Intent intent = new Intent(mActivity, YiAnQuanDetailActivity.class);
                    intent.putExtra("id", mAdapter.getItem(position).getArticleId());
                    startActivity(intent);
                }
            }
        });
        mAdapter.notifyDataSetChanged();


        // Clearing the shared field after use means a later opening with no new messages falls
        // through to the server fetch in setBadgeNumber instead of showing the same messages
        // again.
        if (list != null && list.size() > 0) {
            MessageManager.circleMessageList = null;
            delRead();
        } else {
            setBadgeNumber();
        }

    }

    public void setBadgeNumber() {
        HttpUtils.getInstance().loadAllRead(new BaseObserver<List<CircleMessageBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CircleMessageBean> messageInfoBeans) {
                // A null or empty reply keeps whatever the adapter already shows, which is the
                // bound empty view when no messages were handed over.
                if (messageInfoBeans != null&& messageInfoBeans.size()>0){
                    mAdapter.setNewData(messageInfoBeans);
                }
                // Messages are marked read only once loading them succeeded.
                delRead();

            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    //刷新数据
    protected void refreshData(boolean isUserEvent) {
        // Unlike setBadgeNumber, this reload never calls delRead, and an empty non-null reply does
        // replace the current rows.
        HttpUtils.getInstance().loadAllRead(new BaseObserver<List<CircleMessageBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CircleMessageBean> messageInfoBeans) {
                // Replaces the adapter's contents with the reply; a null reply is left untouched.
                if (messageInfoBeans!=null){
                    mAdapter.setNewData(messageInfoBeans);
                }
            }
        });
    }

    /**
     * 消息已读
     */
    protected void delRead(
    ) {
        // The reply is ignored, so the shown list is not changed whether or not the server call
        // succeeds.
        HttpUtils.getInstance().delRead(new
                BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {


            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_circle_message_list;
    }

}
