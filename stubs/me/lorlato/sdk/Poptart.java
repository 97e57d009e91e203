// Stand-in for the Kiip rewards SDK (package me.lorlato.sdk), which no registry serves: a reward
// pop-up. The stand-in Kiip has no reward server and hands none out, so there is nothing to draw.
package me.lorlato.sdk;

import android.content.Context;
import android.util.Log;

public class Poptart {
    public void show(Context context) {
        Log.d("Kiip", "no reward to show");
    }
}
