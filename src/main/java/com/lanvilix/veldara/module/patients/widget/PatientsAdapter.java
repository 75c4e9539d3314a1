/*
 * Fills one patient row from a PatientsInfo item: name, sex with formatted birthday, phone, latest
 * visit time and avatar. It also marks two child views as click targets.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.List;

public class PatientsAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {

    public PatientsAdapter(int layoutResId, List<PatientsInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PatientsInfo item) {
        helper.setText(R.id.username, item.getUserName());
        // An empty sex shows 性别未知, followed by two spaces and the birthday as formatted by
        // APPUtil.
        helper.setText(R.id.usersex, (TextUtils.isEmpty(item.getSex()) ? "性别未知" : item.getSex()) + "  " + APPUtil.getFormatBirthday(item.getBirthday()));
        helper.setText(R.id.userphone, TextUtils.isEmpty(item.getPhone()) ? "手机未知" : item.getPhone());
        // The phone view is hidden when the phone is empty, so the 手机未知 fallback set just above is
        // never seen.
        helper.setVisible(R.id.userphone, !TextUtils.isEmpty(item.getPhone()));
        helper.setText(R.id.tv_registration_time, "最近就诊时间：" + APPUtil.getFormatData(item.getRegisterTime(), 1));
        TextView tvRegistrationTimes = helper.getView(R.id.tv_registration_times);
        // The visit-count view is always hidden, yet its text is still filled in on every bind.
        tvRegistrationTimes.setVisibility(View.GONE);
        tvRegistrationTimes.setText("就诊次数：" + item.getVisitCount() + "次");
        ImageView aImageView = helper.getView(R.id.headicon);
        if (TextUtils.isEmpty(item.getAvatar())) {
            // With no avatar, only a sex equal to the uran_male string gets headmale; every other
            // value, empty included, gets headfemale.
            aImageView.setImageResource(mContext.getString(R.string.uran_male).equals(item.getSex()) ? R.drawable.headmale : R.drawable.headfemale);
        } else {
            ImageView headicon = helper.getView(R.id.headicon);
            GlideUtils.loadCircleImg(headicon, item.getAvatar());
        }
        // Taps on item_content and tv_check_the_cases go to the adapter's child-click callback,
        // which receives the tapped view's id, instead of the row click.
        helper.addOnClickListener(R.id.item_content, R.id.tv_check_the_cases);
    }

}
