// Stand-in for an AdColony ad (an ad service, not rebuilt here): show() plays it to its end and pays
// the reward listener; unshown, it expires EXPIRY_MS after it filled, on the main looper's clock.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    static final long EXPIRY_MS = 60 * 60 * 1000;

    private final AdColonyInterstitialListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expire = new Runnable() {
        public void run() {
            expired = true;
            listener.onExpiring(AdColonyInterstitial.this);
        }
    };
    private boolean expired = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
        handler.postDelayed(expire, EXPIRY_MS);
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * All callbacks fire inside this call, unlike the real SDK.
     */
    public boolean show() {
        handler.removeCallbacks(expire);
        listener.onOpened(this);
        if (AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward(true, 10, "coins"));
        }
        listener.onClosed(this);
        return true;
    }
}
