/*
 * Connects DriverInfoActivity to its layout. The constructor finds each required view by id under
 * the source view and assigns it to the activity's field. It also routes five clickable views to
 * onViewClicked, one of which, submit_audit, is also stored as the mSubmitAudit field. unbind
 * clears the fields and listeners and may run only once per binding.
 */
package com.lanvilix.veldara.driver.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class DriverInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind nulls it, and that null is what makes a second unbind
     * throw.
     */
    private DriverInfoActivity target;

    /**
     * The click views are held here only so that unbind can detach their listeners.
     */
    private View submitAuditView;
    private View drivingPhotoView;
    private View registrationPhotoView;
    private View firstDateView;
    private View registerDateView;

    public DriverInfoActivity_ViewBinding(DriverInfoActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public DriverInfoActivity_ViewBinding(final DriverInfoActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception that names the field, so a
        // layout mismatch fails at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", Spinner.class);
        target.mTvDrivingPhoto = Utils.findRequiredViewAsType(source, R.id.tv_driving_photo, "field 'mTvDrivingPhoto'", TextView.class);
        target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
        target.mEtDriverIdcard = Utils.findRequiredViewAsType(source, R.id.et_driver_idcard, "field 'mEtDriverIdcard'", EditText.class);
        target.mTvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'mTvFirstDate'", TextView.class);
        target.mTvRegistrationPhoto = Utils.findRequiredViewAsType(source, R.id.tv_registration_photo, "field 'mTvRegistrationPhoto'", TextView.class);
        target.mEtCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
        target.mEtCarOwner = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'mEtCarOwner'", EditText.class);
        // submit_audit is both a field and a click target, so it is found once as a plain view.
        // castView then checks that it is a Button before assigning it to mSubmitAudit.
        submitAuditView = Utils.findRequiredView(source, R.id.submit_audit, "field 'mSubmitAudit' and method 'onViewClicked'");
        target.mSubmitAudit = Utils.castView(submitAuditView, R.id.submit_audit, "field 'mSubmitAudit'", Button.class);
        // Every click listener here forwards to the same onViewClicked, which switches on the view
        // id. The debouncing listener drops a click that arrives before the previous one has
        // finished dispatching.
        submitAuditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRegisterDate = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'mTvRegisterDate'", TextView.class);
        target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
        // driving_photo, registration_photo, first_date and register_date are click-only, so no
        // activity field receives them; they are kept only here.
        drivingPhotoView = Utils.findRequiredView(source, R.id.driving_photo, "method 'onViewClicked'");
        drivingPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        registrationPhotoView = Utils.findRequiredView(source, R.id.registration_photo, "method 'onViewClicked'");
        registrationPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        firstDateView = Utils.findRequiredView(source, R.id.first_date, "method 'onViewClicked'");
        firstDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        registerDateView = Utils.findRequiredView(source, R.id.register_date, "method 'onViewClicked'");
        registerDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DriverInfoActivity target = this.target;
        // Throws on a repeated unbind, because target was already cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mSpCity = null;
        target.mTvDrivingPhoto = null;
        target.mEtDriverName = null;
        target.mEtDriverIdcard = null;
        target.mTvFirstDate = null;
        target.mTvRegistrationPhoto = null;
        target.mEtCarType = null;
        target.mEtCarOwner = null;
        target.mSubmitAudit = null;
        target.mTvRegisterDate = null;
        target.mEtCarNumber = null;

        // Detaching the listeners removes the anonymous listeners' hold on the activity along with
        // the views.
        submitAuditView.setOnClickListener(null);
        submitAuditView = null;
        drivingPhotoView.setOnClickListener(null);
        drivingPhotoView = null;
        registrationPhotoView.setOnClickListener(null);
        registrationPhotoView = null;
        firstDateView.setOnClickListener(null);
        firstDateView = null;
        registerDateView.setOnClickListener(null);
        registerDateView = null;
    }
}
