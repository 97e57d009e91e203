// Stand-in for the AppNexus ad SDK, which no registry serves: the banner ad view, with the banner
// settings the app makes (max size, PSAs, auto refresh); loads as AdView does.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;

public class BannerAdView extends AdView {
    private int maxWidth;
    private int maxHeight;
    private boolean overrideMaxSize;
    private boolean shouldServePSAs;
    private int autoRefreshInterval;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public void setOverrideMaxSize(boolean overrideMaxSize) {
        this.overrideMaxSize = overrideMaxSize;
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
        this.shouldServePSAs = shouldServePSAs;
    }

    public void setAutoRefreshInterval(int autoRefreshInterval) {
        this.autoRefreshInterval = autoRefreshInterval;
    }

    /** Loads the ad while the view is not on screen; it is shown once added to a layout. */
    public void loadAdOffscreen() {
        loadAd();
    }
}
