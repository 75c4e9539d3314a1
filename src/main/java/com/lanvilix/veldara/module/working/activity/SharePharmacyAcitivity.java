/*
 * Hosts the shared-pharmacy order list. init sets the title and, only on first creation, adds a
 * PurchaseRequestHistoryFragment built with argument 0 into fl_container.
 */
package com.lanvilix.veldara.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.working.widget.PurchaseRequestHistoryFragment;

import butterknife.BindView;

/**
 * 共享药房: the supplier side of shared-pharmacy orders (PurchaseRequestHistoryFragment, function
 * 0): ship, confirm delivery, approve refunds.
 */
public class SharePharmacyAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_share_pharmacy;
    }

    @Override
    protected void init() {
        mTvTitle.setText("共享药房订单");
        // After a configuration change or a restore, the fragment manager already holds the
        // restored fragment in fl_container, and adding again would stack a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, PurchaseRequestHistoryFragment.getInstance(0))
                    .commit();
        }
    }
}
