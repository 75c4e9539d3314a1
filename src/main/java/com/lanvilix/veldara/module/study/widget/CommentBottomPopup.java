/*
 * Bottom popup that shows a video course's comments in a pull-to-refresh list, likes or unlikes a
 * comment, toggles the course's favourite state and asks for the comment editor. The constructor
 * runs findView, initView and initData in that order: initView needs the found views, and initData
 * needs the adapter and refresh listeners in place before the first page loads. Comments build up
 * in the shared list behind the adapter, and pageNum tracks the last page asked for. Writing a
 * comment is not done here; the popup posts a STUDY_SHOW_COMMENT event instead. Every network
 * callback casts the context to Activity, so the popup must be built from one.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailActivity;
import com.lanvilix.veldara.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyCollect;
import com.lanvilix.veldara.module.study.bean.ReqBodyLike;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class CommentBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private FrameLayout frameLayout;
    private View popupView;
    private FragmentManager mFragmentManager;
    Context mContext;
    RecyclerView rv_live;
    SmartRefreshLayout refresh;
    LiveCommentAdapter mLiveCommentAdapter;
    /**
     * Page number of the last page asked for. It starts at 1 and is bumped before each load-more
     * request.
     */
    int pageNum = 1;
    /**
     * Backing list of the adapter. Refresh replaces its contents in place and load-more appends to
     * it, so the adapter keeps the same list object.
     */
    List<CommentBean.ListBean> list = new ArrayList<>();
    ImageView iv_shoucang;
    VideoCourseInfo mVideoListBean;
    /**
     * Comment whose child view was tapped last. Its id goes into the show-comment event, and the
     * like callbacks update it.
     */
    CommentBean.ListBean replyCommentBean;
    /**
     * True for a new top-level comment and false for a reply to replyCommentBean. openpwpl turns
     * false into 1 and true into 0 in the event.
     */
    boolean isCommnet = true;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }

    public CommentBottomPopup(Context context, VideoCourseInfo videoListBean) {
        super(context);
        setAdjustInputMethod(false);
        this.mContext = context;
        // The colour has zero alpha, so no visible background is drawn behind the popup content.
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.mVideoListBean = videoListBean;
        findView();
        initView();
        initData();
    }

    public void findView() {
        rv_live = findViewById(R.id.rv_live);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        refresh = findViewById(R.id.refresh);
        // These views are wired to onClick. The favourite icon is wired only when the layout has it.
        if (iv_shoucang != null) iv_shoucang.setOnClickListener(this);
        // These two lookups have no null check, so the layout must contain tv_comment and
        // tv_dismiss or construction fails.
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    public void initView() {
        mLiveCommentAdapter = new LiveCommentAdapter(R.layout.item_study_video_comments, list);
        mLiveCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set on every child click, so both the like path and the reply path act on the
                // tapped comment.
                replyCommentBean = mLiveCommentAdapter.getItem(position);
                if (R.id.img_like == view.getId()) {
                    // The comment's current like state decides between adding and deleting the
                    // like.
                    if (!replyCommentBean.isIsLike()) {
                        HttpUtils.getInstance().addLike(
                                new ReqBodyLike(UserDataUtils.getInstance().getUserInfo().getId() + "", UserDataUtils.getInstance().getUserInfo().getUserName()
                                        , "", replyCommentBean.getId(), 1),
                                new BaseObserver<String>((Activity) mContext) {
                                    @Override
                                    protected void onHandleSuccess(String s) {
                                        // Only the literal response "true" counts as success; the
                                        // count then rises, for example from 4 to 5. Any other
                                        // response marks the comment unliked and redraws the row.
                                        if ("true".equals(s)) {
                                            replyCommentBean.setIsLike(true);
                                            replyCommentBean.setLikeNum(replyCommentBean.getLikeNum() + 1);
                                            mLiveCommentAdapter.notifyItemChanged(position);
                                        } else {
                                            replyCommentBean.setIsLike(false);
                                            mLiveCommentAdapter.notifyItemChanged(position);
                                        }

                                    }
                                }
                        );
                    } else {
                        HttpUtils.getInstance().delLike(
                                replyCommentBean.getId(), UserDataUtils.getInstance().getUserInfo().getId()
                                , new BaseObserver<String>((Activity) mContext) {
                                    @Override
                                    protected void onHandleSuccess(String s) {
                                        // Mirror of the add path: on "true" the count drops, for
                                        // example from 5 to 4; otherwise the comment stays marked
                                        // liked.
                                        if ("true".equals(s)) {
                                            replyCommentBean.setIsLike(false);
                                            replyCommentBean.setLikeNum(replyCommentBean.getLikeNum() - 1);
                                            mLiveCommentAdapter.notifyItemChanged(position);
                                        } else {
                                            replyCommentBean.setIsLike(true);
                                            mLiveCommentAdapter.notifyItemChanged(position);
                                        }

                                    }
                                }
                        );
                    }
                } else {
                    // Any child view other than the like icon is treated as a request to reply to
                    // this comment.
                    isCommnet = false;
                    openpwpl();
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mLiveCommentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_live.setLayoutManager(linearLayoutManager);
        rv_live.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        rv_live.setAdapter(mLiveCommentAdapter);
        mLiveCommentAdapter.notifyDataSetChanged();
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

    public void initData() {
        setShouCangIView(mVideoListBean.isIsCollect());
        refreshData(true);
    }

    protected void refreshData(boolean refreshBool) {

        // A refresh asks for page 1 without touching pageNum. A load-more increments pageNum
        // first, so with pageNum 1 it asks for page 2, ten rows per page.
        HttpUtils.getInstance().queryCommentList(refreshBool ? 1 : ++pageNum, 10, mVideoListBean.getId(), new ReqBodyVideoComment(mVideoListBean.getId() + ""),
                new BaseObserver<CommentBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(CommentBean o) {
                        // An empty or missing page leaves the list and the no-more-data state
                        // unchanged.
                        if (o != null && o.getList() != null && o.getList().size() > 0) {
                            List<CommentBean.ListBean> listdata = o.getList();
                            if (refreshBool) {
                                // pageNum goes back to 1 so the next load-more asks for page 2,
                                // and the no-more-data flag is cleared again.
                                pageNum = 1;
                                list.clear();
                                list.addAll(listdata);
                                refresh.setNoMoreData(false);
                            } else {
                                // The size is checked before appending. With total 25: pages 2 and
                                // 3 take the list from 10 to 20 and then 25, and page 4 finds 25 ≥
                                // 25 and ends loading.
                                if (list.size() >= o.getTotal()) {
                                    mLiveCommentAdapter.loadMoreEnd();
                                    refresh.setNoMoreData(true);
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    list.addAll(listdata);
                                }
                            }
                            mLiveCommentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                    }
                }
        );

    }

    private void endRefreshList() {
        if (refresh == null) return;
        // Both spinners are closed because the same callback serves refresh and load-more. The
        // argument is a delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * The course's current favourite flag decides add or delete. The success path casts the
     * context to VideoStudyDetailActivity, so only that host can use this toggle.
     */
    public void onShouCangClicked(View view) {
        if (!mVideoListBean.isIsCollect()) {
            HttpUtils.getInstance().addCollect(
                    new ReqBodyCollect(UserDataUtils.getInstance().getUserInfo().getId() + "", UserDataUtils.getInstance().getUserInfo().getUserName()
                            , mVideoListBean.getId() + "", mVideoListBean.getTitle(), "2"),
                    new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if ("true".equals(s)) {
                                // On success the model, the host activity's icon and text, and
                                // this popup's icon are all updated to the new state.
                                mVideoListBean.setIsCollect(true);
                                ((VideoStudyDetailActivity) mContext).setShouCangIView(true);
                                ((VideoStudyDetailActivity) mContext).setShouCangTextView(true);
                                setShouCangIView(mVideoListBean.isIsCollect());
                            }
                            // Posted after every successful callback, even when the response is
                            // not "true".
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    }
            );
        } else {
            HttpUtils.getInstance().delCollect(mVideoListBean.getId(), UserDataUtils.getInstance().getUserInfo().getId()
                    , new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if ("true".equals(s)) {
                                mVideoListBean.setIsCollect(false);
                                ((VideoStudyDetailActivity) mContext).setShouCangIView(false);
                                ((VideoStudyDetailActivity) mContext).setShouCangTextView(false);
                                setShouCangIView(mVideoListBean.isIsCollect());
                            }
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    }
            );
        }
    }

    public void setShouCangIView(boolean shouCang) {
        // The favourite icon may be missing from the layout, so a null view is skipped.
        if (iv_shoucang == null) return;
        if (shouCang) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Only events with code 518 are handled; their data sets the favourite icon.
        if (event != null && event.getEventCode() == 518) {
            // The data is unboxed, so it must be a non-null Boolean.
            setShouCangIView((Boolean) event.getData());
        }
    }

    public void onViewClicked() {
        isCommnet = true;
        openpwpl();
    }

    private void openpwpl() {
        // A reply to a tapped comment posts that comment's id with flag 1. The tv_comment button
        // posts flag 0 with the id of the last tapped comment, or "" if none was tapped yet.
        APPUtil.post(new EventCenter(C.CODE.STUDY_SHOW_COMMENT, replyCommentBean == null ? "" : replyCommentBean.getId(), !isCommnet ? 1 : 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                onViewClicked();
                break;
            case R.id.iv_shoucang:
                onShouCangClicked(v);
                break;
            case R.id.tv_dismiss:
                dismiss();
                break;
            default:
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical slide from offset 1 to 0 over 500 ms; the dismiss animation runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

}
