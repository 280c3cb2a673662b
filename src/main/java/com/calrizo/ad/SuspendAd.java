/*
 * Runs a floating "flow" ad slot inside a host container: the constructor clears the container and
 * records its size after the first layout pass. createAdParams builds a SuspendAdLoader that
 * shares this slot's main-thread handler and refresh interval. Each initAdInfo then replaces the
 * previous FlowAdImpl with a new one and a styled FlowAdView. The style setters only store values,
 * and those values are read at the next initAdInfo. The refresh interval is handed to the loader
 * when it is constructed, so setAutoRefresh must come before createAdParams to take effect. pause,
 * resume and startLoopLoadAd do nothing until that loader exists.
 */
package com.calrizo.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.SuspendAdListener;
import com.calrizo.biz.utils.DensityUtil;
import com.calrizo.internal.ad.base.AdSlotInfo;
import com.calrizo.ad.display.FlowAdImpl;
import com.calrizo.internal.ad.view.FlowAdView;
import com.calrizo.internal.ad.view.widget.style.CornerRadius;
import com.calrizo.internal.ad.view.widget.style.Padding;
import com.calrizo.internal.bridge.AdBridge;
import com.calrizo.internal.bridge.AdCache;
import com.calrizo.internal.loader.SuspendAdLoader;
import com.calrizo.internal.model.AdResponse;
import com.calrizo.internal.model.PosInfo;
import com.calrizo.internal.request.AdParams;

public class SuspendAd extends AdSlotInfo<SuspendAdListener> {

    private ViewGroup container;
    private boolean isPst;
    private PosInfo posInfo;
    /**
     * Created in createAdParams and also returned there as this slot's AdParams, so the request
     * parameters and the refresh loop are one object.
     */
    private SuspendAdLoader loopLoader;
    /**
     * Default refresh interval of 15 seconds; it is replaced only through setAutoRefresh, which
     * turns the value it is given into milliseconds.
     */
    private long autoRefreshMillis = 15000;
    /**
     * Bound to the main looper and given to the loader; release clears its pending messages and
     * sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private FlowAdImpl adView;

    /**
     * A value of 5 switches initAdInfo into interaction rendering, which ignores the background,
     * padding, close, logo, text and container settings.
     */
    private int style = 1;
    /**
     * Stays -1 until the first global layout of the container has been seen.
     */
    private int containerWidth = -1;
    private int containerHeight = -1;

    private boolean hideBackground = false;
    private String backgroundColor = "#d1d1d1";
    private int closeWidth;
    private int closeHeight;
    private boolean closeHide;

    private int logoWidth;
    private int logoHeight;
    private boolean logoHide;

    /**
     * Set to true in the constructor and passed to every FlowAdView that is built.
     */
    private boolean attached;

    private float fontSize;
    private String fontColor;
    private boolean textAutoScroll = true;
    private boolean textShowEllipsis = true;
    private Padding textPadding;

    private Padding containerPadding;
    private CornerRadius containerRadius;

    private int imagePadding;

