/*
 * Hosts the shop home fragment in fl_content.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.os.Bundle;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.shop.fragment.ShopHomeFragment;

import lib.itkr.comm.mvp.XActivity;

/**
 * 商城：承载商城首页 ShopHomeFragment
 */
public class ShopActivity extends XActivity {

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Added only on first creation; after recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new ShopHomeFragment())
                    .commit();
        }
    }
}
