/*
 * Wraps an ad response as a banner ad. The constructor passes the params to the base class and
 * stores the response, and a view is attached later through setAdView. Render checks for reuse
 * before availability, marks the ad used, then has the view add its content. Release clears the
 * view reference after the base cleanup.
 */
package com.calrizo.ad.display;

import android.view.View;

import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.core.ad.base.BaseAdInfo;
import com.calrizo.core.ad.view.BannerAdView;
import com.calrizo.core.data.AdResponse;
import com.calrizo.core.params.AdParams;

public class BannerAdImpl extends BaseAdInfo implements BannerAdInfo {

    private BannerAdView adView;

    public BannerAdImpl(AdResponse adResponse, AdParams build) {
        super(build);
        setAdData(adResponse);
    }

    public void setAdView(BannerAdView bannerAdView) {
        this.adView = bannerAdView;
    }

    @Override
    protected String getType() {
        return "banner";
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void release() {
        super.release();
        adView = null;
    }

    @Override
    public void render() {
        if (isUsed()) {
            onError(-3011, "广告已被使用，请勿重复展示");
            return;
        }

        if (!isAvailable()) {
            return;
        }


        // The ad is marked used before the null check, so rendering with no view attached still
        // uses up the ad.
        markUsed();
        if (adView != null) {
            adView.addContentView();
        }
    }
}
