// Stand-in for Google's User Messaging Platform (not served here): only what this app calls.
// No consent form is required here: a successful update counts as consent gathered, and that is
// kept in the app's SharedPreferences, so canRequestAds() is already true on the next launch.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class ConsentInformation {
    private static final String KEY_GATHERED = "ump_consent_gathered";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Answers on the main looper, as the real service does after its request. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.adMobAppId)) {
                onFailure.onConsentInfoUpdateFailure(new FormError(FormError.INTERNAL_ERROR, "The AdMob app id is missing"));
                return;
            }
            preferences.edit().putBoolean(KEY_GATHERED, true).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return preferences.getBoolean(KEY_GATHERED, false);
    }
}
