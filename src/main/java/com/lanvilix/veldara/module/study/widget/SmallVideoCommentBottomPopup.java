/*
 * Shows a bottom sheet of comments on one small video, loaded ten at a time, with pull-to-refresh
 * and load-more. Users can like or unlike comments and replies, expand replies, and write comments
 * or replies in a separate input PopupWindow. A long press opens a dialog to copy an item or
 * delete it. The fields commentBean, replyBean and isCommnet hold the target of the next send,
 * copy or delete: each item handler sets one target and nulls the other. The constructor runs
 * findView before initView because initView uses the found views. The context must be an Activity,
 * since it is cast for every request and for the keyboard watcher. setShowView must be called
 * before any input is opened, and setSmallVideoPlayItem triggers the first load.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.SmallVideoCommentAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodySmallVideoComment;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoCommentResultBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoReplyBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.utils.AppUtils;

import razerdp.basepopup.BasePopupWindow;

public class SmallVideoCommentBottomPopup extends BasePopupWindow implements View.OnClickListener{

    TextView tv_title;
    SmartRefreshLayout refresh;
    RecyclerView rv_content;

    View mShowView;
    /**
     * The last page loaded successfully; it starts at 1 and is only advanced in the success
     * callback.
     */
    int pageNum = 1;
    List<SmallVideoCommentResultBean.ListBean> mList=new ArrayList<>();
    SmallVideoCommentAdapter mListAdapter;
    Context mContext;
    SmallVideoBean mSmallVideoPlayItem;
    SmallVideoCommentResultBean.ListBean commentBean;
    SmallVideoReplyBean replyBean;

    /**
     * True means the next send posts a top-level comment; false means it replies to commentBean or
     * replyBean.
     */
    boolean isCommnet = true;

    public SmallVideoCommentBottomPopup(Context context) {
        super(context);
        // Text entry happens in the separate pwpl window, so the popup is told not to adjust
        // itself for the input method.
        setAdjustInputMethod(false);
        mContext = context;
        findView();
        initView();
        initData();
    }

    public void setShowView(View showView) {
        mShowView = showView;
    }

    public void setSmallVideoPlayItem(SmallVideoBean smallVideoPlayItem) {
        mSmallVideoPlayItem = smallVideoPlayItem;
        // Loads page 1 at once, so the views and adapter built by the constructor must already
        // exist, and the item must be non-null.
        refreshData(true);
    }

    public void findView() {
        tv_title=findViewById(R.id.tv_title);
        rv_content=findViewById(R.id.rv_content);
        refresh=findViewById(R.id.refresh);

        findViewById(R.id.ll_comment).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void initData() {

    }

    public void initView() {
        mListAdapter = new SmallVideoCommentAdapter(R.layout.item_study_small_video_comments,mList);
        // A like or like-count tap toggles the like on the server, ll_open toggles reply
        // expansion, and any other child view opens the reply input for this comment.
        mListAdapter.setOnItemChildClickListener((adapter,v, position) -> {
            commentBean = mListAdapter.getItem(position);
            // A local copy is captured so the callback updates the tapped comment even if
            // commentBean is reassigned before the response arrives.
            SmallVideoCommentResultBean.ListBean likedBean = commentBean;
            if (R.id.img_like == v.getId() || R.id.tv_like == v.getId()) {
                //点赞
                if (commentBean.getIsLike() == 0) {
                    HttpUtils.getInstance().addSmallVideoCommentLike(String.valueOf(commentBean.getId()), new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            // Only the exact response "true" counts as success. For example, a
                            // like count of 4 with isLike 0 becomes 5 with isLike 1, and the row
                            // is redrawn.
                            if ("true".equals(s)) {
                                likedBean.setIsLike(1);
                                likedBean.setLikeNum(likedBean.getLikeNum() + 1);
                                mListAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                } else {
                    HttpUtils.getInstance().subSmallVideoCommentLike(String.valueOf(commentBean.getId()), new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if ("true".equals(s)) {
                                likedBean.setIsLike(0);
                                likedBean.setLikeNum(likedBean.getLikeNum() - 1);
                                mListAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            } else if (R.id.ll_open == v.getId()) {
                commentBean.setOpenReply(!commentBean.isOpenReply());
                mListAdapter.notifyItemChanged(position);
            } else {
                isCommnet = false;
                // replyBean is cleared so sendComment takes only the reply-to-comment branch.
                replyBean = null;
                openpwpl();
            }
        });
        mListAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            commentBean = mListAdapter.getItem(position);
            replyBean = null;
            showCommentOperateDialog();
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
        // Events from a comment's nested reply list arrive here. The adapter and position belong
        // to that reply list. Type 0 toggles a like, type 1 opens the reply input, and any other
        // type opens the copy/delete dialog.
        mListAdapter.setOnChildOperateListener((adapter, v, position, type) -> {
            replyBean = (SmallVideoReplyBean) adapter.getItem(position);
            SmallVideoReplyBean likedReply = replyBean;
            if (type == 0) {
                //点赞
                if (replyBean.getIsLike() == 0) {
                    HttpUtils.getInstance().addSmallVideoCommentReplyLike(String.valueOf(replyBean.getId()), new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if ("true".equals(s)) {
                                likedReply.setIsLike(1);
                                likedReply.setLikeNum(likedReply.getLikeNum() + 1);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                } else {
                    HttpUtils.getInstance().subSmallVideoCommentReplyLike(String.valueOf(replyBean.getId()), new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if ("true".equals(s)) {
                                likedReply.setIsLike(0);
                                likedReply.setLikeNum(likedReply.getLikeNum() - 1);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            } else if (type == 1) {
                isCommnet = false;
                // commentBean is cleared so the send uses the replyBean branch, which posts under
                // the reply's parent comment.
                commentBean = null;
                openpwpl();
            } else {
                commentBean = null;
                showCommentOperateDialog();
            }
        });
        APPUtil.onBindEmptyView(mContext,mListAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DeflateItemDecoration(15,1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_content.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        // The input window must exist before openpwpl or onClick can use editText, sendIv or pwpl.
        initePopwindow();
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
        KeyboardWatcher.with((Activity)mContext).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // When the soft keyboard closes, the input window is dismissed with it.
                closePwpl();
            }
        });
    }

    /**
     * A refresh resets to page 1, re-enables load-more and empties the list at once. A load-more
     * requests pageNum + 1 with a page size of 10. Because pageNum changes only on success, a
     * failed load-more asks for the same page again. For example, after pages 1 and 2, pageNum is
     * 2 and the next load-more requests page 3.
     */
    protected void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            refresh.setNoMoreData(false);
            mList.clear();
            mListAdapter.notifyDataSetChanged();

        }
        final int page = isRefresh ? 1 : pageNum + 1;
        HttpUtils.getInstance().getSmallVideoComment(page, 10,
                new ReqBodySmallVideoComment(mSmallVideoPlayItem.getId()),
                new BaseObserver<SmallVideoCommentResultBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(SmallVideoCommentResultBean result) {
                        //页面的数据列表
                        List<SmallVideoCommentResultBean.ListBean> pmInsideLetters = new ArrayList<>();
                        // A null result or a null or empty list becomes an empty list, so upData
                        // always receives a non-null list.
                        if(result != null && result.getList() != null && result.getList().size()>0){
                            pmInsideLetters = result.getList();
                        }
                        if (result != null) {
                            tv_title.setText(result.getTotal() + "条评论");
                        }
                        // This must be set before upData, which uses pageNum to choose between a
                        // full redraw and an append.
                        pageNum = page;
                        upData( pmInsideLetters);
                    }

                    @Override
                    public void onHandleError(BaseErrorBean result) {
                        super.onHandleError(result);
                        mListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork(){
                        super.onEndNetwork();
                        // Ends whichever indicator, refresh or load-more, is running when the
                        // request finishes.
                        endRefreshList();
                    }

                }
        );

    }
    private int startPosition = 0;
    /**
     * The append position is recorded before the new items are added. For example, with 10 items
     * shown, a second page of 7 gives startPosition 10 and inserts 7 rows at 10–16. That page is
     * shorter than 10, so load-more is then disabled.
     */
    protected void upData(List<SmallVideoCommentResultBean.ListBean> pmInsideLetters) {
        if (pageNum == 1) {
            startPosition = 0;
        } else {
            startPosition = mList.size();
        }
        if (pmInsideLetters != null) {
            this.mList.addAll(pmInsideLetters);
        }
        // An empty overall list, or a page shorter than the requested size of 10, means there is
        // nothing more to load.
        if (mList.size() == 0) {
            setNoMoreData();
        } else if ((pmInsideLetters != null && pmInsideLetters.size() == 0) ||
                (pmInsideLetters != null && pmInsideLetters.size() < 10)) {
            setNoMoreData();
        }
        if (pageNum == 1) {
            mListAdapter.notifyDataSetChanged();
        } else {
            // The second argument is the count of rows appended by this page.
            mListAdapter.notifyItemRangeInserted(startPosition, mList.size() - startPosition);
        }
    }

    protected void setNoMoreData() {
        refresh.setNoMoreData(true);
        refresh.finishLoadMoreWithNoMoreData();
    }

    private void endRefreshList() {
        if(refresh == null){
            return;
        }
        // The argument is a delay in milliseconds before each indicator finishes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private EditText editText;
    private TextView sendIv;
    private PopupWindow pwpl;

    @Override
    public void onClick(View v) {
        // sendIv is inside the input window; initePopwindow registers this same listener on it.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.ll_comment) {
            isCommnet = true;
            openpwpl();
        } else if (id == R.id.sendIv) {
            sendComment();
        }
    }

    private void initePopwindow() {
        View viewpl = LayoutInflater.from(mContext).inflate(
                R.layout.activity_add_edit_text, null);
        pwpl = new PopupWindow(viewpl, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = (EditText) pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = (TextView) pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        // The window is made focusable so the EditText can take keyboard input.
        pwpl.setFocusable(true);
        // A non-null background lets the focusable PopupWindow close on an outside touch or back
        // press on older platform versions.
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    private void openpwpl() {
        // The hint shows the comment prompt or the reply prompt depending on isCommnet.
        editText.setHint(isCommnet ? "请输入评论内容" : "请输入回复内容");
        // The window is anchored at the bottom centre of mShowView, so mShowView must be set
        // first.
        pwpl.showAtLocation(mShowView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard request is deferred by 300 ms instead of being made straight after the
        // window is shown.
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                CommonUtils.showSoftInput(mContext, editText);
            }
        }, 300);
    }

    private void closePwpl() {
        if (pwpl != null && pwpl.isShowing()) {
            pwpl.dismiss();
        }
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        String reply = editText.getText().toString().trim();

        // Input is trimmed first, so text made only of whitespace counts as empty. A toast is
        // shown and the input window stays open.
        if (TextUtils.isEmpty(reply)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
        } else {
            String content = CommonUtils.stringFilter(reply);
            if (isCommnet) {
                HttpUtils.getInstance().addSmallVideoComment(new ReqBodySmallVideoComment(content,mSmallVideoPlayItem.getId()), new BaseObserver<String>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        ToastUtils.showLong(mContext, "true".equals(s)?"评论成功！":"评论失败！");
                        if("true".equals(s)){
                            refresh.autoRefresh();
                            APPUtil.post(new EventCenter(C.CODE.VIDEO_COMMENT_SUCCESS));
                        }
                    }
                });
            } else {
                // A reply to a comment sends the comment's id and its author's id, name and photo,
                // then reloads the list on success.
                if (commentBean != null) {
                    HttpUtils.getInstance().addSmallVideoCommentReply(new ReqBodySmallVideoComment(content,
                            commentBean.getId(), commentBean.getUserId(), commentBean.getUserName(), commentBean.getUserPhoto()
                    ), new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            ToastUtils.showLong(mContext, "true".equals(s)?"评论成功！":"评论失败！");
                            if("true".equals(s)){
                                refresh.autoRefresh();
                            }
                        }
                    });
                }
                // A reply to a reply sends the reply's parent comment id and the reply author's
                // details. This branch only shows a toast and does not reload.
                if (replyBean != null) {
                    HttpUtils.getInstance().addSmallVideoCommentReply(new ReqBodySmallVideoComment(content,
                            replyBean.getCommentId(), replyBean.getUserId(), replyBean.getUserName(), replyBean.getUserPhoto()
                    ), new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            ToastUtils.showLong(mContext, "true".equals(s)?"评论成功！":"评论失败！");
                        }
                    });
                }
            }
            // Runs right after the request starts, without waiting for the result, so the text is
            // lost even if the send fails.
            editText.getText().clear();
            pwpl.dismiss();
            CommonUtils.hideSoftInput(mContext, editText);
        }
    }

    CommentOperateDialog mCommentOperateDialog;
    private void showCommentOperateDialog() {
        // The dialog is created once. Its listener reads commentBean and replyBean when clicked,
        // so it always acts on the most recently selected item. Type 1 copies, and any other type
        // deletes.
        if (mCommentOperateDialog == null) {
            mCommentOperateDialog = new CommentOperateDialog(mContext);
            mCommentOperateDialog.setOnOperateListener(new CommentOperateDialog.OnOperateListener() {
                @Override
                public void onClick(int type) {
                    if (type == 1) { //复制
                        if (commentBean != null) {
                            AppUtils.copyToClipBoard(mContext, commentBean.getContent());
                        } else if (replyBean != null) {
                            AppUtils.copyToClipBoard(mContext, replyBean.getContent());
                        }
                    } else { //删除
                        deleteComment();
                    }
                }
            });
        }
        mCommentOperateDialog.show();
        // After 300 ms, the delete button is shown only when the selected comment or reply belongs
        // to the current user; otherwise it is hidden.
        tv_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentBean != null
                        && commentBean.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                    mCommentOperateDialog.showDeleteButton();
                } else if (replyBean != null
                        && replyBean.getUserId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                    mCommentOperateDialog.showDeleteButton();
                } else {
                    mCommentOperateDialog.hideDeleteButton();
                }
            }
        }, 300);
    }

    /**
     * A comment is preferred over a reply when choosing what to delete, and a successful delete
     * reloads the list from page 1.
     */
    private void deleteComment() {
        if (commentBean != null) {
            HttpUtils.getInstance().deleteSmallVideoComment(String.valueOf(commentBean.getId()), new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String s) {
                    ToastUtils.showLong(mContext, "true".equals(s)?"删除成功！":"删除失败！");
                    if("true".equals(s)){
                        refresh.autoRefresh();
                    }
                }
            });
        } else if (replyBean != null) {
            HttpUtils.getInstance().deleteSmallVideoCommentReply(String.valueOf(replyBean.getId()), new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String s) {
                    ToastUtils.showLong(mContext, "true".equals(s)?"删除成功！":"删除失败！");
                    if("true".equals(s)){
                        refresh.autoRefresh();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_small_video_comment);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from fully below its place over 500 ms; the dismiss animation runs the same
        // slide in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }
}
