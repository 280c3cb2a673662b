/*
 * Runnable that holds a dispatcher, a listener, a key and a context, all set once in its
 * package-private constructor.
 */
package com.calrizo.dispatch;

import android.content.Context;

import com.calrizo.api.iinterface.DispatchListener;
import com.calrizo.nis.sdkwrapper.Utils;

public class DispatchTask implements Runnable {

    final AdDispatcher owner;

    final DispatchListener listener;

    final String key;

    final Context context;

    DispatchTask(AdDispatcher owner, DispatchListener listener, String key, Context context){
        this.owner = owner;
        this.listener = listener;
        this.key = key;
        this.context = context;
    }

    @Override
    public void run() {
        // Only the task itself, an int and a long are passed to Utils.rL, not the fields directly.
        Utils.rL(new Object[]{this, 1, 1782213033863L});
    }
}
