/*
 * A banner view that sizes itself from an AdSize aspect ratio and shows a BannerTemplate built
 * from the ad data. bindAdData is the entry point: it stores the ad info, builds the template and
 * registers with UnifiedAdManager, then binds click and close handlers. After that it either adds
 * the content at once or hands itself to the ad impl for later attachment. Measuring fixes the
 * height from the width, and the first layout pushes that size to the template. Click, close and
 * interaction callbacks share the ad info's interaction state, which isAdClick and isAdSkipOrClose
 * read back; destroy releases the template and clears the handler.
 */
package com.calrizo.core.ad.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.BannerAd;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.biz.activity.TargetViewFeedbackActivity;
import com.calrizo.biz.listener.AdViewInteractListener;
import com.calrizo.biz.listener.IViewLifecycleCallbacks;
import com.calrizo.biz.listener.OnSingleClickListener;
import com.calrizo.biz.utils.ViewUtil;
import com.calrizo.ad.display.BannerAdImpl;
import com.calrizo.core.ad.view.common.base.BaseAdView;
import com.calrizo.core.ad.view.common.constant.BannerStyleType;
import com.calrizo.core.ad.view.common.template.BannerTemplate;
import com.calrizo.core.interact.ViewInteractHandler;
import com.calrizo.ad.bridge.UnifiedAdManager;

import java.util.Map;

public class BannerAdView extends BaseAdView<BannerAd, BannerAdImpl> implements AdViewInteractListener {

    /**
     * Main-thread handler; destroy removes its pending callbacks and messages and then drops it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BannerTemplate contentView;
    private IViewLifecycleCallbacks lifecycleCallbacks;
    /**
     * exposed limits lifecycle notification to the first exposure, layoutDone limits size
     * forwarding to the first layout, and attachImmediately is the constructor flag.
     */
    private boolean exposed, layoutDone, attachImmediately;
    /**
     * Computed in onMeasure and consumed by the first onLayout.
     */
    private int measuredWidth, measuredHeight;
    private AdSize adSize;

    public BannerAdView(BannerAd ad, AdSize adSize, boolean flag) {
        super(ad, ad.getAutoRefresh());
        attachImmediately = flag;
        this.adSize = adSize;
        // With flag true, this view replaces every existing child of the ad's container at once;
        // with false, attaching is left to whoever later receives it through setAdView.
        if (flag && getAd() != null && getAd().getContainer() != null) {
            getAd().getContainer().removeAllViews();
            getAd().getContainer().addView(this);
        }
    }

    /**
     * Any exception along the lookup chain, such as a null ad info, data or style config, falls
     * back to the default style; a null style type returned without throwing is passed through as
     * is.
     */
    private String resolveStyleType() {
        String val = null;
        try {
            val = getAdInfo().getAdData().getStyleConfig().getStyleType();
        } catch (Exception e) {
            val = BannerStyleType.DEFAULT_STYLE;
        }
        return val;
    }

    /**
     * True when the title or the description is non-empty; false when both are empty or when any
     * lookup throws.
     */
    private boolean hasText() {
        boolean val = false;
        try {
            val = !(TextUtils.isEmpty(getAdInfo().getAdData().getTitle()) && TextUtils.isEmpty(getAdInfo().getAdData().getDesc()));
        } catch (Exception e) {
        }
        return val;
    }

    private void bindContentClick() {
        if (contentView != null) {
            bindAdClick(contentView.getContentView());
        }
    }

