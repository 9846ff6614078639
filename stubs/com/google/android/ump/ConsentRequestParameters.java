// Stand-in for com.google.android.ump.ConsentRequestParameters (Google's User Messaging Platform
// SDK), which the Maven registry does not serve.
package com.google.android.ump;

/** What a consent information update is asked for. */
public class ConsentRequestParameters {
    final String adMobAppId;
    final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        adMobAppId = builder.adMobAppId;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private String adMobAppId;
        private boolean tagForUnderAgeOfConsent;

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.tagForUnderAgeOfConsent = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
