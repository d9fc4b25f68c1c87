/* Stand-in for the Google Mobile Ads SDK's reward (com.google.android.gms.ads.reward). */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
