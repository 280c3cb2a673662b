/*
 * Adapts a Calrizo InterstitialAd to the mediation interstitial loader. load creates the ad
 * through ThreadUtils with ExoPlayer playback turned on, and maps receive, expose, click, close
 * and failure to the mediation callbacks. The received InterstitialAdInfo is stored and shared by
 * showAd, isReadyCondition, receiveBidResult and onDestroy. Each of those methods does nothing, or
 * reports not ready, while it is null.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * Interstitial adapter that maps Calrizo load, expose, click and close callbacks to the mediation
 * callbacks.
 */
public class CustomerInterstitialAdapter extends MediationCustomInterstitialLoader {

    private InterstitialAd interstitialAd;
    /**
     * Set on each onAdReceive and cleared only in onDestroy.
     */
    private InterstitialAdInfo interstitialAdInfo;


    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig gmCustomServiceConfig) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setUseExoPlayer(true);
                interstitialAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReceive(InterstitialAdInfo adInfo) {
                        interstitialAdInfo = adInfo;
                        // If client bidding is on but the ad info is null, success is still
                        // reported, just without a price.
                        if(isClientBidding() && adInfo != null){
                            callLoadSuccess(adInfo.getBidPrice());
                        }else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdExpose(InterstitialAdInfo adInfo) {
                        callInterstitialShow();
                    }

                    @Override
                    public void onAdClick(InterstitialAdInfo adInfo) {
                        callInterstitialAdClick();
                    }

                    @Override
                    public void onAdClose(InterstitialAdInfo adInfo) {
                        callInterstitialClosed();
                    }

                    @Override
                    public void onAdFailed(CalrizoError calrizoError) {
                        callLoadFail(calrizoError.getCode(), calrizoError.getError());
                    }

                    @Override
                    public void onVideoStart(InterstitialAdInfo interstitialAdInfo) {

                    }

                    @Override
                    public void onVideoFinish(InterstitialAdInfo interstitialAdInfo) {

                    }

                    @Override
                    public void onVideoPause(InterstitialAdInfo interstitialAdInfo) {

                    }

                    @Override
                    public void onVideoError(InterstitialAdInfo interstitialAdInfo) {

                    }
                });

                // With a null config no request is made and no load callback fires.
                if (gmCustomServiceConfig != null) {
                    interstitialAd.loadAd(gmCustomServiceConfig.getADNNetworkSlotId());
                }
            }
        });

    }

    @Override
    public void showAd(Activity activity) {
        Log.i("CalrizoLog","showAd "+Thread.currentThread().toString());
        // When there is no ad, no activity, or the activity is finishing, the call is silently
        // skipped and no mediation callback is made.
        if(interstitialAdInfo  != null  && activity != null && !activity.isFinishing()){
            interstitialAdInfo.showInterstitial(activity);
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // An ad that has been received but is over its time limit is reported as expired rather
        // than not ready; with no ad it is not ready.
        if(interstitialAdInfo != null && !interstitialAdInfo.isOvertime()){
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }else if(interstitialAdInfo != null && interstitialAdInfo.isOvertime()){
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the loader and the received ad info are released and set to null, so later show and
        // bid-result calls do nothing.
        if(interstitialAd != null){
            interstitialAd.release();
            interstitialAd = null;
        }
        if(interstitialAdInfo != null){
            interstitialAdInfo.release();
            interstitialAdInfo = null;
        }
    }

    /**
     * 接收竞价结果，竞败时向天目上报
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + isWin + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        // A loss reason of 1 is sent as flag 1, and every other reason as 0. The winner price is
        // cast to int, so 8.7 is sent as 8. Wins and calls made before an ad arrives send nothing.
        if (!isWin) {
            if (interstitialAdInfo != null) {
                if (loseReason == 1) {
                    interstitialAdInfo.sendLossNotice((int) winnerPrice,1);
                } else {
                    interstitialAdInfo.sendLossNotice((int) winnerPrice,0);
                }
            }
        }
    }

    /**
     * Bidding type 1 counts as client bidding.
     */
    public boolean isClientBidding() {
        return  getBiddingType() == 1;
    }

}
