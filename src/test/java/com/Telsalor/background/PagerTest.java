/*
 * Robolectric tests for WallpaerPagerActivity, opened the way a grid tap does, with a "list" of
 * URLs and a "pos" in the intent. A fresh ImageServer per test serves /img.jpg and answers 404 for
 * any other path, so /missing.jpg drives the failure paths. Downloads, shares and wallpaper
 * actions finish on other threads, so tests wait with ImageServer.idleUntil; page, files and
 * awaitChooser read the results. assertStorePage is shared with GridTest.
 */
package com.Telsalor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The full-screen pager: pages, download, share, set wallpaper, the store link and the banner. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    /**
     * Created before and stopped after every test, so each test gets its own port.
     */
    private ImageServer server;

    @Before
    public void startServer() throws Exception {
        server = new ImageServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Opens the pager the way a tap on the grid does. */
    private WallpaerPagerActivity openPager(int pos, String... paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            // Each path becomes a full URL on this test's server port.
            list.add(server.url(path));
        }
        Intent intent = new Intent().putExtra("list", list).putExtra("pos", pos);
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        // Idling lets the pager create its pages before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** The view of the single page that the action tests open. */
    private static View page(WallpaerPagerActivity pager) {
        // Every test that uses this opens one URL, so the pager's only child is that page.
        return ((ViewPager) pager.findViewById(R.id.view_pager)).getChildAt(0);
    }

    private static Intent awaitChooser(WallpaerPagerActivity pager) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        ImageServer.idleUntil(() -> {
            // getNextStartedActivity removes the intent it returns, so the first one seen is kept
            // in started; a later call would give null.
            Intent intent = shadowOf(pager).getNextStartedActivity();
            if (intent != null) {
                started.set(intent);
            }
            return started.get() != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, started.get().getAction());
        return started.get();
    }

    private static File[] files(String directory) {
        File[] files = new File(Environment.getExternalStorageDirectory(), directory).listFiles();
        // listFiles returns null when the directory does not exist, so an absent directory counts
        // as zero files.
        return files == null ? new File[0] : files;
    }

    static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", intent.getDataString());
    }

    @Test
    public void pagerOpensAtPosAndBackControlClosesIt() {
        // Three entries with pos 2 must open on the last page, index 2.
        WallpaerPagerActivity pager = openPager(2, "/img.jpg", "/img.jpg", "/img.jpg");
        ViewPager viewPager = pager.findViewById(R.id.view_pager);

        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(2, viewPager.getCurrentItem());

        pager.findViewById(R.id.liner_image_back).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void failedImageShowsApologyAndHidesActions() throws Exception {
        WallpaerPagerActivity pager = openPager(0, "/missing.jpg");
        View page = page(pager);
        TextView text = page.findViewById(R.id.textLoading);

        // Waits for the load to fail and the apology text to appear in the page's loading view.
        ImageServer.idleUntil(() -> text.getText().toString().equals("The image failed to load.\nWe apologize :("));
        // The image and all three action buttons must be hidden once the load fails.
        for (int id : new int[]{R.id.simpleImage, R.id.download, R.id.share, R.id.set_wallpaper}) {
            assertEquals(View.INVISIBLE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void downloadSavesJpegScansItAndToasts() throws Exception {
        WallpaerPagerActivity pager = openPager(0, "/img.jpg");
        page(pager).findViewById(R.id.download).performClick();

        ImageServer.idleUntil(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = files("Download");
        assertEquals(1, saved.length);
        // The saved name must be img, one or more digits, then .jpg.
        assertTrue(saved[0].getName().matches("img\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // The bytes 0xFF then 0xD8 are the JPEG start-of-image marker, so the file holds JPEG
        // data.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // The saved file must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void failedDownloadSavesNothingAndOnlyDismissesDialog() throws Exception {
        WallpaerPagerActivity pager = openPager(0, "/missing.jpg");
        page(pager).findViewById(R.id.download).performClick();
        // A progress dialog shows while the download runs; the test then waits for it to close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ImageServer.idleUntil(() -> !dialog.isShowing());
        assertEquals(0, files("Download").length);
        // A failed download leaves no file and shows no toast; closing the dialog is its only
        // effect.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareSavesToPicturesShareAndOffersFileProviderUri() throws Exception {
        WallpaerPagerActivity pager = openPager(0, "/img.jpg");
        page(pager).findViewById(R.id.share).performClick();

        // Share saves first and then starts a chooser, so the test waits for the intent rather
        // than reading it at once.
        Intent chooser = awaitChooser(pager);
        assertEquals("Select", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the app's provider authority, with the copy kept
        // in Pictures/Share.
        assertEquals("com.Telsalor.background.provider", uri.getAuthority());
        assertEquals(1, files("Pictures/Share").length);
    }

    @Test
    public void setWallpaperInsertsIntoMediaStoreAndOffersIt() throws Exception {
        WallpaerPagerActivity pager = openPager(0, "/img.jpg");
        page(pager).findViewById(R.id.set_wallpaper).performClick();

        Intent chooser = awaitChooser(pager);
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // An authority of "media" means the image was inserted into MediaStore and offered by that
        // URI.
        assertEquals("media", attach.getData().getAuthority());
    }

    @Test
    public void moreAppsOpensStoreDeveloperPage() {
        WallpaerPagerActivity pager = openPager(0, "/img.jpg");
        pager.findViewById(R.id.text_button2).performClick();

        assertStorePage(shadowOf(pager).getNextStartedActivity());
        // Without the Play Store app a toast says so, and the screen stays
        shadowOf(pager.getApplication()).checkActivities(true);
        pager.findViewById(R.id.text_button2).performClick();
        assertEquals("Google Play Store is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerLoadsWithItsUnitAndStickySizeAfterFirstLayout() {
        // The pager's banner must meet the same size and log checks as the grid's.
        WallpaerPagerActivity pager = openPager(0, "/img.jpg");

        GridTest.assertBannerLoaded(pager.findViewById(R.id.adContainerView));
    }
}
