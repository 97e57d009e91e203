// Stand-in for the Fyber ad SDK, which no registry serves: the ad formats a request answers for.
package com.fyber.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
