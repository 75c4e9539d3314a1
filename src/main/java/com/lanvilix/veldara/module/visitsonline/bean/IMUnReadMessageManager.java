package com.lanvilix.veldara.module.visitsonline.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvilix.veldara.utils.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * The patients (by IM user id) with consultation messages not yet read, and how many; kept across
 * starts in shared preferences (init loads, onSave stores).
 */
public class IMUnReadMessageManager {
    private static final String PREFS = "im_unread_message";
    private static final String KEY = "unread_map";
    private static final IMUnReadMessageManager instance = new IMUnReadMessageManager();
    private final Map<String, Integer> unReadMessageMap = new HashMap<>();
    private SharedPreferences prefs;

    public static IMUnReadMessageManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        unReadMessageMap.clear();
        String saved = prefs.getString(KEY, null);
        if (saved != null) {
            Map<String, Object> map = JSON.parseObject(saved, Map.class);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                unReadMessageMap.put(e.getKey(), ((Number) e.getValue()).intValue());
            }
        }
    }

    public synchronized Map<String, Integer> getUnReadMessageMap() {
        return unReadMessageMap;
    }

    public synchronized void put(String imUserId) {
        Integer n = unReadMessageMap.get(imUserId);
        unReadMessageMap.put(imUserId, n == null ? 1 : n + 1);
    }

    public synchronized void remove(String imUserId) {
        unReadMessageMap.remove(imUserId);
    }

    public synchronized void onSave() {
        if (prefs != null) {
            prefs.edit().putString(KEY, JSON.toJSONString(unReadMessageMap)).apply();
        }
    }
}
