// Stand-in for the NDF vendor SDK's signing and licence model (alvorio.sdk, not served by any registry): app key and secret as set by the app (setAppKey/setAppSercet), else from the system properties ndf.appkey / ndf.appsecret, check = MD5(appKey + time + userToken + secret); no licence model is loaded, so rights checks answer 99.
package alvorio.sdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeUtils {
    public static PermissionsModle mPermissionsModle;

    public interface PermissionsModle {
        int gettype_14();

        int gettype_14_green();

        int gettype_14_orange();

        int gettype_14_blue();

        int gettype_4_blue();
    }

    private static String appKey;
    private static String appSercet;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppSercet(String sercet) {
        appSercet = sercet;
    }

    public static String getAppKey() {
        return appKey != null ? appKey : System.getProperty("ndf.appkey", "");
    }

    public static String getCheck(long time, String userToken) {
        String s = getAppKey() + time + userToken + (appSercet != null ? appSercet : System.getProperty("ndf.appsecret", ""));
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
