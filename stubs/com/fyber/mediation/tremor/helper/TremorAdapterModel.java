// Stand-in for the Fyber Tremor adapter bundle, which no registry serves: holds the started Tremor
// mediation adapter.
package com.fyber.mediation.tremor.helper;

import com.fyber.mediation.tremor.TremorMediationAdapter;

public final class TremorAdapterModel {
    private static final TremorAdapterModel INSTANCE = new TremorAdapterModel();
    private TremorMediationAdapter adapter;

    private TremorAdapterModel() {
    }

    public static TremorAdapterModel a() {
        return INSTANCE;
    }

    public void a(TremorMediationAdapter adapter) {
        this.adapter = adapter;
    }
}
