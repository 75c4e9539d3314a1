/*
 * Feeds a RecyclerView with one cell per selected LocalMedia, plus a trailing add cell while
 * showAddItem is on and fewer than selectMax items are chosen. The add cell calls the listener
 * given to the constructor. A picture cell shows its image and a delete icon that removes the item
 * from the list in place. Item count, view type and binding all derive from the list size and
 * selectMax.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.APPUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片/视频的网格：已选的图片在前，未满 selectMax 张时最后一格为“添加”。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the add cell; TYPE_PICTURE marks a media cell.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on items; the add cell disappears once the list reaches it.
     */
    private int selectMax = 9;
    private boolean showDel = true;
    private boolean showAddItem = true;
    /**
     * Required: the add cell calls it without a null check.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Stores the caller's list itself, so deletes made in this adapter also remove items from
        // that list.
        this.list = list;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    private boolean isShowAddItem(int position) {
        return showAddItem && position == list.size();
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 items gives 4 cells, the add cell at position 3; with 9
        // items it gives 9 cells and no add cell.
        return showAddItem && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.fiv.setImageResource(R.drawable.bg_shape_gray_5);
            // INVISIBLE keeps the icon's space, so the add cell lines up with the picture cells.
            holder.iv_delete.setVisibility(View.INVISIBLE);
            holder.fiv.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        holder.iv_delete.setVisibility(showDel ? View.VISIBLE : View.INVISIBLE);
        holder.iv_delete.setOnClickListener(v -> {
            // Reads the holder's position at tap time, because earlier deletes may have shifted it
            // since binding.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Example: selectMax 9 and 9 items; deleting one leaves 8, so the add cell
                // reappears at position 8.
                if (showAddItem && list.size() == selectMax - 1) notifyItemInserted(list.size()); // the add cell is back
                // Rebinds the cells from the removed index on so they match the shortened list.
                notifyItemRangeChanged(index, list.size());
            }
        });
        LocalMedia media = list.get(position);
        // An empty compressed path falls back to the original file path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        APPUtil.onLoadUrlImage(holder.itemView.getContext(), holder.fiv, path);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.getAdapterPosition(), v));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
