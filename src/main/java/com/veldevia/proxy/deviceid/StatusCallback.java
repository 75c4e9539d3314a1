/*
 * Single-method callback reporting success, whether something changed, and a timestamp.
 */
package com.veldevia.proxy.deviceid;

public interface StatusCallback {

	void onResult(boolean ok, boolean changed, long lastTS);
}