    public SuspendAd(Context context, ViewGroup container) {
        super(context);
        // Removes whatever the host already placed in the container; a null container fails here
        // with a NullPointerException.
        container.removeAllViews();
        this.container = container;
        attached = true;
        SuspendAd self = this;
        // Reads the container size on the first layout pass and then unregisters itself, so later
        // resizes are not tracked.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                self.containerWidth = self.container.getWidth();
                self.containerHeight = self.container.getHeight();
                if (self.container != null) {
                    self.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Releases the current FlowAdImpl but keeps the reference; initAdInfo replaces it right after
     * calling this.
     */
    private void releaseAdView() {
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    protected AdParams createAdParams() {
        posInfo = AdBridge.getInstance().getPosInfo(getPosId());
        // The loader receives the refresh interval as it is at this moment, so a later
        // setAutoRefresh does not reach an existing loader.
        loopLoader = new SuspendAdLoader(this, handler, autoRefreshMillis);
        return loopLoader;
    }

    @Override
    public String getAdType() {
        return "flow";
    }

    public long getAutoRefreshMillisecond() {
        return autoRefreshMillis;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public boolean getIsPst() {
        return isPst;
    }

    @Override
    public int getRenderType() {
        return 2;
    }

    @Override
    protected void initAdInfo(AdResponse adResponse) {
        // The previous ad view is released before the new one is built, so at most one FlowAdImpl
        // is active for this slot.
        releaseAdView();
        adView = new FlowAdImpl(adResponse, loopLoader, this);
        // In interaction mode (style 5) the view gets no hidden background, a fully transparent
        // "#00000000" colour and zero image padding, whatever the setters stored.
        boolean isInteraction = style == 5;
        FlowAdView view = new FlowAdView(
                this,
                attached,
                style,
                isInteraction ? false : hideBackground,
                isInteraction ? "#00000000" : backgroundColor,
                isInteraction ? 0 : imagePadding
        );
        if (!isInteraction) {
            view.setCloseStyle(closeWidth, closeHeight, closeHide);
            view.setLogoStyle(logoWidth, logoHeight, logoHide);
            view.setTextStyle(fontSize, fontColor, textAutoScroll, textShowEllipsis, textPadding);
            view.setContainerPadding(containerPadding);
            view.setContainerRadius(containerRadius);
        }
        // Links the view and the impl in both directions before the loader is told about the new
        // ad.
        view.setAdInfo(adView);
        adView.setFlowView(view);
        if (loopLoader != null) {
            loopLoader.onAdReceive(adView);
        }
        // Loading is finished only after the loader has received the ad, and onAdFailed finishes
        // it the same way on the error path.
        finishLoading();
    }

    public void loadAd(String posId) {
        // Always passes 1 as the second argument, the same value startLoopLoadAd gives the loader.
        super.loadAd(posId, 1);
    }

    @Override
    public void onAdFailed(CalrizoError calrizoError) {
        super.onAdFailed(calrizoError);
        // Base failure handling runs first, then loading is finished, matching the success path in
        // initAdInfo.
        finishLoading();
    }

    public void pause() {
        if (loopLoader != null) {
            loopLoader.pause();
        }
    }

    @Override
    public void release() {
        // Base release runs first, then the ad view; after this the handler is null, so a later
        // createAdParams would give the new loader a null handler.
        super.release();
        releaseAdView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 缓存为空时回调失败，否则重新请求广告
     */
    public void requestAutoRefreshAd() {
        if (AdCache.getInstance().isEmpty()) {
            // Clears the cached ad info before reporting failure code -3023 through this slot's
            // own onAdFailed.
            AdCache.getInstance().setAdInfo(null);
            onAdFailed(new CalrizoError(-3023, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
        } else {
            requestAd(true);
        }
    }

    public void resume() {
        if (loopLoader != null) {
            loopLoader.resume();
        }
    }

    @Deprecated
    public void setAdSize(AdSize adSize) {
    }

    /**
     * Values from 11 to 3599 seconds are kept as given, values from 1 to 10 and values of 3600 or
     * more become 15, and anything at or below 0 becomes 0. For example, 5 gives 15000 ms, 11
     * gives 11000 ms, 3600 gives 15000 ms and -2 gives 0 ms.
     */
    public void setAutoRefresh(int second) {
        if (second <= 0) {
            second = 0;
        } else if (second <= 10 && second > 0 || second >= 3600) {
            second = 15;
        }
        this.autoRefreshMillis = (long) (second * 1000);
    }

    public void setBackgroundColor(String color) {
        this.backgroundColor = color;
    }

    public void setCloseHide(boolean hide) {
        this.closeHide = hide;
    }

    public void setCloseSize(int width, int height) {
        this.closeWidth = width;
        this.closeHeight = height;
    }

    public void setContainerPadding(int left, int top, int right, int bottom) {
        // Converts dp to pixels at the time of the call; setTextPadding does the same, while
        // setContainerRadius stores its values unconverted.
        this.containerPadding = new Padding(DensityUtil.dpToPx(left), DensityUtil.dpToPx(top), DensityUtil.dpToPx(right), DensityUtil.dpToPx(bottom));
    }

    public void setContainerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.containerRadius = new CornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setFontColor(String color) {
        this.fontColor = color;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setHideBackground(boolean hideBackground) {
        this.hideBackground = hideBackground;
    }

    public void setImagePadding(int padding) {
        this.imagePadding = padding;
    }

    /**
     * Only sets the flag; no method shown clears it again.
     */
    public void setIsPst() {
        this.isPst = true;
    }

    public void setLogoHide(boolean hide) {
        this.logoHide = hide;
    }

    public void setLogoSize(int width, int height) {
        this.logoWidth = width;
        this.logoHeight = height;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextAutoScroll(boolean autoScroll) {
        this.textAutoScroll = autoScroll;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        this.textPadding = new Padding(DensityUtil.dpToPx(left), DensityUtil.dpToPx(top), DensityUtil.dpToPx(right), DensityUtil.dpToPx(bottom));
    }

    public void setTextShowEllipsis(boolean showEllipsis) {
        this.textShowEllipsis = showEllipsis;
    }

    @Override
    public void startLoopLoadAd() {
        if (loopLoader != null) {
            // Uses the posInfo that was captured in createAdParams, not a fresh lookup.
            loopLoader.startLoopLoad(posInfo, 1);
        }
    }
}
