/*
 * Holds the three Retrofit API interfaces, filled by the app component at construction, and
 * defines APICallback for reporting a typed success or error.
 */
package com.calretec.bn.services;

import android.content.Context;

import com.calretec.bn.CALRETECApp;

import javax.inject.Inject;

public class APIBaseController {

    @Inject
    CALRETECApi calretecApi;

    @Inject
    RTBGOSLApi rtbgoslApi;

    @Inject
    IPSBApi ipsbApi;

    private Context context;

    APIBaseController(Context context) {
        this.context = context;
        // The API fields stay null until this call returns.
        CALRETECApp.getAppComponent().inject(this);
    }

    public interface APICallback<T, M> {
        void success(T model);

        void error(M error);
    }
}
