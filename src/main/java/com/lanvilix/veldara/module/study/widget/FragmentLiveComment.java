/*
 * Shows a paged list of comments for one video course, and lets the user like, unlike, comment and
 * reply. newInstance stores the course in the arguments; lazyInitData reads it back and loads page
 * 1. Pull-to-refresh and load-more both go through refreshData, which merges server pages into the
 * list the adapter shows. Tapping a like view on an item toggles its like on the server. Any other
 * child tap, or the bottom input bar, opens a shared popup editor, and isCommnet decides whether
 * sendComment posts a new comment or a reply to replyCommentBean. initView must run before any
 * popup opens, because it builds the popup.
 */
package com.lanvilix.veldara.module.study.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddComment;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddReply;
import com.lanvilix.veldara.module.study.bean.ReqBodyLike;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentLiveComment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    LiveCommentAdapter mLiveCommentAdapter;
    VideoCourseInfo mVideoListBean;
    /**
     * Last page merged into list: reset to 1 by a refresh and raised by one for each appended
     * load-more page.
     */
    int pageNum=1;
    /**
     * Backing list handed to the adapter, so every change here must be followed by a notify call
     * to show up.
     */
    List<CommentBean.ListBean> list=new ArrayList<>();
    /**
     * @param data 实例传参
     */
    public static FragmentLiveComment newInstance(VideoCourseInfo data) {
        // The course is stored under "videoListBean", the same key lazyInitData reads it back
        // with.
        FragmentLiveComment fragmentLiveComment = new FragmentLiveComment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoListBean", data);
        fragmentLiveComment.setArguments(bundle);
        return fragmentLiveComment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_comment;
    }

    @Override
    public void initView() {
        mLiveCommentAdapter=new LiveCommentAdapter(R.layout.item_study_video_comments,list);
        mLiveCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Set on every child tap, like taps included, so it also records the comment a
                // later reply goes to.
                replyCommentBean = mLiveCommentAdapter.getItem(position);
                if(R.id.img_like==view.getId() ||R.id.tv_like==view.getId())
                {
                    // Final copy for the callbacks, because replyCommentBean may point at another
                    // item before the server answers.
                    final CommentBean.ListBean likeBean = replyCommentBean;
                    if(!replyCommentBean.isIsLike())//评论点赞
                        HttpUtils.getInstance().addLike(new ReqBodyLike(""+UserDataUtils.getInstance().getUserInfo().getId(),UserDataUtils.getInstance().getUserInfo().getUserName(),"",replyCommentBean.getId(),1), new BaseObserver<String>(mActivity) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                // Only the string "true" counts as success; the flag and count
                                // then change locally without a reload, e.g. likeNum 4 becomes 5.
                                // Otherwise only the flag is reset and the count is kept.
                                if("true".equals(s))
                                {
                                    likeBean.setIsLike(true);
                                    likeBean.setLikeNum(likeBean.getLikeNum() + 1);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                }else{
                                    likeBean.setIsLike(false);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                }

                            }
                        });
                    else
                        //取消点赞
                    {
                        // Mirror of the like path: on "true", likeNum 5 becomes 4; otherwise the
                        // item stays marked as liked.
                        HttpUtils.getInstance().delLike(replyCommentBean.getId(), UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<String>(mActivity) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                if("true".equals(s))
                                {
                                    likeBean.setIsLike(false);
                                    likeBean.setLikeNum(likeBean.getLikeNum() - 1);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                }else{
                                    likeBean.setIsLike(true);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                }

                            }
                        });
                    }
                }else{//评论回复
                    // False routes the next send to addReply against replyCommentBean.
                    isCommnet = false;
                    openpwpl();
                }
            }
        });

        APPUtil.onBindEmptyView(mContext, mLiveCommentAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);//设置为垂直布局，这也是默认的
        rv_live.setLayoutManager(linearLayoutManager2);
        rv_live.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_live.setAdapter(mLiveCommentAdapter);
        mLiveCommentAdapter.notifyDataSetChanged();
        // Builds pwpl and editText, which openpwpl and sendComment use later.
        initePopwindow();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Uses the user's avatar URL when there is one; otherwise picks a default by the sex
        // field, and the female image also covers a missing user.
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            if(UserDataUtils.getInstance().getUserInfo() != null && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex())){
                Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bmap);
            }else {
                Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bmap);
            }

        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // Must run before any refresh or send, since both read the course id from mVideoListBean.
        mVideoListBean = getArguments().getParcelable("videoListBean");
        refreshData(true);
    }

    protected void refreshData(boolean refreshBool){
        // Page size is fixed at 10; a refresh asks for page 1, and a load-more after page 2 asks
        // for page 3.
        int page=0;
        // A refresh always asks for page 1 and leaves pageNum alone until the reply arrives; a
        // load-more asks for the next page and advances pageNum only when that page is appended.
        if(refreshBool) {
             page=1;
        }else{
            page=pageNum+1;
        }

        HttpUtils.getInstance().queryCommentList(page,10, mVideoListBean.getId() , new ReqBodyVideoComment(""+mVideoListBean.getId()), new BaseObserver<CommentBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CommentBean bean) {
                if (refresh == null) return; // the view is gone, e.g. the screen turned
                // A null or empty result changes nothing, so even a refresh that returns zero
                // items keeps the old list on screen.
                if(bean!=null&&bean.getList()!=null&&bean.getList().size()>0)
                {
                    List<CommentBean.ListBean> tempList=bean.getList();
                    if(refreshBool)
                    {
                        // A refresh replaces the list and reopens load-more, which a previous
                        // no-more-data state may have closed.
                        pageNum=1;
                        list.clear();
                        list.addAll(tempList);
                        refresh.setNoMoreData(false);
                    }else {
                        // The size check uses the list before this page is added. With total 23,
                        // list 20 and a page of 3, the page is appended and pageNum becomes 3; on
                        // the next non-empty page, 23 >= 23 ends load-more and that page is
                        // dropped.
                        if (list.size() >= bean.getTotal()) {
                            mLiveCommentAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            list.addAll(tempList);
                            pageNum++;

                        }
                    }
                    mLiveCommentAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onEndNetwork() {
                // Runs for the whole request rather than only on success, so the indicators get
                // reset through endRefreshList.
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }
    private void endRefreshList() {
        // The view may already be gone when a late reply arrives.
        if (null == refresh) return;
        // Both indicators are closed because the same request may have been started by either
        // gesture.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts in to event bus delivery, so onEventMainThread receives posted EventCenter objects.
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {

                case 518:
                    // The event data must be a Boolean here; any other type fails the cast.
                    setShouCangIView((boolean)eventCenter.getData());
                    break;
            }
        }
    }

    public void setShouCangIView(boolean isLook){
    }

    @OnClick({R.id.sv_edittext, R.id.tv_sendgift})
    public void onViewClicked(View view) {
        // Both bar views open the editor in new-comment mode.
        isCommnet = true;
        openpwpl();
    }

    private PopupWindow pwpl;
    private EditText editText;
    private TextView sendIv;
    boolean isCommnet = true;
    CommentBean.ListBean replyCommentBean;


    private void initePopwindow() {
        View popwindow = getLayoutInflater().inflate(R.layout.activity_add_edit_text, null);
        // Full width, content height, so the editor spans the bottom edge.
        pwpl = new PopupWindow(popwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        editText = (EditText) pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = (TextView) pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        // Focusable so the EditText can take keyboard input inside the popup.
        pwpl.setFocusable(true);
        // A background drawable lets a touch outside the popup dismiss it.
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    private void openpwpl() {
        // Anchored to rv_live only to reach its window; the popup itself sits at the bottom
        // centre.
        pwpl.showAtLocation(rv_live, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Opens the keyboard straight on the editor, so the user can type without tapping it
        // first.
        CommonUtils.showSoftInput(mContext, editText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendIv:
                sendComment();
                break;
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Leading and trailing whitespace is dropped first, so all-blank input gets the toast and
        // the popup stays open.
        String toString = editText.getText().toString().trim();
        if (TextUtils.isEmpty(toString)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
            return;
        }
        toString = CommonUtils.stringFilter(toString);

        if (isCommnet) {
            // New comments are tied to the current course id.
            HttpUtils.getInstance().addComment(new ReqBodyAddComment(toString,UserDataUtils.getInstance().getUserInfo().getId() + "", UserDataUtils.getInstance().getUserInfo().getUserName(), " ", mVideoListBean.getId()), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    ToastUtils.showLong(mContext,"true".equals(s)?"评论成功！":"评论失败！");
                    if("true".equals(s))
                    {
                        // autoRefresh fires onRefresh, which reloads page 1 so the new comment
                        // shows up; the event tells other listeners a comment was added.
                        refresh.autoRefresh();
                        APPUtil.post(new EventCenter(C.CODE.VIDEO_COMMENT_SUCCESS));
                    }
                }
            });

        }else{
            // Replies target the comment last tapped in the list rather than the course.
            HttpUtils.getInstance().addReply(new ReqBodyAddReply(replyCommentBean.getId(),toString,UserDataUtils.getInstance().getUserInfo().getId() + "", UserDataUtils.getInstance().getUserInfo().getUserName(), " ", "0", ""),new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    ToastUtils.showLong(mContext,"true".equals(s)?"评论成功！":"评论失败！");
                    if("true".equals(s))
                    {
                        // Only reloads the list here; unlike a new comment, no event is posted.
                        refresh.autoRefresh();
                    }
                }
            });
        }
        // The text is cleared and the popup closed right after the request is issued, without
        // waiting for the server result.
        editText.getText().clear();
        pwpl.dismiss();
        CommonUtils.hideSoftInput(mContext, editText);
    }
}
