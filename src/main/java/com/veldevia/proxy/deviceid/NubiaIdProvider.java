package com.veldevia.proxy.deviceid;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 使用 Nubia 的设备标识提供器
 *
 */
public class NubiaIdProvider extends BaseIdProvider {

	/**
	 * Content provider queried through call(); each method name returns a Bundle with a "code"
	 * field.
	 */
	private Uri uri = Uri.parse("content://cn.nubia.identity/identity");

	public NubiaIdProvider(Context context) {
		super(context);
	}

	/**
	 * 使用 ContentProvider 读取设备唯一标识
	 * 
	 * @param method
	 *            方法名称: 可能值如下: isSupport getAAID getVAID getOAID
	 * @param arg
	 *            参数，特定的方法需要
	 * @return 返回字符串
	 */
	private String queryString(String method, String arg) {
		// On success the "id" value is returned; on failure null is returned, so an error message
		// never ends up in an id field.
		Bundle out = callProvider(method, arg);
		String property = null;
		if (isSuccess(out))
			property = "id";
		else
			return null;
		return out.getString(property);
	}

	private boolean isSupported() {
		Bundle out = callProvider("isSupport", null);
		// Missing "issupport" defaults to true once the code shows success.
		return isSuccess(out) ? out.getBoolean("issupport", true) : false;
	}

	@SuppressLint("NewApi")
	private Bundle callProvider(String method, String arg) {
		Bundle out = null;
		do {
			try {
				// API 17 and later use an unstable client so a crash in the remote provider does
				// not take this process down.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					// API 17
					ContentResolver resolver = context.getContentResolver();
					ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);
					if (client != null) {
						out = client.call(method, arg, null);
						// close() exists from API 24; release() is used on older versions.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
							client.close();
						else
							client.release();
					}
				} else if (Build.VERSION.SDK_INT >= 11) {
					// API 11 to 16 go through ContentResolver.call directly; below API 11 nothing
					// is called and null is returned.
					return context.getContentResolver().call(uri, method, arg, null);
				}
			} catch (Throwable err) {
				// 调用异常
				ExceptionReporter.getInstance().report(err);
			}
		} while (false);
		
		return out;
	}

	/**
	 * 判断返回的数据是否成功
	 * @param out
	 * @return
	 */
	private boolean isSuccess(Bundle out) {
		boolean ok = false;
		if (out != null) {
			try {
				// Only code 0 counts as success; a missing code defaults to -1.
				int code = out.getInt("code", -1);
				if (code == 0) {
					ok = true;
				}
			} catch (Throwable err) {
			}
		}
		return ok;
	}

	@Override
	protected IdResult fetchIds() {
		IdResult result = new IdResult();
		result.supported = isSupported();
		// AAID and VAID queries pass appId as the argument, while OAID takes none.
		result.aaid = queryString("getAAID", appId);
		result.oaid = queryString("getOAID", null);
		result.vaid = queryString("getVAID", appId);
		return result;
	}
}
