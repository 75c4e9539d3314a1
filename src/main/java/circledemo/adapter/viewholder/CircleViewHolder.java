/*
 * Base RecyclerView holder for one circle feed item. Its constructor records the view type, lets a
 * subclass fill the type-specific stub, then looks up the shared header, body, praise and comment
 * views into public fields for binding code to use. It also meets VideoLoadMvpView with do-nothing
 * callbacks and a null video view, so only subclasses that override them take part in video
 * loading.
 */
package circledemo.adapter.viewholder;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import circledemo.widgets.CommentListView;
import circledemo.widgets.ExpandTextView;
import circledemo.widgets.PraiseListView;
import circledemo.widgets.videolist.model.VideoLoadMvpView;
import circledemo.widgets.videolist.widget.TextureVideoView;

import com.lanvilix.veldara.R;

/**
 * describe：圈子view holder基类
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder implements VideoLoadMvpView {
    /**
     * Numeric view-type codes; the constructor stores viewType as passed and does not check it
     * against these values.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public FrameLayout ll_root;
    public FrameLayout digCommentBody;
    public PraiseListView praiseListView;
    public View digLine;
    public LinearLayout ll_theme;
    //主体
    public ExpandTextView contentTv;
    public CommentListView expertCommentList;
    public CommentListView commentList;
    public TextView timeTv;
    public TextView deleteBtn;
    public ImageView headIv;
    public TextView commentBtn;
    public TextView digBtn;
    public TextView tvExpert;
    public TextView tvOldArt;
    public TextView tvFeedback;
    public TextView urlTipTv;
    public TextView nameTv;
    public TextView tv_role;
    public TextView helpIv;
    public TextView tv_sex;
    public TextView tv_age;
    public TextView tv_illness_reason;
    public TextView tv_zhuti;
    public TextView tv_zhenduan;
    public TextView tv_open;

    /**
     * Set before initSubView runs, so the subclass hook can read it as well as its argument.
     */
    public int viewType;


    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;

        // The stub and viewType go to the subclass hook before any shared view is looked up, so
        // those public fields are still null while initSubView runs.
        ViewStub viewStub = itemView.findViewById(R.id.viewStub);
        initSubView(viewType, viewStub);

        // findViewById returns null for an id absent from the item layout, so any of these fields
        // may be null if a layout variant leaves that view out.
        ll_root = itemView.findViewById(R.id.ll_root);
        ll_theme = itemView.findViewById(R.id.ll_theme);
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        tv_role = itemView.findViewById(R.id.tv_role);
        helpIv = itemView.findViewById(R.id.helpIv);
        digLine = itemView.findViewById(R.id.lin_dig);
        contentTv = itemView.findViewById(R.id.contentTv);
        urlTipTv = itemView.findViewById(R.id.urlTipTv);
        tv_sex = itemView.findViewById(R.id.tv_sex);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_illness_reason = itemView.findViewById(R.id.tv_illness_reason);
        timeTv = itemView.findViewById(R.id.timeTv);
        tv_zhuti = itemView.findViewById(R.id.tv_zhuti);
        tv_zhenduan = itemView.findViewById(R.id.tv_zhenduan);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        tvFeedback = itemView.findViewById(R.id.tvFeedback);
        digBtn = itemView.findViewById(R.id.digBtn);
        commentBtn = itemView.findViewById(R.id.commentBtn);
        tvOldArt = itemView.findViewById(R.id.tvOldArt);
        tvExpert = itemView.findViewById(R.id.tvExpert);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        expertCommentList = itemView.findViewById(R.id.expertCommentList);
        commentList = itemView.findViewById(R.id.commentList);
        tv_open = itemView.findViewById(R.id.tv_open);
    }


    /**
     * Called from the base constructor, before the subclass's own field initializers have run; a
     * subclass field with an initializer that this hook assigns is reset once the subclass
     * constructor continues.
     */
    public abstract void initSubView(int viewType, ViewStub stub);

    /**
     * The video callbacks are empty here, so these events are ignored unless a subclass overrides
     * them.
     */
    @Override
    public void videoResourceReady(String url) {
    }

    @Override
    public void videoPrepared(MediaPlayer mediaPlayer) {
    }

    @Override
    public void videoStopped() {
    }

    @Override
    public void videoBeginning() {
    }

    /**
     * Returns null by default; callers must handle a holder with no video view.
     */
    @Override
    public TextureVideoView getVideoView() {
        return null;
    }
}
