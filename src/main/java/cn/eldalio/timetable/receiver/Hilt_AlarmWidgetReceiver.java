package cn.eldalio.timetable.receiver;

import android.content.Context;
import android.content.Intent;

import android.content.BroadcastReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class Hilt generates for the @AndroidEntryPoint AlarmWidgetReceiver: injects it from the singleton
 * component on its first broadcast.
 */
public abstract class Hilt_AlarmWidgetReceiver extends BroadcastReceiver {
    /**
     * Volatile so the first check, made outside the lock, sees a write made under the lock by
     * another thread.
     */
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens before any subclass logic, so subclasses must call super.onReceive
        // first.
        inject(context);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                // The second check inside the lock stops two concurrent broadcasts from injecting
                // twice.
                if (!injected) {
                    ((AlarmWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectAlarmWidgetReceiver(UnsafeCasts.<AlarmWidgetReceiver>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
