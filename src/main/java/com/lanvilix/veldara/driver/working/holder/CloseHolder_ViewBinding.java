/*
 * Attaches a debounced click listener to btn_rob in the holder's root view, which calls the
 * holder's no-argument onViewClicked(); unbind() removes it once.
 */
package com.lanvilix.veldara.driver.working.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class CloseHolder_ViewBinding implements Unbinder {
    private CloseHolder target;

    private View robView;

    public CloseHolder_ViewBinding(final CloseHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_rob, "method 'onViewClicked'");
        robView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed, since btn_rob is the only click source bound here.
                target.onViewClicked();
            }
        });


    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind() throw.
        CloseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        robView.setOnClickListener(null);
        robView = null;
    }
}
