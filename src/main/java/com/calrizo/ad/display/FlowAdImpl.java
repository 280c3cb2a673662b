/*
 * Wraps a flow ad response so it can be shown and tracked. The text getters fall back to "" when
 * there is no ad data. registerView is the entry point: it stores the container, prepares touch
 * handling on the ad data, binds the flow view, installs click listeners, then registers exposure
 * with UnifiedAdManager and marks the ad shown. setFlowView should run before registerView,
 * because both the binding and the exposure registration skip a null flow view. Close and click
 * listeners update the shared interaction state before they notify the owning SuspendAd.
 */
package com.calrizo.ad.display;

import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.SuspendAd;
import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.biz.listener.OnSingleClickListener;
import com.calrizo.core.ad.base.BaseAdInfo;
import com.calrizo.core.ad.view.FlowAdView;
import com.calrizo.core.data.AdResponse;
import com.calrizo.core.listener.AdListener;
import com.calrizo.ad.bridge.UnifiedAdManager;

import java.util.Arrays;
import java.util.List;

public class FlowAdImpl extends BaseAdInfo implements SuspendAdInfo {

    /**
     * Owning ad that receives close and click callbacks; when null, listeners still update
     * interaction state but notify no one.
     */
    private SuspendAd suspendAd;
    /**
     * Bound to the container in registerView, passed to UnifiedAdManager on exposure, and
     * destroyed in release.
     */
    private FlowAdView flowView;
    /**
     * Kept from registerView so reportExposure can pass the same container to the manager.
     */
    private ViewGroup container;

    public FlowAdImpl(AdResponse adResponse, AdListener adParams, SuspendAd suspendAd) {
        super(adParams);
        setAdResponse(adResponse);
        this.suspendAd = suspendAd;
    }

    public void setFlowView(FlowAdView view) {
        flowView = view;
    }

    @Override
    protected String getTypeName() {
        return "flow";
    }

    @Override
    public String getAdSource() {
        return getAdData() == null ? "" : getAdData().getAdSource();
    }

    @Override
    public String getAdTarget() {
        return getAdData() == null ? "" : getAdData().getAdTarget();
    }

    @Override
    public String getDesc() {
        return getAdData() == null ? "" : getAdData().getDesc();
    }

    @Override
    public String getImageUrl() {
        // Unlike the other getters, this also maps a null URL to "", so callers never get null
        // from it.
        return getAdData() == null || getAdData().getImageUrl() == null ? "" : getAdData().getImageUrl();
    }

    @Override
    public String getTitle() {
        return getAdData() == null ? "" : getAdData().getTitle();
    }

    // 注册关闭按钮
    @Override
    public void registerCloseView(View closeView) {
        // Closed is set before onAdClose runs, so anything the callback checks on the interaction
        // state already sees the ad as closed.
        closeView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getInteractionState() != null) {
                    getInteractionState().setClosed(true);
                }
                if (suspendAd != null) {
                    suspendAd.onAdClose(FlowAdImpl.this);
                }
            }
        });
    }

    // 注册广告，注册手势监听可响应广告事件
    @Override
    public void registerView(ViewGroup container, View... clickViews) {
        // Must be stored before reportExposure below, which reads this field rather than the
        // parameter.
        this.container = container;
        if (getAdData() != null) {
            getAdData().readyTouch(this.container);
        }
        if (flowView != null) {
            flowView.bindContainer(container);
        }
        // 注册点击View
        bindClickListeners(clickViews != null && clickViews.length > 0 ? Arrays.asList(clickViews) : null);
        reportExposure();
        setShown(true);
    }

    @Override
    public void release() {
        super.release();
        if (flowView != null) {
            flowView.destroy();
        }
    }

    /**
     * Gathers bid data, defaulting to not-bid, empty source, zero ecpm and zero price when ad data
     * is missing, and registers the container and flow view under type "flow" with code 3.
     */
    private void reportExposure() {
        try {
            boolean isBid = false;
            String source = "";
            int ecpm = 0;
            double price = 0.0;
            if (getAdData() != null) {
                isBid = getAdData().isBid();
                source = getAdData().getBidSource();
                ecpm = getAdData().getEcpm();
                price = getAdData().getBidPrice();
            }
            String posId = "";
            if (suspendAd != null) {
                posId = suspendAd.getPosId();
            }
            // When the owning ad's getIsPst is true, the bid flag is forced to false even if the
            // ad data reports a bid.
            if (null != suspendAd && suspendAd.getIsPst()) {
                isBid = false;
            }
            // Registration needs both the flow view and the container, so calling registerView
            // before setFlowView skips exposure entirely.
            if (flowView != null && container != null) {
                 UnifiedAdManager.getInstance().registerAdListener(posId,getAdId(),"flow", 3, container,isBid,ecpm,source,price,flowView);
            }
        } catch (Exception e) {
        }
    }

    private void bindClickListeners(List<View> list) {
        if (list == null || list.size() <= 0) return;
        for (int i = 0; i < list.size(); i++) {
            // Each view gets its own listener; any of them marks the state clicked and reports the
            // clicked view to suspendAd with code 0.
            list.get(i).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (getInteractionState() != null) {
                        getInteractionState().setClicked(true);
                    }
                    if (suspendAd != null) {
                        suspendAd.onAdClick(v, FlowAdImpl.this, 0);
                    }
                }
            });
        }
    }

}
