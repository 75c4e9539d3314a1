// Stand-in for the NDF vendor SDK's signing and licence model (alvorio.sdk, not served by any registry): the app key and check value of the app's own CodeUtils; no licence model is loaded, so rights checks answer 99.
package alvorio.sdk;

public class CodeUtils {
    public static PermissionsModle mPermissionsModle;

    public interface PermissionsModle {
        int gettype_14();

        int gettype_14_green();

        int gettype_14_orange();

        int gettype_14_blue();

        int gettype_4_blue();
    }

    public static String getAppKey() {
        return com.lanvilix.veldara.utils.CodeUtils.appKey;
    }

    public static String getCheck(long time, String userToken) {
        return com.lanvilix.veldara.utils.CodeUtils.getCheck(time, userToken);
    }
}
