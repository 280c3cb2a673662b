/*
 * Implements DispatchListener by handing each call to Utils.rL, with the listener itself, any
 * arguments, an int and a long in an Object array.
 */
package com.calrizo.dispatch;

import android.content.Context;

import com.calrizo.api.iinterface.DispatchListener;
import com.calrizo.nis.sdkwrapper.Utils;

public abstract class BaseAdListener implements DispatchListener {

    @Override
    public String getKey() {
        // Every getter casts the result of Utils.rL to String, so a non-String result would throw
        // ClassCastException.
        return (String) Utils.rL(new Object[]{this, 9, 1782213033871L});
    }

    @Override
    public void handle(Context context, String key) {
        // The only member that takes arguments; its result from Utils.rL is discarded.
        Utils.rL(new Object[]{this, context, key, 10, 1782213033872L});
    }

    @Override
    public String getValue() {
        return (String) Utils.rL(new Object[]{this, 11, 1782213033873L});
    }

    @Override
    public String getTag() {
        return (String) Utils.rL(new Object[]{this, 12, 1782213033874L});
    }

    @Override
    public String getType() {
        return (String) Utils.rL(new Object[]{this, 13, 1782213033875L});
    }

    @Override
    public String getExtra() {
        return (String) Utils.rL(new Object[]{this, 14, 1782213033876L});
    }

    @Override
    public String getDescription() {
        return (String) Utils.rL(new Object[]{this, 15, 1782213033877L});
    }
}
