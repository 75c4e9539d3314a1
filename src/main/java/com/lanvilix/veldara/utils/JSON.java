/*
 * Thin static pass-throughs to fastjson, so callers can parse and serialise without importing that
 * library. Each method only delegates and adds no handling of its own.
 */
package com.lanvilix.veldara.utils;

import java.util.List;

/**
 * The app's JSON entry point (fastjson).
 */
public class JSON {

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseArray(text, clazz);
    }
}
