/*
 * Two-outcome callback: onComplete receives the result, onFailure a YJYZException.
 */
package com.veldevia.proxy.deviceid;

public abstract class OperationCallback<T> {
	public abstract void onComplete(T result);
	public abstract void onFailure(YJYZException ex);
}
