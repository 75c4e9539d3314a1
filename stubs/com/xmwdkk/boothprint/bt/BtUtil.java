// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): (un)registers a receiver for the Bluetooth broadcasts.
package com.xmwdkk.boothprint.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class BtUtil {
    public static void registerBluetoothReceiver(BroadcastReceiver receiver, Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterBluetoothReceiver(BroadcastReceiver receiver, Context context) {
        context.unregisterReceiver(receiver);
    }
}
