/*
 * Callback pair for a two-button MaterialDialog; each callback is given the dialog that was
 * clicked.
 */
package com.lanvilix.veldara.utils.listener;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogListener {
    void onPositive(MaterialDialog dialog);

    void onNegative(MaterialDialog dialog);
}
