/*
 * Converts between JSON text and plain Java collections using org.json. toJson serializes a map,
 * and parse walks a JSONObject recursively through toMap and unwrap, turning nested objects into
 * HashMaps and arrays into ArrayLists.
 */
package device.info;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps between JSON text and HashMap/ArrayList trees.
 */
public class JsonMapper {

    public String toJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    /** The object of a JSON text, or null when the text is empty or no JSON object. */
    public static HashMap<String, Object> parse(String json) {
        try {
            // Any exception, including one from null or malformed text, becomes null instead of
            // propagating.
            return toMap(new JSONObject(json));
        } catch (Throwable e) {
            return null;
        }
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys keep their JSON names, but their order is lost because HashMap is unordered.
            map.put(key, unwrap(json.get(key)));
        }
        return map;
    }

    private static Object unwrap(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is unwrapped in turn, so arrays nested inside arrays become nested
                // lists.
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so the key stays in the map with a null value. Strings,
        // numbers and booleans are returned as org.json gives them.
        return value == JSONObject.NULL ? null : value;
    }
}
