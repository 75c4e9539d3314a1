/*
 * Binds a list of ListCircleItem records to a RecyclerView that has one header row at adapter
 * position 0, so each data row reads datas at its position minus HEADVIEW_SIZE. Each item's type
 * string picks a URL, image or video holder. onBindViewHolder fills the shared author, status,
 * comment and like views first and then the part that depends on the holder type. The page code in
 * what and the creator id decide which buttons are shown and which respond to taps. Taps are not
 * handled here: they go to the CirclePresenter, the item listener, dialogs, an activity or the
 * ImageWatcher. A bind that carries payloads refreshes only the like count and like icon.
 */
package circledemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.adapter.viewholder.CircleViewHolder;
import circledemo.adapter.viewholder.ImageViewHolder;
import circledemo.adapter.viewholder.URLViewHolder;
import circledemo.adapter.viewholder.VideoViewHolder;
import circledemo.bean.ActionItem;
import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.ListCircleItem;
import circledemo.bean.PhotoInfo;
import circledemo.mvp.presenter.CirclePresenter;
import circledemo.utils.CircleDatasUtil;
import circledemo.utils.UrlUtils;
import circledemo.widgets.CircleVideoView;
import circledemo.widgets.CommentListView;
import circledemo.widgets.ExpandTextView;
import circledemo.widgets.MultiImageView;
import circledemo.widgets.SnsPopupWindow;
import circledemo.widgets.dialog.CommentDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.study.activity.VideoShowAcitvity;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.newzhenlian.business.login.util.ViewControlUtil;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.activity.MyselExpertMedicalCaseActivity;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.dialog.FeedbackDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseRecycleViewAdapter{
    /**
     * View type returned for adapter position 0, which holds the header inflated from head_circle.
     */
    public static final int TYPE_HEAD = 0;
    /**
     * Number of rows placed before the data rows. Positions are shifted by this value in
     * onBindViewHolder, the payload bind and getItemCount; for example, adapter position 3 reads
     * datas index 2.
     */
    public static final int HEADVIEW_SIZE = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVED = 1;
    private static final int STATE_DEACTIVED = 2;
    /**
     * The shown code never reads or changes this field, so it stays STATE_IDLE.
     */
    private int videoState = STATE_IDLE;
    /**
     * Starts at -1 and is set to the position reported by a video view when its play button is
     * tapped. Nothing in this class reads it.
     */
    private int curPlayIndex = -1;
    private Context context;
    private ImageWatcher mImageWatcher;

    private CirclePresenter presenter;

    /**
     * Stays -1 unless the constructor receives another value. Only a value above 0 adds the arrow
     * drawable and the status-change tap to helpIv, and only then does the old-art tap reach the
     * presenter.
     */
    private int createUserId = -1;
    /**
     * Page code compared with the YiAnQuanFragment WHAT_CODE constants. It switches whole groups
     * of views: the old-art label, the feedback button, the delete text and the expert button.
     */
    private int what = 0;//页面
    /**
     * Time of the last accepted like tap. It is one field for the whole adapter, so the 700 ms
     * guard in the like-button listener covers taps on all rows together, not one row at a time.
     */
    private long mLasttime = 0L;

    public CircleAdapter(Context context, int createUserId, int what){
        this.context=context;
        this.createUserId = createUserId;
        this.what = what;
    }

    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    /**
     * When a watcher is set, image taps open it directly. When it is null, they go through
     * showImageWatcher to the presenter.
     */
    public void setImageWatcher(ImageWatcher mImageWatcher) {
        this.mImageWatcher = mImageWatcher;
    }

    /**
     * Must be set before taps can do anything. Every listener that needs the presenter checks it
     * for null and does nothing without it.
     */
    public void setCirclePresenter(CirclePresenter presenter)
    {
        this.presenter=presenter;
    }


    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEAD;
        }
        ListCircleItem item = datas.get(position - 1);
        int result=0;
        if("0".equals(item.getType())){
            result=CircleViewHolder.TYPE_URL;
        }
        if("1".equals(item.getType())){
            result=CircleViewHolder.TYPE_IMAGE;
        }
        if("2".equals(item.getType())){
            result=CircleViewHolder.TYPE_VIDEO;
        }
        return result;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_HEAD){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            holder = new HeaderViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item,parent,false);
            if (viewType == CircleViewHolder.TYPE_URL) {
                holder = new URLViewHolder(view);
            }
            if(viewType == CircleViewHolder.TYPE_IMAGE){
                holder = new ImageViewHolder(view);
            }
            if(viewType == CircleViewHolder.TYPE_VIDEO){
                holder = new VideoViewHolder(view);
            }
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int p) {
        int position = p;
        if(getItemViewType(position) == TYPE_HEAD){
            HeaderViewHolder headHolder = (HeaderViewHolder)h;
        }else {
            // Converts the adapter position to a data index by removing the header row. The
            // listeners below capture circlePosition, so they report the data index, not the
            // adapter position.
            position = position - HEADVIEW_SIZE;
            final int circlePosition=position;
            final CircleViewHolder holder = (CircleViewHolder) h;
            final ListCircleItem listCircleItem=datas.get(circlePosition);
            final String circleId=listCircleItem.getId();
            final String name = listCircleItem.getUser().getName();
            final String headImg = listCircleItem.getUser().getHeadUrl();
            final String content = listCircleItem.getContent();
            final String createTime = listCircleItem.getCreateTime();
            // Both this call and the hasFavort call below discard their results; neither affects
            // what is shown.
            listCircleItem.getFavorters();
            final List<CommentItem> expertCommentDatas = listCircleItem.getExpertCommentList();
            final List<CommentItem> commentDatas = listCircleItem.getUserCommentList();
            listCircleItem.hasFavort();
            final boolean hasExpertComment = listCircleItem.hasExpertComment();
            final boolean hasUserComment = listCircleItem.hasUserComment();

            // The male default is set before the checks so that a reused view never keeps the
            // previous row's avatar. This covers the case where the URL is empty and the sex
            // string matches neither resource string.
            holder.headIv.setImageResource(R.drawable.headmale_doc);
            if (TextUtils.isEmpty(headImg)) {
                if (context.getString(R.string.uran_male).equals(listCircleItem.getSex())) {
                    holder.headIv.setImageResource(R.drawable.headmale_doc);
                } else if (context.getString(R.string.uran_female).equals(listCircleItem.getSex())) {
                    holder.headIv.setImageResource(R.drawable.headfemale_doc);
                }
            } else {
                GlideUtils.loadCircleImg(holder.headIv, headImg);
            }
            holder.nameTv.setText(name);
            // An empty role name is shown as the fixed fallback text instead of a blank view.
            holder.tv_role.setText(TextUtils.isEmpty(listCircleItem.getRoleName()) ? "角色未知" : listCircleItem.getRoleName() );
            holder.timeTv.setText(createTime);
            // The creation time is written into the view but then hidden.
            holder.timeTv.setVisibility(View.GONE);

            // The age value is joined with a suffix as a string, so a null age appears as the text
            // null followed by the suffix.
            holder.tv_age.setText(listCircleItem.getAge() + "岁");
            holder.tv_sex.setText(listCircleItem.getSex());
            holder.tv_illness_reason.setText(listCircleItem.getIllnessReason());//既往病史
            if (TextUtils.isEmpty(listCircleItem.getTitle())) {
                holder.ll_theme.setVisibility(View.GONE);
            } else {
                holder.ll_theme.setVisibility(View.VISIBLE);
                // Adding to an empty string turns the title into text without calling toString on
                // it directly; the same pattern is used for the diagnosis below.
                holder.tv_zhuti.setText("" + listCircleItem.getTitle());//主诉
            }

            holder.tv_zhenduan.setText("" +listCircleItem.getDisease());//诊断

            // This visibility is later overridden by the page-code branch and then by the
            // unconditional GONE that follows it.
            if(listCircleItem.getOptType()==1){
                holder.helpIv.setVisibility(View.VISIBLE);
            }else {
                holder.helpIv.setVisibility(View.GONE);
            }

            Drawable drawable;
            // The arrow drawable and the status-change tap are added only when a positive creator
            // id was given and the page is not WHAT_CODE_1004. The drawable gets its bounds set to
            // its minimum size because setCompoundDrawables does not size drawables on its own.
            if(createUserId > 0 && what != YiAnQuanFragment.WHAT_CODE_1004) {
                drawable = APPUtil.getDrawable(context, R.drawable.search_icon_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.helpIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            // Passes the data index, the item id and the current result code, so
                            // the presenter can work out the next treatment state for that row.
                            presenter.changeCircleState(circlePosition, circleId, listCircleItem.getResult());
                        }
                    }
                });
            }else {
                drawable = null;
            }
            holder.helpIv.setCompoundDrawables(null, null, drawable, null);

            String helpText = "";
            // Result codes 0, 1 and 2 each get their own color and label. Any other code leaves
            // the label empty and keeps whatever text color the reused view had.
            if (listCircleItem.getResult() == 0) {
                holder.helpIv.setTextColor(APPUtil.getColor(context, R.color.yellow_deep_t));
                helpText = "未治疗";
            } else if (listCircleItem.getResult() == 1) {
                holder.helpIv.setTextColor(APPUtil.getColor(context, R.color.red_deep_t));
                helpText = "治疗中";
            } else if (listCircleItem.getResult() == 2) {
                holder.helpIv.setTextColor(APPUtil.getColor(context, com.hjq.copy.R.color.main_color));
                helpText = "已康复";
            }
            holder.helpIv.setText(helpText);

            // On page WHAT_CODE_1004 the status is shown through tvOldArt instead of helpIv, and
            // the like and comment buttons are hidden. On every other page they are made visible
            // again so that reused views are restored.
            if (what == YiAnQuanFragment.WHAT_CODE_1004) {
                holder.helpIv.setVisibility(View.GONE);
                holder.tvOldArt.setVisibility(View.VISIBLE);
                holder.tvOldArt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The creator id is checked at tap time inside this listener, so on this
                        // page the label is always tappable but does nothing for a non-positive
                        // creator id.
                        if (createUserId > 0) {
                            if (presenter != null) {
                                presenter.changeCircleState(circlePosition, circleId, listCircleItem.getResult());
                            }
                        }
                    }
                });
                holder.digBtn.setVisibility(View.GONE);
                holder.commentBtn.setVisibility(View.GONE);
            }else {
                holder.tvOldArt.setVisibility(View.GONE);
                holder.helpIv.setVisibility(View.VISIBLE);
                holder.digBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setVisibility(View.VISIBLE);
            }
            // This final assignment wins over both earlier visibility settings, so helpIv ends up
            // hidden on every page.
            holder.helpIv.setVisibility(View.GONE);
            /**
             * 设置反馈病历
             */
            holder.tvFeedback.setVisibility(View.GONE);
            // The feedback button is hidden first and shown only on page WHAT_CODE_1002, for items
            // whose isFeedback is 0 and whose isGuidance is not 0.
            if (what == YiAnQuanFragment.WHAT_CODE_1002 &&
                    listCircleItem.getIsFeedback() == 0 &&
                    listCircleItem.getIsGuidance() != 0) {
                holder.tvFeedback.setVisibility(View.VISIBLE);
                holder.tvFeedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = "";
                        String img = "";
                        List<CommentItem> mFilterDatas = listCircleItem.getComments();

                        // Keeps the name and avatar of the last comment whose executor code is 0.
                        // If no comment matches, both stay empty strings.
                        for(CommentItem commentItem : mFilterDatas ) {
                            if (commentItem.getCommentExecutor() == 0) {
                                name = commentItem.getOperateName();
                                img = commentItem.getAvatar();
                            }
                        }

                        FeedbackDialog feedbackDialog = new FeedbackDialog(context);
                        feedbackDialog.setCanceledOnTouchOutside(false);
                        // Casts the adapter context to Activity, so this tap needs the adapter to
                        // have been built with an Activity; any other Context throws
                        // ClassCastException here.
                        feedbackDialog.setOwnerActivity((Activity) context);
                        feedbackDialog.setViewValue(listCircleItem.getId(), name, img);
                        feedbackDialog.dialogShow();
                    }
                });
            }

            //设置正文数据
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemListener comes from the base adapter and may be unset. The data index,
                    // not the adapter position, is reported.
                    if (itemListener != null) {
                        itemListener.onItemClick(circlePosition);
                    }
                }
            });


            if (!TextUtils.isEmpty(content)) {
                // The expand state is saved on the item through the status listener. When the row
                // is bound again after scrolling, it reopens in the state the user last chose.
                holder.contentTv.setExpand(listCircleItem.isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        listCircleItem.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            //设置是当前发布用户就有删除按钮，可以删除
            if (UserDataUtils.getInstance().getUserInfo() != null && (UserDataUtils.getInstance().getUserInfo().getId() + "").equals(listCircleItem.getUser().getId())) {//有删除权限
                holder.deleteBtn.setVisibility(View.VISIBLE);
                if (what == YiAnQuanFragment.WHAT_CODE_1004) {
                    holder.deleteBtn.setText("删除");
                    // On page WHAT_CODE_1004 the button shows a plain text label with its drawable
                    // removed.
                    ViewControlUtil.INSTANCE.setTextViewNotDrawable(holder.deleteBtn);
                }
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden. It deletes by item id, not
            // by position.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        presenter.deleteCircle(circleId);
                    }
                }
            });


            //显示或隐藏 评论

            //有评论，则显示 评论列表
            if (hasExpertComment) {
                if (hasExpertComment) {
                    // Tapping a comment written by the current user opens the comment dialog for
                    // that comment. Tapping anyone else's comment opens the reply box with a REPLY
                    // config that carries the row, the comment index, the replied-to user and the
                    // comment id.
                    holder.expertCommentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            CommentItem commentItem = expertCommentDatas.get(commentPosition);
                            if (CircleDatasUtil.curUser.getId().equals(commentItem.getUser().getId())) {
                                CommentDialog dialog = new CommentDialog(context, presenter, commentItem, circlePosition);
                                dialog.show();
                            } else {
                                if (presenter != null) {
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = circlePosition;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser = commentItem.getUser();
                                    config.id = commentItem.getId();
                                    presenter.showEditTextBody(config, listCircleItem.getCreateUserId(), listCircleItem.getCreateUserName());
                                }
                            }
                        }
                    });


                    // A tapped comment image is wrapped as a one-item URL list with a new,
                    // unattached ImageView that Glide loads. The viewer therefore opens with that
                    // single image and index 0.
                    holder.expertCommentList.setOnImgItemClickListener(new CommentListView.OnImgItemClickListener() {
                        @Override
                        public void onImgItemClick(String url) {
                            ArrayList<String> imageUrls = new ArrayList<>();//存放完整url
                            imageUrls.add(url);
                            List<ImageView> imageViews=new ArrayList<>();
                            ImageView imageView = new ImageView(context);
                            GlideUtils.onLoadImg(imageView, imageUrls.get(0));
                            imageViews.add(imageView);
                            if(mImageWatcher!=null)
                            {
                               mImageWatcher.show(imageView,imageViews,imageUrls);
                            }else
                            {

                                showImageWatcher(0,imageView,imageViews,imageUrls);
                            }
                        }
                    });

                    // A long press always opens the comment dialog, no matter who wrote the
                    // comment.
                    holder.expertCommentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            CommentItem commentItem = expertCommentDatas.get(commentPosition);
                            CommentDialog dialog = new CommentDialog(context, presenter, commentItem, circlePosition);
                            dialog.show();
                        }
                    });
                    // The expert list is given 0 here and the user list below is given 1. The data
                    // lists come from the item's separate expert and user comment getters.
                    holder.expertCommentList.setExpertComment(0);
                    holder.expertCommentList.setDatas(expertCommentDatas);
                    holder.expertCommentList.setVisibility(View.VISIBLE);
                } else {
                    holder.expertCommentList.setVisibility(View.GONE);
                }
                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }
            if (hasUserComment) {
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentItem commentItem = commentDatas.get(commentPosition);
                        if(CircleDatasUtil.curUser.getId().equals(commentItem.getUser().getId())){
                            CommentDialog dialog = new CommentDialog(context,presenter,commentItem,circlePosition);
                            dialog.show();
                        }else{
                            if(presenter!=null){
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = circlePosition;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                config.replyUser = commentItem.getUser();
                                config.id=commentItem.getId();
                                presenter.showEditTextBody(config,listCircleItem.getCreateUserId(),listCircleItem.getCreateUserName());
                            }
                        }
                    }
                });


                holder.commentList.setOnImgItemClickListener(new CommentListView.OnImgItemClickListener() {
                    @Override
                    public void onImgItemClick(String url) {
                        ArrayList<String> imageUrls = new ArrayList<>();//存放完整url
                        imageUrls.add(url);
                        List<ImageView> imageViews=new ArrayList<>();
                        ImageView imageView = new ImageView(context);
                        GlideUtils.onLoadImg(imageView, imageUrls.get(0));
                        imageViews.add(imageView);
                        if(mImageWatcher!=null)
                        {
                            mImageWatcher.show(imageView,imageViews,imageUrls);
                        }else
                        {
                            showImageWatcher(0,imageView,imageViews,imageUrls);
                        }
                    }
                });

                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentItem commentItem = commentDatas.get(commentPosition);
                        CommentDialog dialog = new CommentDialog(context,presenter,commentItem,circlePosition);
                        dialog.show();
                    }
                });

                holder.commentList.setExpertComment(1);
                // User comments start collapsed on every bind, even if the row was expanded before
                // it was reused.
                holder.commentList.setExpandComment(false);//默认收起评论
                // The toggle appears only when there are more than two comments. For example,
                // three comments show the button and two hide it.
                if(commentDatas.size() > 2) {//大于2条时显示展开按钮
                    holder.tv_open.setVisibility(View.VISIBLE);
                    holder.tv_open.setText("展开更多评论");
                    holder.tv_open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label is chosen from the state before it is flipped: a list that
                            // was expanded gets the expand label back as it collapses.
                            // notifyDataSetChanged then redraws the list with the new state.
                            if(holder.commentList.getExpandComment() == true){
                                holder.tv_open.setText("展开更多评论");
                            }else {
                                holder.tv_open.setText("收起更多评论");
                            }
                            holder.commentList.setExpandComment(!holder.commentList.getExpandComment());
                            holder.commentList.notifyDataSetChanged();
                        }
                    });
                }else{
                    holder.tv_open.setVisibility(View.GONE);
                }
                holder.commentList.setDatas(commentDatas);
                holder.commentList.setVisibility(View.VISIBLE);
            } else {
                holder.commentList.setVisibility(View.GONE);
                holder.tv_open.setVisibility(View.GONE);
            }


            // The praise list and its divider are always hidden. Likes are shown only as the count
            // on digBtn.
            holder.praiseListView.setVisibility(View.GONE);
            holder.digLine.setVisibility(View.GONE);

            // A non-empty favort id means the current user has liked this item. It selects the
            // filled like icon below.
            String curUserFavortId=listCircleItem.getCurUserFavortId(CircleDatasUtil.curUser.getId());
            //赞和评论
            holder.commentBtn.setText(String.valueOf(listCircleItem.getCommentCount() < 0 ? 0 : listCircleItem.getCommentCount()));
            holder.digBtn.setText(String.valueOf(listCircleItem.getLikeCount() < 0 ? 0 : listCircleItem.getLikeCount()));

            if (!TextUtils.isEmpty(curUserFavortId)) {
                StringUtils.modifyTextViewDrawable(holder.digBtn, R.drawable.icon_like_selected, 0);
            } else {
                StringUtils.modifyTextViewDrawable(holder.digBtn, R.drawable.icon_like_normal, 0);
            }

            /**
             * 专家按钮，仅在 WHAT_CODE_1007、WHAT_CODE_1008 页面显示
             */
            if ((what == YiAnQuanFragment.WHAT_CODE_1007) || (what == YiAnQuanFragment.WHAT_CODE_1008)) {
                holder.tvExpert.setVisibility(View.VISIBLE);
                holder.digBtn.setVisibility(View.GONE);
                holder.commentBtn.setVisibility(View.GONE);
                holder.deleteBtn.setVisibility(View.GONE);
                holder.tvExpert.setOnClickListener(v -> {
                    // 传进去当前的列表实体类
                    MyselExpertMedicalCaseActivity.Companion.startMyselExpertMedicalCaseActivity(context, listCircleItem);
                });
            } else {
                holder.tvExpert.setVisibility(View.GONE);
            }


            // A comment on the item itself uses a PUBLIC config with only the row index set. The
            // item's creator id and name go to the presenter along with it.
            holder.commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = circlePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showEditTextBody(config, listCircleItem.getCreateUserId(), listCircleItem.getCreateUserName());
                    }
                }
            });

            holder.digBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The favort id is read again at tap time, not taken from the bind, so a like
                    // added or removed since the last bind picks the right action.
                    String curUserFavortId=listCircleItem.getCurUserFavortId(CircleDatasUtil.curUser.getId());
                    long curTime = System.currentTimeMillis();
                    // Ignores taps less than 700 ms after the last accepted one. For example, taps
                    // at 1000 and 1500 ms drop the second (500 < 700), while a tap at 1800 ms is
                    // accepted. The time is recorded before the presenter check, so a tap is used
                    // up even when there is no presenter.
                    if ((curTime - mLasttime) < 700) return;
                    mLasttime = curTime;
                    if (presenter != null) {
                        if (!TextUtils.isEmpty(curUserFavortId)) {
                            presenter.deleteFavort(circlePosition, curUserFavortId);
                        } else {
                            presenter.addFavort(circlePosition);
                        }
                    }
                }
            });

            // The link tip is hidden for every row and shown again only in the URL case.
            holder.urlTipTv.setVisibility(View.GONE);
            // Each case also checks the holder class with instanceof, so a holder whose viewType
            // and class disagree is skipped rather than cast.
            switch (holder.viewType) {
                case CircleViewHolder.TYPE_IMAGE:
                    if(holder instanceof  ImageViewHolder){
                       final List<PhotoInfo> photos=listCircleItem.getPhotos();
                        if(photos!=null&&photos.size()>0) {
                            ImageViewHolder  imageViewHolder=(ImageViewHolder)holder;
                            imageViewHolder.multiImageView.setList(photos);
                            imageViewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // 图片浏览用这个框架
                                    ArrayList<String> imageUrls = new ArrayList<>();//存放完整url
                                    // The viewer gets the URLs of every photo in the item, not
                                    // just the tapped one. The tapped view and the full list of
                                    // image views let it open at the right image.
                                    for (PhotoInfo photo : photos) {
                                        imageUrls.add(photo.url);
                                    }
                                    if(mImageWatcher!=null)
                                    {
                                        mImageWatcher.show((ImageView) view,((ImageViewHolder) holder).multiImageView.getImageViews(), imageUrls);
                                    }else
                                    { showImageWatcher(position,(ImageView) view,((ImageViewHolder) holder).multiImageView.getImageViews(), imageUrls);}
                                }
                            });
                            imageViewHolder.multiImageView.setVisibility(View.VISIBLE);
                        }else{
                            ((ImageViewHolder)holder).multiImageView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case CircleViewHolder.TYPE_URL:
                    if(holder instanceof  URLViewHolder){
                        final String linkImg=listCircleItem.getLinkImg();
                        final String linkTitle=listCircleItem.getLinkTitle();
                        // The link image is loaded into urlImageIv each time the row is bound, so
                        // a reused view gets the new row's image.
                        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(linkImg);
                        URLViewHolder urlViewHolder=(URLViewHolder)holder;
                        drawableRequestBuilder.into(urlViewHolder.urlImageIv);
                        urlViewHolder.urlContentTv.setText( linkTitle);
                        urlViewHolder.urlBody.setVisibility(View.VISIBLE);
                        urlViewHolder.urlTipTv.setVisibility(View.VISIBLE);

                    }
                    break;
                case CircleViewHolder.TYPE_VIDEO:
                    if(holder instanceof  VideoViewHolder){
                        VideoViewHolder videoViewHolder=(VideoViewHolder)holder;
                        videoViewHolder.videoView.setVideoUrl(listCircleItem.getVideoUrl());
                        // Adding to an empty string passes a null thumbnail URL as the text null
                        // instead of a null reference.
                        videoViewHolder.videoView.setVideoImgUrl(listCircleItem.getVideoImgUrl() + "");
                        // The video view is given the raw adapter position p, header included, not
                        // the data index used by the other listeners.
                        videoViewHolder.videoView.setPostion(p);
                        videoViewHolder.videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
                            @Override
                            public void onPlayClick(int postion, String videoUrl, String imgUrl) {
                                curPlayIndex = postion;
                                VideoShowAcitvity.opanActivity(context, videoUrl, imgUrl);
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if(!(holder instanceof CircleViewHolder))
            {
                return;
            }
            final CircleViewHolder circleViewHolder=(CircleViewHolder)holder;
            // The same header offset as in the full bind: adapter position 1 reads datas index 0.
            ListCircleItem item = datas.get(position - HEADVIEW_SIZE);
            circleViewHolder.digBtn.setText(String.valueOf(item.getLikeCount() < 0 ? 0 : item.getLikeCount()));
            if (!TextUtils.isEmpty(item.getCurUserFavortId(CircleDatasUtil.curUser.getId()))) {
                StringUtils.modifyTextViewDrawable(circleViewHolder.digBtn, R.drawable.icon_like_selected,0);
            } else {
                StringUtils.modifyTextViewDrawable(circleViewHolder.digBtn, R.drawable.icon_like_normal,0);
            }
        }
    }


    /**
     * Forwards to the presenter's image viewer. Without a presenter the tap has no effect.
     */
    private void showImageWatcher(int position,ImageView imageView,List<ImageView> imageViews, List<String> imageUrls)
    {
        if(presenter!=null)
        {
            presenter.showImageWatcher(position, imageView,imageViews, imageUrls);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size because of the header, so an empty data list still shows the
        // header row.
        return datas.size() + HEADVIEW_SIZE;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
    /**
     * Inner class, so its click listener reaches the adapter's itemListener.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        /**
         * Nothing in this class assigns this field, so it keeps its default value of 0, and that
         * is the position a header tap reports.
         */
        public int postion;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(postion);
                }
            });
        }
    }





    /**
     * Handles the like and comment actions of an SnsPopupWindow for one row. It keeps its own 700
     * ms tap guard, separate from the adapter's mLasttime.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener{
        //动态在列表中的位置
        private int mCirclePosition;
        private ListCircleItem mListCircleItem;
        /**
         * Like id used when removing a like. The listener stores it when it is created, so the
         * caller must pass the current value.
         */
        private String mFavorId;
        private long mLasttime=0;
        public PopupItemClickListener(int circlePosition,ListCircleItem listCircleItem,String favorId){
            this.mFavorId=favorId;
            this.mCirclePosition=circlePosition;
            this.mListCircleItem=listCircleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            // Item 0 toggles the like and item 1 opens a public comment. Any other index does
            // nothing.
            switch (position){
                case 0://点赞/取消
                    long curTime=System.currentTimeMillis();
                    if((curTime-mLasttime)<700) return;
                    mLasttime=curTime;
                    if(presenter!=null)
                    {
                        // An action title of "1" adds a like; any other title removes the like
                        // with the stored id.
                        if("1".equals(actionitem.mTitle.toString())){
                            presenter.addFavort(mCirclePosition);
                        }else{
                            presenter.deleteFavort(mCirclePosition,mFavorId);
                        }
                    }
                    break;
                case 1://发布评论
                    if(presenter!=null) {
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = mCirclePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showEditTextBody(config, mListCircleItem.getCreateUserId(), mListCircleItem.getCreateUserName());
                    }
                    break;
            }
        }
    }
}
