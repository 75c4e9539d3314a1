/*
 * Shows a two-action dialog for one comment of a circle post. Copy puts the comment's content on
 * the system clipboard. Delete asks the CirclePresenter to remove the comment by its id at the
 * given circle position. Whichever action is tapped, the dialog then closes.
 */
package circledemo.widgets.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import circledemo.bean.CommentItem;
import circledemo.mvp.presenter.CirclePresenter;
import circledemo.utils.CircleDatasUtil;

import com.lanvilix.veldara.R;

/**
 * 评论长按对话框: 复制 the comment text; 删除 only for the current user's own comment.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final CirclePresenter mPresenter;
    private final CommentItem mCommentItem;
    private final int mCirclePosition;

    public CommentDialog(Context context, CirclePresenter presenter, CommentItem commentItem, int circlePosition) {
        super(context);
        mContext = context;
        mPresenter = presenter;
        mCommentItem = commentItem;
        mCirclePosition = circlePosition;
        setContentView(R.layout.dialog_comment);
        TextView copyTv = findViewById(R.id.copyTv);
        TextView deleteTv = findViewById(R.id.deleteTv);
        copyTv.setOnClickListener(this);
        // Delete is shown only when the comment's user id equals CircleDatasUtil.curUser's id, and
        // a null comment hides it. The click listener is attached either way, but a GONE view
        // cannot be tapped.
        if (mCommentItem != null && CircleDatasUtil.curUser.getId().equals(mCommentItem.getUser().getId())) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copyTv) {
            if (mCommentItem != null) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // "comment" is only the clip's label; the copied text is the comment content.
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", mCommentItem.getContent()));
            }
        } else if (v.getId() == R.id.deleteTv) {
            if (mPresenter != null && mCommentItem != null) {
                // Needs both the presenter and the comment. mCirclePosition selects the post the
                // comment belongs to.
                mPresenter.deleteComment(mCirclePosition, mCommentItem.getId());
            }
        }
        // Runs for every tap, including when nothing was done because the comment or presenter was
        // null.
        dismiss();
    }
}
