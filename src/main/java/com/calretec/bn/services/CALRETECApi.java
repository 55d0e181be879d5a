/*
 * Retrofit interface for the main user and content service: each method maps to one HTTP route
 * resolved against the Retrofit base URL and returns an RxJava Observable or Completable that
 * sends the request only when subscribed. Path values are URL-encoded unless marked otherwise, a
 * null @Query value is left out of the URL, and int query values are always sent. Replies are
 * parsed into the model types, mostly GlueResult wrappers for user calls and Response for content
 * lists.
 */
package com.calretec.bn.services;

import com.calretec.bn.models.CategoryList;
import com.calretec.bn.models.ContentList;
import com.calretec.bn.models.ContinueWatchingResponse;
import com.calretec.bn.models.GlueImage;
import com.calretec.bn.models.GlueResult;
import com.calretec.bn.models.GlueUserData;
import com.calretec.bn.models.GlueUserInfo;
import com.calretec.bn.models.OauthGlueFacebookPayload;
import com.calretec.bn.models.OauthGoogleGluePayload;
import com.calretec.bn.models.ReportContentView;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.ResponseDetail;
import com.calretec.bn.models.ResponseDynamic;
import com.calretec.bn.models.User;
import com.calretec.bn.models.UserLogin;
import com.calretec.bn.models.UserUpdate;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CALRETECApi {

    /**
     * Posts the credentials to open a session; the reply carries the user data inside a
     * GlueResult.
     */
    @POST("v1/user-session")
    Observable<GlueResult<GlueUserData>> login(@Body UserLogin userLogin);

    @POST("v1/user")
    Observable<GlueResult<GlueUserData>> register(@Body User user);

    /**
     * The email becomes a URL-encoded path segment; the reply wraps a Boolean.
     */
    @GET("v1/user-email/{email}")
    Observable<GlueResult<Boolean>> checkUserEmail(@Path("email") String email);

    /**
     * Same URL as getUserInfo below; the two differ only in the type the reply is parsed into. The
     * query string written into the path is kept alongside any added query parameters.
     */
    @GET("v1/user/{idUser}?format=json")
    Observable<GlueResult<GlueUserInfo>> getUserInfoOnly(@Path("idUser") int idUser);

    @GET("v1/user/{idUser}?format=json")
    Observable<GlueResult<GlueUserData>> getUserInfo(@Path("idUser") int idUser);

    @PUT("v1/user/{id}")
    Observable<GlueResult<GlueUserData>> updateUser(@Path("id") int idUser, @Body UserUpdate userUpdate);


    //OTHERS
    @GET("v1/content")
    Observable<Response> getFeatured(@Query("isFeatured") int isFeatured, @Query("sort") String sort);

    @GET("v1/content/sort/trending")
    Observable<Response> getTrending(@Query("limit") int limit,
                                     @Query("periodvalue") int periodValue,
                                     @Query("idSchemas") String idSchemas);

    @GET("v1/content")
    Observable<Response> getCategory(@Query("fieldPath") String fieldPath,
                                     @Query("fieldValue") int fieldValue,
                                     @Query("limit") int limit,
                                     @Query("offset") int offset,
                                     @Query("idSchemas") String idSchemas);

    @GET("v1/content")
    Observable<Response> getPlayer(@Query("idSchemas") String idSchemas,
                                   @Query("sort") String sort,
                                   @Query("offset") int offset,
                                   @Query("limit") int limit);

    /**
     * Two overloads: this one uses v1 with a query parameter, while the next uses v3 with q,
     * offset paging and a schema status filter.
     */
    @GET("v1/content")
    Observable<Response> getSearchPlayer(@Query("idSchemas") String idSchemas,
                                         @Query("query") String query,
                                         @Query("limit") int limit);

    @GET("v3/content")
    Observable<Response> getSearchPlayer(@Query("idSchemaStatus") int idSchemaStatus,
                                         @Query("idSchemas") String idSchemas,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit,
                                         @Query("q") String q);

    @GET("v1/content")
    Observable<Response> getPlayerByCategory(@Query("fieldPath") String fieldPath,
                                             @Query("fieldValue") String fieldValue);

    /**
     * ids is sent as given, not encoded, so the caller must pass a value already safe for a URL;
     * getPlayerWithID does the same for id.
     */
    @GET("v1/content")
    Observable<Response> getPlayerDetail(@Query(value = "ids", encoded = true) String ids,
                                         @Query("sort") String sort,
                                         @Query("include") String include,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit);

    @GET("v1/content")
    Observable<Response> getVOD(@Query("idSchemas") String idSchemas,
                                @Query("sort") String sort,
                                @Query("offset") int offset,
                                @Query("limit") int limit,
                                @Query("include") String include);

    /**
     * The id is a path segment, and the reply is parsed as a ResponseDetail rather than a
     * Response.
     */
    @GET("v1/content/{id}")
    Observable<ResponseDetail> getProgramInfo(@Path("id") String id, @Query("sort") String sort);

    @GET("v1/content")
    Observable<Response> getPlayerWithID(@Query(value = "id",encoded = true) String id,
                                         @Query("sort") String sort,
                                         @Query("include") String include,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit);

    /**
     * Both methods post to the same route: this one only signals completion or error, while the
     * next parses the reply body as a Boolean.
     */
    @POST("report/viewed")
    Completable reportContentView(@Body ReportContentView reportContentView);

    @POST("report/viewed")
    Observable<Boolean> reportViewed(@Body ReportContentView reportContentView);

    /**
     * Takes the user id as a String, unlike the int used by the user routes above.
     */
    @GET("v1/user/{idUser}/content/viewed?format=json")
    Observable<ContinueWatchingResponse> getContinueWatching(@Path("idUser") String idUser);


    @GET("v1/content-list/{id}")
    Observable<GlueResult<ContentList>> getContentList(@Path("id") int id);

    /**
     * Same route as getContentList with the id fixed at 4, but parsed as a bare CategoryList
     * rather than a GlueResult.
     */
    @GET("v1/content-list/4")
    Observable<CategoryList> getCategoryList();

    /**
     * Bucket and folder name go out as query parameters; a null one is dropped from the URL.
     */
    @GET("v2/asset/s3file")
    Observable<ResponseDynamic<GlueImage>> getGlueImage(@Query("bucket") String bucket, @Query("folderName") String folderName);

    //OAUTH
    @POST("v1/{oauthtype}/callback")
    Observable<GlueResult<GlueUserData>> oauthGoogle(@Path("oauthtype") String type, @Body OauthGoogleGluePayload payload);

    /**
     * Shares the route of oauthGoogle; the oauthtype segment picks the provider, and only the body
     * type differs.
     */
    @POST("v1/{oauthtype}/callback")
    Observable<GlueResult<GlueUserData>> oauthFacebook(@Path("oauthtype") String type, @Body OauthGlueFacebookPayload payload);




}
