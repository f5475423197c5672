/*
 * Robolectric tests that start the app from MainActivity, follow it to the grid, and check what
 * the grid shows and starts. launchGrid runs the launch activity, drains the main looper so its
 * posted work finishes, and builds SecongPage from the intent it recorded. clickCell taps a
 * laid-out cell and returns the intent that the tap started. Thumbnail loading uses a local
 * ImageServer, and assertBannerLoaded is static so PagerTest can run the same banner checks.
 */
package com.Telsalor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The grid screen: thumbnails, opening an image, interstitials, the store link, the privacy link and the banner. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

    /** Launches the app as the launcher does and follows it to the grid. */
    private static SecongPage launchGrid() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Runs work posted to the main looper during launch, such as the consent answer, so the
        // next activity has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities instead of launching them, so the grid is built
        // by hand from the recorded intent.
        SecongPage grid = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        // A second idle lets work posted by the grid's own setup finish before the test inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static Intent clickCell(SecongPage grid, int position) {
        RecyclerView recyclerView = grid.findViewById(R.id.rcv_main);
        // findViewHolderForAdapterPosition returns null for a cell not yet laid out, so position
        // must be on screen after setup; position 4 sits in the second row of three columns.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void gridShowsAllUrlsInThreeColumnsAboveTheBannerSpace() throws Exception {
        SecongPage grid = launchGrid();
        RecyclerView recyclerView = grid.findViewById(R.id.rcv_main);

        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(135, recyclerView.getAdapter().getItemCount());
        for (int n = 0; n < 135; n++) {
            // The URL numbers are one above the index: n = 0 expects background1.jpg and n = 134
            // expects background135.jpg.
            assertEquals("https://images.example/background/background" + (n + 1) + ".jpg", grid.imgArrylist.get(n));
        }
        // The space reserved under the grid must be exactly the sticky banner height for width 0,
        // computed the same way here.
        assertEquals(BannerAdSize.stickySize(grid, 0).getHeightInPixels(grid),
                grid.findViewById(R.id.SpaceAdsSecondPage).getLayoutParams().height);

        // Thumbnails load through Glide into the cells, over the loading placeholder
        try (ImageServer server = new ImageServer()) {
            // Swapping in an adapter with one local URL keeps the image request on this machine
            // instead of the listed hosts.
            recyclerView.setAdapter(new RecyclerViewAdapter(grid, new ArrayList<>(Arrays.asList(server.url("/img.jpg")))));
            // Polls until the first cell's holder exists and its ImageView shows the finished
            // image, or fails after the time limit.
            ImageServer.idleUntil(() -> {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                return holder != null && isLoaded(holder.itemView.findViewById(R.id.imageView));
            });
        }
    }

    /** Glide cross-fades from the placeholder to the image, centre-cropped to the view's size. */
    static boolean isLoaded(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof TransitionDrawable)) {
            return false;
        }
        // Layer 1 of the TransitionDrawable is the target image; layer 0 is the placeholder.
        Drawable image = ((TransitionDrawable) drawable).getDrawable(1);
        // The served JPEG is 40 pixels wide, so a bitmap whose width equals the view's width shows
        // it was scaled to the view rather than left at source size.
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == imageView.getWidth();
    }

    @Test
    public void tappingCellsOpensPagerAndShowsInterstitialEverySecondTap() {
        SecongPage grid = launchGrid();
        // Kept so the test can tell whether the first tap replaces the loader.
        InterstitialAdLoader firstLoader = MainActivity.mInterstitialAdLoader;
        assertNotNull(MainActivity.mInterstitialAd);

        Intent first = clickCell(grid, 0);
        assertEquals(WallpaerPagerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(grid.imgArrylist, first.getStringArrayListExtra("list"));
        assertEquals(0, first.getIntExtra("pos", -1));
        // One InterstitialAd log after the first tap means one interstitial was shown.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        InterstitialAdLoader reloaded = MainActivity.mInterstitialAdLoader;
        // Showing the ad leaves a fresh loader in the static field.
        assertNotSame(firstLoader, reloaded);

        Intent second = clickCell(grid, 4);
        assertEquals(4, second.getIntExtra("pos", -1));
        // The second tap adds no log and keeps the same loader, so interstitials alternate with
        // taps.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertSame(reloaded, MainActivity.mInterstitialAdLoader);
    }

    @Test
    public void moreAppsOpensStoreDeveloperPage() {
        SecongPage grid = launchGrid();
        grid.findViewById(R.id.text_go_market_second_page).performClick();

        PagerTest.assertStorePage(shadowOf(grid).getNextStartedActivity());
        // Without the Play Store app a toast says so, and the screen stays
        shadowOf(grid.getApplication()).checkActivities(true);
        grid.findViewById(R.id.text_go_market_second_page).performClick();
        assertEquals("Google Play Store is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyTextOpensInfoPage() {
        SecongPage grid = launchGrid();
        grid.findViewById(R.id.PrivacyClick).performClick();

        assertEquals(InfoPage.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerLoadsWithItsUnitAndStickySizeAfterFirstLayout() {
        SecongPage grid = launchGrid();

        assertBannerLoaded(grid.findViewById(R.id.adContainerView));
    }

    static void assertBannerLoaded(BannerAdView banner) {
        // The banner's minimum height must equal the sticky height for width 0, and its log must
        // start with "loaded" followed by the unit id from resources.
        assertEquals(BannerAdSize.stickySize(banner.getContext(), 0).getHeightInPixels(banner.getContext()), banner.getMinimumHeight());
        assertTrue(ShadowLog.getLogsForTag("BannerAdView").stream()
                .anyMatch(log -> log.msg.startsWith("loaded " + banner.getContext().getString(R.string.Banner_Ad_Unit_ID))));
    }
}
