/*
 * Shows a centered popup with two actions: dialing a service hotline after a confirmation dialog,
 * and saving the image in iv_qc_code to storage. The constructor wires the listeners through
 * bindEvent, and taps then route through onClick to callPhone, saveCode or dismiss. The
 * saveSuccess flag is kept across calls, so one popup instance writes at most one file.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.ToastUtils;

import lib.itkr.comm.utils.AppUtils;

import razerdp.basepopup.BasePopupWindow;

public class ServicePhonePopup extends BasePopupWindow implements View.OnClickListener {

    ImageView iv_qc_code;
    private Context context;
    /**
     * Set only after a save returns a non-null result. Once it is true, saveCode shows the success
     * toast without writing another file.
     */
    boolean saveSuccess = false;

    public ServicePhonePopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        // Runs after super(context) and relies on the content view from onCreateContentView
        // already being inflated, so that findViewById can find the views.
        bindEvent();
    }

    private void bindEvent() {

        iv_qc_code = (ImageView) findViewById(R.id.iv_qc_code);
        iv_qc_code.setOnClickListener(this);
        iv_qc_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveCode();
                return false;
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_phone) {
            callPhone();
        } else if (v.getId() == R.id.iv_qc_code) {
            saveCode();
        } else {
            dismiss();
        }
    }

    /**
     * Always returns false. If the cached bitmap of the view is null or the save returns null, no
     * toast is shown and saveSuccess stays false, so a later tap tries again.
     */
    public boolean saveCode() {
        //保存本地
        if (saveSuccess) {
            ToastUtils.showLong(context, "二维码保存成功！请去相册查看！");
        } else {
            Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(iv_qc_code);
            if (bitmap != null) {
                // The current time in milliseconds is appended to the file name, so each
                // successful save gets a new name.
                if (SimpleUtils.saveBitmapToSdCard(context, bitmap, "invitations_code" + System.currentTimeMillis()) != null) {
                    saveSuccess = true;
                    ToastUtils.showLong(context, "二维码保存成功！请去相册查看！");
                }
            }
        }
        return false;
    }

    private void callPhone() {
        String title = "提示";
        String content = String.format("是否致电客服热线：%s？", "0000-12345678");
        MaterialDialog confirmDialog = APPUtil.getConfirmDialog(context, title, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Only the positive button dials. Any other button does nothing here.
                if (which.equals(DialogAction.POSITIVE)) {
                    AppUtils.callPhone(context, "0000-12345678");
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.service_phone_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
