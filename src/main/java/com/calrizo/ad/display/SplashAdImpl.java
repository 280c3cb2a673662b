/*
 * Wraps a splash ad response. getAdView prepares the splash view lazily, only once. render
 * enforces single use and availability, and requires the view to be attached to a parent before it
 * starts display and marks the ad shown; otherwise it reports an error code to the listener.
 */
package com.calrizo.ad.display;

import android.view.View;

import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.biz.utils.LogUtil;
import com.calrizo.biz.widget.SplashAdView;
import com.calrizo.core.ad.base.BaseAdInfo;
import com.calrizo.core.data.AdResponse;
import com.calrizo.core.splash.SplashAdListener;

public class SplashAdImpl extends BaseAdInfo implements SplashAdInfo {

    private SplashAdView splashView;
    /**
     * Set after the first prepareView, so repeated getAdView calls return the same view without
     * preparing it again.
     */
    private boolean viewReady;

    public SplashAdImpl(AdResponse adResponse, SplashAdListener slot) {
        super(slot);
        setAdResponse(adResponse);
    }

    /**
     * Reports the failure through adParams; does nothing when adParams is null.
     */
    private void showError(int code, String message) {
        if (adParams != null) {
            adParams.onAdFailed(new CalrizoError(code, message));
        }
    }

    public void setSplashView(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    protected String getTypeName() {
        return "splash";
    }

    @Override
    public View getAdView() {
        if (!viewReady && splashView != null) {
            splashView.prepareView();
            viewReady = true;
        }
        return splashView;
    }

    /**
     * 返回广告视图，用来进行渲染
     */
    @Override
    public View getSplashAdView() {
        return getAdView();
    }

    /**
     * 广告资源释放
     */
    @Override
    public void release() {
        super.release();
        if (splashView != null) {
            splashView.release();
            splashView = null;
        }
    }

    @Override
    public void render() {
        // The used check comes before markUsed, so a second render reports -3011 instead of
        // displaying again.
        if (isUsed()) {
            notifyAdError(-3011, "广告已被使用，请勿重复展示");
            return;
        }
        // An unavailable ad returns here silently, without being marked used and without any error
        // callback.
        if (!isAvailable()) return;
        // Marked used before the view checks, so a render that fails below still consumes the ad.
        markUsed();
        if (splashView == null) {
            showError(-3018, "开屏广告布局获取异常");
        } else {
            // 视图被隐藏时只记录日志，仍继续展示流程
            if (!splashView.isShown()) {
                LogUtil.log("开屏广告视图被隐藏");
            }
            // A view without a parent is not in any container, so display is refused with -3001
            // and the ad is not marked shown.
            if (splashView.getParent() == null) {
                showError(-3001, "开屏广告视图未添加进容器中进行展示");
            } else {
                if (splashView != null) {
                    splashView.startDisplay();
                }
                setShown(true);
            }
        }
    }

}
