package com.calrizo.ad.bridge;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.model.IAzListener;
import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.biz.dr.IUnifiedAd;
import com.calrizo.biz.listener.IAzCallbacks;
import com.calrizo.biz.listener.IAzViewLifecycleCallbacks;
import com.calrizo.biz.widget.refresh.RefreshPolicy;
import com.calrizo.core.config.PluginConfig;

import java.util.Map;

/**
 * Facade over the plugin's IUnifiedAd; every call degrades to a default when the plugin is not
 * loaded or throws.
 */
public class UnifiedAdManager {

    private static UnifiedAdManager INSTANCE = null;

    private UnifiedAdManager() {

    }

    public static UnifiedAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UnifiedAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnifiedAdManager();
                }
            }
        }
        return INSTANCE;
    }

    public int getRefreshState(RefreshPolicy policy) {
        IUnifiedAd adImpl = PluginLoader.getInstance().getUnifiedAd();
        if (adImpl != null) {
            return adImpl.getRefreshState(policy);
        }
        // Zero is the fallback state when no plugin implementation is loaded.
        return 0;
    }

    public View registerAdListener(String t, String h, String j, int i1, View view, boolean b, int i2, String k, double ecpm, IInteractionListener listener) {
        try {
            IUnifiedAd adImpl = PluginLoader.getInstance().getUnifiedAd();
            if (adImpl != null) {
                return adImpl.registerAdListener(t, h, j, i1, view, b, i2, k, ecpm, listener);
            }
            // Without the plugin, splash ads get an empty container instead of the given view
            if ("splash".equals(j)) {
                return new FrameLayout(CalrizoSDK.getInstance().getContext());
            }
        } catch (Throwable e) {
            // A throwing plugin is treated like a missing one, so splash callers still get a fresh
            // container.
            if ("splash".equals(j)) {
                return new FrameLayout(CalrizoSDK.getInstance().getContext());
            }
        }
        // Non-splash callers get their own view back unchanged when the plugin is absent or fails.
        return view;
    }

    public IAzCallbacks registerAzShowListener2(String t, String h, String j, int i1, IAzListener listener) {
        try {
            // A missing plugin makes getUnifiedAd() null; the resulting exception is caught and
            // turned into a null return, so callers must handle null.
            return PluginLoader.getInstance().getUnifiedAd().registerAzShowListener(t, h, j, i1, listener);
        } catch (Throwable e) {
            return null;
        }
    }

    public IAzViewLifecycleCallbacks registerAzClickListener2(String t, String h, String j, int i1, boolean b, int i2, String k, double ecpm,
                                                              Map<String, Integer> layout_element, Map<String, Integer> extra_layout_element, IInteractionListener listener) {
        try {
            // Same null-on-failure contract as registerAzShowListener2.
            return PluginLoader.getInstance().getUnifiedAd().registerAzClickListener(t, h, j, i1, b, i2, k, ecpm, layout_element, extra_layout_element, listener);
        } catch (Throwable e) {
            return null;
        }
    }


    public void initPlugin(PluginConfig unified) {
        // Loading is skipped for a null config or an empty plugin URL, leaving every bridge call
        // on its fallback path.
        if (unified != null && !TextUtils.isEmpty(unified.getPluginUrl())) {
            PluginLoader.getInstance().loadPlugin(CalrizoSDK.getInstance().getContext(), unified.getPluginUrl(), "com.calrizo.complicance.plugin.UnifiedAd");
        }
    }
}
