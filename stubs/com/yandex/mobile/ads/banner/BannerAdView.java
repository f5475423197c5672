// Stand-in for the Yandex Mobile Ads SDK (not served here): only what this app calls; it shows no ads.
// A loaded banner takes its size's height and logs its ad unit id and size.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * loadAd ignores its AdRequest and reports success for any set size and non-empty ad unit id,
 * unlike the SDK, which requests an ad over the network and can fail.
 */
public class BannerAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            if (adSize == null || TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdRequestError("Ad size and ad unit id must be set"));
                }
                return;
            }
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
            Log.i("BannerAdView", "loaded " + adUnitId + " " + adSize);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }
}
