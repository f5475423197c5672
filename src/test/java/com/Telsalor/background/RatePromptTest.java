/*
 * Launches SecongPage three times within one test and expects no alert dialog after the first two
 * launches and one showing after the third, so the launch count must carry over between activity
 * instances. It then taps the dialog's neutral button and expects the first log under SecongPage's
 * class name to be that button's id.
 */
package com.Telsalor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The rate dialog shows once the grid has been launched three times. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void rateDialogShowsOnThirdLaunchAndLogsTheTappedButton() {
        Robolectric.setupActivity(SecongPage.class);
        Robolectric.setupActivity(SecongPage.class);
        // No alert dialog after two launches means the count has not yet reached its threshold.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Robolectric.setupActivity(SecongPage.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs any work the click posts before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // BUTTON_NEUTRAL is -3, so the logged message must read "-3".
        assertEquals(String.valueOf(DialogInterface.BUTTON_NEUTRAL),
                ShadowLog.getLogsForTag(SecongPage.class.getName()).get(0).msg);
    }
}
