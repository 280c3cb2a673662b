/*
 * Builds and runs a splash ad's on-screen view. The constructor captures the ad data and registers
 * for the main image's load result. initAdView then builds the layout, the interaction template
 * picked by the ad's template id, the download-info line and the ad mark and source labels. render
 * adds the recommend list, starts the image load and, for video ads, the player, with image
 * results reported to the SplashAdContainer only while this view's adKey matches the container's.
 * Click paths meet in onAdClick2, whose clicked flag lets one click through until the window
 * regains focus, and release tears it all down.
 */
package com.calrizo.splash.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.SplashAd;
import com.calrizo.biz.activity.TargetViewFeedbackActivity;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.listener.OnAdViewClickListener;
import com.calrizo.biz.listener.ResourceLoadListener;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.DisplayUtil;
import com.calrizo.biz.utils.DownloadInfoUtil;
import com.calrizo.biz.utils.ViewUtil;
import com.calrizo.biz.widget.AdVideoView;
import com.calrizo.biz.widget.InteractionStyleView;
import com.calrizo.biz.widget.LinkTextView;
import com.calrizo.biz.widget.SkinInteractionView;
import com.calrizo.biz.widget.SplashAdContainer;
import com.calrizo.biz.widget.SplashBottomView;
import com.calrizo.biz.widget.SplashInteractionView;
import com.calrizo.biz.widget.gravityrotation.GravityRotationHelper;
import com.calrizo.biz.widget.gravityrotation.GravityRotationView;
import com.calrizo.biz.widget.recommend.RecommendView;
import com.calrizo.biz.widget.template.TemplateAnimView;
import com.calrizo.biz.widget.template.TemplateView;
import com.calrizo.ad.display.SplashAdImpl;
import com.calrizo.core.ad.view.splash.base.BaseSplashAdView;
import com.calrizo.core.cache.ClickDataCache;
import com.calrizo.core.cache.entry.CacheEntry;
import com.calrizo.core.data.AdData;
import com.calrizo.core.data.AppInfo;
import com.calrizo.core.data.VideoAdData;
import com.calrizo.core.loader.ImageTaskManager;
import com.calrizo.core.player.video.factory.CachePlayerFactory;
import com.calrizo.core.player.video.factory.DefaultPlayerFactory;
import com.calrizo.core.res.BackgroundRes;
import com.calrizo.core.res.DefaultText;
import com.calrizo.core.res.DownloadCardLayout;
import com.calrizo.core.res.DrawableRes;
import com.calrizo.core.res.SplashImageLayout;
import com.calrizo.core.res.SplashImageTextLayout;

import java.util.List;

public class SplashAdView extends BaseSplashAdView {

    private final AdData adInfo;
    /**
     * Never null: the constructor puts an empty string here when the ad has no key. dismissAd and
     * onAdError compare it with the container's key to decide whether to report.
     */
    private String adKey;
    protected InteractionStyleView styleView;
    /**
     * Created in initTemplate and passed to each InteractionStyleView built afterwards. For
     * interaction type 7 it fills a download card with icon, title and description.
     */
    TemplateView.ViewBinder viewBinder;
    protected TemplateView templateView;
    private RecommendView recommendView;
    private ImageView imageView;
    private View contentView;
    private final SplashAdContainer adContainer;
    private boolean isVideoAd;
    private boolean autoPlay = false;
    private AdVideoView videoView;
    /**
     * Wraps contentView for template "0003". updateGravityRotation pairs it with gravityView,
     * which is taken from dialogView.
     */
    private GravityRotationView gravityContainer;
    private GravityRotationView gravityView;
    private GravityRotationHelper gravityHelper;

    private SplashBottomView skipView;
    /**
     * Set by onAdClick2 to drop further clicks and cleared in onWindowFocusChanged when focus
     * comes back.
     */
    private boolean clicked;
    /**
     * Shared by the style views. It stores the click's CacheEntry under the ad id before
     * reporting, and release nulls it.
     */
    private OnAdViewClickListener clickListener;

