// Stand-in for versionchecklib (com.allenliu, not served by any registry): the user declined a forced update.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
