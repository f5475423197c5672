package com.Telsalor.background;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Telsalor.background.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URL list passed in the Intent, opened at the chosen position,
 * with a sticky Yandex banner below it.
 */
public class WallpaerPagerActivity extends AppCompatActivity {

    int pos;
    ArrayList<String> allImageList = new ArrayList<>();
    private ActivityWallpaerPagerBinding mBinding;
    private BannerAdView mediation_banner_yandex = null;

    /**
     * The layout given here is inflated by super.onCreate and then replaced by the binding root in
     * onCreate.
     */
    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore2.setPadding(0, insets.top, 0, 0);
            mBinding.frame2.setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });
        // The banner waits for the first layout so its width is real, and the listener removes
        // itself so the banner loads only once.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                /* Yandex Banner */
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });
        // This runs before layout, so the reserved height is computed for the full display width.
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();

        // With no "pos" extra, the pager opens at the first page.
        pos = getIntent().getIntExtra("pos", 0);
        // If the "list" extra is absent, this yields null and replaces the empty list from the
        // field initializer.
        allImageList = getIntent().getStringArrayListExtra("list");

        PagerAdapter pagerAdapter = new PagerAdapter(this, allImageList);
        mBinding.viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter: without an adapter the pager has no pages to select.
        mBinding.viewPager.setCurrentItem(pos);

        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
                i.setPackage("com.android.vending");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WallpaerPagerActivity.this, "Google Play Store is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }

    // Get Size Banner Yandex
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float density = displayMetrics.density;

        int adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // The width is converted from px to dp, for example 1080 px at density 2.625 gives 411 dp.
        int adWidth = Math.round(adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return BannerAdSize.stickySize(this, adWidth);
    }


    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        BannerAdView bannerAdView = mBinding.adContainerView;

        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If loading completes after this screen is destroyed, the banner is released. The
                // field is set only once loadBannerAd returns, hence the null check.
                if (WallpaerPagerActivity.this.isDestroyed()) {
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }
                }
                // This callback will be called when ad has successfully loaded.
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError error) {
                // This callback will be called when ad has failed to load.
            }

            @Override
            public void onAdClicked() {
                // This callback will be called when user taps on ad.
            }

            @Override
            public void onLeftApplication() {
                // This callback will be called when user leaves application.
            }

            @Override
            public void onReturnedToApplication() {
                // This callback will be called when user returns to application.
            }

            @Override
            public void onImpression(final ImpressionData impressionData) {
                // This callback will be called when ad has recorded an impression.
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad for the banner.
        bannerAdView.loadAd(adRequest);
        return bannerAdView;
    }
}
