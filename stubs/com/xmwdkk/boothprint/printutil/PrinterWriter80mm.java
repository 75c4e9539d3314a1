// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): ESC/POS writer for 80 mm paper (48 characters a line).
package com.xmwdkk.boothprint.printutil;

import java.io.IOException;

public class PrinterWriter80mm extends PrinterWriter {
    public PrinterWriter80mm(int parting, int width) throws IOException {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }

    @Override
    protected String getLineStr() {
        return "------------------------------------------------";
    }
}
