/*
 * Tracks ad video playback through a singleton. Every method, getInstance included, hands its
 * receiver and arguments to Utils.rL in an Object array and casts the result. The Java bodies read
 * none of the fields: the main-looper Handler, start and last times, status (starting at -1), tag
 * and play id. Any logic for timers, flags, recorded values or reports lives behind that dispatch.
 */
package com.calrizo.ad.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrizo.ad.bean.TrackingInfo;
import com.calrizo.nis.sdkwrapper.Utils;

import java.util.List;

// Method bodies are dispatched to the protected native implementation by index.
public class VideoPlaybackTracker {
    private static VideoPlaybackTracker instance;
    /**
     * The Handler is bound to the main looper, so anything posted through it runs on the main
     * thread whatever thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private long lastTime;
    private int status = -1;
    private String tag = "";
    private String playId;

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The array starts with the anonymous Runnable itself, not the tracker.
            Utils.rL(new Object[]{this, 63, 1782213033925L});
        }
    };

    private VideoPlaybackTracker() {
    }

    public static VideoPlaybackTracker getInstance() {
        Object[] args = new Object[3];
        args[1] = 65;
        args[2] = 1782213033927L;
        return (VideoPlaybackTracker) Utils.rL(args);
    }

    static boolean access$5800(VideoPlaybackTracker tracker, String id, boolean isStart) {
        // This static helper takes the same id and flag as applyFlag, but leaves slot 0 null and
        // puts the tracker in slot 1.
        Object[] args = new Object[6];
        args[1] = tracker;
        args[2] = id;
        args[3] = isStart;
        args[4] = 66;
        args[5] = 1782213033928L;
        return (Boolean) Utils.rL(args);
    }

    private boolean applyFlag(String id, boolean isStart) {
        // Methods declared boolean (applyFlag, init, isStarted) unbox a Boolean, so a null result
        // from Utils.rL throws NullPointerException.
        return (Boolean) Utils.rL(new Object[]{this, id, isStart, 67, 1782213033929L});
    }

    private void startTimer() {
        Utils.rL(new Object[]{this, 68, 1782213033930L});
    }

    private void stopTimer() {
        Utils.rL(new Object[]{this, 69, 1782213033931L});
    }

    public void report(TrackingInfo event) {
        Utils.rL(new Object[]{this, event, 70, 1782213033932L});
    }

    void recordValue(String id, double value) {
        Utils.rL(new Object[]{this, id, value, 71, 1782213033933L});
    }

    public void setEnabled(boolean enabled) {
        Utils.rL(new Object[]{this, enabled, 72, 1782213033934L});
    }

    public boolean init(Context context, String tag) {
        return (Boolean) Utils.rL(new Object[]{this, context, tag, 73, 1782213033935L});
    }

    public boolean isStarted(String id) {
        return (Boolean) Utils.rL(new Object[]{this, id, 74, 1782213033936L});
    }

    public List<Float> getValues(String id) {
        // The raw List cast is unchecked. A non-Float element only fails when a caller reads it as
        // Float.
        return (List) Utils.rL(new Object[]{this, id, 75, 1782213033937L});
    }

    void setPlayId(String playId) {
        Utils.rL(new Object[]{this, playId, 76, 1782213033938L});
    }

}
