/*
 * Inflates fragment_hotel and gives its list a vertical LinearLayoutManager but no adapter;
 * initData loads nothing, so nothing here fills the list.
 */
package com.lanvilix.veldara.user.setting.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;

/**
 * 我的行程中的"酒店"页：酒店订单列表（本应用没有酒店订单，列表为空）。
 */
public class HotelFragment extends BaseFragment {
    /**
     * Package-private and assigned nowhere in this class; initView dereferences it, so it must
     * already point at the layout's list when initView runs.
     */
    RecyclerView recycle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_hotel;
    }

    @Override
    public void initView() {
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
    }
}
