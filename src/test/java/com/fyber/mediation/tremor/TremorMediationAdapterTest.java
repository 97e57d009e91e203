/*
 * Robolectric test that drives the mediation adapter through its host: a start without app ids, a
 * start with them, and then one request for the interstitial and rewarded-video formats. A
 * listener collects the answers to both formats.
 */
package com.fyber.mediation.tremor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.ads.AdFormat;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.TremorAdapterHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's part, as the example host does it: the adapter refuses to start without Tremor app
 * ids, starts with them, and answers a video and an interstitial request through Tremor's
 * ad-state callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class TremorMediationAdapterTest {

    @Test
    public void startsOnlyWithAppIdsAndAnswersVideoAndInterstitialRequests() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TremorAdapterHost host = new TremorAdapterHost(activity);

        // An empty configuration, with no app ids, gives no adapter.
        assertNull(host.start(new HashMap<String, Object>()));

        Map<String, Object> configuration = new HashMap<>();
        // App ids under the interstitial and rewarded-video keys; with both present, start returns
        // an adapter.
        configuration.put("appId.interstitial", "tremor-interstitial-id");
        configuration.put("appId.rewarded-video", "tremor-video-id");
        TremorMediationAdapter adapter = host.start(configuration);
        assertNotNull(adapter);

        // Each callback adds "<format> <outcome>", so the final list records both what arrived and
        // the order it arrived in.
        final List<String> answers = new ArrayList<>();
        host.requestAds(adapter, new MediationAdapter.Listener() {
            @Override
            public void onAdAvailable(AdFormat format) {
                answers.add(format + " available");
            }

            @Override
            public void onAdNotAvailable(AdFormat format) {
                answers.add(format + " not available");
            }

            @Override
            public void onAdError(AdFormat format, String message) {
                answers.add(format + " error");
            }
        });
        // Runs everything queued on the main looper, so callbacks posted there have arrived before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two answers, both available and interstitial first; an error or a missing answer
        // changes the list and fails the test.
        assertEquals(Arrays.asList("INTERSTITIAL available", "REWARDED_VIDEO available"), answers);
    }
}
