// Stand-in for the AdColony SDK's reward (an ad service, not rebuilt here).
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;
    private final int amount;
    private final String name;

    AdColonyReward(boolean success, int amount, String name) {
        this.success = success;
        this.amount = amount;
        this.name = name;
    }

    public boolean success() {
        return success;
    }

    public int getRewardAmount() {
        return amount;
    }

    public String getRewardName() {
        return name;
    }
}
