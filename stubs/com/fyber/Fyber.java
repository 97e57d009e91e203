// Stand-in for the Fyber ad SDK, which no registry serves: only the version string the built-in
// Fyber network adapter (com.fyber.mediation.a.a) reports.
package com.fyber;

public final class Fyber {
    /** SDK version string (read as the Fyber adapter's version). */
    public static final String a_3 = "stand-in";

    private Fyber() {
    }
}
