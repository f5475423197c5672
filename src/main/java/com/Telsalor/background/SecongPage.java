/*
 * Shows a three-column grid of 135 remote background images in an edge-to-edge window, with
 * padding taken from the system-bar insets, and hosts a sticky banner whose size comes from the
 * width of its container. onCreate wires things in this order: the insets listener, a one-shot
 * layout listener that loads the banner, a spacer sized to the banner height, the rating prompt,
 * two click handlers, and finally the URL list handed to RecyclerViewAdapter. showInterstitial,
 * reloadInterstitialAds and loadInterstitialAd share the static counter, loader and ad held on
 * MainActivity, so loadInterstitialAd does nothing until a loader exists. onDestroy releases the
 * banner that loadBannerAd configured.
 */
package com.Telsalor.background;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.background.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    /**
     * Holds the image URLs in display order, and the adapter receives this same list. Each new
     * activity instance starts with an empty list, so onCreate fills it exactly once per instance.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();
    private ActivitySecongPageBinding mBinding;
    /**
     * Stays null until the first layout pass triggers loadBannerAd, which is why onDestroy and the
     * load callback check for null before calling destroy.
     */
    private BannerAdView mediation_banner_yandex = null;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        // Lets content draw behind the status and navigation bars, so without the insets listener
        // below the top text and the bottom frame would sit under those bars.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);

        // The listener returns the insets without consuming them, so child views still receive
        // them. Only the top inset goes to textMore1 and only the bottom inset goes to frame1.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore1.setPadding(0, insets.top, 0, 0);
            mBinding.frame1.setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });
        // The banner size depends on the container's real width, which is known only after layout.
        // The listener removes itself first, so later layout passes do not reload the banner again
        // and again.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                /* Yandex Banner */
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });
        // This runs before layout, when adContainerView still reports width 0, so getAdSize falls
        // back to the screen width. The spacer reserves the banner's height even if the ad never
        // loads.
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.SpaceAdsSecondPage.requestLayout();

        // AppRate counts launches through monitor(). With install days 0 and launch times 3, the
        // launch count is the condition that gates the prompt, and a "later" choice waits one
        // remind interval before asking again.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Logs only the id of the button that was pressed, tagged with the class
                        // name; no other action follows from the choice.
                        Log.d(SecongPage.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

// Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
        // Setting the package limits the intent to the Play Store app. If that app is missing,
        // startActivity throws ActivityNotFoundException, and a toast says so.
        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
                i.setPackage("com.android.vending");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecongPage.this, "Google Play Store is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts InfoPage on top of this screen, so going back returns here with the grid
                // intact.
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });


        // The order of these adds sets the grid order, so an item's position in the adapter equals
        // its index here. There are 135 entries, index 0 through 134.
        imgArrylist.add("https://images.example/background/background1.jpg");
        imgArrylist.add("https://images.example/background/background2.jpg");
        imgArrylist.add("https://images.example/background/background3.jpg");
        imgArrylist.add("https://images.example/background/background4.jpg");
        imgArrylist.add("https://images.example/background/background5.jpg");
        imgArrylist.add("https://images.example/background/background6.jpg");
        imgArrylist.add("https://images.example/background/background7.jpg");
        imgArrylist.add("https://images.example/background/background8.jpg");
        imgArrylist.add("https://images.example/background/background9.jpg");
        imgArrylist.add("https://images.example/background/background10.jpg");
        imgArrylist.add("https://images.example/background/background11.jpg");
        imgArrylist.add("https://images.example/background/background12.jpg");
        imgArrylist.add("https://images.example/background/background13.jpg");
        imgArrylist.add("https://images.example/background/background14.jpg");
        imgArrylist.add("https://images.example/background/background15.jpg");
        imgArrylist.add("https://images.example/background/background16.jpg");
        imgArrylist.add("https://images.example/background/background17.jpg");
        imgArrylist.add("https://images.example/background/background18.jpg");
        imgArrylist.add("https://images.example/background/background19.jpg");
        imgArrylist.add("https://images.example/background/background20.jpg");
        imgArrylist.add("https://images.example/background/background21.jpg");
        imgArrylist.add("https://images.example/background/background22.jpg");
        imgArrylist.add("https://images.example/background/background23.jpg");
        imgArrylist.add("https://images.example/background/background24.jpg");
        imgArrylist.add("https://images.example/background/background25.jpg");
        imgArrylist.add("https://images.example/background/background26.jpg");
        imgArrylist.add("https://images.example/background/background27.jpg");
        imgArrylist.add("https://images.example/background/background28.jpg");
        imgArrylist.add("https://images.example/background/background29.jpg");
        imgArrylist.add("https://images.example/background/background30.jpg");
        imgArrylist.add("https://images.example/background/background31.jpg");
        imgArrylist.add("https://images.example/background/background32.jpg");
        imgArrylist.add("https://images.example/background/background33.jpg");
        imgArrylist.add("https://images.example/background/background34.jpg");
        imgArrylist.add("https://images.example/background/background35.jpg");
        imgArrylist.add("https://images.example/background/background36.jpg");
        imgArrylist.add("https://images.example/background/background37.jpg");
        imgArrylist.add("https://images.example/background/background38.jpg");
        imgArrylist.add("https://images.example/background/background39.jpg");
        imgArrylist.add("https://images.example/background/background40.jpg");
        imgArrylist.add("https://images.example/background/background41.jpg");
        imgArrylist.add("https://images.example/background/background42.jpg");
        imgArrylist.add("https://images.example/background/background43.jpg");
        imgArrylist.add("https://images.example/background/background44.jpg");
        imgArrylist.add("https://images.example/background/background45.jpg");
        imgArrylist.add("https://images.example/background/background46.jpg");
        imgArrylist.add("https://images.example/background/background47.jpg");
        imgArrylist.add("https://images.example/background/background48.jpg");
        imgArrylist.add("https://images.example/background/background49.jpg");
        imgArrylist.add("https://images.example/background/background50.jpg");
        imgArrylist.add("https://images.example/background/background51.jpg");
        imgArrylist.add("https://images.example/background/background52.jpg");
        imgArrylist.add("https://images.example/background/background53.jpg");
        imgArrylist.add("https://images.example/background/background54.jpg");
        imgArrylist.add("https://images.example/background/background55.jpg");
        imgArrylist.add("https://images.example/background/background56.jpg");
        imgArrylist.add("https://images.example/background/background57.jpg");
        imgArrylist.add("https://images.example/background/background58.jpg");
        imgArrylist.add("https://images.example/background/background59.jpg");
        imgArrylist.add("https://images.example/background/background60.jpg");
        imgArrylist.add("https://images.example/background/background61.jpg");
        imgArrylist.add("https://images.example/background/background62.jpg");
        imgArrylist.add("https://images.example/background/background63.jpg");
        imgArrylist.add("https://images.example/background/background64.jpg");
        imgArrylist.add("https://images.example/background/background65.jpg");
        imgArrylist.add("https://images.example/background/background66.jpg");
        imgArrylist.add("https://images.example/background/background67.jpg");
        imgArrylist.add("https://images.example/background/background68.jpg");
        imgArrylist.add("https://images.example/background/background69.jpg");
        imgArrylist.add("https://images.example/background/background70.jpg");
        imgArrylist.add("https://images.example/background/background71.jpg");
        imgArrylist.add("https://images.example/background/background72.jpg");
        imgArrylist.add("https://images.example/background/background73.jpg");
        imgArrylist.add("https://images.example/background/background74.jpg");
        imgArrylist.add("https://images.example/background/background75.jpg");
        imgArrylist.add("https://images.example/background/background76.jpg");
        imgArrylist.add("https://images.example/background/background77.jpg");
        imgArrylist.add("https://images.example/background/background78.jpg");
        imgArrylist.add("https://images.example/background/background79.jpg");
        imgArrylist.add("https://images.example/background/background80.jpg");
        imgArrylist.add("https://images.example/background/background81.jpg");
        imgArrylist.add("https://images.example/background/background82.jpg");
        imgArrylist.add("https://images.example/background/background83.jpg");
        imgArrylist.add("https://images.example/background/background84.jpg");
        imgArrylist.add("https://images.example/background/background85.jpg");
        imgArrylist.add("https://images.example/background/background86.jpg");
        imgArrylist.add("https://images.example/background/background87.jpg");
        imgArrylist.add("https://images.example/background/background88.jpg");
        imgArrylist.add("https://images.example/background/background89.jpg");
        imgArrylist.add("https://images.example/background/background90.jpg");
        imgArrylist.add("https://images.example/background/background91.jpg");
        imgArrylist.add("https://images.example/background/background92.jpg");
        imgArrylist.add("https://images.example/background/background93.jpg");
        imgArrylist.add("https://images.example/background/background94.jpg");
        imgArrylist.add("https://images.example/background/background95.jpg");
        imgArrylist.add("https://images.example/background/background96.jpg");
        imgArrylist.add("https://images.example/background/background97.jpg");
        imgArrylist.add("https://images.example/background/background98.jpg");
        imgArrylist.add("https://images.example/background/background99.jpg");
        imgArrylist.add("https://images.example/background/background100.jpg");
        imgArrylist.add("https://images.example/background/background101.jpg");
        imgArrylist.add("https://images.example/background/background102.jpg");
        imgArrylist.add("https://images.example/background/background103.jpg");
        imgArrylist.add("https://images.example/background/background104.jpg");
        imgArrylist.add("https://images.example/background/background105.jpg");
        imgArrylist.add("https://images.example/background/background106.jpg");
        imgArrylist.add("https://images.example/background/background107.jpg");
        imgArrylist.add("https://images.example/background/background108.jpg");
        imgArrylist.add("https://images.example/background/background109.jpg");
        imgArrylist.add("https://images.example/background/background110.jpg");
        imgArrylist.add("https://images.example/background/background111.jpg");
        imgArrylist.add("https://images.example/background/background112.jpg");
        imgArrylist.add("https://images.example/background/background113.jpg");
        imgArrylist.add("https://images.example/background/background114.jpg");
        imgArrylist.add("https://images.example/background/background115.jpg");
        imgArrylist.add("https://images.example/background/background116.jpg");
        imgArrylist.add("https://images.example/background/background117.jpg");
        imgArrylist.add("https://images.example/background/background118.jpg");
        imgArrylist.add("https://images.example/background/background119.jpg");
        imgArrylist.add("https://images.example/background/background120.jpg");
        imgArrylist.add("https://images.example/background/background121.jpg");
        imgArrylist.add("https://images.example/background/background122.jpg");
        imgArrylist.add("https://images.example/background/background123.jpg");
        imgArrylist.add("https://images.example/background/background124.jpg");
        imgArrylist.add("https://images.example/background/background125.jpg");
        imgArrylist.add("https://images.example/background/background126.jpg");
        imgArrylist.add("https://images.example/background/background127.jpg");
        imgArrylist.add("https://images.example/background/background128.jpg");
        imgArrylist.add("https://images.example/background/background129.jpg");
        imgArrylist.add("https://images.example/background/background130.jpg");
        imgArrylist.add("https://images.example/background/background131.jpg");
        imgArrylist.add("https://images.example/background/background132.jpg");
        imgArrylist.add("https://images.example/background/background133.jpg");
        imgArrylist.add("https://images.example/background/background134.jpg");
        imgArrylist.add("https://images.example/background/background135.jpg");

        // Three columns turn 135 items into 45 full rows.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives this activity along with the list, which lets it call back into
        // public methods such as showInterstitial.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, imgArrylist);
        mBinding.rcvMain.setAdapter(adapter);

    }

    /**
     * Shows an interstitial on every second call and reloads the ad after each attempt. The
     * counter is static on MainActivity, so it keeps its value across instances of this activity.
     */
    public void showInterstitial() {
        // Example: a counter of 0 becomes 1 and nothing is shown, then 2 shows the ad. Past
        // Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE, which is even, and since
        // negative odd values give -1 from % 2, the alternation keeps going.
        MainActivity.clickCounterAd++;

        // Show the ad if it's time
        if (MainActivity.clickCounterAd % 2 == 0) {
            // If no ad has loaded yet, nothing is shown, but the reload below still runs, so a
            // failed earlier load gets another try on every even count.
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(SecongPage.this);
            }

            // Reload the ad after it is shown
            reloadInterstitialAds();
        }
    }

    /**
     * Builds a new loader for each reload and stores it on MainActivity, replacing the previous
     * one. The guard keeps a loader from being created with a destroyed activity as its context.
     */
    public void reloadInterstitialAds() {
        if (!SecongPage.this.isDestroyed()) {
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            // The listener is set before loadInterstitialAd runs, so the result of this load
            // reaches MainActivity.mInterstitialAd. A failure only logs, and the previous ad
            // reference stays in place.
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Store the loaded interstitial ad
                            MainActivity.mInterstitialAd = interstitialAd;
                            Log.e(MainActivity.TAG_interstitial, "InterstitialAD is loaded on SecongPage");
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError error) {
                            // Handle the error
                            Log.e(MainActivity.TAG_interstitial, "Failed to load interstitial ad: " + error.getDescription());
                        }
                    }
            );
            // Runs only after the new loader and its listener exist, which satisfies the null
            // check in loadInterstitialAd.
            loadInterstitialAd();
        } else {
            Log.e(MainActivity.TAG_interstitial, "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    /**
     * Requests an ad through whichever loader MainActivity currently holds. The ad unit id comes
     * from a string resource, and nothing happens when no loader exists.
     */
    public void loadInterstitialAd() {
        if (MainActivity.mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    @Override
    protected void onDestroy() {
        // Call destroy() method as soon as you don't need ad object anymore.
        if (mediation_banner_yandex != null) {
            // The banner is destroyed before super.onDestroy, while the activity is still valid as
            // its context.
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }

    // Get Size Banner Yandex
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float density = displayMetrics.density;

        // Returns 0 until the container has been laid out, as it is during the call from onCreate.
        int adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // With the screen-width fallback, the spacer height in onCreate and the banner loaded
            // after layout can differ when the container is narrower than the screen.
            adWidthPixels = displayMetrics.widthPixels;
        }

        // The division is in float because density is a float, and the result is rounded to whole
        // dp. Example: 1080 px at density 2.75 gives 392.7, which rounds to 393 dp.
        int adWidth = Math.round(adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return BannerAdSize.stickySize(this, adWidth);
    }


    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        // Configures the BannerAdView that is already in the layout rather than creating a new
        // one, so the returned value is the same view the binding holds.
        BannerAdView bannerAdView = mBinding.adContainerView;

        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If the activity was destroyed before the load finished, the banner is released
                // here. This relies on the field having been assigned from the value that
                // loadBannerAd returned.
                if (SecongPage.this.isDestroyed()) {
                    // Call destroy() method as soon as you don't need ad object anymore.
                    if (mediation_banner_yandex!= null) {
                        mediation_banner_yandex.destroy();
                    }
                }
                // This callback will be called when ad has successfully loaded.
            }

            // A failed load leaves the container empty, while the spacer sized in onCreate still
            // keeps its height.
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
        // The caller stores this view in mediation_banner_yandex, and that field is what onDestroy
        // and the load callback destroy.
        return bannerAdView;
    }
}
