/*
 * Tests the three ways the launch activity can finish: a successful consent update, a failed
 * update, and consent still required after the form closes. Each test runs MainActivity, idles the
 * main looper so the consent answer posted there arrives, then checks the static interstitial
 * fields and the activity that was started. Because those fields are static, @Before clears them;
 * the ConsentStillRequired shadow and NoAppIdMainActivity steer the consent path into its other
 * branches.
 */
package com.Telsalor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.ConsentInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** The splash screen gathers consent, starts ads and opens the grid. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void clearAds() {
        // Static fields outlive one activity, so clearing them before every test makes the null
        // and non-null checks reflect this test's launch alone.
        MainActivity.mInterstitialAdLoader = null;
        MainActivity.mInterstitialAd = null;
    }

    @Test
    public void launchGathersConsentStartsAdsAndOpensGrid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The consent answer arrives through a post to the main looper, so nothing is started
        // until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(MainActivity.mInterstitialAdLoader);
        assertNotNull(MainActivity.mInterstitialAd);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        // Followed to the grid screen, as the launcher does
        SecongPage grid = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        RecyclerView recyclerView = grid.findViewById(R.id.rcv_main);
        assertEquals(135, recyclerView.getAdapter().getItemCount());
    }

    /** A failed consent update still starts ads and opens the grid. */
    @Test
    public void failedConsentUpdateStillOpensGrid() {
        MainActivity activity = Robolectric.setupActivity(NoAppIdMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one log under the GDPR tag records the single failed update.
        assertEquals(1, ShadowLog.getLogsForTag(MainActivity.TAG_Gdpr).size());
        assertNotNull(MainActivity.mInterstitialAd);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
    }

    /** Consent is still required once the form closes, as when it fails to load: the grid opens without ads. */
    @Test
    @Config(shadows = ConsentStillRequired.class, instrumentedPackages = "com.google.android.ump")
    public void consentFormFailureStillOpensGridWithoutAds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // With consent still required no interstitial loader is created, yet the grid opens all
        // the same.
        assertNull(MainActivity.mInterstitialAdLoader);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Replaces ConsentInformation.canRequestAds with a method that returns false;
     * instrumentedPackages makes Robolectric instrument the ump package so the shadow takes
     * effect.
     */
    @Implements(ConsentInformation.class)
    public static class ConsentStillRequired {
        @Implementation
        protected boolean canRequestAds() {
            return false;
        }
    }

    /** MainActivity whose AdMob app id is empty once its layout is set, so the update fails. */
    public static class NoAppIdMainActivity extends MainActivity {
        /**
         * Stays false while the layout inflates so its resources resolve normally; only later
         * string lookups are altered.
         */
        private boolean layoutSet;

        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            layoutSet = true;
        }

        @Override
        public Resources getResources() {
            // Before the first setContentView the real resources are returned unchanged.
            Resources resources = super.getResources();
            if (!layoutSet) {
                return resources;
            }
            // Each call after the layout is set builds new Resources over the same assets, metrics
            // and configuration, overriding getString for one id only.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // requestConsentInfoUpdate treats an empty app id as missing and reports
                    // failure, which drives the failure branch.
                    return id == R.string.admob_app_id ? "" : super.getString(id);
                }
            };
        }
    }
}
