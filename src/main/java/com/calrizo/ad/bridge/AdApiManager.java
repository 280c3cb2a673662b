/*
 * Provides a process-wide ad API manager. Every method here, getInstance included, packs its
 * receiver and arguments into an Object array, passes the array to Utils.rL and casts the returned
 * Object to the declared type. init, getAdApi, the static helpers and the class-load callback
 * carry no Java logic of their own. What each one does is decided by the routine Utils.rL runs for
 * that array.
 */
package com.calrizo.ad.bridge;

import android.content.Context;

import com.calrizo.api.iinterface.ClassLoadListener;
import com.calrizo.api.iinterface.IAdmApiAd;
import com.calrizo.nis.sdkwrapper.Utils;
import com.calrizo.dispatch.BaseAdListener;

// Method bodies are dispatched to the protected native implementation by index.
public class AdApiManager {
    private static AdApiManager instance;
    private IAdmApiAd adApi;
    private boolean debug;
    private boolean loaded = false;
    private String appId;

    private ClassLoadListener classLoaderListener = new BaseAdListener() {
        @Override
        public void onClassLoaded(ClassLoader classLoader) {
            // The array starts with the anonymous listener itself, not the manager, followed by
            // the loader.
            Utils.rL(new Object[]{this, classLoader, 78, 1782213033940L});
        }
    };

    private AdApiManager() {
    }

    static IAdmApiAd access$5800(AdApiManager manager, IAdmApiAd api) {
        // These static helpers take the manager as an explicit argument. Slot 0 of their array
        // stays null and the manager sits in slot 1, whereas instance methods put this in slot 0.
        Object[] args = new Object[5];
        args[1] = manager;
        args[2] = api;
        args[3] = 80;
        args[4] = 1782213033942L;
        return (IAdmApiAd) Utils.rL(args);
    }

    static String access$6600(AdApiManager manager) {
        Object[] args = new Object[4];
        args[1] = manager;
        args[2] = 81;
        args[3] = 1782213033943L;
        return (String) Utils.rL(args);
    }

    static IAdmApiAd access$7700(AdApiManager manager) {
        Object[] args = new Object[4];
        args[1] = manager;
        args[2] = 82;
        args[3] = 1782213033944L;
        return (IAdmApiAd) Utils.rL(args);
    }

    public static AdApiManager getInstance() {
        Object[] args = new Object[3];
        args[1] = 83;
        args[2] = 1782213033945L;
        // No instance is created in Java here; the returned manager comes entirely from Utils.rL.
        return (AdApiManager) Utils.rL(args);
    }

    static boolean access$8400(AdApiManager manager) {
        Object[] args = new Object[4];
        args[1] = manager;
        args[2] = 84;
        args[3] = 1782213033946L;
        // Casting to Boolean and then unboxing means a null result from Utils.rL throws
        // NullPointerException.
        return (Boolean) Utils.rL(args);
    }

    public IAdmApiAd getAdApi() {
        return (IAdmApiAd) Utils.rL(new Object[]{this, 85, 1782213033947L});
    }

    public void init(Context context, String appId, String tag, boolean debug) {
        Utils.rL(new Object[]{this, context, appId, tag, debug, 86, 1782213033948L});
    }
}
