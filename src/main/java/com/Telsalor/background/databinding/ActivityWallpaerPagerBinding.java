/*
 * Keeps typed references to the views of the activity_wallpaer_pager layout so callers skip
 * repeated lookups. inflate builds the tree without a parent and hands the root to the private
 * constructor, which casts it to FrameLayout and fills each public field by id. getRoot returns
 * that same root, which the caller attaches itself, for example as the activity's content view.
 */
package com.Telsalor.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.Telsalor.background.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for activity_wallpaer_pager.xml, written by hand as no Gradle plugin generates it
 * here.
 */
public final class ActivityWallpaerPagerBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView textMore2;
    @NonNull
    public final FrameLayout frame2;
    @NonNull
    public final BannerAdView adContainerView;
    @NonNull
    public final Space spaceAdFullWallpaper;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView textButton2;
    @NonNull
    public final LinearLayout linerImageBack;

    private ActivityWallpaerPagerBinding(@NonNull View root) {
        // The layout's top element must be a FrameLayout, or this cast throws ClassCastException.
        rootView = (FrameLayout) root;
        // Each id is looked up anywhere under root, so the layout must contain all of them for the
        // NonNull fields to hold.
        textMore2 = root.findViewById(R.id.text_more2);
        frame2 = root.findViewById(R.id.frame2);
        adContainerView = root.findViewById(R.id.adContainerView);
        spaceAdFullWallpaper = root.findViewById(R.id.space_ad_full_wallpaper);
        viewPager = root.findViewById(R.id.view_pager);
        textButton2 = root.findViewById(R.id.text_button2);
        linerImageBack = root.findViewById(R.id.liner_image_back);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the returned view is the unattached root of the
        // layout.
        return new ActivityWallpaerPagerBinding(inflater.inflate(R.layout.activity_wallpaer_pager, null, false));
    }
}
