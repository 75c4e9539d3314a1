/*
 * Binds one patient per row: name, sex and birthday, phone, prescription count with an
 * incomplete-info note, and an avatar with a sex-based fallback.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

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

public class PatientsOnlineAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {

    public PatientsOnlineAdapter(int layoutResId, List<PatientsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientsInfo item) {
        helper.setText(R.id.username, item.getUserName());
        // A missing sex shows as 性别未知, followed by two spaces and the birthday formatted by
        // APPUtil.
        helper.setText(R.id.usersex, (TextUtils.isEmpty(item.getSex()) ? "性别未知" : item.getSex()) + "  " + APPUtil.getFormatBirthday(item.getBirthday()));
        helper.setText(R.id.userphone, (TextUtils.isEmpty(item.getPhone()) ? "手机未知" : item.getPhone()));
        // The phone view is hidden when the phone is empty, so its placeholder is never seen.
        helper.setVisible(R.id.userphone, !TextUtils.isEmpty(item.getPhone()));
        String institution = "";
        // For example, 3 prescriptions on an incomplete profile give 开方3次  未完善信息.
        institution += ("开方" + item.getInstitutionCount() + "次");
        if (!item.isComplete()) {
            institution += "  未完善信息";
        }
        helper.setText(R.id.tv_registration_time, institution);

        TextView button = helper.getView(R.id.tv_registration_times);
        // Gone on every bind; its text is still filled in.
        button.setVisibility(View.GONE);
        button.setText("就诊次数：" + item.getVisitCount() + "次");

        ImageView imageView = (ImageView) helper.getView(R.id.headicon);
        if (TextUtils.isEmpty(item.getAvatar())) {
            // Only a sex equal to the uran_male string gets the male head; any other value, empty
            // included, gets the female one.
            imageView.setImageResource(mContext.getString(R.string.uran_male).equals(item.getSex()) ? R.drawable.headmale : R.drawable.headfemale);
        } else {
            GlideUtils.loadCircleImg((ImageView) helper.getView(R.id.headicon), item.getAvatar());
        }
        helper.addOnClickListener(R.id.item_content,R.id.tv_check_the_cases);
    }
}
