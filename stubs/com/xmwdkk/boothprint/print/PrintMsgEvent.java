// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): a printer message posted on EventBus (type 2: show to the user).
package com.xmwdkk.boothprint.print;

public class PrintMsgEvent {
    public static final int PRINTER_TOAST = 2;
    public final int type;
    public final String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
