/*
 * Connects PurchaseHomeFragment's annotated view fields to the views found by id under a root
 * view, and clears them again. The constructor fills mBanner, llSearchManufacturer, recyclerView,
 * etSearch and refresh, and each lookup fails with a message naming the field if the id is missing
 * or the view has another type.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class PurchaseHomeFragment_ViewBinding implements Unbinder {
    private PurchaseHomeFragment target;

    public PurchaseHomeFragment_ViewBinding(PurchaseHomeFragment target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
        target.llSearchManufacturer = Utils.findRequiredViewAsType(source, R.id.ll_search_manufacturer, "field 'llSearchManufacturer'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_rc_manufacturer, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseHomeFragment target = this.target;
        // The first call sets target to null, so a second unbind throws. Clearing refresh here is
        // what makes the fragment's refresh == null checks return early after a late network
        // reply.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.llSearchManufacturer = null;
        target.recyclerView = null;
        target.etSearch = null;
        target.refresh = null;
    }
}
