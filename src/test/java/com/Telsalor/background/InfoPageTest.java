package com.Telsalor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The privacy page: up navigation, the WebView and the privacy-options menu item. */
@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {

    @Test
    public void privacyPageLoadsPolicyWithJavaScriptAndUpArrowClosesIt() {
        InfoPage page = Robolectric.setupActivity(InfoPage.class);
        WebView webView = page.findViewById(R.id.privacy);

        assertEquals("https://www.wallpaper-app.example/privacy/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void changePolicyReopensConsentFormAndToastsItsError() {
        InfoPage page = Robolectric.setupActivity(InfoPage.class);

        // Before consent was gathered, the privacy-options form answers with an error
        shadowOf(page).clickMenuItem(R.id.ChangePolicyButton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Privacy options form is not available"));

        // Once the launch gathered consent, the form opens and closes without an error
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        shadowOf(page).clickMenuItem(R.id.ChangePolicyButton);
        assertNull(ShadowToast.getLatestToast());
    }
}
