/*
 * Builds the bind intent for a supplementary device-ID service from an action plus an explicit
 * component. It then reads udid, oaid, vaid, aaid and a support flag from the bound binder through
 * the base class's queryId and queryInt helpers. Every query uses the same interface descriptor,
 * its own number and no extra arguments.
 */
package com.veldevia.proxy.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AsusIdProvider extends BaseIdProvider {
    public AsusIdProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createServiceIntent() {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
            "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        return intent;
    }

    @Override
    public IdResult parseBinder(IBinder binder) {
        IdResult result = new IdResult();
        result.udid = queryId("udid", binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 2, new String[0]);
        result.oaid = queryId("oaid", binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3, new String[0]);
        result.vaid = queryId("vaid", binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 4, new String[0]);
        result.aaid = queryId("aaid", binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 5, new String[0]);
        // Any nonzero integer from queryInt counts as supported, and zero means unsupported.
        result.supported = queryInt("isSupported", binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 1) != 0;
        return result;
    }
}
