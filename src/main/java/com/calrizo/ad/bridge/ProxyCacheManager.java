package com.calrizo.ad.bridge;

import android.text.TextUtils;

import com.calrizo.CalrizoSDK;
import com.calrizo.media.cache.CacheListener;
import com.calrizo.media.cache.ProxyCacheServer;

/**
 * Wraps a single ProxyCacheServer; when it could not be built, every method falls back to the
 * plain URL or false.
 */
public class ProxyCacheManager {

    private static ProxyCacheManager INSTANCE = null;
    private ProxyCacheServer cache;

    private ProxyCacheManager() {
        // The server needs a context; if the SDK has none at first use, cache stays null for the
        // life of this singleton.
        if (cache == null && CalrizoSDK.getInstance().getContext() != null) {
            try {
                // 536870912 bytes is 512 MiB (512 * 1024 * 1024) of on-disk media cache.
                cache = new ProxyCacheServer.Builder(CalrizoSDK.getInstance().getContext().getApplicationContext()).maxCacheSize(536870912L).build();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static ProxyCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ProxyCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ProxyCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    public String getProxyUrl(String url, CacheListener cacheListener) {
        // Defaults to the original URL so a failed or skipped proxy lookup still returns something
        // playable.
        String cachedUrl = url;
        if (cache != null && !TextUtils.isEmpty(url)) {
            try {
                if (cacheListener != null) {
                    // The listener is registered before the proxy URL is created, so it is in
                    // place for that URL's cache progress.
                    cache.registerCacheListener(cacheListener, url);
                }
                cachedUrl = cache.getProxyUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedUrl;
    }

    public void removeListener(CacheListener cacheListener) {
        if (cache != null && cacheListener != null) {
            try {
                cache.unregisterCacheListener(cacheListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCached(String url) {
        return !TextUtils.isEmpty(url)
                && cache != null &&
                cache.isCached(url);
    }
}
