package cn.eldalio.timetable.widget;

import android.content.Context;
import android.content.Intent;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class Hilt generates for the @AndroidEntryPoint MyAppWidgetReceiver: injects it from the singleton
 * component on its first broadcast.
 */
public abstract class Hilt_MyAppWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * volatile lets the unlocked first check see a true written by another thread inside the lock.
     */
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes before super.onReceive, so fields are set before the Glance receiver
        // handles the broadcast.
        inject(context);
        super.onReceive(context, intent);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                // The second check stops a thread that waited on the lock from injecting again.
                if (!injected) {
                    ((MyAppWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectMyAppWidgetReceiver(UnsafeCasts.<MyAppWidgetReceiver>unsafeCast(this));
                    // Set only after injection returns, so a thrown injection leaves it false and
                    // the next broadcast retries.
                    injected = true;
                }
            }
        }
    }
}
