/*
 * Base adapter for circle lists: holds the item list and an item-click listener for subclasses to
 * use.
 */
package circledemo.adapter;

import androidx.recyclerview.widget.RecyclerView;

import circledemo.bean.ListCircleItem;
import circledemo.listener.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so getDatas is not null until setDatas(null).
     */
    protected List<ListCircleItem> datas = new ArrayList<>();
    protected RecycleViewItemListener itemListener;

    public List<ListCircleItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ListCircleItem> datas) {
        // Keeps the caller's list itself and does not notify the adapter, so the caller must
        // refresh the view.
        this.datas = datas;
    }

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
