/*
 * Dialog that sets its content view in the constructor, so its views can be looked up as soon as
 * it is created, before show.
 */
package com.lanvilix.veldara.utils.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the given theme showing the given layout.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        setContentView(layoutRes);
    }
}
