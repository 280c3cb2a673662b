/*
 * Loads a rewarded video from the ad network SDK for the mediation framework and maps the SDK's
 * listener events onto framework callbacks. load builds the RewardAd inside a ThreadUtils
 * Runnable. onAdReceive stores the RewardAdInfo, which showAd, isReadyCondition and
 * receiveBidResult all depend on. Under client bidding, load success carries the bid price.
 * onDestroy releases both the loader and the info and clears the fields.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.RewardAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

public class CustomerRewardAdapter extends MediationCustomRewardVideoLoader {

    /**
     * Kept so onDestroy can release the loader after loading.
     */
    private RewardAd rewardAd;
    /**
     * Null until onAdReceive and again after onDestroy. While it is null, showAd and loss notices
     * do nothing, and readiness is reported as not ready.
     */
    private RewardAdInfo rewardAdInfo;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                //加载聚合sdk广告
                rewardAd = new RewardAd(context);
                rewardAd.setUseExoPlayer(true);
                rewardAd.setListener(new RewardAdListener() {
                    @Override
                    public void onAdReceive(RewardAdInfo rewardAdInfo) {
                        CustomerRewardAdapter.this.rewardAdInfo = rewardAdInfo;
                        // The bid price goes to the framework only under client bidding with a
                        // non-null info. Otherwise success is reported without a price.
                        if(isClientBidding() && null != rewardAdInfo) {
                            callLoadSuccess(rewardAdInfo.getBidPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdExpose(RewardAdInfo rewardAdInfo) {
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onAdClick(RewardAdInfo rewardAdInfo) {
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onAdClose(RewardAdInfo rewardAdInfo) {
                        callRewardVideoAdClosed();
                    }

                    @Override
                    public void onVideoError(RewardAdInfo rewardAdInfo, String s) {
                        callRewardVideoError();
                    }

                    @Override
                    public void onVideoCompleted(RewardAdInfo rewardAdInfo) {
                        callRewardVideoComplete();
                    }

                    // Skips are not forwarded to the framework.
                    @Override
                    public void onVideoSkip(RewardAdInfo rewardAdInfo) {
                    }

                    @Override
                    public void onAdReward(RewardAdInfo rewardAdInfo) {
                        // Each SDK reward reports a verified reward with a null name, amount 0 and
                        // no custom data.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public String getRewardName() {
                                return null;
                            }

                            @Override
                            public float getAmount() {
                                return 0;
                            }

                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(CalrizoError error) {
                        callLoadFail(error.getCode(), error.getError());
                    }
                });
                // With a null config, no load starts and no callback follows.
                if (mediationCustomServiceConfig != null)
                    rewardAd.loadAd(mediationCustomServiceConfig.getADNNetworkSlotId());
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        Log.i("CalrizoLog", "showAd " + Thread.currentThread().toString());
        // Shows only when an ad was received and the activity is present and not finishing;
        // otherwise nothing happens. Expiry is not checked here.
        if (rewardAdInfo != null && activity != null && !activity.isFinishing())
            rewardAdInfo.showRewardAd(activity);
    }

    /**
     * With no info the ad is not ready. An info that is not overtime is ready, and an overtime
     * info is reported as expired.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        //返回广告缓存状态，如果未缓存，返回AD_IS_NOT_READY

        if (rewardAdInfo != null && !rewardAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else if (rewardAdInfo != null && rewardAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        // The framework's own teardown runs first, then the SDK loader and the ad info are
        // released and cleared so later calls see null.
        super.onDestroy();
        if (rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
        }
        if (rewardAdInfo != null) {
            rewardAdInfo.release();
            rewardAdInfo = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> ext) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        if (!win) {
            if (null != rewardAdInfo) {
                // loseReason 1 is passed as 1 and every other reason as 0. The winner price is
                // truncated by the int cast, so 8.75 is sent as 8.
                if (loseReason == 1) {
                    rewardAdInfo.sendLossNotice((int) winnerPrice, 1);
                } else {
                    rewardAdInfo.sendLossNotice((int) winnerPrice, 0);
                }
            }
        }
    }

    /**
     * Only bidding type 1 counts as client bidding, which decides whether load success carries a
     * price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
