/*
 * Shows each patient as one line of name, sex and phone, coloring every occurrence of the current
 * search keyword in the main color. setDataList swaps in a result list together with the keyword
 * it was searched with, and convert rebuilds the highlighted text for each row on bind.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TitlePatientTextAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {
    private String keyWord;

    public TitlePatientTextAdapter(int layoutResId, List<PatientsInfo> datas) {
        super(layoutResId, datas);
    }

    public void setDataList(String keyWord, List<PatientsInfo> list) {
        // The given list itself becomes the adapter's data, not a copy, so later changes the
        // caller makes to it appear on the next refresh.
        this.mData = list;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientsInfo bean) {
        TextView itemTvName = (TextView) holder.getView(R.id.itemTvName);
        holder.addOnClickListener(R.id.ll_item_root);
        String s = bean.getUserName() + "  " + bean.getSex() + "  " + bean.getPhone();
        SpannableString builder = new SpannableString(s);
        //高亮关键字（按字面匹配，不区分大小写）
        Matcher matcher = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE).matcher(builder);
        // Each match gets its own span; e.g. keyword "ab" in "Abby ab" colors both "Ab" and "ab".
        // A fresh SpannableString per bind means spans from an earlier row never carry over.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new ForegroundColorSpan(APPUtil.getColor(itemTvName.getContext(), R.color.main_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemTvName.setText(builder);
    }

}
