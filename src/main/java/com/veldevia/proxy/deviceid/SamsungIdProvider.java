/*
 * Binds by explicit class name to a device-ID service and parses its binder. Support is decided by
 * matching the binder's interface descriptor. oaid is queried with no arguments, while vaid and
 * aaid are queried with the package name. When the inherited packageName is empty, it is filled in
 * from the context first.
 */
package com.veldevia.proxy.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class SamsungIdProvider extends BaseIdProvider {
    public SamsungIdProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createServiceIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
            "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }

    @Override
    protected IdResult parseBinder(IBinder binder) {
        boolean supported = false;
        if (binder != null) {
            try {
                // A null binder or a throw from getInterfaceDescriptor leaves supported false, and
                // the error goes to the reporter, which discards it.
                supported = "com.samsung.android.deviceidservice.IDeviceIdService".equals(binder.getInterfaceDescriptor());
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e);
            }
        }

        IdResult result = new IdResult();
        result.supported = supported;

        if (TextUtils.isEmpty(packageName) && context != null) {
            packageName = context.getPackageName();
        }

        result.oaid = queryId("oaid", binder,
            "com.samsung.android.deviceidservice.IDeviceIdService",
            1,
            new String[0]);

        // Without a package name, vaid and aaid stay null rather than being queried.
        result.vaid = TextUtils.isEmpty(packageName) ?
            null :
            queryId("vaid", binder,
                "com.samsung.android.deviceidservice.IDeviceIdService",
                2,
                packageName);

        result.aaid = TextUtils.isEmpty(packageName) ?
            null :
            queryId("aaid", binder,
                "com.samsung.android.deviceidservice.IDeviceIdService",
                3,
                packageName);

        return result;
    }
}
