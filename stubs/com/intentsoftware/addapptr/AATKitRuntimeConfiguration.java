// Stand-in for the AATKit SDK's runtime configuration (an ad service, not rebuilt here).
package com.intentsoftware.addapptr;

public class AATKitRuntimeConfiguration {
    AATKit.Consent consent;

    public void setConsentRequired(boolean consentRequired) {
    }

    public void setSimpleConsent(AATKit.Consent consent) {
        this.consent = consent;
    }
}
