/*
 * Builds the app's network stack once per component: one TinyDB, one OkHttpClient that puts a
 * bearer token on each request, and three Retrofit API interfaces. The three interfaces share that
 * client and differ only in base URL. Replies are parsed with Gson and returned as RxJava 2 types.
 */
package com.calretec.bn.dagger;

import android.content.Context;

import com.calretec.bn.R;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.services.CALRETECApi;
import com.calretec.bn.services.IPSBApi;
import com.calretec.bn.services.RTBGOSLApi;
import com.calretec.bn.utils.TinyDB;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The three services' base URLs are settings (string resources), not code.
 */
@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        // The application context is kept so that the long-lived singletons it backs do not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    @Provides
    @Singleton
    TinyDB provideTinyDB() {
        return new TinyDB(context);
    }

    /**
     * Every request carries the server token: the one held between login and the user-info fetch
     * ("temptoken"), else the stored user's.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(TinyDB tinyDB) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            // The token is read on every request, not when the client is built, so a token saved
            // after login applies at once; the temporary token takes precedence over the stored
            // one.
            String token = tinyDB.getString("temptoken");
            if (token.isEmpty()) {
                User user = UserController.getmInstance(context).getUser();
                // With no stored user or no stored token the empty string stands, and the request
                // goes out without an Authorization header.
                token = user != null && user.getGlueToken() != null ? user.getGlueToken() : "";
            }
            Request request = chain.request();
            if (!token.isEmpty()) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
        }).build();
    }

    /**
     * baseUrl is a string resource id, read through the application context.
     */
    private Retrofit retrofit(OkHttpClient client, int baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    CALRETECApi provideCALRETECApi(OkHttpClient client) {
        return retrofit(client, R.string.calretec_api_base_url).create(CALRETECApi.class);
    }

    @Provides
    @Singleton
    RTBGOSLApi provideRTBGOSLApi(OkHttpClient client) {
        return retrofit(client, R.string.rtbgosl_api_base_url).create(RTBGOSLApi.class);
    }

    @Provides
    @Singleton
    IPSBApi provideIPSBApi(OkHttpClient client) {
        return retrofit(client, R.string.ipsb_api_base_url).create(IPSBApi.class);
    }
}
