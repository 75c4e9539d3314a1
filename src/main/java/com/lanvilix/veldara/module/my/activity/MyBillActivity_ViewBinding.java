/*
 * Connects MyBillActivity's view fields and click handler to its layout and later disconnects
 * them. The constructor looks up each view by id and assigns it to the activity's field, failing
 * if a view is missing or has the wrong type. It sends clicks on the type, time and back views to
 * onViewClicked. It also keeps those three views so unbind can remove their listeners and clear
 * the fields.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class MyBillActivity_ViewBinding implements Unbinder {
    private MyBillActivity target;

    private View viewOrderType;
    private View viewOrderTime;
    private View viewBack;

    public MyBillActivity_ViewBinding(MyBillActivity target) {
        // Binds against the activity window's decor view, so every id is searched in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the view is missing or cannot be
        // cast.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type' and method 'onViewClicked'");
        target.tv_order_type = Utils.castView(view, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        viewOrderType = view;
        // The three clickable views share the activity's onViewClicked, which tells them apart by
        // id. DebouncingOnClickListener sits between each view and that handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time' and method 'onViewClicked'");
        target.tv_order_time = Utils.castView(view, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        viewOrderTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
        // back has a click binding but no field on the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyBillActivity target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.tv_order_type = null;
        target.tv_order_time = null;
        target.tv_all_money = null;

        viewOrderType.setOnClickListener(null);
        viewOrderType = null;
        viewOrderTime.setOnClickListener(null);
        viewOrderTime = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
