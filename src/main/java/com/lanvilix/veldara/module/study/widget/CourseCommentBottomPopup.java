/*
 * Shows a bottom popup listing a video course's comments, with pull-to-refresh and paging in steps
 * of 10. The user can like or unlike a comment, or type a new comment or a reply in a separate
 * PopupWindow holding an EditText. setmVideoCourseInfo starts the first load, so it must come
 * after construction and before any refresh. setShowView must supply the anchor before the input
 * window opens. Whichever control opened the input sets isCommnet and replyCommentBean, and these
 * decide whether sendComment posts a comment or a reply. The context is cast to Activity for every
 * request, so it must be an Activity.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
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
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CourseCommentBottomPopup extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    RecyclerView rv_content;
    SmartRefreshLayout refresh;
    /**
     * The 1-based number of the last page that loaded successfully.
     */
    int pageNum = 1;
    List<CommentBean.ListBean> mList = new ArrayList<>();
    LiveCommentAdapter mListAdapter;
    VideoCourseInfo mVideoCourseInfo;
    /**
     * True when the input window posts a new comment. False when it replies to replyCommentBean.
     */
    boolean isCommnet = true;
    private PopupWindow pwpl;
    private EditText editText;
    private TextView sendIv;
    /**
     * The comment whose child view was tapped last, which becomes the target of the next reply.
     */
    CommentBean.ListBean replyCommentBean;
    public CourseCommentBottomPopup(Context context) {
        super(context);
        // The popup is not moved for the soft keyboard, because typing happens in the separate
        // pwpl window.
        setAdjustInputMethod(false);
        mContext = context;
        findView();
        initView();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_course_comment);
    }
    /**
     * The anchor that openpwpl passes to showAtLocation. It must be set before the input window
     * opens.
     */
    View mShowView;
    public void setShowView(View view) {
        this.mShowView = view;
    }

    /**
     * Storing the course clears the list and loads page 1 of its comments.
     */
    public void setmVideoCourseInfo(VideoCourseInfo mVideoCourseInfo) {
        this.mVideoCourseInfo = mVideoCourseInfo;
        refreshData(true);
    }

    public void initData(){
    }

    public void findView(){
        rv_content = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);
        findViewById(R.id.ll_comment).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void initView(){
        mListAdapter = new LiveCommentAdapter(R.layout.item_study_video_comments,mList);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is stored even for like taps, so a reply always targets the comment tapped
                // most recently.
                replyCommentBean = mListAdapter.getItem(position);
                if (R.id.img_like == view.getId() || R.id.tv_like == view.getId()) {
                    // A final copy for the callbacks, because replyCommentBean may point at
                    // another comment before the response arrives.
                    final CommentBean.ListBean likeBean = replyCommentBean;
                    // A comment not yet liked sends addLike. A liked comment sends delLike.
                    if(!replyCommentBean.isIsLike()){
                        HttpUtils.getInstance().addLike(
                                new ReqBodyLike("" + UserDataUtils.getInstance().
                                        getUserInfo().getId(), UserDataUtils.getInstance()
                                        .getUserInfo().getUserName(),"",
                                        replyCommentBean.getId(),1),
                                new BaseObserver<String>((Activity) mContext) {
                                    @Override
                                    protected void onHandleSuccess(String s) {
                                        // On "true" the comment becomes liked and its count goes
                                        // up by one. Any other reply sets isLike back to false,
                                        // its state before the request, and keeps the count.
                                        if("true".equals(s)){
                                            likeBean.setIsLike(true);
                                            likeBean.setLikeNum(likeBean.getLikeNum()+1);
                                            mListAdapter.notifyItemChanged(position);
                                        } else {
                                            likeBean.setIsLike(false);
                                            mListAdapter.notifyItemChanged(position);
                                        }
                                    }
                                });
                    } else {
                        HttpUtils.getInstance().delLike(replyCommentBean.getId(), UserDataUtils.getInstance().
                                        getUserInfo().getId(),
                                new BaseObserver<String>((Activity) mContext) {
                                    @Override
                                    protected void onHandleSuccess(String s) {
                                        // On "true" the like is removed and the count drops by
                                        // one. Otherwise the comment stays liked with an unchanged
                                        // count.
                                        if("true".equals(s)){
                                            likeBean.setIsLike(false);
                                            likeBean.setLikeNum(likeBean.getLikeNum()-1);
                                            mListAdapter.notifyItemChanged(position);
                                        } else {
                                            likeBean.setIsLike(true);
                                            mListAdapter.notifyItemChanged(position);
                                        }
                                    }
                                });
                    }
                }else {//回复评论
                    // Any child view other than the like icon or like text opens the input window
                    // in reply mode.
                    isCommnet = false;
                    openpwpl();
                }
            }
        });
        APPUtil.onBindEmptyView(mContext,mListAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_content.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();

        // The input window is built here, before the keyboard listener below that may close it.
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

        KeyboardWatcher.with((Activity) mContext)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        // When the soft keyboard closes, the input window is dismissed with it.
                        closePwpl();
                    }
                });
    }

    /**
     * Despite its name, true means reload from page 1: reset pageNum, allow loading more again and
     * clear the list. False asks for pageNum + 1. For example, after pages 1 and 2 have loaded,
     * pageNum is 2 and loading more requests page 3.
     */
    protected void refreshData(boolean isLoadMore) {
        if (isLoadMore) {
            pageNum = 1;
            refresh.setNoMoreData(false);
            mList.clear();
            mListAdapter.notifyDataSetChanged();
        }
        // The requested page is captured as a final value, so the callback records exactly that
        // page.
        final int page = isLoadMore ? 1 : pageNum + 1;
        HttpUtils.getInstance().queryCommentList(page, 10,
                mVideoCourseInfo.getId(),new ReqBodyVideoComment(mVideoCourseInfo.getId()+""),
                new BaseObserver<CommentBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(CommentBean res) {
                        // A null or empty response becomes an empty list, so upData can still mark
                        // the end of the data.
                        List<CommentBean.ListBean> list = new ArrayList<>();
                        if (res != null && res.getList() != null && res.getList().size()>0) {
                            list = res.getList();
                        }
                        // pageNum only moves forward on success. After a failed load, the next
                        // load-more asks for the same page again.
                        pageNum = page;
                        upData(list);
                    }
                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        mListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // This runs after both success and error, so the refresh and load-more
                        // indicators always stop.
                        endRefreshList();
                    }
                });
    }

    /**
     * Page 1 redraws the whole list, while later pages insert only the new rows. For example, with
     * 10 rows shown, a page 2 of 7 items sets startPosition to 10 and inserts 7 rows there.
     * Because 7 is fewer than 10, no more data is flagged.
     */
    protected void upData(List<CommentBean.ListBean> list) {
        if(pageNum==1){
            startPosition=0;
        } else {
            startPosition = mList.size();
        }
        if (list != null) {
            mList.addAll(list);
        }
        // The threshold of 10 matches the page size requested in refreshData. A shorter page means
        // the server has nothing left.
        if(mList.size()==0||(list!=null&&list.size()==0)||(list!=null&&list.size()<10)){//数量小于10不触发加载更多
            setNoMoreData();
        }
        if(pageNum==1){
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.notifyItemRangeInserted(startPosition,mList.size()-startPosition);
        }
    }

    protected void setNoMoreData() {
        refresh.setNoMoreData(true);
        refresh.finishLoadMoreWithNoMoreData();
    }

    private void endRefreshList() {
        if(refresh!=null){
            // Both indicators are finished with a 1 ms delay, whichever of them was running.
            refresh.finishRefresh(1);
            refresh.finishLoadMore(1);
        } else {
            return;
        }
    }

    /**
     * Where newly appended rows start. upData sets it before each insert notification.
     */
    private int startPosition =0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_comment:
                isCommnet = true;
                openpwpl();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // sendIv lives in the input window. initePopwindow registers this listener on it.
            case R.id.sendIv:
                sendComment();
                break;
        }
    }

    private void initePopwindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.activity_add_edit_text, null);
        pwpl = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        // The window must be focusable for its EditText to take keyboard input.
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    private void openpwpl() {
        // The hint tells the user whether a comment or a reply is being written, based on
        // isCommnet.
        editText.setHint(isCommnet?"请输入评论内容":"请输入回复内容");
        pwpl.showAtLocation(mShowView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is requested 300 ms later, after the window is shown and the EditText has
        // asked for focus.
        editText.postDelayed(() -> {
            CommonUtils.showSoftInput(mContext, editText);
        }, 300L);
    }

    private void closePwpl() {
        if (pwpl != null && pwpl.isShowing()) {
            pwpl.dismiss();
        }
    }

    private void sendComment() {
        // The text is trimmed, so input made only of whitespace counts as empty and is rejected.
        String s = editText.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
            return;
        }
        // CommonUtils.stringFilter processes the trimmed text before it is sent.
        String content = CommonUtils.stringFilter(s);
        if(isCommnet){
            HttpUtils.getInstance().addComment(
                    new ReqBodyAddComment(content,"" + UserDataUtils.getInstance()
                            .getUserInfo().getId(), UserDataUtils.getInstance()
                            .getUserInfo().getUserName()," ",
                            mVideoCourseInfo.getId()),
                    new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            ToastUtils.showLong(mContext, "true".equals(s)?
                                    "评论成功！" : "评论失败！");
                            if("true".equals(s)){
                                // autoRefresh triggers onRefresh, which calls refreshData(true)
                                // and reloads page 1 so the new comment appears.
                                refresh.autoRefresh();//评论成功后刷新数据
                                // Only a successful top-level comment posts this event. Replies do
                                // not.
                                APPUtil.post(new EventCenter(C.CODE.VIDEO_COMMENT_SUCCESS));//评论成功的消息通知
                            }
                        }
                    });
        } else {
            HttpUtils.getInstance().addReply(
                    new ReqBodyAddReply(replyCommentBean.getId(),content,
                            "" + UserDataUtils.getInstance()
                                    .getUserInfo().getId(), UserDataUtils.getInstance()
                            .getUserInfo().getUserName()," ","0",""),
                    new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            ToastUtils.showLong(mContext, "true".equals(s)?
                                    "评论成功！" : "评论失败！");
                            if("true".equals(s)){
                                // A successful reply reloads from page 1, the same as a new
                                // comment.
                                refresh.autoRefresh();//评论成功后刷新数据
                            }
                        }
                    });
        }
        // The text is cleared and the window closed as soon as the request is sent, before any
        // response. The typed text is not restored if posting fails.
        editText.getText().clear();//设置空值
        pwpl.dismiss();
        CommonUtils.hideSoftInput(mContext,editText);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        //弹窗的动画
        return getTranslateVerticalAnimation(1,0,500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // This passes the show animation's start and end values in reverse, also over 500 ms.
        return getTranslateVerticalAnimation(0, 1,500);
    }


}
