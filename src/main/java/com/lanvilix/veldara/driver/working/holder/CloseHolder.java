/*
 * Shows the panel for stopping order taking. init needs no setup, and tapping btn_rob posts a
 * CloseEvent. That event carries no data, so receivers act on its arrival alone, and each tap
 * posts a fresh one.
 */
package com.lanvilix.veldara.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.driver.working.event.CloseEvent;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * 收车
 */

public class CloseHolder extends BaseHolder {

    @Override
    protected View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.working_holder_close, parent, false);
    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.btn_rob)
    public void onViewClicked() {
        // 关闭接单
        APPUtil.post(new CloseEvent());
    }
}
