/*
 * Adapts a Calrizo BannerAd to the mediation banner loader. load builds the ad through ThreadUtils
 * and maps each Calrizo listener callback to the matching mediation callback. When an ad arrives,
 * its view is placed into a FrameLayout that is reused across loads, and that FrameLayout is what
 * getAdView returns. In client bidding the load success carries the ad's bid price.
 * receiveBidResult reports a lost auction back through the received ad info.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.BannerAd;
import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BannerAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * Banner adapter that wraps a Calrizo BannerAd in a FrameLayout, which it returns as the ad view.
 */
public class CustomerBannerAdapter extends MediationCustomBannerLoader {

    /**
     * Null until the first ad arrives, so getAdView returns null before then.
     */
    private FrameLayout flContainer;
    private BannerAd bannerAd;
    private BannerAdInfo mAdInfo;

    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig gmCustomServiceConfig) {

        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                bannerAd = new BannerAd(context);
                bannerAd.setListener(new BannerAdListener() {
                    @Override
                    public void onAdReceive(final BannerAdInfo adInfo) {
                        mAdInfo = adInfo;
                        // On a later load the same FrameLayout is cleared and reused, so the view
                        // already handed to mediation shows the new ad.
                        if (flContainer != null) {
                            flContainer.removeAllViews();
                            flContainer.addView(mAdInfo.getAdView());
                        } else {
                            flContainer = new FrameLayout(context);
                            flContainer.addView(mAdInfo.getAdView());
                        }
                        mAdInfo.render();
                        // Bidding type 1 counts as client bidding; only in that case is the bid
                        // price passed along with success.
                        if (isClientBidding()) {
                            callLoadSuccess(adInfo.getBidPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdExpose(BannerAdInfo adInfo) {
                        callBannerAdShow();
                    }

                    @Override
                    public void onAdFailed(CalrizoError calrizoError) {
                        callLoadFail(calrizoError.getCode(), calrizoError.getError());
                    }

                    @Override
                    public void onAdClick(BannerAdInfo adInfo) {
                        callBannerAdClick();
                    }

                    @Override
                    public void onAdClose(BannerAdInfo adInfo) {
                        callBannerAdClosed();
                    }

                });

                // With a null config no request is made and no load callback fires.
                if (gmCustomServiceConfig != null) {
                    bannerAd.loadAd(gmCustomServiceConfig.getADNNetworkSlotId());
                }
            }
        });
    }


    /**
     * 接收竞价结果，竞败时向天目上报
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + isWin + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        // Nothing is sent on a win or before any ad has been received. A loss reason of 1 is sent
        // as flag 1, and every other reason as 0. The winner price is truncated toward zero, so
        // 12.9 is sent as 12.
        if (!isWin) {
            if (mAdInfo != null) {
                if (loseReason == 1) {
                    mAdInfo.sendLossNotice((int) winnerPrice,1);
                } else {
                    mAdInfo.sendLossNotice((int) winnerPrice,0);
                }
            }
        }
    }

    public boolean isClientBidding() {
        return  getBiddingType() == 1;
    }

    @Override
    public View getAdView() {
        return flContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
        // After destroy mAdInfo is null, so a later bid result sends nothing; flContainer is kept.
        mAdInfo = null;
    }
}
