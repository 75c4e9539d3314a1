// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): lists the paired Bluetooth devices; the one tapped becomes the default printer.
package com.xmwdkk.boothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.print.PrintUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchBluetoothActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            PrintUtil.setDefaultBluetoothDevice(this, device.getAddress(), device.getName());
            AppInfo.init(this);
            finish();
        });
        setContentView(list);
    }
}
