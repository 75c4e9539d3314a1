/*
 * Callbacks for a tap and a long press on a list position; the long press returns a boolean to the
 * caller.
 */
package circledemo.listener;

public interface RecycleViewItemListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
