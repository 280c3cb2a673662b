package com.calrizo.ad.registry;

import android.text.TextUtils;

import com.calrizo.core.registry.entry.CacheEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map of cache entries by key; backed by a HashMap with no synchronization.
 */
public class ResourceRegistry {

    private static ResourceRegistry INSTANCE = null;

    private Map<String, CacheEntry> entries;

    private ResourceRegistry() {
        entries = new HashMap<>();
    }

    public static ResourceRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (ResourceRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResourceRegistry();
                }
            }
        }
        return INSTANCE;
    }

    public CacheEntry get(String key) {
        // Null or empty keys always read as absent.
        return TextUtils.isEmpty(key) ? null : entries.get(key);
    }

    public void put(String key, CacheEntry entry) {
        // Null or empty keys and null entries are ignored rather than stored.
        if (!TextUtils.isEmpty(key) && entry != null) {
            entries.put(key, entry);
        }
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
