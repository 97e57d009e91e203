// Example host for the Tremor mediation adapter, in place of the Fyber ad SDK that loads it (no
// registry serves that SDK). It does the host's part and no more: creates the adapter, starts it
// with a configuration holding the Tremor app ids ("appId.interstitial", "appId.rewarded-video"),
// and requests a rewarded video and an interstitial through it. The Tremor stand-in answers
// through the adapter (its TremorAdStateListener) on the main looper, and the adapter hands the
// answers to the host's Listener. Run by TremorMediationAdapterTest.
package com.fyber.mediation;

import android.app.Activity;
import android.util.Log;

import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.tremor.TremorMediationAdapter;

import java.util.Map;

public final class TremorAdapterHost {
    private static final String TAG = "TremorAdapterHost";
    private final Activity activity;

    public TremorAdapterHost(Activity activity) {
        this.activity = activity;
    }

    /** Creates and starts the adapter; null when it refuses to start with this configuration. */
    public TremorMediationAdapter start(Map<String, Object> configuration) {
        TremorMediationAdapter adapter = new TremorMediationAdapter();
        AdapterDefinition definition = TremorMediationAdapter.class.getAnnotation(AdapterDefinition.class);
        Log.i(TAG, "Starting adapter " + definition.name() + " " + definition.version());
        return adapter.a(activity, configuration) ? adapter : null;
    }

    /** Requests a rewarded video and an interstitial from each format the started adapter offers. */
    public void requestAds(TremorMediationAdapter adapter, MediationAdapter.Listener listener) {
        if (adapter.c() != null) {
            adapter.c().request(activity, listener);
        }
        if (adapter.d() != null) {
            adapter.d().request(activity, listener);
        }
    }
}
