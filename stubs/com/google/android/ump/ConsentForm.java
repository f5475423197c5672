// Stand-in for Google's User Messaging Platform (not served here): only what this app calls.
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed normally. */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
