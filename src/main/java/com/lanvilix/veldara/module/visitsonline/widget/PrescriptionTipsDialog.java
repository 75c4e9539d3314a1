/*
 * Adds nothing to CommonTipsDialog: the constructor only passes the context on, so every setter
 * and listener is inherited.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;

/**
 * The confirm dialog of the prescription review steps (给与建议, 通过并签字): the common tips dialog.
 */
public class PrescriptionTipsDialog extends CommonTipsDialog {
    public PrescriptionTipsDialog(Context context) {
        super(context);
    }
}
