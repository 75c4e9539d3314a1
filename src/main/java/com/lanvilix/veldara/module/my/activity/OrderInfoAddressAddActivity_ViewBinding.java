/*
 * Connects the add-address layout's views to the fields of OrderInfoAddressAddActivity and clears
 * them again. Each view is found by id and type through ButterKnife's
 * Utils.findRequiredViewAsType, which throws when a view is missing or of the wrong class. unbind
 * may run only once per instance.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class OrderInfoAddressAddActivity_ViewBinding implements Unbinder {
    private OrderInfoAddressAddActivity target;

    public OrderInfoAddressAddActivity_ViewBinding(OrderInfoAddressAddActivity target) {
        // Searching under the decor view requires the activity's content view to be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoAddressAddActivity_ViewBinding(OrderInfoAddressAddActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
        target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
        target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
        target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
        target.et_user_address_detail = Utils.findRequiredViewAsType(source, R.id.et_user_address_detail, "field 'et_user_address_detail'", EditText.class);
        target.et_address_original = Utils.findRequiredViewAsType(source, R.id.et_address_original, "field 'et_address_original'", EditText.class);
        // Every field that init reads is set by this point, so no field may be missing from the
        // layout.
        target.s_address = Utils.findRequiredViewAsType(source, R.id.s_address, "field 's_address'", Switch.class);
    }

    @Override
    public void unbind() {
        OrderInfoAddressAddActivity target = this.target;
        // A repeated unbind throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any field added to the constructor needs a matching null assignment here.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_org_name = null;
        target.et_user_name = null;
        target.et_user_phone = null;
        target.tv_user_address = null;
        target.et_user_address_detail = null;
        target.et_address_original = null;
        target.s_address = null;
    }
}
