// Stand-in for the NDF vendor SDK's setup and result formatting (alvorio.sdk, not served by any registry): init loads OpenCV's native library (here the one org.openpnp:opencv carries) and keeps the app's key and secret for signing; analysis results as JSON arrays.
package alvorio.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

public class NDFUtils {
    /** Sets the SDK up with the app's NDF key and secret (the signatures of CodeUtils use them). */
    public static void init(Context context, String appKey, String appSercet) {
        CodeUtils.setAppKey(appKey);
        CodeUtils.setAppSercet(appSercet);
        nu.pattern.OpenCV.loadLocally();
    }

    /** One array per strip item, each holding its blocks' values. */
    public static JSONArray toArray14(List<List<float[]>> result) {
        JSONArray items = new JSONArray();
        for (List<float[]> item : result) {
            JSONArray blocks = new JSONArray();
            for (float[] block : item) {
                blocks.put(floats(block));
            }
            items.put(blocks);
        }
        return items;
    }

    /** One array per line (control, test) of an ovulation or pregnancy strip. */
    public static JSONArray toArrayOVandPREG(float[][] result) {
        JSONArray lines = new JSONArray();
        for (float[] line : result) {
            lines.put(floats(line));
        }
        return lines;
    }

    private static JSONArray floats(float[] values) {
        JSONArray a = new JSONArray();
        for (float v : values) {
            try {
                a.put((double) v);
            } catch (JSONException e) {
                a.put(0);
            }
        }
        return a;
    }
}
