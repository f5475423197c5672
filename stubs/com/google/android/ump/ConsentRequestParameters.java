// Stand-in for Google's User Messaging Platform (not served here): only what this app calls.
package com.google.android.ump;

public final class ConsentRequestParameters {
    final String adMobAppId;

    private ConsentRequestParameters(String adMobAppId) {
        this.adMobAppId = adMobAppId;
    }

    public static final class Builder {
        private String adMobAppId;

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(adMobAppId);
        }
    }
}
