/*
 * Builds one TextView row per comment and adds each as a child of this LinearLayout, discarding
 * and rebuilding every row whenever setDatas or notifyDataSetChanged runs. Each row's text is a
 * SpannableStringBuilder made of the sender name, an optional reply target, optional avatar and
 * badge images for experts, and the comment body or an image link. Remote avatars are drawn into a
 * LevelListDrawable placeholder that is already attached to the text, so the text is shown before
 * the image arrives. Clicks are split between spans (names, image links) and the row itself, and
 * callers hear about them through the three listener interfaces. The expertComment and
 * expandComment flags are read only by notifyDataSetChanged, so set them before the data.
 */
package circledemo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import circledemo.bean.CommentItem;
import circledemo.spannable.CircleMovementMethod;
import circledemo.spannable.SpannableClickable;
import circledemo.utils.UrlUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.activity.ExpertDetailsMainActivity;
import com.lanvilix.veldara.utils.activity.ImageActivity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lib.itkr.comm.ThreadManager;

/**
 * 评论ListView
 */
public class CommentListView extends LinearLayout {

    /**
     * Created lazily in getView on first use and reused for every later row.
     */
    private LayoutInflater layoutInflater; //布局填充

    /**
     * Read from the first styled attribute and used as the colour of every name span.
     */
    private int itemColor; //item默认字体颜色

    /**
     * Passed as both colours to each row's CircleMovementMethod.
     */
    private int itemSelectorColor; //item选择器状态颜色

    /**
     * Always taken from a fixed colour resource rather than from XML attributes, and used for the
     * image-link spans.
     */
    private int itemImgColor; //查看图片评论字体颜色

    /**
     * Held by reference, so changes the caller makes to this list appear only after the next
     * notifyDataSetChanged.
     */
    private List<CommentItem> mDatas;  //评论数据集合
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnImgItemClickListener onImgItemClickListener;

    public OnImgItemClickListener getOnImgItemClickListener() {
        return onImgItemClickListener;
    }

