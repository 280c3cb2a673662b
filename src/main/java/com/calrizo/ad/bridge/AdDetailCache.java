/*
 * Holds parsed AdDetail objects in memory, keyed by ad id, in a lazily created process-wide
 * singleton. Reads, writes and removals all synchronize on one private lock, so they may be called
 * from different threads.
 */
package com.calrizo.ad.bridge;

import com.calrizo.ad.bean.AdDetail;
import com.calrizo.biz.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AdDetailCache {
    private final Object lock = new Object();
    private Map<String, AdDetail> cache = new HashMap<>();
    private static volatile AdDetailCache instance;

    private AdDetailCache() {
    }

    public static AdDetailCache getInstance() {
        if (instance == null) {
            synchronized (AdDetailCache.class) {
                if (instance == null) {
                    instance = new AdDetailCache();
                }
            }
        }
        return instance;
    }

    public AdDetail getDetail(String adId) {
        synchronized (lock) {
            // An unknown id and an id stored with a null detail both return null.
            if (cache != null && cache.containsKey(adId)) {
                return cache.get(adId);
            } else {
                return null;
            }
        }
    }

    public void putDetail(String adId, AdDetail detail) {
        synchronized (lock) {
            // The map is recreated if it is null, so a put always lands. A second put for the same
            // id replaces the earlier detail.
            if (null == cache) {
                cache = new HashMap<>();
            }
            cache.put(adId, detail);
        }
        LogUtil.log("CalrizoInfoLog", "put ad detail cache : "+adId);
    }

    public void removeDetail(String adId) {
        synchronized (lock) {
            if (null != cache) {
                cache.remove(adId);
            }
        }
        // The log line is written even when the id was not cached.
        LogUtil.log("CalrizoInfoLog", "remove ad detail cache : "+adId);
    }
}
