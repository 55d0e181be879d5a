/*
 * Sends a feedback form as URL-encoded fields and returns the raw, unparsed response body.
 */
package com.calretec.bn.services;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IPSBApi {

    /**
     * Each argument becomes one form field under the key given in its annotation.
     */
    @FormUrlEncoded
    @POST("formResponse")
    Observable<ResponseBody> sendFeedback(@Field("entry.732845327") String name,
                                          @Field("entry.2016542213") String email,
                                          @Field("entry.412656389") String message,
                                          @Field("fvv") int fvv);
}
