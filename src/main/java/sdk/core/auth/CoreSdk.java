/*
 * Starts the SDK. It stores the app context and keys, initialises TransferManager with them, and
 * then starts statistics only when the privacy agreement has been granted.
 */
package sdk.core.auth;

import android.content.Context;

import com.veldevia.proxy.deviceid.PrivacyAgreement;
import com.veldevia.proxy.deviceid.StatReporter;

import app.security.transfer.TransferManager;
import sdk.core.AppContextProvider;

public class CoreSdk {
    public static void init(Context context, String appKey, String appSecret) {
        AppContextProvider.init(context, appKey, appSecret);
        // Passes the application context stored by the previous line, so the two calls must stay
        // in this order.
        TransferManager.getInstance().init(AppContextProvider.getContext(), appKey, appSecret);
        // a grant upload that failed last time is sent again; an earlier grant restarts the statistics
        PrivacyAgreement.refreshAgreement();
        if (PrivacyAgreement.isAgreed()) {
            new StatReporter();
        }
    }

    /**
     * Forwards the user's choice to PrivacyAgreement.
     */
    public static void submitPolicyGrantResult(boolean result) {
        PrivacyAgreement.submitAgreement(result);
    }
}
