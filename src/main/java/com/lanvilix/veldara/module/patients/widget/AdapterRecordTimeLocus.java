/*
 * Builds a timeline of visit records. Each row splits the creation time into a date part and a
 * clock part, then shows department, doctor, diagnosis and price. A left-pointing arrow bubble is
 * drawn behind the detail area. The connecting line under a row is hidden only for the last item,
 * and clicks on the detail area go to the child-click listener.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.widget.view.ArrowDrawable;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * 记录时间轴查询
 */
public class AdapterRecordTimeLocus extends BaseAdapter<RecordInfo, BaseViewHolder> {
    private List<RecordInfo> patientsList;

    public AdapterRecordTimeLocus(int layoutResId, List<RecordInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordInfo item) {
        String beginTime = item.getCreateTime();
        String timeDay = "未知";
        String timeYear = "未知";
        // Both parts need more than ten characters. For yyyy-MM-dd HH:mm:ss, the year part is
        // characters 0 to 9. The day part is characters 10 to 15, including the leading space,
        // which gives " HH:mm". Math.min keeps the end index in range for strings of 11 to 15
        // characters.
        if (!TextUtils.isEmpty(beginTime) && beginTime.length() > 10) {
            timeYear = beginTime.substring(0, 10);
            timeDay = beginTime.substring(10, Math.min(16, beginTime.length()));
        }
        holder.setText(R.id.tv_time_day, timeDay);
        holder.setText(R.id.tv_time_year, timeYear);
        // An empty department falls back to a fixed general label.
        holder.setText(R.id.tv_keshi, TextUtils.isEmpty(item.getKeshi()) ? "全科" : item.getKeshi());
        holder.setText(R.id.tv_doctor, "接诊医生：" + item.getCreateUserName());
        holder.setText(R.id.tv_result, "诊断结果：" + item.getIllnessResult());
        holder.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getTotalPrice()));
        // getData().size() - 1 is the last position, so the timeline ends at the final record.
        // setVisible keeps the line's space in the layout even when it is hidden.
        holder.setVisible(R.id.v_line_buttom, holder.getLayoutPosition() != getData().size() - 1);

        ConstraintLayout detail = holder.getView(R.id.cl_detail);
        // Builds a new ArrowDrawable on every bind: arrow on the left edge, centred vertically, no
        // shadow and a white fill.
        ArrowDrawable mDrawable = new ArrowDrawable.Builder(mContext)
                .setArrowOrientation(Gravity.LEFT)
                .setArrowGravity(Gravity.CENTER)
                .setShadowSize(0)
                .setShadowColor(0X1A000000)
                .setBackgroundColor(0XFFFFFFFF)
                .build();
        detail.setBackground(mDrawable);

        holder.addOnClickListener(R.id.cl_detail);
    }
}