    private String imageUrl;
    private int cornerRadius;
    /**
     * Filled by initLayout and read by createDownloadInfoParams, so it stays 0 until initAdView
     * has run.
     */
    private int statusBarHeight;
    /**
     * The latest SplashInteractionView from addTemplateView; each call replaces the reference, and
     * release frees only the last one.
     */
    private SplashInteractionView dialogView;

    /**
     * Builds the app download-info text and places it in the container for interaction type 7, or
     * along the bottom of this view otherwise. Any exception drops the line silently.
     */
    private void addDescriptionLink() {
        try {
            final String templateType = getTemplateType();
            if (adInfo != null && adInfo.hasAppInfo()) {
                AppInfo adDescAppInfo = adInfo.getAppInfo();
                if (adDescAppInfo != null && !adDescAppInfo.isEmpty()) {
                    SpannableStringBuilder builder = DownloadInfoUtil.buildDownloadInfo(getContext(), adDescAppInfo, false, new DownloadInfoUtil.OnLinkClickListener() {
                        @Override
                        public void onLinkClick() {
                            // A link tap tells the container that an external page is opening.
                            if (SplashAdView.this.adContainer != null) {
                                SplashAdView.this.adContainer.onExternalPageOpen();
                            }
                        }
                    }, false);
                    LinkTextView descLinkTextView = new LinkTextView(getContext());
                    descLinkTextView.setTextSize(8);
                    descLinkTextView.setTextColor(0xccFFFFFF);
                    // Template "0002" shows the text without the description background.
                    if (!"0002".equals(templateType)) {
                        descLinkTextView.setBackgroundResource(BackgroundRes.descBackground);
                    }
                    descLinkTextView.setText(builder);
                    // Download-card ads put the text into the container through
                    // addDownloadInfoView, which positions it against the skip or close view.
                    if (adInfo.getInteractionType() == 7 && adContainer != null) {
                        addDownloadInfoView(descLinkTextView);
                    } else {
                        descLinkTextView.setPadding(DisplayUtil.dp2px(15), DisplayUtil.dp2px(5), DisplayUtil.dp2px(67), DisplayUtil.dp2px(15));
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        descLinkTextView.setLayoutParams(lp);
                        addView(descLinkTextView);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * adInfo, imageUrl and adKey must be set before loadImageOrFallback, which reads them.
     * userAdData is dereferenced directly, so it must not be null.
     */
    public SplashAdView(SplashAd splash, SplashAdImpl splashAdImpl, AdData userAdData, SplashAdContainer adContainer) {
        super(splash, splashAdImpl);
        clickListener = new OnAdViewClickListener() {
            @Override
            public void onClick(View view, int clickType, CacheEntry data) {
                if (adInfo != null) {
                    ClickDataCache.getInstance().put(adInfo.getAdId(), data);
                }
                onAdClick2(clickType);
            }
        };
        this.adInfo = userAdData;
        this.adContainer = adContainer;
        isVideoAd = userAdData.isVideo();
        imageUrl = userAdData.getImageUrl();
        // A null or "" key becomes "", so later adKey.equals(...) calls cannot throw.
        adKey = TextUtils.isEmpty(userAdData.getAdKey()) ? "" : userAdData.getAdKey();
        loadImageOrFallback();
    }

    /**
     * Template "0002" path: builds a skin-mode interaction view over a full-size container. The
     * skip button is wired once the skin reports ready, with its countdown flag, or at once with
     * false when the splash ad or data is missing.
     */
    private void addStyledView() {
        if (getSplashAd() == null || adInfo == null) {
            setupSkipButton(false);
            return;
        }
        int adType = adInfo.getInteractionType();
        int adStyle = adInfo.getInteractionSubType();
        RelativeLayout templateContainer = new RelativeLayout(getContext());
        addView(templateContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        styleView = new InteractionStyleView.Builder<>(SkinInteractionView.class)
                .setContainer(templateContainer)
                .setAdType("splash")
                .setInteractionType(adType).setInteractionSubType(adStyle)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBottomMargin(DisplayUtil.getScreenHeight() / 3)
                .setClickListener(clickListener)
                .setActionText(adInfo.getActionText())
                .setActionStyle(adInfo.getActionStyle())
                .setSensorDisabled(getSplashAd().sensorDisable())
                .setTriggerValue(100)
                .setSkinMode(true)
                .setStyleBean(new InterstitialStyleBean())
                .setClosable(true)
                .setSplashMode(true)
                .setViewBinder(viewBinder)
                .build();
        ((SkinInteractionView) styleView).setOnSkinListener(new SkinInteractionView.OnSkinListener() {
            @Override
            public void onShowClickHint() {
                addClickHint();
            }

            @Override
            public void onSkinReady(boolean isCountdown) {
                setupSkipButton(isCountdown);
            }
        });
        styleView.show();
        styleView.start();
    }

    /**
     * Centered 18sp hint 75dp above the bottom edge; -1 is the ARGB int for opaque white.
     */
    private void addClickHint() {
        TextView clickHint = new TextView(getContext());
        clickHint.setText("点击前往三方应用或查看详情页");
        clickHint.setTextSize(18);
        clickHint.setTextColor(-1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = DisplayUtil.dp2px(75);
        clickHint.setLayoutParams(params);
        addView(clickHint);
    }

    /**
     * Adds the interaction overlay with the action text as its label and -1 as the style value.
     */
    private void showAdView() {
        addTemplateView(getSlotId(), -1);
    }

    /**
     * Nothing is added when the list is null or empty. A click on any recommend item is reported
     * with click type 999.
     */
    private void addRecommendList() {
        if (adInfo == null || adInfo.getRecommendList() == null || adInfo.getRecommendList().size() == 0) {
            return;
        }
        recommendView = new RecommendView(getContext());
        recommendView.setData(adInfo.getRecommendList());
        recommendView.setOnAdClickListener(new OnAdViewClickListener() {
            @Override
            public void onClick(View view, int parameter, CacheEntry data) {
                onAdClick2(999);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Download-card ads put the list into the container, on top of this view, so the
        // container's close button is brought forward again.
        if (adInfo.getInteractionType() == 7 && adContainer != null) {
            adContainer.addView(recommendView, lp);
            View closeBtn = adContainer.getCloseView();
            if (closeBtn != null) {
                // 让关闭按钮显示在推荐视图之上
                closeBtn.bringToFront();
            }
        } else {
            addView(recommendView, lp);
        }
    }

    /**
     * Binds the dialog's gravity view (not reversed) and the content wrapper (reversed) to one
     * helper. Nothing happens when sensors are off, and the bind needs both views. Banner layouts
     * never create gravityContainer, so they skip it.
     */
    private void updateGravityRotation() {
        if (isSensorDisabled()) {
            return;
        }
        if (dialogView != null && gravityView == null) {
            gravityView = dialogView.getGravityRotationView();
        }
        if (gravityHelper == null) {
            gravityHelper = new GravityRotationHelper(getContext());
        }
        if (gravityView != null && gravityContainer != null) {
            gravityView.setReverse(false);
            gravityContainer.setReverse(true);
            gravityHelper.reset();
            gravityHelper.bind(gravityView, gravityContainer);
        }
    }

    /**
     * Templates "0001" and "0003": with no splash ad or data only the plain overlay is shown.
     * Otherwise an overlay is added, then an InteractionStyleView with trigger value 150.
     */
    private void addSplashView() {
        if (getSplashAd() == null || adInfo == null) {
            showAdView();
            return;
        }
        int adType = adInfo.getInteractionType();
        int adStyle = adInfo.getInteractionSubType();
        RelativeLayout templateContainer = new RelativeLayout(getContext());
        addView(templateContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        boolean closable = true;
        // Interaction type 6 uses the icon-styled overlay unless sensors are off, and its style
        // view is built non-closable. Every other type gets the default overlay and a closable
        // style view.
        if (adType == 6) {
            if (getSplashAd().sensorDisable()) {
                showAdView();
            } else {
                String slotId = getSlotId();
                addTemplateView(slotId + "", DrawableRes.interactionIcon);
            }
            closable = false;
        } else {
            showAdView();
        }
        styleView = new InteractionStyleView.Builder<>(InteractionStyleView.class)
                .setContainer(templateContainer)
                .setAdType("splash")
                .setInteractionType(adType).setInteractionSubType(adStyle)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBottomMargin(DisplayUtil.getScreenHeight() / 3)
                .setClickListener(clickListener)
                .setActionText(adInfo.getActionText())
                .setActionStyle(adInfo.getActionStyle())
                .setSensorDisabled(getSplashAd().sensorDisable())
                .setTriggerValue(150)
                .setStyleBean(new InterstitialStyleBean())
                .setClosable(closable)
                .setSplashMode(true)
                .setViewBinder(viewBinder)
                .build();
        styleView.show();
        styleView.start();
    }

    /**
     * Banner layout (asset type 4): the media box is the screen width minus 76dp, at 16:9. For
     * example, 1080px wide at density 3 gives 1080 - 228 = 852px wide and 852 * 9 / 16 = 479px
     * high after integer division.
     */
    private void addDefaultLayout() {
        if (adInfo != null) {
            LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflate.inflate(SplashImageTextLayout.layoutId, this, false);
            int imgWidth = getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtil.dp2px(76);
            RelativeLayout bannerLayout = contentView.findViewById(SplashImageTextLayout.mediaContainerId);
            // The cast requires the media container's parent in this layout to be a LinearLayout.
            LinearLayout.LayoutParams bannerLP = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
            bannerLP.width = imgWidth;
            bannerLP.height = imgWidth * 9 / 16;
            bannerLayout.setLayoutParams(bannerLP);

            imageView = contentView.findViewById(SplashImageTextLayout.imageId);
            TextView desc = contentView.findViewById(SplashImageTextLayout.descId);
            // Falls back to the title when the description is empty.
            desc.setText(TextUtils.isEmpty(adInfo.getDesc()) ? adInfo.getTitle() : adInfo.getDesc());
            // Math.random() is in [0,1), so times 3 and truncated it gives 0, 1 or 2, one index
            // per entry of backgroundResources.
            int random = (int) (Math.random() * (2 + 1) + 0);
            setBackgroundResource(backgroundResources[random]);
            addView(contentView);
        }
    }

    /**
     * Adds the ad-mark label and the ad-source label when each is present. It reads cornerRadius,
     * so setCornerRadius has to come before initAdView to take effect.
     */
    private void addFeedbackAndDownloadInfo() {
        AdData adInfo = this.adInfo;
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdMark())) {
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The long press is consumed only when a feedback key exists; it then opens
                    // the feedback page and notifies the container.
                    if (adInfo != null && !TextUtils.isEmpty(adInfo.getFeedbackKey())) {
                        TargetViewFeedbackActivity.startActivity(getContext(), adInfo.getFeedbackKey());
                        if (adContainer != null) {
                            adContainer.onExternalPageOpen();
                        }
                        return true;
                    }
                    return false;
                }
            };
            ViewUtil.addAdMarkView(adInfo.getAdMark(), this, 20, longClickListener);
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdSource())) {
            boolean isFullScreen = getSplashAd() == null ? false : getSplashAd().isImmersive();
            // Immersive splash ads place the source label at offset 50 instead of 25, and
            // download-card ads (type 7) ask ViewUtil to check for overlap.
            int offsetY = isFullScreen ? 50 : 25;
            boolean checkOverlap = adInfo != null && adInfo.getInteractionType() == 7;
            ViewUtil.addAdSourceView(adInfo.getAdSource(), this, offsetY, 20, cornerRadius, checkOverlap);
        }
    }

    /**
     * 添加跳过View
     */
    private void addSkipButton() {
        // Created at most once and pinned to the bottom with a 36dp offset. A tap counts as a
        // click of type 0.
        if (skipView == null) {
            skipView = new SplashBottomView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            skipView.setLayoutParams(lp);
            addView(skipView);
            skipView.setBottomOffset((long) DisplayUtil.dp2px(36));
            skipView.init();
            bindClickListener(skipView, true);
        }
    }

    private void addNormalView() {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflate.inflate(SplashImageLayout.layoutId, this, false);
        imageView = contentView.findViewById(SplashImageLayout.imageId);
        // Template "0003" wraps the image layout in the gravity container; other templates add it
        // directly.
        addView("0003".equals(getTemplateType()) ? getGravityRotationContainer() : contentView);
    }

    private void dismissAd() {
        // Reports success only when the container's current key equals this view's key; a mismatch
        // leaves the container untouched.
        if (adContainer != null && adKey.equals(adContainer.getAdKey())) {
            adContainer.onRenderSuccess();
        }
    }

    private void removeDownloadInfoView() {
        if (adContainer != null) {
            // Looks up the same tag that addDownloadInfoView sets, so at most one such line stays
            // in the container.
            View downloadInfoView = adContainer.findViewWithTag("calrizo_notify_download_info_view");
            if (downloadInfoView != null) {
                ViewUtil.removeFromParent(downloadInfoView);
            }
        }
    }

    private String getSlotId() {
        // Returns the action text, or null without ad data; callers use it as the overlay label.
        return adInfo != null ? adInfo.getActionText() : null;
    }

    private View getGravityRotationContainer() {
        if (gravityContainer == null) {
            gravityContainer = new GravityRotationView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Negative margins of 15dp sideways and 6dp vertically let the wrapper extend past
            // this view's edges. It is created once; later calls return the same wrapper.
            lp.setMargins(-DisplayUtil.dp2px(15), -DisplayUtil.dp2px(6), -DisplayUtil.dp2px(15), -DisplayUtil.dp2px(6));
            gravityContainer.setLayoutParams(lp);
            gravityContainer.addView(contentView);
        }
        return gravityContainer;
    }

    /**
     * With a skip view the line sits 140dp from the top, minus the status-bar height unless
     * immersive; at density 3 with a 72px bar that is 420 - 72 = 348px. Without one it goes 8dp
     * below the container's close view, or to the bottom when there is no container or close view.
     */
    private RelativeLayout.LayoutParams createDownloadInfoParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean hasSkipView = getSplashAd() == null ? false : (getSplashAd().getSkipView() != null);
        int bottomMargin = DisplayUtil.dp2px(140);
        if (!hasSkipView) {
            if (adContainer == null) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                return lp;
            }
            View closeView = adContainer.getCloseView();
            if (closeView == null) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                return lp;
            }
            // BELOW needs a real id, so one is generated for a close view that has none.
            if (closeView.getId() == View.NO_ID) {
                closeView.setId(ViewCompat.generateViewId());
            }
            lp.addRule(RelativeLayout.BELOW, closeView.getId());
            lp.topMargin = DisplayUtil.dp2px(8);
        }else {
            lp.topMargin = getSplashAd() == null || !getSplashAd().isImmersive() ? bottomMargin - statusBarHeight : bottomMargin;
        }
        // The early bottom-aligned returns skip these 15dp side margins.
        lp.rightMargin = lp.leftMargin = DisplayUtil.dp2px(15);
        return lp;
    }

    /**
     * Falls back to "0001" when reading the template id throws, for example on a null template.
     */
    private String getTemplateType() {
        String templateType = "0001";
        try {
            templateType = adInfo.getTemplate().getId();
        } catch (Exception ignored) {
        }
        return templateType;
    }

    /**
     * Needs contentView from initLayout, so for video ads initAdView must run before render. The
     * video view is looked up by the image-text layout's id.
     */
    private void startVideo() {
        if (isVideoAd && adInfo instanceof VideoAdData) {
            videoView = contentView.findViewById(SplashImageTextLayout.videoViewId);
            videoView.setAdData((VideoAdData) adInfo);
            // Ads with caching enabled play through the caching player factory, others through the
            // default one.
            if (((VideoAdData) adInfo).isCacheEnabled()) {
                videoView.setPlayerFactory(CachePlayerFactory.create());
            } else {
                videoView.setPlayerFactory(DefaultPlayerFactory.create());
            }
            videoView.setVideoListener(new AdVideoView.VideoListener() {
                @Override
                public void onVideoPrepared(long duration) {

                }

                @Override
                public void onVideoStart() {
                    // Start, pause, error and completion are forwarded to the base class with the
                    // video data; prepared, position and replay do nothing.
                    if (adInfo != null && adInfo instanceof VideoAdData) {
                        SplashAdView.super.onVideoStart((VideoAdData) adInfo);
                    }
                }

                @Override
                public void onVideoPause(int position) {
                    if (adInfo != null && adInfo instanceof VideoAdData) {
                        SplashAdView.super.onVideoPause((VideoAdData) adInfo);
                    }
                }

                @Override
                public void onVideoError() {
                    if (adInfo != null && adInfo instanceof VideoAdData) {
                        SplashAdView.super.onVideoError((VideoAdData) adInfo);
                    }
                }

                @Override
                public void onVideoCompletion(int position) {
                    if (adInfo != null && adInfo instanceof VideoAdData) {
                        SplashAdView.super.onVideoFinish((VideoAdData) adInfo);
                    }
                }

                @Override
                public void onVideoPosition(int position, int videoLength) {

                }

                @Override
                public void onVideoReplay() {

                }
            });
            videoView.setMute(getSplashAd().isMute());
            videoView.start();
            videoView.setVisibility(VISIBLE);
            // Non-banner ads get a 1.7 aspect ratio.
            if (!isBannerType()) {
                videoView.setRatio(1.7);
            }
        }
    }

    /**
     * Starts the image task and, on success, draws the image into imageView. Non-video ads pass
     * imageLoadCallback so the display result reaches it; video ads show the image without it. The
     * task is released on success, failure and exception alike.
     */
    private void loadImage2() {
        try {
            ImageTaskManager.getInstance().load(imageUrl, new ResourceLoadListener() {
                @Override
                public void onLoadFailed(int type, String errorMsg) {
                    // A failed image is an error only for image ads; video ads ignore it here.
                    if (!isVideoAd) {
                        if (imageLoadCallback != null) {
                            imageLoadCallback.onError();
                        }
                    }
                    ImageTaskManager.getInstance().release(imageUrl);
                }

                @Override
                public void onLoadSuccess() {
                    if (isVideoAd) {
                        CalrizoSDK.getInstance().getImageLoader().loadImage(getContext(), imageUrl, imageView);
                    } else {
                        CalrizoSDK.getInstance().getImageLoader().loadImage(getContext(), imageUrl, imageView, SplashAdView.this.imageLoadCallback);
                    }
                    ImageTaskManager.getInstance().release(imageUrl);
                }
            });
        } catch (Exception e) {
            ImageTaskManager.getInstance().release(imageUrl);
        }
    }

    private void initLayout() {
        // Status-bar height is read first because createDownloadInfoParams, reached through
        // addDescriptionLink, depends on it.
        statusBarHeight = getStatusBarHeight(getContext());
        if (isBannerType()) {
            addDefaultLayout();
        } else {
            addNormalView();
        }
    }

    /**
     * The layout must exist before the template, because for "0003" updateGravityRotation binds
     * the gravity container made by addNormalView. The description and labels are then added over
     * it.
     */
    private void initViews() {
        initLayout();
        initTemplate();
        addDescriptionLink();
        addFeedbackAndDownloadInfo();
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension and returns 0 when the resource is
        // absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only skip-style bindings get a listener; with false the view is left unchanged. The tap
     * reaches onAdClick2 with click type 0.
     */
    private void bindClickListener(View view, boolean isSkipClick) {
        if (isSkipClick) {
            view.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    onAdClick2(0);
                }
            });
        }
    }

    /**
     * Removes any earlier tagged line first, then styles this one and adds it to the container,
     * not to this view.
     */
    private void addDownloadInfoView(TextView tv) {
        removeDownloadInfoView();
        tv.setTag("calrizo_notify_download_info_view");
        tv.setBackground(ContextCompat.getDrawable(getContext(), DrawableRes.downloadInfoBackground));
        tv.setLayoutParams(createDownloadInfoParams());
        int padding = DisplayUtil.dp2px(12);
        tv.setPadding(padding, DisplayUtil.dp2px(5), padding, DisplayUtil.dp2px(5));
        adContainer.addView(tv);
    }

    /**
     * Each call creates a new SplashInteractionView and replaces dialogView. Its click view
     * reports click type 0.
     */
    private void addTemplateView(String slotId, int closeAteMillis) {
        dialogView = new SplashInteractionView(getContext(), slotId);
        dialogView.setStyle(closeAteMillis);
        if (autoPlay) {
            dialogView.playAnimation();
        }
        dialogView.setAnimDuration(200);
        addView(dialogView, ViewUtil.getDefaultLayoutParams());
        bindClickListener(dialogView.getClickView(), true);
    }

    /**
     * Acts only if addSkipButton already created skipView. Touches on this whole view use the
     * onlyWarning flag, while touches on the skip view itself always pass true; template clicks
     * carry their own click type.
     */
    private void setupSkipButton(boolean onlyWarning) {
        if (skipView != null) {
            skipView.setState(0);
            skipView.bindTouchView(this, onlyWarning);
            skipView.bindTouchView(skipView, true);
            skipView.setOnTemplateClickListener(new TemplateView.OnTemplateClickListener() {
                @Override
                public void onClick(ViewGroup view, int parameter, CacheEntry data) {
                    onAdClick2(parameter);
                }
            });
        }
    }

    private void initTemplate() {
        // Clears any click listener on this view first, so clicks arrive only through the child
        // widgets.
        clearClickListener();
        // Assigned before the switch because the style views built there receive it.
        viewBinder = new TemplateView.ViewBinder() {
            @Override
            public void bind(View container) {
                if (adInfo != null && adInfo.getInteractionType() == 7) {
                    ImageView iconImage = container.findViewById(DownloadCardLayout.iconId);
                    TextView titleText = container.findViewById(DownloadCardLayout.titleId);
                    TextView summaryText = container.findViewById(DownloadCardLayout.descId);

                    String iconUrl = "";
                    // The icon comes from the app icon URL, else the first image in the list, else
                    // an empty string.
                    if (!TextUtils.isEmpty(adInfo.getAppIconUrl())) {
                        iconUrl = adInfo.getAppIconUrl();
                    } else {
                        List<String> imageList = adInfo.getImageUrlList();
                        if (imageList != null && imageList.size() > 0) {
                            iconUrl = imageList.get(0);
                        }
                    }
                    CalrizoSDK.getInstance().getImageLoader().loadImage(getContext(), iconUrl, iconImage);

                    if (!TextUtils.isEmpty(adInfo.getTitle())) {
                        titleText.setText(adInfo.getTitle());
                    } else {
                        titleText.setText(DefaultText.defaultTitle);
                    }

                    if (!TextUtils.isEmpty(adInfo.getDesc())) {
                        summaryText.setText(adInfo.getDesc());
                    } else {
                        summaryText.setText(DefaultText.defaultDesc);
                    }

                }
            }
        };
        String templateType = getTemplateType();
        // Unknown template ids add no interaction view at all.
        switch (templateType) {
            case "0001":
                addSplashView();
                break;
            case "0002":
                addSkipButton();
                addStyledView();
                break;
            case "0003":
                addSplashView();
                updateGravityRotation();
                break;
        }
    }

    /**
     * Handles one click: marks the response item clicked, reports it, tells the splash ad with the
     * click type, then stops the container countdown and marks it clicked. Further calls do
     * nothing until onWindowFocusChanged resets clicked.
     */
    private void onAdClick2(int parameter) {
        if (!clicked) {
            clicked = true;
            if (getAdResponse() != null && adInfo != null && getAdResponse().getAdItem(adInfo.getAdId()) != null) {
                getAdResponse().getAdItem(adInfo.getAdId()).setClicked(true);
            }
            reportClick();
            if (getSplashAd() != null) {
                getSplashAd().onAdClick(SplashAdView.this, getAdResponse(), parameter);
            }
            if (adContainer != null) {
                adContainer.stopCountdown();
                adContainer.markClicked();
                adContainer.onClickHandled();
            }
        }
    }

    /**
     * For video ads an image error still counts as render success. For image ads the failure goes
     * to the container only when the keys match.
     */
    private void onAdError(int code, String msg) {
        if (isVideoAd) {
            dismissAd();
        } else if (adContainer != null && adKey.equals(adContainer.getAdKey())) {
            adContainer.onRenderFailed(code, msg);
        }
    }

    private boolean isBannerType() {
        // Asset type 4 selects the banner image-text layout.
        return adInfo != null && 4 == adInfo.getAssetType();
    }

    /**
     * Listens for the shared image task's result: success reports render success, and failure goes
     * to onAdError with the task's type as the code.
     */
    private void registerImageListener() {
        ImageTaskManager.getInstance().register(imageUrl, new ResourceLoadListener() {
            @Override
            public void onLoadFailed(int type, String errorMsg) {
                onAdError(type, errorMsg);
            }

            @Override
            public void onLoadSuccess() {
                dismissAd();
            }
        });
    }

    /**
     * Treats a missing splash ad as sensors enabled.
     */
    private boolean isSensorDisabled() {
        return getSplashAd() == null ? false : getSplashAd().sensorDisable();
    }

    private void clearClickListener() {
        setOnClickListener(null);
    }

    @Override
    public void notifyError(int type, String msg) {
        if (adContainer != null) {
            adContainer.onError(type, msg);
        }
    }

    /**
     * Expects initAdView to have run. Adds the recommend list, starts the image load and then any
     * video.
     */
    @Override
    public void render() {
        super.render();
        addExtraViews();
        loadImage2();
        startVideo();
    }

    protected void addExtraViews() {
        addRecommendList();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    @Override
    public void onViewExpose() {
        super.onViewExpose();
        // Only animated templates are notified of exposure.
        if (styleView != null && styleView.getTemplateView() != null && styleView.getTemplateView() instanceof TemplateAnimView) {
            ((TemplateAnimView) styleView.getTemplateView()).onExpose();
        }
    }

    /**
     * Returns the skip view for template "0002" and the latest overlay otherwise, which is null if
     * none was added.
     */
    public View getInteractionView() {
        View view = dialogView;
        String templateType = getTemplateType();
        switch (templateType) {
            case "0002":
                view = skipView;
                break;
        }
        return view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus returning after a click reopens clicking and tells the container.
        if (clicked && hasWindowFocus) {
            clicked = false;
            if (adContainer != null) {
                adContainer.onReturnFromClick();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Resumes video when the window becomes visible and always forwards the change to the
        // container.
        if (visibility == View.VISIBLE && videoView != null) {
            videoView.resume();
        }
        if (adContainer != null) {
            adContainer.onWindowVisibilityChange(visibility);
        }
    }

    public void initAdView() {
        // Removes any download-info line left in the container before building the views again.
        removeDownloadInfoView();
        initViews();
    }

    public void loadImageOrFallback() {
        // A video ad without an image URL has nothing to wait for and reports success at once;
        // otherwise the image result decides.
        if (isVideoAd && TextUtils.isEmpty(adInfo.getImageUrl())) {
            dismissAd();
        } else {
            registerImageListener();
        }
    }

    public void releaseRecommendView() {
        // Releases the list, detaches it and drops the reference, so a second call does nothing.
        if (recommendView != null) {
            recommendView.release();
            ViewUtil.removeAllFromParent(new View[]{recommendView});
            recommendView = null;
        }
    }

    @Override
    public void release() {
        super.release();
        clickListener = null;
        if (gravityHelper != null) {
            gravityHelper.release();
            gravityHelper = null;
        }
        releaseRecommendView();
        if (skipView != null) {
            skipView.release();
            skipView = null;
        }
        if (templateView != null) {
            templateView.release();
            templateView = null;
        }
        if (styleView != null) {
            styleView.release();
            styleView = null;
        }
        if (dialogView != null) {
            dialogView.release();
            dialogView = null;
        }
        if (videoView != null) {
            videoView.release();
        }
        ViewUtil.removeAllFromParent(new View[]{SplashAdView.this});
        removeAllViews();
        ImageTaskManager.getInstance().release(imageUrl);
    }

    /**
     * The three backgrounds addDefaultLayout picks from at random; this initializer runs before
     * the constructor body, so the array is ready for it.
     */
    private int[] backgroundResources = {DrawableRes.splashBackground1, DrawableRes.splashBackground2, DrawableRes.splashBackground3};
}
