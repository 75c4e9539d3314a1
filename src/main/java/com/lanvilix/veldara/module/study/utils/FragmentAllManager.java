/*
 * A process-wide singleton holding a map from page key to BaseFragment. getInstance creates it
 * lazily, under the class lock, so concurrent first calls still get one instance.
 */
package com.lanvilix.veldara.module.study.utils;

import com.lanvilix.veldara.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps fragments by page key so that OnFragmentAcitivity can show the one its intent names.
 */
public class FragmentAllManager {
    private static FragmentAllManager sInstance;
    private final Map<String, BaseFragment> mWebCacheFragments = new HashMap<>();

    public static synchronized FragmentAllManager getInstance() {
        if (sInstance == null) {
            sInstance = new FragmentAllManager();
        }
        return sInstance;
    }

    /**
     * Returns null for an unknown or null key. The map is a plain HashMap with no locking of its
     * own.
     */
    public BaseFragment getWebCacheFragment(String key) {
        return mWebCacheFragments.get(key);
    }
}
