// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): no Bluetooth printer can be reached here, so each job is dropped and a PrintMsgEvent tells the user.
package com.xmwdkk.boothprint.print;

import android.content.Context;
import android.text.TextUtils;

import com.xmwdkk.boothprint.base.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class PrintQueue {
    private static PrintQueue queue;

    public static synchronized PrintQueue getQueue(Context context) {
        if (queue == null) {
            queue = new PrintQueue();
        }
        return queue;
    }

    public void add(byte[] data) {
        add(Collections.singletonList(data));
    }

    public void add(List<byte[]> data) {
        String msg = TextUtils.isEmpty(AppInfo.btAddress) ? "请先连接蓝牙打印机" : "蓝牙打印机不可用";
        EventBus.getDefault().post(new PrintMsgEvent(PrintMsgEvent.PRINTER_TOAST, msg));
    }
}
