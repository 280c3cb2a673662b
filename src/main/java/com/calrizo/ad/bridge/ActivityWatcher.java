/*
 * Notifies one listener whenever an activity is created whose fully qualified class name is in a
 * configured list. register() finds the Application and installs the lifecycle callbacks. It uses
 * the SDK context's Application when that context is an Activity, and AppContextHolder's
 * otherwise. Only onActivityCreated does anything. The callback reads the name list and the
 * listener afresh on each creation, so both setters may be called before or after register().
 */
package com.calrizo.ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calrizo.CalrizoSDK;
import com.calrizo.biz.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivityWatcher {
    private static ActivityWatcher instance;
    private Application application;
    /**
     * Holds names in the form getClass().getName() returns. setActivityNames replaces the whole
     * list, and passing null turns matching off.
     */
    private List<String> activityNames = new ArrayList<>();
    private ActivityMatchListener listener;
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Matching is exact on the runtime class's full name. For example,
            // "com.example.MainActivity" matches only that activity, not a simple name and not a
            // subclass.
            String screenName = activity.getClass().getName();
            if (activityNames != null && activityNames.contains(screenName)) {
                if (listener != null) {
                    // The listener receives neither the activity nor its name. It fires on every
                    // creation, so an activity recreated after a configuration change fires again.
                    listener.onActivityMatched();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public ActivityWatcher() {
    }

    public static ActivityWatcher getInstance() {
        if (instance == null) {
            synchronized (ActivityWatcher.class) {
                if (instance == null) {
                    instance = new ActivityWatcher();
                }
            }
        }
        return instance;
    }

    public void register() {
        Context context = CalrizoSDK.getInstance().getContext();
        this.application = context instanceof Activity ? ((Activity) context)
                .getApplication() : AppContextHolder.getInstance().getApplication();
        // When no Application can be found, no callbacks are installed and no error is raised.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void setListener(ActivityMatchListener listener) {
        this.listener = listener;
    }

    public void setActivityNames(List<String> activityNames) {
        this.activityNames = activityNames;
    }

    public interface ActivityMatchListener {
        void onActivityMatched();
    }
}
