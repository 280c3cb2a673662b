/*
 * Wraps an ad response as an interstitial ad shown in its own activity. showAd registers this ad,
 * its listener and the owning InterstitialAd with AdManager under adTag. If the ad is unused and
 * available, it marks the ad used and starts InterstitialActivity with that tag and the stored
 * orientation. For video data, createVideoView clears a container and builds the player view
 * through an AdViewHolder wired to the base callback.
 */
package com.calrizo.ad.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.ad.model.ICalrizoNativeVideoAd;
import com.calrizo.biz.activity.InterstitialActivity;
import com.calrizo.biz.bean.VideoAutoPlayType;
import com.calrizo.biz.utils.ViewGroupUtil;
import com.calrizo.core.ad.base.BaseAdInfo;
import com.calrizo.core.context.AdContext;
import com.calrizo.core.data.AdResponse;
import com.calrizo.core.data.VideoAdData;
import com.calrizo.ad.bridge.AdManager;
import com.calrizo.core.ui.video.holder.AdViewHolder;

public class InterstitialAdImpl extends BaseAdInfo implements InterstitialAdInfo {

    private int orientation;
    private int layoutMode;

    /**
     * Built from hashCode() when the object is constructed, so each instance carries its own key
     * for the AdManager registration and the activity launch.
     */
    private String adTag = String.valueOf(hashCode());
    private InterstitialAd interstitialAd;
    private InterstitialAdListener adListener;

    public InterstitialAdImpl(AdResponse response, InterstitialAdListener adListener, InterstitialAd interstitialAd, int size, AdContext adContext) {
        super(adContext);
        setAdData(response);
        this.adListener = adListener;
        this.interstitialAd = interstitialAd;
    }

    public int getLayoutMode() {
        return layoutMode;
    }


    public String getPosId() {
        return interstitialAd == null ? "" : interstitialAd.getPosId();
    }

    public int getAdPosition() {
        if (interstitialAd != null && interstitialAd.getAdPosId() != null) {
            return interstitialAd.getAdPosId().getPosition();
        }
        // Falls back to position 1 when there is no owning ad or it has no position id.
        return 1;
    }

    /**
     * Returns false for missing data, for any exception while reading it, and when title and desc
     * are both empty with no image. Title and desc both empty with an empty image URL also
     * returns false.
     */
    public boolean hasValidContent() {
        if (getAdData() == null) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(getAdData().getTitle()) && TextUtils.isEmpty(getAdData().getDesc())) {
                if (getAdData().getImage() == null) {
                    return false;
                } else if (TextUtils.isEmpty(getAdData().getImage().getUrl())) {
                    return false;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    public View createVideoView(ViewGroup bottomLayout, ViewGroup.LayoutParams params, int showControl) {
        // The container is emptied first, so for a non-video ad it stays empty and null is
        // returned.
        ViewGroupUtil.removeChildren(bottomLayout);
        View view = null;
        if (isVideo() && getAdData() != null && getAdData() instanceof VideoAdData) {
            ((VideoAdData) getAdData()).setAutoRelease(false);
            AdViewHolder viewHolder = new AdViewHolder(adCallback);
            view = ((VideoAdData) getAdData()).getAdView(bottomLayout.getContext(), viewHolder, VideoAutoPlayType.DEFAULT_PLAY, params, showControl);
        }
        return view;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected String getType() {
        return "interstitial";
    }

    public View getMediaView(ViewGroup interactionLayout) {
        return createVideoView(interactionLayout, null, 0);
    }

    public boolean isVideo() {
        // Needs both the video-ad interface and the data's own isVideo flag; createVideoView also
        // requires the data to be VideoAdData.
        return getAdData() != null && (getAdData() instanceof ICalrizoNativeVideoAd) && getAdData().isVideo();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void showAd(Context context) {

        // Registered under adTag so the interstitial activity can find this ad
        AdManager.getInstance().register(adTag, adListener, interstitialAd, this);
        // Registration runs before the reuse and availability checks, so it happens on every call,
        // including one that reports -3011 or returns early.
        if (isUsed()) {
            onError(-3011, "广告已被使用，请勿重复展示");
            return;
        }

        if (!isAvailable()) {
            return;
        }

        // The ad is marked used before the context check, so a null context still uses up the ad,
        // and setShown(true) runs even when no activity is started.
        markUsed();
        if (context != null && getAdData() != null) {
            InterstitialActivity.start(context, adTag, orientation);
        }

        setShown(true);

    }

    @Override
    public void showInterstitial(Context context) {
        // Delegates to showAd, so both entry points share the same registration and checks.
        showAd(context);
    }

}
