// Stand-in for the Fyber ad SDK, which no registry serves: the base of a network's banner adapter
// (only named as a return type; no adapter here offers banners).
package com.fyber.ads.banners.mediation;

import com.fyber.mediation.MediationAdapter;

public abstract class BannerMediationAdapter<V extends MediationAdapter> {
}
