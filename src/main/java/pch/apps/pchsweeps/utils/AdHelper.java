package pch.apps.pchsweeps.utils;

/**
 * Defines the interface for ad loading requests.
 */

public interface AdHelper {
    void loadAd(Boolean exception, String memberId, String placementId, String sizeId, int displayCount, String clickUrl);

    /**
     * Requests an ad for one placement ahead of showing it.
     */
    void preloadAd(String placement_id);

    void showAd();

    void hideAd();
}
