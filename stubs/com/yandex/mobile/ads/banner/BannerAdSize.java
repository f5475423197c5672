// Stand-in for the Yandex Mobile Ads SDK (not served here): only what this app calls; it shows no ads.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    /** Standard banner height in dp. */
    private static final int STICKY_HEIGHT_DP = 50;

    private final int widthDp;
    private final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp, STICKY_HEIGHT_DP);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return widthDp + "x" + heightDp;
    }
}
