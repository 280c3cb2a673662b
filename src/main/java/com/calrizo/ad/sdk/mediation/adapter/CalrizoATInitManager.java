/*
 * Keeps one shared manager that holds a replaceable custom controller and passes
 * device-identifier, debug, permission and consent queries on to it. Every getter except getVaid
 * checks the controller first. If the controller is null, the identifier getters return an empty
 * string and the boolean getters return true. The controller starts as a default instance, so the
 * fallbacks only apply after setTMATCustomController is given null. getVaid never consults the
 * controller.
 */
package com.calrizo.ad.sdk.mediation.adapter;

public class CalrizoATInitManager {
    /**
     * Starts as a default controller, so the getters delegate even when no setter call has been
     * made.
     */
    private CalrizoATCustomController tmAtCustomController = new CalrizoATCustomController();

    private static CalrizoATInitManager instance;

    /**
     * Double-checked lazy creation. The outer null test skips locking once the instance exists.
     * The inner test stops two threads that both saw null from each creating an instance.
     */
    public static CalrizoATInitManager getInstance() {
        if (instance == null) {
            synchronized (CalrizoATInitManager.class) {
                if (instance == null) {
                    instance = new CalrizoATInitManager();
                }
            }
        }
        return instance;
    }


    /**
     * Stores the reference as given, and every later getter call uses it. Passing null sends all
     * delegating getters to their fallback values.
     */
    public void setTMATCustomController(CalrizoATCustomController controller) {
        tmAtCustomController = controller;
    }

    ///////////////////自定义////////////////////

    //获取oaid
    public String getOaid() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getOaid();
        }
        return "";
    }

    //获取android id
    public String getAndroidId() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getAndroidId();
        }
        return "";
    }

    //获取mac地址
    public String getMac() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getMac();
        }
        return "";
    }

    //获取imei
    public String getImei() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getImei();
        }
        return "";
    }


    //sdk初始化 是否debug 模式
    public boolean isDebug() {
        // With no controller, debug is reported as on. The wifi, phone, location and consent
        // checks below likewise fall back to true.
        if (tmAtCustomController != null) {
            return tmAtCustomController.isDebug();
        }
        return true;
    }

    //允许使用wifi
    public boolean isCanUseWifiState() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUseWifiState();
        }
        return true;
    }

    //允许使用电话
    public boolean isCanUsePhoneState() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUsePhoneState();
        }
        return true;
    }

    //允许使用定位
    public boolean isCanUseLocation() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUseLocation();
        }
        return true;
    }

    //用户授权
    public boolean isAgreePrivacyStrategy() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isAgreePrivacyStrategy();
        }
        return true;
    }

    /**
     * Returns an empty string without consulting the controller, unlike the other identifier
     * getters.
     */
    public String getVaid() {
        return "";
    }

}
