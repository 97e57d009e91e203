// Stand-in for the AppNexus ad SDK, which no registry serves: an ad view (a FrameLayout) that keeps
// its placement, targeting and custom keywords. There is no ad server here: loading an ad without a
// placement id fails with INVALID_REQUEST; otherwise the ad is a blank WebView child and the
// listener hears onAdLoaded. Answers come on the main looper.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class AdView extends FrameLayout {

    public enum GENDER {
        MALE,
        FEMALE
    }

    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();
    private String placementID;
    private String age;
    private GENDER gender;
    private AdListener adListener;

    protected AdView(Context context) {
        super(context);
    }

    protected AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public String getPlacementID() {
        return placementID;
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(GENDER gender) {
        this.gender = gender;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (placementID == null || placementID.isEmpty()) {
                    adListener.onAdRequestFailed(AdView.this, ResultCode.INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                WebView creative = new WebView(getContext());
                creative.loadData("<html><body></body></html>", "text/html", "UTF-8");
                addView(creative);
                adListener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
