package com.Telsalor.background;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launch screen. It gathers consent first, then initializes the Mobile Ads SDK and opens
 * SecongPage.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Makes initializeMobileAdsSdk run at most once, even though onCreate and both consent
     * callbacks can call it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false); // Ad-related fields
    private ConsentInformation consentInformation; // Compliance-related fields (General Data Protection Regulation)
    public static final String TAG_Gdpr = "TAG_Gdpr"; // Logging constants

    // Interstitial Ad fields
    @SuppressLint("StaticFieldLeak")
    public static InterstitialAdLoader mInterstitialAdLoader; // Interstitial ad loader instance
    public static InterstitialAd mInterstitialAd; // Interstitial ad instance
    public static final String TAG_interstitial = "CheckAds"; // Logging constant
    /**
     * Static, and reset to 1 every time this activity's onCreate runs.
     */
    public static int clickCounterAd; // Counter to track ad clicks

    /**
     * Handles the creation of the MainActivity.
     * @param savedInstanceState The saved state of the instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ad-related initializations
        clickCounterAd = 1;

        View rootLayout = findViewById(R.id.mainRootLayout);
        TextView splashName = findViewById(R.id.splashname1);
        TextView splashDescription = findViewById(R.id.wall2);
        View loadingImage = findViewById(R.id.spin_kit);


        // Only splashName gets the status-bar height added; the other two get fixed dp offsets.
        // Left, right and bottom padding are kept. For example, a 24 px status bar at density 2
        // gives 24 + 40 = 64 px top padding.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;

            splashName.setPadding(
                    splashName.getPaddingLeft(),
                    statusBarHeight + dpToPx(20),
                    splashName.getPaddingRight(),
                    splashName.getPaddingBottom()
            );
            splashDescription.setPadding(
                    splashDescription.getPaddingLeft(),
                    dpToPx(15),
                    splashDescription.getPaddingRight(),
                    splashDescription.getPaddingBottom()
            );
            loadingImage.setPadding(
                    loadingImage.getPaddingLeft(),
                    dpToPx(5),
                    loadingImage.getPaddingRight(),
                    loadingImage.getPaddingBottom()
            );

            return insets;
        });

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setAdMobAppId(getResources().getString(R.string.admob_app_id))
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // On success, the form is loaded and shown only if required. After it closes, with or
        // without an error, ads start only when canRequestAds is true, and SecongPage opens either
        // way. If the update itself fails, ads are initialized and SecongPage opens anyway.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // تحميل Consent form إذا لزم الأمر
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                //Consent gathering failed.
                                if (loadAndShowError != null) {
                                    Log.w(TAG_Gdpr, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                                startActivity(new Intent(this, SecongPage.class));
                            }
                    );
                },
                requestConsentError -> {
                    Log.w(TAG_Gdpr, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));

                    initializeMobileAdsSdk();
                    startActivity(new Intent(this, SecongPage.class));
                });

        // Uses the consent state stored from a previous session, so ads can start without waiting
        // for the update. The atomic flag stops the later callback from initializing a second
        // time.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Initializes the Mobile Ads SDK for each activity and sets up the Interstitial Ad Loader.
     */
    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value. The first caller sees false and proceeds; every later
        // caller returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this, () -> {
            // Initialization completed for the activity.
        });

        // The consent callbacks can arrive after this activity is destroyed. In that case no
        // loader is created.
        if (!isDestroyed()) {
            mInterstitialAdLoader = new InterstitialAdLoader(this);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Ad successfully loaded.
                    mInterstitialAd = interstitialAd;
                    Log.e(TAG_interstitial, "InterstitialAD is loaded on MainActivity");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError error) {
                    // Ad failed to load.
                    Log.e(TAG_interstitial, "Failed to load interstitial ad on MainActivity: " + error.getDescription());
                }
            });
            loadInterstitialAd();
        } else {
            Log.e(TAG_interstitial, "MainActivity is destroyed, not loading the interstitial ad");
        }
    }

    /**
     * Does nothing until the loader exists. Each call requests a new ad, which the listener stores
     * in mInterstitialAd.
     */
    public void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID))
                            .build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Converts dp to pixels.
     * @param dp The value in dp.
     * @return The value in pixels.
     */
    private int dpToPx(int dp) {
        // For example, 20 dp at density 2.75 is 55 px, and 15 dp at density 1.5 is 22.5, which
        // rounds to 23 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
