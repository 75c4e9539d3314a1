/*
 * Binds function tiles with a title and an icon. An optional message badge is shown only on the
 * tile whose name equals newMessageFun. setNewMessageFun rebinds all rows only when the value
 * actually changes.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.util.List;

public class FuncitonAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public FuncitonAdapter(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }
    public FuncitonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setImageResource(R.id.iv_function, item.getImgSrc());

        helper.addOnClickListener(R.id.ll_item_root);

        TextView messageNotify = helper.getView(R.id.message_count_notify);
        // Layouts without a badge view stop here; the click listener is already registered above,
        // so those rows still respond.
        if(messageNotify == null){
            return;
        }
        //消息提醒
        if (item.getName().equals(newMessageFun)) {
            messageNotify.setVisibility(View.VISIBLE);
        } else {
            messageNotify.setVisibility(View.GONE); // 其他item隐藏消息提醒
        }
    }

    /**
     * The empty default shows no badge unless some item's name is itself empty.
     */
    private String newMessageFun = "";

    public String getNewMessageFun() {
        return newMessageFun;
    }

    public void setNewMessageFun(String newMessageFun) {
        // Skipping an equal value avoids a full rebind on repeated notifications for the same
        // function.
        if(!this.newMessageFun.equals(newMessageFun)){
            this.newMessageFun = newMessageFun;
            notifyDataSetChanged();
        }

    }
}
