package com.calretec.bn;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.calretec.bn.dagger.AppComponent;
import com.calretec.bn.dagger.AppModule;
import com.calretec.bn.dagger.DaggerAppComponent;

/**
 * The Application: builds the Dagger component that every screen and service injects from, and
 * the ExoPlayer data source factories the player fragments ask for.
 */
public class CALRETECApp extends Application {

    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen's menu asks the Facebook SDK for the application context.
        FacebookSdk.sdkInitialize(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
    }
}
