/*
 * Loads native ads from the ad network SDK for the mediation framework and relays their events to
 * it. load runs its setup inside a Runnable passed to ThreadUtils and takes one of two paths. If
 * isExpressRender is true it uses an express-rendered NativeExpressAd; otherwise, if isNativeAd is
 * true, it uses a self-rendered NativeAd. On receive, each SDK item is wrapped, given its bid
 * price under client bidding, stored in that path's list and reported through callLoadSuccess.
 * Expose, click and close callbacks find their wrapper in that list by object identity and forward
 * the event. receiveBidResult walks the same list to send loss notices.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.NativeAd;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.CalrizoAdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 适配csj原生广告类
 */
public class CustomerNativeAdapter extends MediationCustomNativeLoader {
    /**
     * Wrappers from the most recent express batch. The field is null until the first onAdReceive
     * and is replaced by a new list on each later receive.
     */
    private List<CalrizoNativeExpressAd> calrizoNativeExpressAds;
    /**
     * Wrappers from the most recent self-rendered batch, with the same lifecycle as the express
     * list.
     */
    private List<CalrizoNativeAd> calrizoNativeAds;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {

        // All SDK setup happens inside this Runnable, which is why context and config are captured
        // as final parameters.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                // The render mode picks the path. If neither isExpressRender nor isNativeAd is
                // true, nothing is loaded and the framework gets no callback.
                if (isExpressRender()) {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int widthPixels = dm.widthPixels;

                    // Asks for full screen width in pixels with height 0. On a 1080-pixel-wide
                    // screen this gives CalrizoAdSize(1080, 0).
                    NativeExpressAd nativeExpressAd = new NativeExpressAd(context, new CalrizoAdSize(widthPixels, 0));
                    nativeExpressAd.setUseExoPlayer(true);
                    nativeExpressAd.setMute(true);
                    nativeExpressAd.setListener(new NativeExpressAdListener() {
                        @Override
                        public void onAdReceive(List<NativeExpressAdInfo> nativeAdInfos) {

                            // A fresh list is built for each batch, so later lookups only match
                            // ads from the latest one. An empty batch still reports success with
                            // an empty list.
                            calrizoNativeExpressAds = new ArrayList<>();
                            for (NativeExpressAdInfo nativeAdInfo : nativeAdInfos) {

                                // The wrapper records the bidding type. Its price is set only
                                // under client bidding (type 1); for example, an info with bid
                                // price 350 gives the wrapper price 350.
                                CalrizoNativeExpressAd nativeAd = new CalrizoNativeExpressAd(nativeAdInfo, getBiddingType());
                                if (isClientBidding()) {
                                    nativeAd.setBiddingPrice(nativeAdInfo.getBidPrice());
                                }
                                calrizoNativeExpressAds.add(nativeAd);
                            }
                            callLoadSuccess(calrizoNativeExpressAds);
                        }

                        @Override
                        public void onAdExpose(NativeExpressAdInfo nativeAdInfo) {

                            // A null lookup means the info is not in the current batch, and the
                            // event is dropped.
                            if (getCalrizoNativeExpressAd(nativeAdInfo) != null) {
                                getCalrizoNativeExpressAd(nativeAdInfo).callAdShow();
                            }
                        }

                        @Override
                        public void onAdClick(NativeExpressAdInfo nativeAdInfo) {

                            if (getCalrizoNativeExpressAd(nativeAdInfo) != null) {
                                getCalrizoNativeExpressAd(nativeAdInfo).callAdClick();
                            }
                        }

                        @Override
                        public void onAdClose(NativeExpressAdInfo nativeAdInfo) {
                            if (getCalrizoNativeExpressAd(nativeAdInfo) != null) {
                                //手动调用移除
                                getCalrizoNativeExpressAd(nativeAdInfo).clear();
                            }
                        }

                        @Override
                        public void onAdFailed(CalrizoError error) {
                            // The SDK error code and message are passed to the framework
                            // unchanged.
                            callLoadFail(error.getCode(), error.getError());
                        }

                        // Render failures are not forwarded, so the framework gets no callback for
                        // them.
                        @Override
                        public void onRenderFailed(NativeExpressAdInfo nativeAdInfo, CalrizoError error) {

                        }
                    });
                    // With a null config, loadAd is never called and neither success nor failure
                    // is reported.
                    if (mediationCustomServiceConfig != null)
                        nativeExpressAd.loadAd(mediationCustomServiceConfig.getADNNetworkSlotId());

                } else {

                    if (isNativeAd()) {

                        NativeAd nativeAd = new NativeAd(context);
                        nativeAd.setMute(true);
                        nativeAd.setUseExoPlayer(true);
                        nativeAd.setListener(new NativeAdListener() {
                            @Override
                            public void onAdReceive(List<NativeAdInfo> nativeAdInfos) {
                                calrizoNativeAds = new ArrayList<>();
                                for (NativeAdInfo nativeAdInfo : nativeAdInfos) {
                                    // The wrapper is added before its price is set, unlike the
                                    // express path. Either way the price is on the same object
                                    // before callLoadSuccess runs.
                                    CalrizoNativeAd calrizoNativeAd = new CalrizoNativeAd(nativeAdInfo, getBiddingType());
                                    calrizoNativeAds.add(calrizoNativeAd);
                                    if (isClientBidding()) {
                                        calrizoNativeAd.setBiddingPrice(nativeAdInfo.getBidPrice());
                                    }
                                }
                                callLoadSuccess(calrizoNativeAds);
                            }

                            @Override
                            public void onAdExpose(NativeAdInfo nativeAdInfo) {
                                if (getCalrizoNativeAd(nativeAdInfo) != null) {
                                    getCalrizoNativeAd(nativeAdInfo).callAdShow();
                                }

                            }

                            @Override
                            public void onAdClick(NativeAdInfo nativeAdInfo) {
                                if (getCalrizoNativeAd(nativeAdInfo) != null) {
                                    getCalrizoNativeAd(nativeAdInfo).callAdClick();
                                }
                            }

                            @Override
                            public void onAdClose(NativeAdInfo nativeAdInfo) {
                                if (getCalrizoNativeAd(nativeAdInfo) != null) {
                                    // In the self-rendered path, a close is reported as a dislike
                                    // selection with index 0 and a fixed label, instead of clear()
                                    // as in the express path.
                                    getCalrizoNativeAd(nativeAdInfo).callDislikeSelected(0, "关闭");
                                }
                            }

                            @Override
                            public void onAdFailed(CalrizoError error) {
                                callLoadFail(error.getCode(), error.getError());
                            }

                            @Override
                            public void onRenderFailed(NativeAdInfo nativeAdInfo, CalrizoError error) {

                            }
                        });
                        if (mediationCustomServiceConfig != null)
                            nativeAd.loadAd(mediationCustomServiceConfig.getADNNetworkSlotId());
                    }
                }

            }
        });

    }

    /**
     * Scans the list and returns the wrapper whose info is the same object (==, not equals) the
     * SDK passed to onAdReceive. It returns null when there is no match.
     */
    private CalrizoNativeExpressAd getCalrizoNativeExpressAd(NativeExpressAdInfo nativeAdInfo) {
        for (int i = 0; i < calrizoNativeExpressAds.size(); i++) {
            if (calrizoNativeExpressAds.get(i).getNativeExpressAdInfo() == nativeAdInfo) {
                return calrizoNativeExpressAds.get(i);
            }
        }
        return null;
    }

    /**
     * Native counterpart of the express lookup, with the same identity match. It also needs
     * calrizoNativeAds to have been assigned first.
     */
    private CalrizoNativeAd getCalrizoNativeAd(NativeAdInfo nativeAdInfo) {
        for (int i = 0; i < calrizoNativeAds.size(); i++) {
            if (calrizoNativeAds.get(i).getNativeAdInfo() == nativeAdInfo) {
                return calrizoNativeAds.get(i);
            }
        }
        return null;
    }

    /**
     * Only bidding type 1 counts as client bidding. Any other type leaves wrapper prices unset.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> ext) {
        Log.d("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        // Only losses are handled; a win needs no action here.
        if (!win) {
            // The list is chosen by the current render mode, which matches the one load used as
            // long as that mode stays the same.
            if (isExpressRender()) {
                // If the result arrives before any ad was received, or the batch was empty, no
                // notice is sent.
                if (calrizoNativeExpressAds != null && calrizoNativeExpressAds.size() > 0) {
                    for (CalrizoNativeExpressAd calrizoNativeExpressAd : calrizoNativeExpressAds) {
                        NativeExpressAdInfo nativeExpressAdInfo = calrizoNativeExpressAd.getNativeExpressAdInfo();
                        if (null != nativeExpressAdInfo) {
                            // loseReason 1 is passed as 1 and every other reason as 0. The price
                            // is truncated by the int cast, so 12.9 is sent as 12. Every wrapper
                            // in the batch gets its own notice.
                            if (loseReason == 1) {
                                nativeExpressAdInfo.sendLossNotice((int) winnerPrice, 1);
                            } else {
                                nativeExpressAdInfo.sendLossNotice((int) winnerPrice, 0);
                            }
                        }
                    }
                }
            } else {
                if (calrizoNativeAds != null && calrizoNativeAds.size() > 0) {
                    for (CalrizoNativeAd calrizoNativeAd : calrizoNativeAds) {
                        NativeAdInfo nativeAdInfo = calrizoNativeAd.getNativeAdInfo();
                        if (null != nativeAdInfo && null != nativeAdInfo) {
                            if (loseReason == 1) {
                                nativeAdInfo.sendLossNotice((int) winnerPrice, 1);
                            } else {
                                nativeAdInfo.sendLossNotice((int) winnerPrice, 0);
                            }
                        }
                    }
                }
            }
        }
    }
}
