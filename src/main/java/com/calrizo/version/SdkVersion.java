/*
 * Reports "4.0.1" only when AdBridge holds a config whose code is 0; a missing config or any other
 * code gives "3.1.2".
 */
package com.calrizo.version;

import com.calrizo.internal.bridge.AdBridge;
import com.calrizo.internal.model.AdConfig;

public class SdkVersion {
    private static final String SDK_VERSION = "4.0.1";
    private static final String SDK_VERSION_OLD = "3.1.2";

    public static String getSdkVersion() {
        AdConfig adConfig = AdBridge.getInstance().getConfig();
        if (adConfig != null && adConfig.getCode() == 0) {
            return SDK_VERSION;
        } else {
            return SDK_VERSION_OLD;
        }
    }
}
