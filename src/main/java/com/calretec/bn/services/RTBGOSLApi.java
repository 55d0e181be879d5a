/*
 * Retrofit interface that posts asset-view reports and requests; each call runs only when its
 * Observable is subscribed.
 */
package com.calretec.bn.services;

import com.calretec.bn.exoplayer.ContentAssetView;
import com.calretec.bn.models.AssetView;
import com.calretec.bn.models.BodyContentAssetView;
import com.calretec.bn.models.ReportAssetView;
import com.calretec.bn.models.ReportAssetViewJournal;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A separate service from CALRETECApi, injected next to it in APIBaseController.
 */
public interface RTBGOSLApi {

    @POST("v2/asset-view")
    Observable<AssetView> reportAssetView(@Body ReportAssetView reportAssetView);

    /**
     * The reply is kept as a raw ResponseBody and is not parsed.
     */
    @POST("report/asset-view-journal")
    Observable<ResponseBody> reportAssetViewJournal(@Body ReportAssetViewJournal reportAssetViewJournal);

    /**
     * Although named as a getter, it posts its body and parses the reply as a ContentAssetView.
     */
    @POST("v2/content-asset-view")
    Observable<ContentAssetView> getContentAssetView(@Body BodyContentAssetView bodyContentAssetView);

}
