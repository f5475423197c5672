// Stand-in for the Yandex Mobile Ads SDK (not served here): only what this app calls; it shows no ads.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
