// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): callbacks for the Bluetooth broadcasts.
package com.xmwdkk.boothprint.bt;

import android.content.Intent;

public interface BtInterface {
    void btStartDiscovery(Intent intent);

    void btFinishDiscovery(Intent intent);

    void btStatusChanged(Intent intent);

    void btFoundDevice(Intent intent);

    void btBondStatusChange(Intent intent);

    void btPairingRequest(Intent intent);
}
