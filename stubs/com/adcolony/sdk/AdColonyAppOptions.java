// Stand-in for the AdColony SDK's app options (an ad service, not rebuilt here).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    String gdprConsent;
    boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        gdprConsent = consent;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }
}
