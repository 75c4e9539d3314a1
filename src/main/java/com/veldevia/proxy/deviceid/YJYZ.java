/*
 * Static entry point that forwards each call to CoreSdk or LoginManager without adding logic of
 * its own. Only getVersion answers locally, returning a fixed constant.
 */
package com.veldevia.proxy.deviceid;

import android.content.Context;

import sdk.core.auth.CoreSdk;

/**
 * 一键登录 SDK 的对外入口
 */
public class YJYZ {

	/**
	 * Returned as is by getVersion. It is not read from CoreSdk or the package.
	 */
	private static final String SDK_VERSION_NAME = "3.2.4";

	public static void init(Context context, String appId, String appSecret) {
		CoreSdk.init(context, appId, appSecret);
	}

	public static String getVersion() {
		return SDK_VERSION_NAME;
	}

	public static void clearCache() {
		LoginManager.clearCache();
	}

	/**
	 * SDK获取返回phone, 运营商类型
	 * 
	 * @param callback
	 *            回调
	 */
	public static void preLogin(OperationCallback<PreLoginResult> callback) {
		LoginManager.preLogin(callback);
	}

	/**
	 * SDK获取返回phone, 运营商类型
	 * 
	 * @param callback
	 *            回调
	 */
	public static void preLogin(final OperationCallback<PreLoginResult> callback, boolean act) {
		// The act flag passes through unchanged. Its effect is decided by LoginManager.preLogin,
		// not here.
		LoginManager.preLogin(callback, act);
	}

	/**
	 * 登录，结果通过回调返回
	 * 
	 * @param callback
	 *            回调
	 */
	public static void login(final OperationCallback<LoginResult> callback) {
		LoginManager.login(callback);
	}

	/**
	 * @param callback
	 *            回调
	 */
	public static void mobileAuth(final OperationCallback<LoginResult> callback, boolean act) {
		// Both the callback and act go straight to LoginManager.mobileAuth, which decides how the
		// act flag is used.
		LoginManager.mobileAuth(callback, act);
	}

	/**
	 * 提交隐私协议授权结果
	 * 
	 * @param result
	 */
	public static void submitPolicyGrantResult(boolean result) {
		// The boolean is forwarded unchanged to CoreSdk, which records the grant result.
		CoreSdk.submitPolicyGrantResult(result);
	}

}
