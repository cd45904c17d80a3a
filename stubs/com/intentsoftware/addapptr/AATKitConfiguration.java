// Stand-in for the AATKit SDK's start configuration (an ad service, not rebuilt here).
package com.intentsoftware.addapptr;

import android.app.Application;

public class AATKitConfiguration {
    final Application application;
    AATKit.Delegate delegate;
    AATKit.Consent consent;
    Integer testModeAccountId;

    public AATKitConfiguration(Application application) {
        this.application = application;
    }

    public void setDelegate(AATKit.Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * This stub ignores the flag, unlike AATKit, where it enables shake debugging.
     */
    public void setUseDebugShake(boolean useDebugShake) {
    }

    public void setConsentRequired(boolean consentRequired) {
    }

    public void setSimpleConsent(AATKit.Consent consent) {
        this.consent = consent;
    }

    public void setTestModeAccountId(int accountId) {
        testModeAccountId = accountId;
    }
}
