// Stand-in for the Huawei receiver-count verifier hook (com.llew, not served by any registry): the hook concerns Huawei devices only; here there is nothing to hook.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {
    /**
     * Empty: no hook installed, even on Huawei.
     */
    public static void hookHuaWeiVerifier(Context context) {
    }
}
