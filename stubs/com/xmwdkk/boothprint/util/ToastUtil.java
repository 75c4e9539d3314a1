// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): its toast helper.
package com.xmwdkk.boothprint.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
