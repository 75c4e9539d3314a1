/*
 * Builds a grid of square, center-cropped photo cells from a list of PhotoInfo. setList rebuilds
 * the whole grid: it starts a new horizontal row every MAX_PER_ROW photos inside this vertical
 * layout, loads each url through GlideUtils, and keeps the cells in imageViews. A tap calls the
 * listener from setOnItemClickListener with the tapped view and its position. The listener is read
 * when the tap happens, so it can be set before or after setList.
 */
package circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import circledemo.bean.PhotoInfo;

import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: the photos in rows of MAX_PER_ROW square cells; a tap reports the cell's view and
 * index.
 */
public class MultiImageView extends LinearLayout {
    public static final int MAX_PER_ROW = 3;
    private List<PhotoInfo> imagesList;
    /**
     * Holds the cells in list order, so an index here matches the position passed to the listener.
     * The list is cleared on every setList.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> lists) {
        imagesList = lists;
        // Views and cells are cleared before the null check, so passing null or an empty list
        // leaves an empty grid rather than stale photos.
        removeAllViews();
        imageViews.clear();
        if (lists == null) {
            return;
        }
        // The cell side is a quarter of the screen width. For example, a 1080 px screen gives 270
        // px cells, and a full row of three takes 810 px.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout row = null;
        for (int i = 0; i < lists.size(); i++) {
            // A row starts at i = 0, 3, 6 and so on, so row is never null when a cell is added.
            // For example, 7 photos give rows of 3, 3 and 1.
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            // Copying i into a final local gives each click listener its own fixed index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            GlideUtils.onLoadImg(imageView, lists.get(i).url);
            row.addView(imageView, new LayoutParams(size, size));
            imageViews.add(imageView);
        }
    }

    /**
     * Returns the live list, not a copy, and the next setList replaces its contents.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
