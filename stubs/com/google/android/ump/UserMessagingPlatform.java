// Stand-in for Google's User Messaging Platform (not served here): only what this app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** No form is required here, so it is dismissed at once without an error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).canRequestAds()) {
            listener.onConsentFormDismissed(null);
        } else {
            listener.onConsentFormDismissed(new FormError(FormError.INVALID_OPERATION, "Privacy options form is not available: consent was not gathered"));
        }
    }
}
