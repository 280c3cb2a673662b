/*
 * Loads a splash ad from the ad network SDK for the mediation framework and relays its lifecycle
 * to it. load builds the SplashAd inside a ThreadUtils Runnable. onAdReceive stores the
 * SplashAdInfo that showAd, isReadyCondition and receiveBidResult later use. showAd attaches the
 * SDK's splash view to the given container and then calls render. onDestroy releases the loader
 * and the info and clears both fields.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.SplashAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * 适配csj开屏广告类
 */
public class CustomerSplashAdapter extends MediationCustomSplashLoader {

    /**
     * Kept so onDestroy can release the loader.
     */
    private SplashAd splashAd;
    /**
     * Null until onAdReceive and again after onDestroy. While it is null, showAd and loss notices
     * do nothing.
     */
    private SplashAdInfo splashAdInfo;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {

        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                splashAd = new SplashAd(context);
                splashAd.setUseExoPlayer(true);
                splashAd.setListener(new SplashAdListener() {
                    @Override
                    public void onAdReceive(SplashAdInfo splashAdInfo) {
                        CustomerSplashAdapter.this.splashAdInfo = splashAdInfo;
                        // The bid price is reported only under client bidding with a non-null
                        // info. Otherwise success is reported without a price.
                        if (isClientBidding() && null != splashAdInfo) {
                            callLoadSuccess(splashAdInfo.getBidPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdFailed(CalrizoError error) {
                        callLoadFail(error.getCode(), error.getError());
                    }

                    @Override
                    public void onAdExpose(SplashAdInfo splashAdInfo) {
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdClick(SplashAdInfo splashAdInfo) {
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdSkip(SplashAdInfo splashAdInfo) {
                        callSplashAdSkip();
                    }

                    // Countdown ticks, render success and render failure are not forwarded to the
                    // framework.
                    @Override
                    public void onAdTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onAdClose(SplashAdInfo splashAdInfo) {
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onRenderSuccess(SplashAdInfo splashAdInfo) {

                    }

                    @Override
                    public void onRenderFailed(SplashAdInfo splashAdInfo, int i, String s) {

                    }
                });
                // With a null config, no load starts and the framework gets no callback.
                if (mediationCustomServiceConfig != null)
                    splashAd.loadAd(mediationCustomServiceConfig.getADNNetworkSlotId());

            }
        });
    }

    /**
     * With no info the ad is not ready. An info that is not overtime is ready, and an overtime
     * info is reported as expired.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        //返回广告缓存状态，如果未缓存，返回AD_IS_NOT_READY
        if (splashAdInfo != null && !splashAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else if (splashAdInfo != null && splashAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        Log.i("CalrizoLog", "showAd");
        // Does nothing without a received ad or a container. The view fills the container in both
        // directions, and render runs only after it has been added. Expiry is not checked here.
        if (splashAdInfo != null && viewGroup != null) {
            viewGroup.addView(splashAdInfo.getSplashAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashAdInfo.render();
        }
    }

    @Override
    public void onDestroy() {
        // The framework's teardown runs first, then the loader and the info are released and
        // cleared.
        super.onDestroy();
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
        }

        if (splashAdInfo != null) {
            splashAdInfo.release();
            splashAdInfo = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> ext) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        if (!win) {
            if (null != splashAdInfo) {
                // loseReason 1 is passed as 1 and every other reason as 0. The winner price is
                // truncated by the int cast, so 5.6 is sent as 5.
                if (loseReason == 1) {
                    splashAdInfo.sendLossNotice((int) winnerPrice, 1);
                } else {
                    splashAdInfo.sendLossNotice((int) winnerPrice, 0);
                }
            }
        }
    }

    /**
     * Only bidding type 1 counts as client bidding.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
