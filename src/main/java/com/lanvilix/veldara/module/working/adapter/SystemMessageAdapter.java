/*
 * Binds system message rows. The unread marker follows one flag shared by the whole adapter, and
 * the message body is rendered as HTML only for items that carry an id.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.SystemMessageBean;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter<SystemMessageBean, BaseViewHolder> {
    /**
     * Applies to every row at once. setShowUnRead does not refresh the list, so a change appears
     * only when rows are next bound.
     */
    boolean showUnRead = true;
    public SystemMessageAdapter(int layoutResId, List<SystemMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        helper.getView(R.id.iv_message_unread).setVisibility(showUnRead?View.VISIBLE:View.GONE);
        // Appending an empty string yields a String, so a null title shows as the text null.
        helper.setText(R.id.tv_title, item.getTitle() + "");
        // An item with a non-empty id gets its description parsed as HTML, or a fixed placeholder
        // when the description is empty. An item without an id shows its description unchanged as
        // plain text.
        if (!TextUtils.isEmpty(item.getId())) {
            if (!TextUtils.isEmpty(item.getDescription())) {
                helper.setText(R.id.tv_message, Html.fromHtml(item.getDescription()));
            } else {
                helper.setText(R.id.tv_message, "未知");
            }
        } else {
            helper.setText(R.id.tv_message, item.getDescription());
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
    public void setShowUnRead(boolean showUnRead) {
        this.showUnRead = showUnRead;
    }
}
