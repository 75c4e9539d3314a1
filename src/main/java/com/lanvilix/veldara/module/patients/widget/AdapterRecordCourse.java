/*
 * Binds each RecordMedicineInfo of a treatment-course list into a row of five columns: course
 * name, medicine count, a times split, the nursing cycle and a month-day start date. The base
 * adapter calls convert once for each row it binds. Every text view is set back to the same grey
 * colour each time, so a recycled row keeps no styling from an earlier item.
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
 * 诊疗项目adapter
 */
public class AdapterRecordCourse extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    /**
     * Holds the same list reference that was passed to the base adapter; convert works from its
     * item argument, not from this field.
     */
    private List<RecordMedicineInfo> patientsList;

    public AdapterRecordCourse(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
        holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.text_color_666));
        holder.setText(R.id.name, item.getCourseName());
        holder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        holder.setText(R.id.tv_num, item.getMedicineCount() + "");
        holder.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        // Divides only when the medicine count is nonzero. Course count 10 with medicine count 2
        // gives the quotient 5, then x, then 2. A zero count skips the division and prints the raw
        // course count before x0.
        if (item.getMedicineCount() != 0) {
            holder.setText(R.id.tv_times, item.getCourseCount() / item.getMedicineCount() + "x" + item.getMedicineCount());
        } else {
            holder.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getMedicineCount());
        }
        holder.setTextColor(R.id.tv_use_time, mContext.getResources().getColor(R.color.text_color_666));
        // A cycle of 0.0 leaves the column blank instead of showing a zero-day interval.
        holder.setText(R.id.tv_use_time, item.getNursingCycle() != 0.0 ? StringUtil.getString(item.getNursingCycle()) + "天一次" : "");
        holder.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.text_color_666));
        String beginTime = item.getStartTime();
        // The length check keeps substring(5, 10) in range. For a yyyy-MM-dd HH:mm value it keeps
        // characters 5 to 9, the MM-dd part. An empty value, or one of ten characters or fewer,
        // shows the fallback text.
        holder.setText(R.id.tv_time, !TextUtils.isEmpty(beginTime) && beginTime.length() > 10 ? beginTime.substring(5, 10) : "未知");
    }
}
