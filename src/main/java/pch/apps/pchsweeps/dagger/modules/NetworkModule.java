/*
 * Builds the networking stack. It produces a Gson with a fixed date pattern and two custom
 * deserializers, a Retrofit converter factory around that Gson, two OkHttpClient variants, and
 * three Retrofit instances that differ only in base URL. The generated factories in this package
 * call these methods and chain the results: Gson goes into createConverterFactory, then a client
 * plus that converter factory go into one of the Retrofit builders. The enhanced client reads the
 * access token and user agent from AppPref on every request, so values changed in AppPref apply to
 * later calls without rebuilding the client.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pch.apps.pchsweeps.mvp.model.app_load.MenuLinks;
import pch.apps.pchsweeps.mvp.model.app_load.MenuLinksDeserializer;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrizeDeserializer;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger module for OkHttp, Retrofit and Gson class instances
 * including all necessary dependencies
 */
public class NetworkModule {

    public Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // This pattern applies to java.util.Date fields when parsing and when serializing. It
        // expects date and time separated by a literal T, then milliseconds and a zone offset.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        // Registered adapters replace Gson's reflective mapping for MenuLinks and IWGamePrize
        // wherever those types appear, including when nested inside other response models.
        gsonBuilder.registerTypeAdapter(MenuLinks.class, new MenuLinksDeserializer());
        gsonBuilder.registerTypeAdapter(IWGamePrize.class, new IWGamePrizeDeserializer());

        return gsonBuilder.create();
    }


    /**
     * Wraps the given Gson so every Retrofit built from this converter factory shares the same
     * date format and deserializers.
     */
    GsonConverterFactory createConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * Each call creates a new client with its own interceptor. The interceptor keeps a reference
     * to the given AppPref, not a copy of its values.
     */
    OkHttpClient createEnhancedClient(final AppPref pref){
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        // Replaces the User-Agent header and attaches the stored access token, if any
        okHttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read at request time rather than when the client is built, so a token stored
                // after login is picked up on the next request.
                String accessToken = pref.getAccessToken();

                Request originalRequest = chain.request();
                Request request;
                Response response;
                // A null token and an empty token take the same branch. The only difference
                // between the branches is whether the access-token header is set.
                if(accessToken!=null && !accessToken.toString().isEmpty()) {
                    // Removing and then adding User-Agent leaves exactly one value, taken from
                    // AppPref. header(), unlike addHeader, replaces any access-token value the
                    // caller already set.
                    request = originalRequest.newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", pref.getUserAgent())
                            .header("access-token", accessToken.toString())
                            .build();

                    timber.log.Timber.d("intercepted!! added header access-token");
                    // proceed throws IOException when the call fails. In that case nothing is
                    // recorded through addHttpTransaction, and the exception propagates to the
                    // caller.
                    response = chain.proceed(request);
                }else{
                    timber.log.Timber.d("call to midTier2 but access-token not set!!");
                    request = originalRequest.newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", pref.getUserAgent())
                            .build();
                    // Same request rewrite as above without the token. The transaction entry
                    // afterwards records method, URL and status code either way.
                    response = chain.proceed(request);
                }
                // The secret spot shows and mails this log.
                pref.addHttpTransaction(request.method() + " " + request.url() + " -> " + response.code());

                return response;
            }
        });

        return okHttpBuilder.build();
    }

    /**
     * Returns a client with OkHttp's defaults and no interceptors. Requests sent through it carry
     * neither the access token nor the rewritten User-Agent.
     */
    OkHttpClient createClient(final AppPref pref) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        return okHttpBuilder.build();
    }

    /**
     * Retrofit for the app support API. The RxJava call adapter lets service interfaces return
     * RxJava types, and which client is used depends on what the caller passes in.
     */
    public Retrofit createRetrofit(OkHttpClient client, GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .baseUrl(Constants.URLS.appSupportApiUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Same configuration as createRetrofit except the base URL, which points at
     * Constants.URLS.midTierUrl.
     */
    public Retrofit createMidTierTwoRetrofit(OkHttpClient client, GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .baseUrl(Constants.URLS.midTierUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Same configuration again with Constants.URLS.promoUrl as the base URL. Each call builds a
     * new Retrofit instance.
     */
    public Retrofit createPromoRetrofit(OkHttpClient client, GsonConverterFactory converterFactory) {
        return new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .baseUrl(Constants.URLS.promoUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
