/*
 * Records an integer load status per app id, in a singleton built by the holder-class idiom on the
 * first getInstance call. isReady treats status 2 as ready. Every method ignores null or empty
 * ids.
 */
package com.calrizo.ad.bridge;

import android.text.TextUtils;

import com.calrizo.ad.bean.AdLoadStatus;

import java.util.HashMap;
import java.util.Map;

public class AdStatusManager {

    private Map<String, AdLoadStatus> states;

    private AdStatusManager() {
        states = new HashMap<>();
    }

    public static AdStatusManager getInstance() {
        return AdStatusManager.SingletonHolder.instance;
    }

    public void release(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            AdLoadStatus detailStatus = states.get(appId);
            if (null != detailStatus) {
                // The AdLoadStatus is reset before it is dropped, so any other reference to that
                // same object also sees the reset state.
                detailStatus.reset();
            }
            states.remove(appId);
        }
    }

    public void setState(String appId, int status) {
        if (!TextUtils.isEmpty(appId)) {
            AdLoadStatus detailStatus = states.get(appId);
            // The first status for an id creates its entry; later calls overwrite the status in
            // place.
            if (null == detailStatus) {
                detailStatus = new AdLoadStatus();
                states.put(appId, detailStatus);
            }
            detailStatus.setStatus(status);
        }
    }

    public boolean isReady(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            AdLoadStatus detailStatus = states.get(appId);
            // Example: after setState("a", 2), isReady("a") is true. After setState("a", 1) or
            // release("a"), it is false.
            if (null != detailStatus && detailStatus.getStatus() == 2) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static final class SingletonHolder {
        private static AdStatusManager instance = new AdStatusManager();
    }
}
