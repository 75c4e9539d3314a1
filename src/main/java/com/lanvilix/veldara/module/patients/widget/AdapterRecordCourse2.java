/*
 * Does the same row binding as the treatment-course adapter, but for health items. The count
 * column and the times split use the commodity count instead of the medicine count. The date
 * column keeps the full yyyy-MM-dd part of the start time. Every text view is recoloured grey on
 * each bind because rows are recycled.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * 健康项目adapter
 */
public class AdapterRecordCourse2 extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    /**
     * Mirrors the list handed to the base adapter; nothing in this class reads it afterwards.
     */
    private List<RecordMedicineInfo> patientsList;

    public AdapterRecordCourse2(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
        holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.text_color_666));
        holder.setText(R.id.name, item.getCourseName());
        holder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        holder.setText(R.id.tv_num, item.getCommodityCount() + "");
        holder.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        // A zero commodity count skips the division and prints the course count unchanged.
        // Otherwise course count 12 over commodity count 3 gives 4, then x, then 3.
        if (item.getCommodityCount() != 0) {
            holder.setText(R.id.tv_times, item.getCourseCount() / item.getCommodityCount() + "x" + item.getCommodityCount());
        } else {
            holder.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getCommodityCount());
        }
        holder.setTextColor(R.id.tv_use_time, mContext.getResources().getColor(R.color.text_color_666));
        // Blank when the cycle is 0.0; otherwise StringUtil formats the cycle and the per-day
        // suffix literal is appended.
        holder.setText(R.id.tv_use_time, item.getNursingCycle() != 0.0 ? StringUtil.getString(item.getNursingCycle()) + "天一次" : "");
        holder.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.text_color_666));
        String beginTime = item.getStartTime();
        // Unlike the course adapter, this keeps characters 0 to 9, which is the whole yyyy-MM-dd
        // part of a longer timestamp. An empty value, or one of ten characters or fewer, falls
        // back to the placeholder.
        holder.setText(R.id.tv_time, !TextUtils.isEmpty(beginTime) && beginTime.length() > 10 ? beginTime.substring(0, 10) : "未知");
    }
}
