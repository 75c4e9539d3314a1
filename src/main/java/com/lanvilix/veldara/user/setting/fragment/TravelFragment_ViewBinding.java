/*
 * Connects a TravelFragment to its inflated layout. ButterKnife.bind in onCreateView leads here to
 * fill recycle from the travel_recycle view. unbind, called from onDestroyView, nulls that field
 * and throws IllegalStateException if called twice.
 */
package com.lanvilix.veldara.user.setting.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class TravelFragment_ViewBinding implements Unbinder {
    private TravelFragment target;

    public TravelFragment_ViewBinding(TravelFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not
        // a RecyclerView.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.travel_recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TravelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
    }
}
