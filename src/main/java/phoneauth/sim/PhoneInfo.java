/*
 * Reads SIM facts through TelephonyManager and returns null instead of throwing when the service,
 * context or permission is missing.
 */
package phoneauth.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts of the SIM card.
 */
public class PhoneInfo {
    public static String getSubscriberId(Context context) {
        try {
            // Any failure, including a SecurityException or a null context, gives null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The SIM's operator from its MCC+MNC: "CMCC", "CUCC", "CTCC", or null for none or another.
     */
    public static String getOperator(Context context) {
        String mccMnc = null;
        try {
            mccMnc = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Throwable ignored) {
        }
        if (mccMnc == null) {
            return null;
        }
        // matches requires the whole string to fit the pattern. For example, "46001" fails here
        // and the next check returns CUCC.
        if (mccMnc.matches("4600[0247]|46008|46020")) {
            return "CMCC";
        }
        if (mccMnc.matches("4600[169]")) {
            return "CUCC";
        }
        if (mccMnc.matches("4600[35]|46011")) {
            return "CTCC";
        }
        // Values that fit none of the patterns also end here.
        return null;
    }
}
