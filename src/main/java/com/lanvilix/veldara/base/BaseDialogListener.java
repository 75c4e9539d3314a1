/*
 * Base for dialog listeners whose negative action only dismisses the dialog; subclasses implement
 * the remaining callbacks.
 */
package com.lanvilix.veldara.base;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.utils.listener.DialogListener;

public abstract class BaseDialogListener implements DialogListener {
    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

}
