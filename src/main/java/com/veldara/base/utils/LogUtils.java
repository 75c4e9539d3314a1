/*
 * Logging entry point whose i method discards both arguments and writes nothing.
 */
package com.veldara.base.utils;

public class LogUtils {
    public static void i(String tag, String message) {
    }
}
