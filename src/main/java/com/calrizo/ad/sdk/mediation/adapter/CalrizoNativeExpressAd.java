/*
 * Wraps a NativeExpressAdInfo as an express native ad whose view is built by the info itself. The
 * constructor forwards the info's video events to the base class callbacks, getExpressView hands
 * out the info's view, and render reports success to the mediation layer before asking the info to
 * render. Readiness follows the info's expiry flag, and clear detaches whatever view
 * getExpressView returns.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.listener.VideoListener;
import com.calrizo.ad.model.INativeAd;
import com.calrizo.ad.sdk.mediation.utils.ViewUtil;

public class CalrizoNativeExpressAd extends MediationCustomNativeAd {
    private int biddingType;
    private NativeExpressAdInfo nativeExpressAdInfo;

    public CalrizoNativeExpressAd(NativeExpressAdInfo nativeExpressAdInfo, int biddingType) {
        this.nativeExpressAdInfo = nativeExpressAdInfo;
        this.biddingType = biddingType;
        setExpressAd(true);
        // Same mapping as the non-express adapter: start, finish, pause and error go to the
        // matching base callbacks, with errors reported as code -1.
        nativeExpressAdInfo.setVideoListener(new VideoListener() {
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
    }

    @Override
    public View getExpressView() {
        // Logs the calling thread, which shows in the log which thread each mediation call arrives
        // on.
        Log.i("CalrizoLog", "getExpressView " + Thread.currentThread().toString());
        if (nativeExpressAdInfo != null) {
            return nativeExpressAdInfo.getNativeExpressAdView();
        } else {
            return null;
        }
    }

    @Override
    public void render() {
        Log.i("CalrizoLog", "render " + Thread.currentThread().toString());
        if (nativeExpressAdInfo != null) {
            // Success is reported before the info renders, with full width and content height; a
            // null info reports nothing and renders nothing.
            callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nativeExpressAdInfo.render();
        }
    }

    @Override
    public boolean hasDislike() {
        // Always true, whatever the info holds.
        return true;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // A null info gives not ready, an expired info gives expired, and any other gives ready.
        if (nativeExpressAdInfo != null && !nativeExpressAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else if (nativeExpressAdInfo != null && nativeExpressAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public NativeExpressAdInfo getNativeExpressAdInfo() {
        return nativeExpressAdInfo;
    }

    @Override
    public boolean isClientBidding() {
        return biddingType == 1;
    }

    public void clear() {
        // Goes through getExpressView, so with a null info null is passed on.
        ViewUtil.removeSelfFromParent(getExpressView());
    }
}
