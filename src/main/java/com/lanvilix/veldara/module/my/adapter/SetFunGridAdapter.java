/*
 * Binds FunctionBean entries as icon tiles with a name and a status badge. The class also carries
 * a four-column GridLayoutManager that the screen reads through getLayoutManager. Taps on a tile
 * root go to the base adapter's child-click listener set by the caller.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.util.List;

public class SetFunGridAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * Four columns; one manager per adapter instance.
     */
    private RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public SetFunGridAdapter(List<FunctionBean> list) {
        super(R.layout.item_set_function, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        //设置图标
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);

        TextView message_count_notify = helper.getView(R.id.message_count_notify);
        // A negative status hides the badge. Status 0, 1 and 2 show under-review, certified and
        // certification-failed texts, and 100 shows "New".
        if (item.getStatus() >= 0) {
            message_count_notify.setVisibility(View.VISIBLE);
            // Yellow is applied first and replaced with red only for status 100.
            message_count_notify.setBackgroundResource(R.drawable.shape_yellow);
            if (item.getStatus() == 0) {
                message_count_notify.setText("审核中");
            } else if (item.getStatus() == 1) {
                message_count_notify.setText("已认证");
            } else if (item.getStatus() == 2) {
                message_count_notify.setText("认证失败");
            } else if (item.getStatus() == 100) {
                message_count_notify.setText("New");
                message_count_notify.setBackgroundResource(R.drawable.shape_red);
            }
        } else {
            message_count_notify.setVisibility(View.GONE);
        }
    }
}
