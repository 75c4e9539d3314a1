/*
 * Binds the invitation screen's QR container and image view by id and wires the back view to the
 * activity's onViewClicked through a debouncing listener. The constructor does the lookups and
 * keeps the back view so unbind can detach its listener; unbind nulls both bound fields and may
 * run only once.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class InvitationsFaceToFaceActivity_ViewBinding implements Unbinder {
  private InvitationsFaceToFaceActivity target;

  private View backView;

  /**
   * Looks up views under the window's decor view, so the ids must be in the inflated layout.
   */
  public InvitationsFaceToFaceActivity_ViewBinding(InvitationsFaceToFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationsFaceToFaceActivity_ViewBinding(final InvitationsFaceToFaceActivity target,
      View source) {
    this.target = target;

    View view;
    target.cl_qc_code = Utils.findRequiredViewAsType(source, R.id.cl_qc_code, "field 'cl_qc_code'", ConstraintLayout.class);
    target.iv_qc_code = Utils.findRequiredViewAsType(source, R.id.iv_qc_code, "field 'iv_qc_code'", ImageView.class);
    // The back view has no field on the activity and is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationsFaceToFaceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching a listener already
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_qc_code = null;
    target.iv_qc_code = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
