/*
 * Anchored popup that loads the current user's subject list page by page. Tapping a subject posts
 * it as an ADD_SELECT_THEME event and closes the popup. bindEvent builds a SubjectAdapter over the
 * shared list, sends a pull-down to refreshData(true) and a pull-up to refreshData(false), and
 * starts one refresh. refreshData asks HttpUtils for page 1 or for the page after pageNum.
 * onHandleSuccess then replaces the list, appends to it, or marks the end of the data. The refresh
 * indicators are closed both by a 300 ms timer and when the network call ends.
 */
package com.lanvilix.veldara.module.message.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.message.adapter.SubjectAdapter;
import com.lanvilix.veldara.module.message.bean.SubjectBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

public class ThemePopup extends BasePopupWindow implements View.OnClickListener {

    SubjectAdapter mAdapter;
    /**
     * The last page merged into list. A non-empty refresh resets it to 1, and each successful
     * load-more raises it by one.
     */
    int pageNum = 1;
    /**
     * Shared with the adapter. setNewData is passed this same list, so it stays the only data
     * source.
     */
    List<SubjectBean.ListBean> list = new ArrayList<>();
    Context mContext;
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;

    public ThemePopup(Context context) {
        super(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setAlignBackground(false);
        mContext = context;

        // bindEvent uses both views, so these lookups must come first.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        bindEvent();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_theme);
    }


    private void bindEvent() {

        mAdapter = new SubjectAdapter(R.layout.item_textview_select, list);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is read before the view id is checked.
                SubjectBean.ListBean item = (SubjectBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Posts the subject to listeners of ADD_SELECT_THEME through APPUtil.post,
                        // shows a success toast, then closes the popup.
                        APPUtil.post(new EventCenter(C.CODE.ADD_SELECT_THEME, item));
                        ToastUtils.showShort(mContext, "添加主题成功！");
                        dismiss();
                    default:
                        break;
                }
            }
        });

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
        refresh.setEnableAutoLoadMore(true);
        refreshData(true);
    }

    protected void refreshData(boolean refrehBool) {
        //refrehBool == true 下拉刷新 ==> false 上拉加载
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (refresh == null) {
                    return;
                }
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        }, 300);
        // Without user info, no request is sent and the indicators are closed at once.
        if (UserDataUtils.getInstance().getUserInfo() == null) {
            endRefreshList();
            return;
        }
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.createUserId = UserDataUtils.getInstance().getUserInfo().getId();
        // A refresh asks for page 1. A load-more asks for the page after pageNum, so 1 becomes
        // 2, and pageNum only advances when the request succeeds.
        HttpUtils.getInstance().getSubjectList(refrehBool ? 1 : pageNum + 1, baseReqBody, new BaseObserver<SubjectBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(SubjectBean bean) {
                // This runs before the empty check, so an empty load-more still advances the page.
                // For example, pageNum 2 with a successful load-more of 0 items becomes 3.
                if (!refrehBool) {
                    pageNum++;
                }
                //refrehBool == true 下拉刷新 ==> false 上拉加载
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    // A non-empty refresh resets pageNum, swaps in the new items and allows
                    // load-more again.
                    if (refrehBool) {
                        pageNum = 1;
                        list.clear();
                        list.addAll(bean.getList());
                        refresh.setNoMoreData(false);
                    } else {
                        // The total is compared with the size before appending. With a total of 25
                        // and 20 items loaded, the next page is appended, giving 25. Only the load
                        // after that sees 25 >= 25 and ends loading without adding anything.
                        if (list.size() >= bean.getTotal()) {
                            mAdapter.loadMoreEnd();//显示没有更多数据
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            list.addAll(bean.getList());
                        }
                    }
                    mAdapter.setNewData(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty result clears the list only on a refresh. A load-more keeps
                    // the items already loaded.
                    if (refrehBool) {
                        list.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * Ends both indicators after 1 ms. Both are ended because the caller does not say which
     * gesture is running.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales both axes from 0 to 1 around a pivot at the popup's right edge (1 of its width)
        // and top edge (0 of its height), while fading in.
        set.addAnimation(getScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Runs the same scale in reverse toward the same corner, while fading out.
        set.addAnimation(getScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(getDefaultAlphaAnimation(false));
        return set;
    }

    @Override
    public void showPopupWindow(View v) {
        // The x offset is the popup's width minus half the anchor's width, and the y offset is
        // half the anchor's height. For example, a popup 300 wide with an 80×40 anchor gets
        // offsets of 260 and 20.
        setOffsetX((getWidth() - (v.getWidth() / 2)));
        setOffsetY(v.getHeight() / 2);
        super.showPopupWindow(v);
    }

}
