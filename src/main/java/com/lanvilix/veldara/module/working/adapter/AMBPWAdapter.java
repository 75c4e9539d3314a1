/*
 * Binds a list of MedicineInfo items to rows that show the item's name and an editable price
 * field, and writes valid edits back into the bound item. Each EditText keeps its current
 * TextWatcher in its view tag. On every bind the old watcher is removed before the text is reset,
 * so a recycled row never writes into the item it showed before. Clicks on the subtract, add and
 * delete controls are registered through the holder. delet removes a row by position and rebinds
 * the whole list.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;

import java.util.List;

public class AMBPWAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public AMBPWAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Removes straight from mData and then refreshes every row; a position outside the list makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public void delet(int pos) {
        mData.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<MedicineInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_title, item.getFullName());
        {
            EditText editText = helper.getView(R.id.et_num);

            // 防止使用已经存在的旧的输入监听（先移除，再设置文字，避免旧监听改写上一个条目）
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            // The text is set after the old watcher is gone and before the new one is attached, so
            // this setText does not call setSellPrice on any item.
            helper.setText(R.id.et_num, item.getSellPrice() + "");
            // The watcher captures this bind's item, so typing in the row updates only the item
            // that was bound last.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 输入前的监听
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 输入中的监听
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 输入后的监听
                    try {
                        // Text that does not parse, such as an empty field, "-" or "1.2.3", throws
                        // and is caught, which leaves the item's previous price in place.
                        double money = Double.parseDouble(s.toString());
                        item.setSellPrice(money);

                    } catch (NumberFormatException e) {
                        // 非数字输入时不更新价格
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            // The tag is what the next bind of this view reads to find and remove this watcher.
            editText.setTag(watcher);
        }
        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.iv_del);
    }

}
