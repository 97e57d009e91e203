// Stand-in for the Fyber ad SDK's interstitial screen, which no registry serves: it has no ad to
// draw, so it closes at once with RESULT_OK, as when the user closes a shown interstitial.
package com.fyber.requesters;

import android.app.Activity;
import android.os.Bundle;

public class InterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
