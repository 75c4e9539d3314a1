// Stand-in for MaterialDialogs 0.9.x (0.9.6.0 on Maven Central needs the old support library): the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
