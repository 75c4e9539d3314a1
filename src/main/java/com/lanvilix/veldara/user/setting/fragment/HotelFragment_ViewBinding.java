/*
 * Binds and releases the RecyclerView field of a HotelFragment. The constructor looks up the
 * required hotel_recycle view under the given root and stores it in the fragment's recycle field.
 * unbind nulls that field, and a second unbind on the same instance throws IllegalStateException.
 */
package com.lanvilix.veldara.user.setting.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class HotelFragment_ViewBinding implements Unbinder {
    private HotelFragment target;

    public HotelFragment_ViewBinding(HotelFragment target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.hotel_recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HotelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
    }
}
