/*
 * Supplies the OAID through a Huawei identifier service. createServiceIntent names the service
 * action and package, and parseBinder reads the OAID from the returned binder into an IdResult.
 * getOaid is synchronized on the instance, so concurrent callers reach readOaid one at a time.
 */
package com.veldevia.proxy.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * 使用 HUAWEI HMS 的设备标识提供器
 *
 */
public class HuaweiIdProvider extends BaseIdProvider {

	public HuaweiIdProvider(Context context) {
		super(context);
	}

	@Override
	protected Intent createServiceIntent() {
		Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
		// setPackage makes the intent explicit, so it can only resolve to a service inside the
		// com.huawei.hwid package.
		intent.setPackage("com.huawei.hwid");
		return intent;
	}

	/**
	 *  通过 AIDL 暴露的 OpenDeviceIdentifierService 读取 OAID
	 */
	@Override
	public IdResult parseBinder(IBinder binder) {
		IdResult result = new IdResult();

		result.oaid = queryId("oaid", binder, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, new String[0]);
		queryFlag("isLimitAdTrackingEnabled", binder, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 2);
		// Support is judged by the OAID alone: a null or empty OAID yields supported == false.
		result.supported = !TextUtils.isEmpty(result.oaid);
		
		return result;
	}

	@Override
	public synchronized String getOaid() {
		return readOaid();
	}
}
