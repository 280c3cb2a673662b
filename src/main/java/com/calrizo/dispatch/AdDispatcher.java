/*
 * Each method places its receiver, its arguments, an int and a long into an Object array for
 * Utils.rL. The two private helpers cast the result to String, and dispatch discards it.
 */
package com.calrizo.dispatch;

import android.content.Context;

import com.calrizo.api.iinterface.DispatchListener;
import com.calrizo.api.iinterface.Dispatcher;
import com.calrizo.nis.sdkwrapper.Utils;

public class AdDispatcher implements Dispatcher {

    private String resolveString(Context context, String key) {
        return (String) Utils.rL(new Object[]{this, context, key, 3, 1782213033865L});
    }

    private String resolveAltString(Context context, String key) {
        return (String) Utils.rL(new Object[]{this, context, key, 5, 1782213033867L});
    }

    @Override
    public void dispatch(DispatchListener taskCallback, Context context, String key) {
        Utils.rL(new Object[]{this, taskCallback, context, key, 7, 1782213033869L});
    }
}