    public void setOnImgItemClickListener(OnImgItemClickListener onImgItemClickListener) {
        this.onImgItemClickListener = onImgItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * When 1, notifyDataSetChanged caps the rows at two unless expandComment is true; any other
     * value shows every comment.
     */
    int expertComment = 0;//是否查看专家评论

    public void setExpertComment(int expertComment) {
        this.expertComment = expertComment;
    }

    /**
     * Only consulted when expertComment is 1.
     */
    boolean expandComment = false;//是否展开评论列表;

    public boolean getExpandComment() {
        return expandComment;
    }

    public void setExpandComment(boolean expandComment) {
        this.expandComment = expandComment;
    }

    /**
     * A null list is replaced by an empty one so later size checks hold, and rows are rebuilt at
     * once, so set the expert flags before calling this.
     */
    public void setDatas(List<CommentItem> mDatas) {
        this.mDatas = mDatas == null ? new ArrayList<CommentItem>() : mDatas;
        notifyDataSetChanged();
    }

    public List<CommentItem> getDatas(){
        return mDatas;
    }

    /**
     * Skips initAttrs, so the three colour fields keep their default of 0 when the view is built
     * from code.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads indexes 0 and 1 of the PraiseListView styleable, falling back to the default colour
     * resources when an attribute is absent; the typed array is recycled in finally even if a
     * lookup throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs,
                com.lanvilix.veldara.R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = t.getColor(0,
                    getResources().getColor(com.lanvilix.veldara.R.color.praise_item_default));
            itemSelectorColor = t.getColor(1,
                    getResources().getColor(com.lanvilix.veldara.R.color.praise_item_selector_default));

        } finally {
            t.recycle();
        }
        itemImgColor = getContext().getResources().getColor(com.hjq.copy.R.color.main_color);
    }

    public void notifyDataSetChanged() {
        // Each call rebuilds from scratch, so rows from an earlier data set must be dropped before
        // any are added.
        this.removeAllViews(); //必须清除所有的子view
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        List<CommentItem> commentItems = new ArrayList<>();
        // Example: with expertComment 1, expandComment false and five comments, only the first two
        // become rows; with expandComment true all five do.
        if (expertComment == 1) {
            if (expandComment) {
                commentItems.addAll(mDatas);
            } else {
                if (mDatas.size() > 2) {
                    commentItems.addAll(mDatas.subList(0, 2));
                } else {
                    commentItems.addAll(mDatas);
                }
            }
        } else {
            commentItems.addAll(mDatas);
        }

        //动态添加item view
        LayoutParams itemLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // getView indexes mDatas directly, which lines up because commentItems is always a prefix
        // of mDatas.
        for (int i = 0; i < commentItems.size(); i++) {
            View view = getView(i);
            Objects.requireNonNull(view, "listview item layout is null, please check getView()...");
            this.addView(view, i, itemLp);
        }

    }

    private View getView(final int position) {
        if (null == layoutInflater) layoutInflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the layout params given to addView set the row's width and
        // height.
        View view = layoutInflater.inflate(com.lanvilix.veldara.R.layout.item_comment, null, false);

        final TextView commentTv = view.findViewById(com.lanvilix.veldara.R.id.commentTv);

        // A new instance per row, so the pass-to-TextView state it tracks belongs to that row's
        // click and long-click listeners.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        final CommentItem item = mDatas.get(position);
        String send = item.getUser().getName();
        String sendId = item.getId();
        // A missing reply target gives an empty string, which skips the whole reply section below.
        String receiver = item.getToReplyUser() != null ? item.getToReplyUser().getName() : "";

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        //发送者微名内容
        if (!TextUtils.isEmpty(send)) {
            // The sender counts as an expert when the name contains 专家 or getCommentExecutor
            // returns 0; the same test picks the avatar, the name's click behaviour and the badge.
            if (send.contains("专家") || item.getCommentExecutor() == 0) {
                // The appended text only reserves a range from lastIndex to end for the ImageSpan
                // to cover.
                int lastIndex = spannable.length();
                spannable.append("专家头像");
                int end = spannable.length();
                // Without an avatar URL a bundled icon is drawn at fixed 46 by 46 bounds.
                if (TextUtils.isEmpty(item.getAvatar())) {
                    Drawable d = ContextCompat.getDrawable(getContext(), com.lanvilix.veldara.R.drawable.icon_expert);//加入图片
                    d.setBounds(0, 0, 46, 46);
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_CENTER);//图片
                    spannable.setSpan(span, lastIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The span is attached before the image exists; a LevelListDrawable with no
                    // levels draws nothing until one is added.
                    final LevelListDrawable mDrawable = new LevelListDrawable();//动态更新图片
                    final ImageSpan span = new ImageSpan(mDrawable, ImageSpan.ALIGN_CENTER);//图片
                    spannable.setSpan(span, lastIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Loading at 100 by 100 and rounding with radius 50, half the side, gives a
                    // circular avatar.
                    Glide.with(getContext()).asBitmap().override(100, 100).load(item.getAvatar()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                            circularBitmapDrawable.setCornerRadius(50);
                            circularBitmapDrawable.setAntiAlias(true);
                            // Level 1 maps to the bitmap; setting the bounds and then the level
                            // makes the placeholder draw it at 50 by 50.
                            mDrawable.addLevel(1, 1, circularBitmapDrawable);
                            mDrawable.setBounds(0, 0, 50, 50);
                            mDrawable.setLevel(1);
                            // Setting the same text again makes the TextView lay out the span with
                            // its new bounds.
                            CharSequence t = commentTv.getText();
                            commentTv.setText(t);
                            commentTv.invalidate();
                        }
                    });
                }
            }
            // The name is always clickable, but the click opens expert details only when the
            // expert test holds and the id is not null.
            spannable.append(setClickableSpan(send, item.getExpertId(), send.contains("专家") || item.getCommentExecutor() == 0));//发布者微名
            if (send.contains("专家") || item.getCommentExecutor() == 0) {
                int lastIndex = spannable.length();
                spannable.append("专家标识");
                int end = spannable.length();
                Drawable d = ContextCompat.getDrawable(getContext(), com.lanvilix.veldara.R.drawable.icon_border_expert);
                // The badge's bounds are offset from the icon's intrinsic size so it sits a few
                // pixels away from the name.
                d.setBounds(8, 4, 10 + d.getIntrinsicWidth(), 10 + d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_CENTER);
                spannable.setSpan(span, lastIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //被回复者微名内容
        if (!TextUtils.isEmpty(receiver)) {
            spannable.append(" 回复 ");
            // Same expert test as for the sender, using getParentExpert and the reply target's
            // name.
            if (receiver.contains("专家") || item.getParentExpert() == 0) {
                int lastIndex = spannable.length();
                spannable.append("专家头像");
                int end = spannable.length();
                if (TextUtils.isEmpty(item.getParentAvatar())) {
                    Drawable d = ContextCompat.getDrawable(getContext(), com.lanvilix.veldara.R.drawable.icon_expert);//加入图片
                    d.setBounds(0, 0, 46, 46);
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_CENTER);//图片
                    spannable.setSpan(span, lastIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    final LevelListDrawable drawable = new LevelListDrawable();//动态更新图片
                    final ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);//图片
                    spannable.setSpan(span, lastIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This avatar is downloaded on a ThreadManager worker and then handed to the
                    // main thread through the application handler, since the drawable and TextView
                    // are changed there.
                    ThreadManager.getInstance().submit(() -> {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(new URL(item.getParentAvatar()).openStream());
                            SampleApplication.getIntance().getHandler().post(() -> {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                                circularBitmapDrawable.setCornerRadius(50);
                                circularBitmapDrawable.setAntiAlias(true);
                                drawable.addLevel(1, 1, circularBitmapDrawable);
                                drawable.setBounds(0, 0, 50, 50);
                                drawable.setLevel(1);
                                commentTv.setText(commentTv.getText());
                                commentTv.invalidate();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
            spannable.append(setClickableSpan(receiver, item.getParentExpertId(), receiver.contains("专家") || item.getParentExpert() == 0));//被回复者微名
            if (receiver.contains("专家") || item.getParentExpert() == 0) {
                int lastIndex = spannable.length();
                spannable.append("专家标识");
                int end = spannable.length();
                Drawable d = ContextCompat.getDrawable(getContext(), com.lanvilix.veldara.R.drawable.icon_border_expert);
                d.setBounds(8, 4, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_CENTER);
                spannable.setSpan(span, lastIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Appended even when both name sections are empty.
        spannable.append(" : ");
        String content = item.getContent();
        // A body that is itself a .jpg URL containing zl-circle is shown as an image link,
        // whatever getCommentType returns.
        if (!TextUtils.isEmpty(content) && content.startsWith("http") && content.contains("zl-circle") && content.endsWith(".jpg")) {
            spannable.append(UrlUtils.formatUrlString("图片评论:")).append(setClickableImgSpan("查看图片", content));
        } else {
            // Type 0 is text only, 1 is an image link only, 2 is text followed by an image link;
            // any other type appends no body.
            if (item.getCommentType() == 0) {
                spannable.append(UrlUtils.formatUrlString(content));
            } else if (item.getCommentType() == 1) {
                spannable.append(UrlUtils.formatUrlString("图片评论:")).append(setClickableImgSpan("查看图片", item.getPicComment()));
            } else if (item.getCommentType() == 2) {
                //添加评论的内容
                spannable.append(UrlUtils.formatUrlString(content)).append(" ").append(setClickableImgSpan("查看图片", item.getPicComment()));
            }
        }


        commentTv.setText(spannable);
        // Needed so the ClickableSpans in the text react to touches.
        commentTv.setMovementMethod(circleMovementMethod);
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks reach onItemClickListener only when the movement method reports the
                // touch was passed on to the TextView rather than taken by a span.
                if (circleMovementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even with no listener set; false lets it
                // fall through when a span took the touch.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Does network I/O on the calling thread and returns null when the stream cannot be opened or
     * decoded, logging which case occurred.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable;
    }

    /**
     * Returns null for experts, so a caller must handle a null result; other names get a span
     * whose click does nothing.
     */
    private SpannableString setUserNameSpan(String name, final String userId, String headerPic, boolean isExpert) {
        if (name.contains("专家") || isExpert) {
            return null;
        } else {
            SpannableString spanText = new SpannableString(name);
            spanText.setSpan(new SpannableClickable(itemColor) {
                @Override
                public void onClick(View widget) {
                }
            }, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanText;
        }
    }

    /**
     * The span covers the whole name and is coloured with itemColor; isExpert and userId are
     * captured for the click.
     */
    private SpannableString setClickableSpan(String name, final String userId, boolean isExpert) {
        SpannableString spanText = new SpannableString(name);
        spanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (isExpert && userId != null) {
                    ExpertDetailsMainActivity.Companion.startExpertDetailsMainActivity(getContext(), userId);
                }
            }
        }, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * id is either one image URL or a comma-separated list ending in a trailing separator; the
     * span is coloured with itemImgColor.
     */
    private SpannableString setClickableImgSpan(String text, final String id) {
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new SpannableClickable(itemImgColor) {
            @Override
            public void onClick(View widget) {
                //查看图片评论
                if (TextUtils.isEmpty(id)) return;
                // A single matching URL goes to onImgItemClickListener, and nothing happens when
                // no listener is set.
                if (id.startsWith("http") && id.contains("zl-circle") && id.endsWith(".jpg")) {
                    if (onImgItemClickListener != null) {
                        onImgItemClickListener.onImgItemClick(id);
                    }
                } else {
                    // The last character is dropped before splitting; for example "a.png,b.png,"
                    // becomes "a.png,b.png" and then the two entries a.png and b.png, opened in
                    // ImageActivity.
                    List<String> ids = Arrays.asList(id.substring(0, id.length() - 1).split(","));
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.addAll(ids);
                    getContext().startActivity(ImageActivity.getIntent(getContext(),arrayList, 1, 0));
                }
            }
        }, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }


    /**
     * position is the row index, which is also the index into getDatas().
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * position is the row index, which is also the index into getDatas().
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the single image URL from an image-link span; comma-separated lists open
     * ImageActivity instead.
     */
    public interface OnImgItemClickListener {
        void onImgItemClick(String url);
    }
}
