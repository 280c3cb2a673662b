/*
 * Adapts a NativeAdInfo into a non-express native ad for the mediation layer. The constructor
 * forwards the info's video events to the base class's video callbacks, copies the info's text and
 * image fields into the base ad, and picks an image mode from the video flag and the image count.
 * When the ad is shown, registerView lets the base class bind first, then for video fills the
 * binder's media slot with the info's media view, and last registers the container and click views
 * with the info. Readiness follows the info's expiry flag, and client bidding depends on the
 * bidding type given at construction.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.listener.VideoListener;
import com.calrizo.ad.model.INativeAd;

import java.util.List;

public class CalrizoNativeAd extends MediationCustomNativeAd {


    /**
     * Only the value 1 marks client bidding; see isClientBidding.
     */
    private int biddingType;
    private NativeAdInfo nativeAdInfo;

    public CalrizoNativeAd(NativeAdInfo nativeAdInfo, int biddingType) {
        this.nativeAdInfo = nativeAdInfo;
        this.biddingType = biddingType;
        setExpressAd(false);
        // Each of the info's four video events maps to one base callback, and a playback error is
        // reported with code -1 and a fixed message.
        nativeAdInfo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStart(INativeAd iNativeAd) {
                callVideoStart();
            }

            @Override
            public void onVideoFinish(INativeAd iNativeAd) {
                callVideoCompleted();
            }

            @Override
            public void onVideoPause(INativeAd iNativeAd) {
                callVideoPause();
            }

            @Override
            public void onVideoError(INativeAd iNativeAd) {
                callVideoError(-1, "视频播放失败");
            }
        });
        if (nativeAdInfo != null) {
            setTitle(nativeAdInfo.getTitle());
            setDescription(nativeAdInfo.getDesc());
            setActionText("查看详情");
            // The same image URL serves as both the icon and the main image.
            setIconUrl(nativeAdInfo.getImageUrl());
            setImageUrl(nativeAdInfo.getImageUrl());
            setImageList(nativeAdInfo.getImageUrls());
            setSource(nativeAdInfo.getAdTarget());
            setExpressAd(false);
            // Mode mapping: video gives 5; otherwise one image gives 3, two give 2, three give 4,
            // and a null list gives 3. An empty list or four or more images match no branch, so no
            // mode is set.
            if (nativeAdInfo.isVideo()) {
                setAdImageMode(5);
            } else {
                if (nativeAdInfo.getImageUrls() != null) {
                    if (nativeAdInfo.getImageUrls().size() == 1) {
                        setAdImageMode(3);
                    } else if (nativeAdInfo.getImageUrls().size() == 2) {
                        setAdImageMode(2);
                    } else if (nativeAdInfo.getImageUrls().size() == 3) {
                        setAdImageMode(4);
                    }
                } else {
                    setAdImageMode(3);
                }
            }

        }
    }

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> otherViews, MediationViewBinder mediationViewBinder) {
        super.registerView(activity, container, clickViews, creativeViews, otherViews, mediationViewBinder);
        // For video, the media view is added to fill the view that the container holds under the
        // binder's media view id. That view must be a FrameLayout and must be reachable through
        // container.findViewById, or the cast or the addView call fails.
        if (getNativeAdInfo().isVideo()) {
            View view = nativeAdInfo.getMediaView(container);
            FrameLayout frameLayout = container.findViewById(mediationViewBinder.getMediaViewId());
            frameLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Runs after the media view is in place; the click views list is copied into an array of
        // its own size, so it must not be null.
        nativeAdInfo.registerView(container, clickViews.toArray(new View[clickViews.size()]));
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // A null info is not ready, an expired info is reported as expired, and any other info is
        // ready.
        if (nativeAdInfo != null && !nativeAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else if (nativeAdInfo != null && nativeAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public NativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    @Override
    public boolean isClientBidding() {
        // For example, biddingType 1 gives true, while 0 or 2 give false.
        return biddingType == 1;
    }
}
