// Stand-in for versionchecklib (com.allenliu, not served by any registry): the user cancelled.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
