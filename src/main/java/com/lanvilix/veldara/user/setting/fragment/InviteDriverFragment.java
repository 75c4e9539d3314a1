/*
 * Connects the rule link and share button in fragment_invite to a single handler that posts a
 * ShareEvent and does nothing else; subscribers to ShareEvent decide what happens.
 */
package com.lanvilix.veldara.user.setting.fragment;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.user.setting.event.ShareEvent;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * 邀请司机：看规则打开网页类型 2，分享时发出 ShareEvent(-1, 2)。
 */
public class InviteDriverFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_invite;
    }

    @Override
    public void initView() {
        mView.findViewById(R.id.tv_rule).setOnClickListener(this);
        mView.findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // A click on anything but tv_rule is taken as the share button, because no other view is
        // given this listener.
        if (v.getId() == R.id.tv_rule) {
            APPUtil.post(new ShareEvent(2, 2));
        } else {
            APPUtil.post(new ShareEvent(-1, 2));
        }
    }
}
