/*
 * Binds MemberInfo items to list rows: convert fills one row with the member's rank label, a
 * masked phone number and the first- and second-level agent counts.
 */
package com.lanvilix.veldara.user.setting.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.user.setting.bean.MemberInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberInfo, BaseViewHolder> {

    /**
     * Rank values 1 to 3; the source-retained MemberRank annotation declares no members.
     */
    public static final int NORMAL_MEMBER = 1;
    public static final int GOLD_MEMBER = 2;
    public static final int DIAMOND_MEMBER = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MemberRank {

    }

    public MemberAdapter(int layoutResId, List<MemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        // The rank is used directly as an index into Config.VIP_TYPE, so it must fall within that
        // array's bounds.
        helper.setText(R.id.tv_level, Config.VIP_TYPE[item.getRank()]);
        // Keeps the first three digits and digits 8 to 11, masking the middle four, so
        // "12345678901" shows as "123****8901"; the phone must be non-null and at least 11
        // characters long, or substring throws.
        helper.setText(R.id.tv_phone, String.format("%1$s****%2$s", item.getPhone().substring(0, 3), item.getPhone().substring(7, 11)));
        helper.setText(R.id.tv_one_number, item.getLevel1AgentCount() + "个");
        helper.setText(R.id.tv_two_number, item.getLevel2AgentCount() + "个");

    }
}
