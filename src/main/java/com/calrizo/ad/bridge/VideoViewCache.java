/*
 * Keeps at most five AdVideoView instances, keyed by integer group id, with least-recently-used
 * eviction. The map holds the views, and the insertion-ordered set records use order, oldest
 * first. getView moves a hit to the end of that order, and putView evicts from the front. All
 * access synchronizes on the singleton.
 */
package com.calrizo.ad.bridge;

import android.view.View;

import com.calrizo.biz.utils.ViewUtil;
import com.calrizo.biz.widget.AdVideoView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class VideoViewCache {
    private static VideoViewCache instance;
    private Map<Integer, AdVideoView> views;
    private Set<Integer> order;

    private VideoViewCache() {
        views = new HashMap<>(5);
        order = new LinkedHashSet<>(5);
    }

    public static VideoViewCache getInstance() {
        if (instance == null) {
            synchronized (VideoViewCache.class) {
                if (instance == null) {
                    instance = new VideoViewCache();
                }
            }
        }
        return instance;
    }

    public AdVideoView getView(Integer groupId) {
        synchronized (this) {
            if (views == null || order == null) {
                return null;
            }

            AdVideoView video = views.get(groupId);
            if (video != null) {
                // Removing and then adding moves the id to the end, because re-adding an element
                // still present in a LinkedHashSet keeps its old position.
                order.remove(groupId);
                order.add(groupId);
            }

            return video;
        }
    }

    public void putView(Integer groupId, AdVideoView adVideoView) {
        synchronized (this) {
            if (views == null || order == null) {
                return;
            }

            // Evict the least recently used view once five are cached
            if (views.size() == 5) {
                Integer oldest = order.iterator().next();
                // The evicted view is detached from its parent and then released through
                // removeView. The monitor is reentrant, so that nested call does not block.
                ViewUtil.removeFromParent(new View[]{views.get(oldest)});
                removeView(oldest);
            }
            // Putting an id that is already cached keeps its old position in the order. With five
            // views cached, such a put still evicts the oldest first.
            order.add(groupId);
            views.put(groupId, adVideoView);
        }

    }

    public void removeView(Integer groupId) {
        synchronized (this) {
            if (views == null || order == null) {
                return;
            }

            if (views.get(groupId) != null) {
                // Removing an id that is not cached does nothing.
                views.get(groupId).release();
            }
            views.remove(groupId);
            order.remove(groupId);
        }
    }
}
