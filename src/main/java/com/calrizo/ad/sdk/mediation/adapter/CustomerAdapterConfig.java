/*
 * Starts the Calrizo SDK from the mediation layer's init hook. On the UI thread it builds a
 * CalrizoInitConfig from the mediation app id and the debug, privacy and permission flags of the
 * CalrizoATInitManager singleton, then calls CalrizoSDK.init. Device identifiers are not copied
 * into the config. Instead they are served through a CalrizoCustomController whose getters ask the
 * manager each time the SDK calls them. callInitSuccess is the only thing reported back to
 * mediation, and it fires from onInitFinished.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.calrizo.CalrizoSDK;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;
import com.calrizo.config.CalrizoCustomController;
import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.listener.CalrizoInitListener;

import java.util.Map;

/**
 * Initializes the Calrizo SDK for the mediation layer, with all settings read from
 * CalrizoATInitManager.
 */
public class CustomerAdapterConfig extends MediationCustomInitLoader {

    private static final String TAG = "Calrizo_CustomerAdapterConfig";

    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig customInitConfig, Map<String, Object> component) {
        // The whole build-and-init sequence runs inside this runnable, which is why context and
        // customInitConfig are declared final; the component map is not read.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CalrizoInitConfig calrizoInitConfig = new CalrizoInitConfig.Builder()
                        .appId(customInitConfig.getAppId())
                        .debug(CalrizoATInitManager.getInstance().isDebug())
                        .agreePrivacyStrategy(CalrizoATInitManager.getInstance().isAgreePrivacyStrategy())
                        .isCanUseLocation(CalrizoATInitManager.getInstance().isCanUseLocation())
                        .isCanUsePhoneState(CalrizoATInitManager.getInstance().isCanUsePhoneState())
                        .isCanUseWifiState(CalrizoATInitManager.getInstance().isCanUseWifiState())
                        .setCalrizoCustomController(new CalrizoCustomController() {
                            // Each identifier getter delegates to the manager at call time, so the
                            // value the SDK sees is whatever the manager holds when it asks.
                            @Override
                            public String getDevImei() {
                                return CalrizoATInitManager.getInstance().getImei();
                            }

                            @Override
                            public String getAndroidId() {
                                return CalrizoATInitManager.getInstance().getAndroidId();
                            }

                            @Override
                            public String getMacAddress() {
                                return CalrizoATInitManager.getInstance().getMac();
                            }

                            @Override
                            public String getDevOaid() {
                                return CalrizoATInitManager.getInstance().getOaid();
                            }

                            @Override
                            public String getDevVaid() {
                                return CalrizoATInitManager.getInstance().getVaid();
                            }
                        })
                        .build();

                // Success is reported back to the mediation layer; a failure is only logged.
                CalrizoSDK.getInstance().init(context, calrizoInitConfig, new CalrizoInitListener() {
                    @Override
                    public void onInitFinished() {
                        // The log line includes the current thread name, which shows which thread
                        // the SDK used for this callback.
                        Log.i(TAG, "天目初始化成功" + Thread.currentThread().getName());
                        callInitSuccess();
                    }

                    @Override
                    public void onInitFailed(CalrizoError calrizoError) {
                        Log.i(TAG, "天目初始化失败" + Thread.currentThread().getName());
                    }
                });
            }
        });
    }

    private String getVaid() {
        return null;
    }

    private String getOaid() {
        return null;
    }

    @Override
    public String getNetworkSdkVersion() {
        // The reported version is CalrizoSDK's version, not this adapter's VERSION_NAME.
        return CalrizoSDK.getInstance().getSdkVersion();
    }

}
