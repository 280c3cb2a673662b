/*
 * Loads typefaces from the app's assets under icons/ and keeps them in a static map keyed by file
 * name, so repeated requests reuse the loaded Typeface.
 */
package cn.eldalio.timetable.self;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontPath, Context context) {
        Typeface tf = fontCache.get(fontPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), "icons/" + fontPath);

            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            fontCache.put(fontPath, tf);
        }
        return tf;
    }
}
