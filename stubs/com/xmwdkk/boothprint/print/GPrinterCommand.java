// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): ESC/POS commands.
package com.xmwdkk.boothprint.print;

public class GPrinterCommand {
    /** ESC @: initialise the printer. */
    public static final byte[] reset = {0x1b, 0x40};
}
