/*
 * Application entry point that sets up process-wide services in a fixed order: Crashlytics and
 * Timber logging, the Dagger graph, the Picasso image cache, asynchronous analytics start-up, the
 * Kiip SDK and the server configuration. Dagger injection must run before analytics and server
 * setup, because those use the injected fields. A name-keyed cache lets other code store and fetch
 * Dagger components for the life of the process, and every Resources lookup is wrapped for
 * Leanplum.
 */
package pch.apps.pchsweeps;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.leanplum.LeanplumResources;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.lorlato.sdk.Kiip;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pch.apps.pchsweeps.dagger.components.ApplicationComponent;
import pch.apps.pchsweeps.dagger.components.BaseApplicationComponent;
import pch.apps.pchsweeps.dagger.components.DaggerApplicationComponent;
import pch.apps.pchsweeps.dagger.components.DaggerBaseApplicationComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.dagger.modules.ApplicationModule;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.utils.ServerConfig;
import pch.apps.pchsweeps.utils.logging.CrashlyticsTree;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PCHApp extends Application {

    @Inject
    ServerConfig serverConfig;
    @Inject
    AnalyticsManagerEngine analyticsManager;

    private BaseApplicationComponent applicationComponent;
    /**
     * Maps names to components; putting an existing name replaces its entry, and looking up an
     * unknown name yields null.
     */
    private final Map<String, ? super BaseComponent> componentCache = new HashMap<>();
    private boolean initialized = false;
    private boolean loggingEnabled = false;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("PCHAPP", "calling initNewCrashLytics ...");
        // Crashlytics is started before the Timber tree is planted and before anything else logs
        // through Timber.
        initCrashlytics();

        plantCrashlyticsTree();

        Timber.tag("dagger_cache").d("APP CREATED");
        // Fills serverConfig and analyticsManager; both are null until this returns, so it must
        // precede startAnalytics and configureServer.
        initDagger();

        setupPicasso();

        startAnalytics();

        LeakCanary.install(this);

        Timber.d(" kiip key: %s  and kiip secret is: %s",
                (getString(R.string.kiip_app_key) + null),
                "<hidden>");
        Kiip.b(this, getString(R.string.kiip_app_key), getString(R.string.kiip_app_secret));

        serverConfig.configureServer();


        // Set last, so it becomes true only after every earlier step has returned.
        initialized = true;
    }


    private void startAnalytics() {
        // Initialization runs on the io scheduler and its result is delivered on the main thread
        // to the observer below.
        analyticsManager.initAnalyticsAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(analyticsObserver());
    }

    private void setupPicasso() {
        // Maximum disk cache size in bytes, about 138 MiB.
        final long PICASSO_CACHE_SIZE = 144363520L;
        File cachefile = new File(getCacheDir(), "picassox-cache");
        Cache cache = new Cache(cachefile, PICASSO_CACHE_SIZE);
        Timber.d(" cache file for Picasso created at: %s", cachefile.toString());

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache);
        Picasso.Builder picassoBuilder = new Picasso.Builder(getApplicationContext());
        picassoBuilder.downloader(new OkHttp3Downloader(builder.build()));
        Picasso picasso = picassoBuilder.build();

        // Picasso allows only one singleton; if one is already set it throws
        // IllegalStateException, and the existing instance stays in use.
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException ignored) {
            // Picasso instance was already set
            Timber.d("Picasso instance already used");
        }
    }

    private void plantCrashlyticsTree() {
        Log.d("PCHAPP", "Crashlytic tree Enabled!");
        Timber.plant(new CrashlyticsTree());
    }

    private void initCrashlytics() {
        Log.d("PCHAPP", new StringBuilder()
                .append("Crashlytic isDisable: ")
                .append(false).toString());

        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        Fabric.with(this, new Crashlytics.Builder().core(crashlyticsCore).build());

    }

    private void initDagger() {
        // Builds the root component around this application, then a BaseApplicationComponent that
        // depends on it; the root component performs field injection into this instance.
        final ApplicationComponent rootComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        this.applicationComponent = DaggerBaseApplicationComponent.builder()
                .applicationComponent(rootComponent)
                .build();
        rootComponent.inject(this);
    }

    private Observer<Boolean> analyticsObserver() {
        return new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                Timber.i("Started Analytics correctly");
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Unable to start analytics engine(s)");
            }

            @Override
            public void onNext(Boolean started) {
                // The event is tracked only when start-up reports true.
                if (started) {
                    analyticsManager.trackEvent("Leanplum_Initialize");
                }
            }
        };
    }

    public <C extends BaseComponent> void putComponent(String name, C component) {
        componentCache.put(name, component);
        Timber.tag("dagger_cache").d("[after put] Dagger Components in cache: " + componentCache.size());
    }

    public <C extends BaseComponent> C getComponent(String name) {
        // The cast is unchecked, so a stored component of another type fails with
        // ClassCastException where the caller assigns the result.
        return (C) componentCache.get(name);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A new wrapper is created on every call around the framework Resources.
        return new LeanplumResources(resources);
    }

    public BaseApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void removeComponent(String name) {
        componentCache.remove(name);
        Timber.tag("dagger_cache").d("[after remove] Dagger Components in cache: " + componentCache.size());
    }

    public static PCHApp from(Context context) {
        // Throws ClassCastException if the application context is not a PCHApp.
        return (PCHApp) context.getApplicationContext();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

}
