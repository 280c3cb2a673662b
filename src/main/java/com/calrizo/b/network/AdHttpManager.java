/*
 * Builds the HTTP clients the ad SDK uses, all sharing one TLS socket factory and one strict
 * hostname verifier held by a lazily created singleton. createHttp wraps a fresh HttpRequester in
 * an AdHttpClient that runs on the given executor or on the shared pool. Before each request the
 * client resets its timeout and headers, adding the stored User-Agent when there is one. postAd
 * also stamps the parameters with a time, app id, signature and device maker, encrypts them under
 * a random token, and sends the token, itself encrypted, in a JSON envelope.
 */
package com.calrizo.b.network;

import android.os.Build;
import android.text.TextUtils;

import com.calrizo.apilib.ad.IAdHttp;
import com.calrizo.apilib.utils.SecretUtil;
import com.calrizo.biz.utils.RandomUtil;
import com.calrizo.biz.utils.SignUtil;
import com.calrizo.core.manager.ThreadPoolManager;
import com.calrizo.core.manager.UserAgentManager;
import com.calrizo.internal.bean.AppConfig;
import com.calrizo.internal.crypto.CryptoUtil;
import com.calrizo.internal.sdk.SdkManager;
import com.calrizo.net.client.HttpRequester;
import com.calrizo.http.listener.HttpListener;
import com.calrizo.http.listener.SimpleHttpListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

public class AdHttpManager {

    /**
     * Apache's strict verifier, handed to every client through getHostnameVerifier.
     */
    private static final HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    /**
     * Passing null to SSLContext.init makes the context use the default trust managers of the
     * installed provider.
     */
    private static final TrustManager[] trustManagers = null;

    private static AdHttpManager instance;
    /**
     * Stays null if building the TLS context throws, because the exception is dropped; clients
     * then receive a null factory.
     */
    private javax.net.ssl.SSLSocketFactory sslSocketFactory;


    private AdHttpManager() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Creates the instance on the first call, checking again under the class lock before
     * constructing.
     */
    public static AdHttpManager getInstance() {
        if (instance == null) {
            synchronized (AdHttpManager.class) {
                if (instance == null) {
                    instance = new AdHttpManager();
                }
            }
        }
        return instance;
    }

    public IAdHttp createHttp(ThreadPoolExecutor threadPoolExecutor) {
        IAdHttp iAdHttp;
        // A null executor falls back to the shared pool from ThreadPoolManager.
        if (threadPoolExecutor == null) {
            iAdHttp = new AdHttpClient(ThreadPoolManager.getInstance().getExecutor());
        } else {
            iAdHttp = new AdHttpClient(threadPoolExecutor);
        }
        return iAdHttp;
    }

    private static class AdHttpClient implements IAdHttp {

        private HttpRequester client;

        public AdHttpClient(ThreadPoolExecutor threadPoolExecutor) {
            // Each client gets its own requester but uses the singleton's verifier and socket
            // factory, so creating a client also creates the manager if it does not exist yet.
            client = new HttpRequester();
            client.setHostnameVerifier(AdHttpManager.getInstance().getHostnameVerifier());
            client.setSslSocketFactory(AdHttpManager.getInstance().getSslSocketFactory());
            client.setExecutor(threadPoolExecutor);
        }

        /**
         * Replaces the requester's headers with User-Agent alone, dropping any headers set by an
         * earlier call, and sets a 3000 ms timeout.
         */
        private void applyDefaultHeaders() {
            client.setTimeout(3000L);
            String userAgent = UserAgentManager.getInstance().getUserAgent();
            Map<String, String> headerMap = new HashMap<>();
            if (!TextUtils.isEmpty(userAgent)) {
                headerMap.put("User-Agent", userAgent);
            }
            client.setHeaders(headerMap);
        }

        /**
         * Works like applyDefaultHeaders, but caller headers are copied after User-Agent, so a
         * caller key "User-Agent" wins; a null map adds nothing.
         */
        private void applyHeaders(Map<String, String> header) {
            client.setTimeout(3000L);
            String userAgent = UserAgentManager.getInstance().getUserAgent();
            Map<String, String> headerMap = new HashMap<>();
            if (!TextUtils.isEmpty(userAgent)) {
                headerMap.put("User-Agent", userAgent);
            }
            if (header != null) {
                Set<String> keySet = header.keySet();
                for (String key : keySet) {
                    headerMap.put(key, header.get(key));
                }
            }

            client.setHeaders(headerMap);
        }

        @Override
        public void get(String url, Map<String, String> params, HttpListener httpListener) {
            // Any exception while preparing or sending is only printed, and httpListener is not
            // told.
            try {
                if (client != null) {
                    applyDefaultHeaders();
                    client.get(url, params, httpListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void get(String url, Map<String, String> params, Map<String, String> header, HttpListener httpListener) {
            try {
                if (client != null) {
                    applyHeaders(header);
                    client.get(url, params, httpListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getReport(String url, Map<String, String> params, Map<String, String> header, HttpListener httpListener) {
            try {
                if (client != null) {
                    applyHeaders(header);
                    client.getReport(url, params, httpListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void post(String url, Map<String, String> params, HttpListener httpListener) {
            try {
                if (client != null) {
                    applyDefaultHeaders();
                    client.post(url, params, httpListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void postAd(String url, Map<String, String> params, HttpListener httpListener) {
            // params must be non-null and writable, because the fields below are added to the
            // caller's own map.
            try {
                if (client != null) {
                    applyDefaultHeaders();
                    long ts = System.currentTimeMillis();
                    params.put("ts", ts + "");
                    AppConfig mAppBean = SdkManager.getInstance().getAppConfig();
                    if (mAppBean != null) {
                        params.put("appid", mAppBean.getAppId());
                        // Signs the timestamp joined to the app secret; for example, ts 1000 with
                        // secret "s" signs "1000s". With no AppConfig, neither appid nor sign is
                        // sent.
                        params.put("sign", SignUtil.sign(ts + mAppBean.getAppSecret()));
                    }
                    params.put("vendor", Build.MANUFACTURER);
                    // A fresh 32-character token for each request encrypts the parameter JSON, and
                    // the token itself is sent encrypted as apiSecret.
                    String token = RandomUtil.randomString(32);
                    String apiSecret = SecretUtil.encrypt(token);
                    String apiInfo = CryptoUtil.encrypt(new JSONObject(params).toString(), token);
                    Map<String, Object> httpBodyMap = new HashMap<>();
                    httpBodyMap.put("apiVersion", "1.0");
                    httpBodyMap.put("apiSecret", apiSecret);
                    httpBodyMap.put("apiInfo", apiInfo);
                    // A null listener is replaced with a SimpleHttpListener before posting.
                    client.postJson(url, new JSONObject(httpBodyMap).toString(), httpListener == null ? new SimpleHttpListener() : httpListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void postJson(String url, String jsonString, Map<String, String> header, HttpListener httpListener) {
            try {
                if (client != null) {
                    applyHeaders(header);
                    client.postJson(url, jsonString, httpListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public javax.net.ssl.SSLSocketFactory getSslSocketFactory() {
        // May be null; see the constructor.
        return sslSocketFactory;
    }
}
