// Stand-in for the Tremor video SDK, which no registry serves: the ad-state callbacks the Tremor
// mediation adapter implements.
package com.tremorvideo.sdk.android.videoad;

public interface TremorAdStateListener {
    void sdkInitialized();

    void adStart();

    void adComplete(boolean success, int statusCode);

    void adSkipped();

    void adClickThru();

    void adImpression();

    void adVideoStart(int position);

    void adVideoFirstQuartile(int position);

    void adVideoMidPoint(int position);

    void adVideoThirdQuartile(int position);

    void adVideoComplete(int position);

    void leftApp();

    void adReady(boolean ready);

    void sdkDestroyed();
}
