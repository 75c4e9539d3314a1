/*
 * Persists two integers in a PrefsStore named "mini_commons": the policy grant time and a
 * three-state re-upload result. Every public method is static synchronized and calls
 * ensureInitialized first, so the store is created on first use and one instance is shared by all
 * callers. Unset values read back as -1 or null.
 */
package com.veldevia.proxy.deviceid;

import sdk.core.tools.utils.PrefsStore;

import sdk.core.AppContextProvider;

public class PolicyStore {
	private static PrefsStore store;

	private static synchronized void ensureInitialized() {
		initStore(false);
	}

	public static synchronized int getPolicyGrantTime() {
		ensureInitialized();
		return store.getInt("key_pp_grtd", -1);
	}

	public static synchronized Boolean getReUploadResult() {
		ensureInitialized();
		// -1 is both the default and the value written for null, so an unset key and an explicit
		// null both come back as null. 1 maps to true and 0 to false.
		int res = store.getInt("key_re_upload_policy_grant_result", -1);
		if (res == 1) {
			return true;
		} else if (res == 0) {
			return false;
		} else {
			return null;
		}
	}

	public static synchronized void setPolicyGrantTime(int NowSec) {
		ensureInitialized();
		store.putInt("key_pp_grtd", NowSec);
	}

	public static synchronized void setReUploadResult(Boolean b) {
		ensureInitialized();
		int res;
		if (b == null) {
			res = -1;
		} else {
			res = b ? 1 : 0;
		}
		store.putInt("key_re_upload_policy_grant_result", res);
	}

	/**
	 * With force false, which is the only value passed here, an existing store is kept. A true
	 * value would reopen it even when one exists.
	 */
	private static synchronized void initStore(boolean force) {
		if (store == null || force) {
			store = new PrefsStore(AppContextProvider.getContext());
			store.open("mini_commons", 1);
		}
	}

}
