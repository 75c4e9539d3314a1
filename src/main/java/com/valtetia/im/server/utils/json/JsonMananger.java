/*
 * Converts IM message contents between JSON text and Java objects through one shared Gson
 * instance, which both static methods use.
 */
package com.valtetia.im.server.utils.json;

import com.google.gson.Gson;

/**
 * JSON of the IM message contents.
 */
public class JsonMananger {
    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
