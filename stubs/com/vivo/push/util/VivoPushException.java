// Stand-in for the vivo push SDK (not served by any registry): thrown when the app is not set up for vivo push.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
