/*
 * Binds a patient's record history list. Each row shows the created time, department, doctor and
 * diagnosis. It is labelled as an online consultation or an in-person visit, and a detail entry
 * appears under the conditions below. Clicks on the detail entry and on the whole row are
 * registered for the hosting screen.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class AdapterRecord extends BaseAdapter<RecordInfo, BaseViewHolder> {
    private List<RecordInfo> patientsList;

    public AdapterRecord(int layoutResId, List<RecordInfo> data) {
        super(layoutResId, data);
        this.patientsList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, RecordInfo item) {

        String time = item.getCreateTime();
        // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd
        // HH:mm". A null, empty or shorter value shows the unknown label.
        helper.setText(R.id.time, TextUtils.isEmpty(time)?"未知":time.length()>=16?time.substring(0,16):"未知");
        helper.setText(R.id.keshi,item.getKeshi());
        helper.setText(R.id.doctor,item.getCreateUserName());
        helper.setText(R.id.diagnosis,item.getIllnessResult());
        // Identification 0 or prescribe type 2 marks an online consultation. Any other combination
        // counts as an in-person visit.
        if(item.getIdentification()==0||item.getPrescribeType()==2){
            helper.setText(R.id.tv_type,"线上问诊");
        }else{
            helper.setText(R.id.tv_type,"线下就诊");
        }

        //线下就诊、状态非0或医生账号时显示详情入口
        if (!(item.getIdentification()==0 || item.getPrescribeType() == 2 )
                || item.getStatus()!=0
                || UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_detil).setVisibility(View.GONE);
        }

        // The click is registered even when the entry is hidden, so it only fires while the entry
        // is visible.
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.ll_record);
    }
}