    private void bindCloseClick() {
        if (contentView != null && contentView.getCloseView() != null) {
            final BannerAdView banner = this;
            contentView.getCloseView().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (getAdInfo() != null && getAdInfo().getInteractionState() != null) {
                        getAdInfo().getInteractionState().setClosed(true);
                    }
                    // Clears the whole ad container and also detaches this view in case it sits
                    // elsewhere, then notifies the ad of the close.
                    getAd().getContainer().removeAllViews();
                    ViewUtil.removeFromParent(new View[]{banner});
                    getAd().onAdClose(getAdInfo());
                }
            });
        }
    }

    private void bindAdClick(View btClick) {
        final BannerAdView banner = this;
        btClick.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The click is ignored unless the ad, its listener, the ad info and the
                // interaction state all exist; otherwise it marks the state, records the click and
                // reports this banner with code 0.
                if (getAd() != null && getAd().getListener() != null && getAdInfo() != null && getAdInfo().getInteractionState() != null) {
                    getAdInfo().getInteractionState().setClicked(true);
                    recordClick();
                    getAd().onAdClick(banner, getAdInfo(), 0);
                }
            }
        });
    }

    private void setupContent(BannerAdImpl adImpl) {
        // 纯图样式或无标题描述时使用样式4，否则使用样式1
        int style = BannerStyleType.IMAGE_STYLE.equals(resolveStyleType()) || !hasText() ? 4 : 1;
        contentView = BannerTemplate.create(getContext(), style, "", templateConfig);
        if (adImpl != null) {
            boolean isBid = false;
            String source = "";
            int ecpm = 0;
            double price = 0.0;
            if (adImpl.getAdData() != null) {
                isBid = adImpl.getAdData().isBid();
                source = adImpl.getAdData().getBidSource();
                ecpm = adImpl.getAdData().getEcpm();
                price = adImpl.getAdData().getBidPrice();
            }
            String posId1 = getAd() == null ? "" : getAd().getPosId();
            String calrizoAdId = adImpl.getAdId();
            // This view is passed both as the container and as the last argument, under type
            // "banner" and code 0.
            UnifiedAdManager.getInstance().registerAdListener(posId1,calrizoAdId,"banner", 0, this,isBid,ecpm,source,price,this);
        }
        if (contentView != null) {
            // Reads getAdInfo() rather than adImpl; bindAdData sets both to the same object just
            // before this call.
            contentView.bindData(getAdInfo().getAdData().getImageUrl(), getAdInfo().getAdData().getTitle(), getAdInfo().getAdData().getDesc(), getAdInfo().getAdData().getAdTarget(), getAdInfo().getAdData().getAdSource());
        }
        if (contentView != null) {
            // Opens the feedback page and consumes the long press only when a feedback URL exists;
            // otherwise returns false so the press is not consumed.
            contentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdInfo() == null || getAdInfo().getAdData() == null) return false;
                    String url = getAdInfo().getAdData().getFeedbackUrl();
                    if (!TextUtils.isEmpty(url)) {
                        TargetViewFeedbackActivity.startActivity(getContext(), url);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void addContentView() {
        if (contentView != null) {
            // Old children are removed first, so repeated calls do not stack templates; under
            // Flutter the interact handler is built with an extra false argument.
            removeAllViews();
            if (CalrizoSDK.getInstance().isFlutter()) {
                super.addAdView(contentView.getLayoutView(), new ViewInteractHandler(false, this));
            } else {
                super.addAdView(contentView.getLayoutView(), new ViewInteractHandler(this));
            }
        }
    }

    /**
     * Does nothing until setupContent has created the template; the adSize is passed along with
     * the width and height.
     */
    public void updateSize(int w, int h) {
        if (contentView != null) {
            contentView.updateSize(w, h, adSize);
        }
    }

    /**
     * 数据绑定
     */
    public void bindAdData(BannerAdImpl adImpl) {
        // setAdInfo must come first, because setupContent and both click binders read getAdInfo().
        setAdInfo(adImpl);
        setupContent(adImpl);
        bindContentClick();
        bindCloseClick();
        // Without an ad, the content is built and bound but neither added here nor handed to
        // adImpl.
        if (getAd() != null) {
            if (attachImmediately) {
                addContentView();
            } else {
                adImpl.setAdView(BannerAdView.this);
            }
        }
    }

    @Override
    public void addLifecycleMonitor(IViewLifecycleCallbacks callbacks) {
        lifecycleCallbacks = callbacks;
    }

    @Override
    public boolean isAdClick() {
        // A released ad, or missing ad info or state, reads as already clicked.
        if (getAd() != null && getAd().isReleased()) return true;
        return (getAdInfo() == null || getAdInfo().getInteractionState() == null) || getAdInfo().getInteractionState().isClicked();
    }

    @Override
    public boolean isAdSkipOrClose() {
        if (getAd() != null && getAd().isReleased()) return true;
        // Same fallback as isAdClick: a released ad, or missing ad info or state, reads as already
        // closed.
        return (getAdInfo() == null || getAdInfo().getInteractionState() == null) || getAdInfo().getInteractionState().isClosed();
    }

    /**
     * 接口交互事件上报
     *
     * @param interactType 交互事件类型
     * @param extra        事件的额外参数
     */
    @Override
    public void onInteract(int interactType, Map<Object, Object> extra) {
        // Uses the same guard as a direct click, but forwards the interaction type and extras
        // instead of code 0.
        if (getAd() != null && getAd().getListener() != null && getAdInfo() != null && getAdInfo().getInteractionState() != null) {
            getAdInfo().getInteractionState().setClicked(true);
            recordClick();
            getAd().onAdClick(this, getAdInfo(), interactType, extra);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout forwards the size; later measurement changes are not pushed to the
        // template from here.
        if (!layoutDone) {
            updateSize(measuredWidth, measuredHeight);
            layoutDone = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec; the height keeps the adSize ratio using integer division.
        // For example, width 1080 with adSize 600x150 gives 1080*150/600 = 270. The children are
        // then measured at exactly that size, so adSize must be non-null with a non-zero width.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        measuredWidth = getMeasuredWidth();
        measuredHeight = measuredWidth * adSize.getHeight() / adSize.getWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onViewExpose() {
        super.onViewExpose();
        // Only the first exposure reports VISIBLE and then a refresh to the callbacks; later
        // exposures run just the base handler.
        if (lifecycleCallbacks != null && !exposed) {
            lifecycleCallbacks.onViewVisibilityChanged(VISIBLE);
            exposed = true;
            lifecycleCallbacks.onViewRefreshed();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Unlike exposure, every window visibility change is forwarded to the callbacks.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onViewVisibilityChanged(visibility);
        }
    }

    @Override
    public View getContentView() {
        return contentView != null ? contentView.getContentView() : null;
    }

    @Override
    public void destroy() {
        // After the base cleanup it detaches from its parent and drops its children; contentView
        // and handler are then nulled, so later calls skip them.
        super.destroy();
        ViewUtil.removeFromParent(new View[]{this});
        removeAllViews();
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void autoRefresh() {
        // Delegates to the banner ad's auto-refresh request; does nothing when baseAd is null.
        if (baseAd != null) {
            ((BannerAd) baseAd).requestAutoRefreshAd();
        }
    }

}
