// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): a printer chosen (AppInfo.btAddress) takes each job, recorded in sent(); with none chosen a PrintMsgEvent tells the user.
package com.xmwdkk.boothprint.print;

import android.content.Context;
import android.text.TextUtils;

import com.xmwdkk.boothprint.base.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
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

    private final List<byte[]> sent = new ArrayList<>();

    public void add(List<byte[]> data) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            EventBus.getDefault().post(new PrintMsgEvent(PrintMsgEvent.PRINTER_TOAST, "请先连接蓝牙打印机"));
            return;
        }
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        for (byte[] part : data) job.write(part, 0, part.length);
        sent.add(job.toByteArray());
    }

    /** The jobs the chosen printer was sent, oldest first (each the bytes of one add). */
    public List<byte[]> sent() {
        return sent;
    }
}
