// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): the chosen printer's address, restored at start.
package com.xmwdkk.boothprint.base;

import android.content.Context;

import com.xmwdkk.boothprint.print.PrintUtil;

public class AppInfo {
    public static String btAddress = "";
    public static String btName = "";

    public static void init(Context context) {
        btAddress = PrintUtil.getDefaultBluethoothDeviceAddress(context);
        btName = PrintUtil.getDefaultBluetoothDeviceName(context);
    }
}
