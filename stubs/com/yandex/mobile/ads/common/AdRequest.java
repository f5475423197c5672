// Stand-in for the Yandex Mobile Ads SDK (not served here): only what this app calls; it shows no ads.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
