/*
 * Logging hooks whose three methods have empty bodies, so every call does nothing.
 */
package com.veldevia.proxy.deviceid;

public class Log2 {

	public static void logMessage(String m) {
	}

	public static void logError(Throwable ex) {
	}

	public static void logException(Throwable ex) {
	}
}
