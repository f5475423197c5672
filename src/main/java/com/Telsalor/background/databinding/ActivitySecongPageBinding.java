/*
 * Holds direct references to the views of the activity_secong_page layout, looked up once when the
 * binding is built. inflate creates the view tree with no parent and passes its root to the
 * private constructor, which casts that root to FrameLayout and fetches each child by id into a
 * public final field. getRoot returns that root for the caller to attach, for example with
 * setContentView.
 */
package com.Telsalor.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.background.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for activity_secong_page.xml, written by hand as no Gradle plugin generates it here.
 */
public final class ActivitySecongPageBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView textMore1;
    @NonNull
    public final FrameLayout frame1;
    @NonNull
    public final BannerAdView adContainerView;
    @NonNull
    public final Space SpaceAdsSecondPage;
    @NonNull
    public final TextView textGoMarketSecondPage;
    @NonNull
    public final TextView PrivacyClick;
    @NonNull
    public final RecyclerView rcvMain;

    private ActivitySecongPageBinding(@NonNull View root) {
        // The cast throws ClassCastException unless the layout's top element is a FrameLayout.
        rootView = (FrameLayout) root;
        // findViewById searches the whole tree under root, so the layout must hold each of these
        // ids for the NonNull fields to be filled.
        textMore1 = root.findViewById(R.id.text_more1);
        frame1 = root.findViewById(R.id.frame1);
        adContainerView = root.findViewById(R.id.adContainerView);
        SpaceAdsSecondPage = root.findViewById(R.id.SpaceAdsSecondPage);
        textGoMarketSecondPage = root.findViewById(R.id.text_go_market_second_page);
        PrivacyClick = root.findViewById(R.id.PrivacyClick);
        rcvMain = root.findViewById(R.id.rcv_main);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySecongPageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root itself, unattached; the
        // caller must attach it.
        return new ActivitySecongPageBinding(inflater.inflate(R.layout.activity_secong_page, null, false));
    }
}
