/*
 * Fills one list row per UserInfo with the name, a role label, organization text, a marker on the
 * logged-in user's own row, and an avatar or a default head chosen by sex. The role label comes
 * from the server field or, for the logged-in user only, from that user's doctor flags in
 * UserDataUtils. Clicks and long clicks on item_content are registered so the hosting screen's
 * adapter listeners receive them.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.List;

public class UInfoAdapter extends BaseAdapter<UserInfo, BaseViewHolder> {
    private List<UserInfo> patientsList;

    public UInfoAdapter(int layoutResId, List<UserInfo> patientsList) {
        super(layoutResId, patientsList);
        this.patientsList = patientsList;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // Concatenating with an empty string means a null user name shows as the text "null"
        // instead of passing null to the view.
        helper.setText(R.id.username, item.getUserName() + "");
        String roleName = item.getRoleName();
        // A role name is derived only when the server sent none and the row belongs to the
        // logged-in user.
        if (TextUtils.isEmpty(roleName) && item.getId() == UserDataUtils.getInstance().getUserInfo().getId()) {
            // The three checks are not exclusive, and each later true flag overwrites the earlier
            // label. With every flag true, the isCheckDoctor label is the one shown.
            if (UserDataUtils.getInstance().isDoctorVisits()) {
                roleName = "巡诊医生";
            }
            if (UserDataUtils.getInstance().isDoctorOnline()) {
                roleName = "线上名医";
            }
            if (UserDataUtils.getInstance().isCheckDoctor()) {
                roleName = "审方医生";
            }
        }
        if (TextUtils.isEmpty(roleName)) {
            helper.setVisible(R.id.tv_type, false);
        } else {
            helper.setVisible(R.id.tv_type, true);
            helper.setText(R.id.tv_type, roleName);
        }
        helper.setText(R.id.usersex, item.getOrgName());
        // For role ids 10 and 15, the organization text set just above is cleared again.
        if (item.getRoleId() == 10 || item.getRoleId() == 15) {
            helper.setText(R.id.usersex, "");
        }
        // Both branches set visibility, so a reused row view never keeps the marker from the user
        // it showed before.
        if (item.getId() == UserDataUtils.getInstance().getUserInfo().getId()) {
            helper.setVisible(R.id.tv_state, true);
        } else {
            helper.setVisible(R.id.tv_state, false);
        }
        ImageView view = helper.getView(R.id.headicon);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtils.onLoadImg(view, item.getAvatar());
        } else {
            // Any sex value other than the uran_male string, including null, gets the female head
            // image.
            view.setImageResource(mContext.getString(R.string.uran_male).equals(item.getSex()) ?
                    R.drawable.headmale : R.drawable.headfemale);
        }
        helper.addOnClickListener(R.id.item_content);
        helper.addOnLongClickListener(R.id.item_content);
    }
}
