/*
 * Wraps each Retrofit call on the API fields inherited from APIBaseController in one Rx pipeline
 * and returns its Disposable, so a screen can cancel a request it no longer needs. Replies wrapped
 * in GlueResult are unwrapped first, so callbacks see only the data inside. Where the reply body
 * is not read, the body is closed and mapped to a fixed value.
 */
package com.calretec.bn.services;

import android.content.Context;

import com.calretec.bn.exoplayer.ContentAssetView;
import com.calretec.bn.models.AssetView;
import com.calretec.bn.models.BodyContentAssetView;
import com.calretec.bn.models.CategoryList;
import com.calretec.bn.models.ContentList;
import com.calretec.bn.models.ContinueWatchingResponse;
import com.calretec.bn.models.GlueImage;
import com.calretec.bn.models.GlueResult;
import com.calretec.bn.models.GlueUserData;
import com.calretec.bn.models.GlueUserInfo;
import com.calretec.bn.models.OauthGlueFacebookPayload;
import com.calretec.bn.models.OauthGoogleGluePayload;
import com.calretec.bn.models.ReportAssetView;
import com.calretec.bn.models.ReportAssetViewJournal;
import com.calretec.bn.models.ReportContentView;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.ResponseDetail;
import com.calretec.bn.models.ResponseDynamic;
import com.calretec.bn.models.User;
import com.calretec.bn.models.UserLogin;
import com.calretec.bn.models.UserUpdate;
import com.calretec.bn.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One method per call the screens make. Each request runs on the io scheduler and answers on the
 * main thread; errors reach the callback as the message Utils.getErrorMessage reads from them.
 */
public class ServiceCaller extends APIBaseController {

    private static ServiceCaller mInstance = null;
    private final Context appContext;

    private ServiceCaller(Context context) {
        super(context);
        appContext = context;
    }

    /**
     * One caller per application; a new Application (and so a new component) gets a new one.
     */
    public static ServiceCaller getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (mInstance == null || mInstance.appContext != app) {
            mInstance = new ServiceCaller(app);
        }
        return mInstance;
    }

    /**
     * Subscribes at once, so the request starts when the method is called, and each subscription
     * makes its own HTTP call; success and error both run on the main thread.
     */
    private <T> Disposable call(Observable<T> observable, APICallback<T, String> callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::success, throwable -> callback.error(Utils.getInstance().getErrorMessage(throwable)));
    }

    private <T> Disposable callGlue(Observable<GlueResult<T>> observable, APICallback<T, String> callback) {
        // Maps each reply to its data before delivery; if getData returns null, RxJava's map
        // raises an error, and the callback's error path receives that failure instead.
        return call(observable.map(GlueResult::getData), callback);
    }

    //USER
    public Disposable login(UserLogin userLogin, APICallback<GlueUserData, String> callback) {
        // Login, register and the two oauth calls all yield GlueUserData; storing the user and its
        // token is left to the callback.
        return callGlue(calretecApi.login(userLogin), callback);
    }

    public Disposable register(User user, APICallback<GlueUserData, String> callback) {
        return callGlue(calretecApi.register(user), callback);
    }

    public Disposable checkUserEmail(String email, APICallback<Boolean, String> callback) {
        return callGlue(calretecApi.checkUserEmail(email), callback);
    }

    /**
     * For the same user id, getUserInfoOnly answers with GlueUserInfo, while getUserInfo answers
     * with GlueUserData.
     */
    public Disposable getUserInfoOnly(int idUser, APICallback<GlueUserInfo, String> callback) {
        return callGlue(calretecApi.getUserInfoOnly(idUser), callback);
    }

    public Disposable getUserInfo(int idUser, APICallback<GlueUserData, String> callback) {
        return callGlue(calretecApi.getUserInfo(idUser), callback);
    }

    public Disposable updateUser(int idUser, UserUpdate userUpdate, APICallback<GlueUserData, String> callback) {
        return callGlue(calretecApi.updateUser(idUser, userUpdate), callback);
    }

    public Disposable oauthGlueGoogle(String type, OauthGoogleGluePayload payload, APICallback<GlueUserData, String> callback) {
        return callGlue(calretecApi.oauthGoogle(type, payload), callback);
    }

    public Disposable oauthGlueFacebook(String type, OauthGlueFacebookPayload payload, APICallback<GlueUserData, String> callback) {
        return callGlue(calretecApi.oauthFacebook(type, payload), callback);
    }

    //CONTENT
    public Disposable getFeatured(int isFeatured, String sort, APICallback<Response, String> callback) {
        // The content calls pass Response on as it arrives, with no GlueResult to unwrap.
        return call(calretecApi.getFeatured(isFeatured, sort), callback);
    }

    public Disposable getTrending(int limit, int periodValue, String idSchemas, APICallback<Response, String> callback) {
        return call(calretecApi.getTrending(limit, periodValue, idSchemas), callback);
    }

    /**
     * Here limit comes before offset, while getPlayer, getSearchPlayer and getPlayerDetail take
     * offset first. With a page size of 20, the third page is limit 20 and offset 40.
     */
    public Disposable getCategory(String fieldPath, int fieldValue, int limit, int offset, String idSchemas, APICallback<Response, String> callback) {
        return call(calretecApi.getCategory(fieldPath, fieldValue, limit, offset, idSchemas), callback);
    }

    public Disposable getPlayer(String idSchemas, String sort, int offset, int limit, APICallback<Response, String> callback) {
        return call(calretecApi.getPlayer(idSchemas, sort, offset, limit), callback);
    }

    /**
     * Searches published content (idSchemaStatus 1) through the v3 endpoint.
     */
    public Disposable getSearchPlayer(String idSchemas, int offset, int limit, String q, APICallback<Response, String> callback) {
        // The 1 is passed ahead of the caller's arguments, so callers cannot choose another
        // status.
        return call(calretecApi.getSearchPlayer(1, idSchemas, offset, limit, q), callback);
    }

    public Disposable getPlayerDetail(String ids, String sort, String include, int offset, int limit, APICallback<Response, String> callback) {
        return call(calretecApi.getPlayerDetail(ids, sort, include, offset, limit), callback);
    }

    public Disposable getProgramInfo(String id, String sort, APICallback<ResponseDetail, String> callback) {
        return call(calretecApi.getProgramInfo(id, sort), callback);
    }

    public Disposable getContinueWatching(String idUser, APICallback<ContinueWatchingResponse, String> callback) {
        // The user id is taken as text, the form that UserController.getUserID returns.
        return call(calretecApi.getContinueWatching(idUser), callback);
    }

    public Disposable getContentList(int id, APICallback<ContentList, String> callback) {
        // Among the content calls, only the content-list reply is wrapped in GlueResult;
        // getCategoryList passes its reply on directly.
        return callGlue(calretecApi.getContentList(id), callback);
    }

    public Disposable getCategoryList(APICallback<CategoryList, String> callback) {
        return call(calretecApi.getCategoryList(), callback);
    }

    public Disposable getGlueImage(String bucket, String folderName, APICallback<ResponseDynamic<GlueImage>, String> callback) {
        // The type argument fixes GlueImage as the element type, so Gson builds GlueImage objects
        // in data.
        return call(calretecApi.getGlueImage(bucket, folderName), callback);
    }

    //REPORTS
    public Disposable reportViewed(ReportContentView reportContentView, APICallback<Boolean, String> callback) {
        // Posts the view report to the main API and hands the Boolean reply to the callback as
        // sent.
        return call(calretecApi.reportViewed(reportContentView), callback);
    }

    public Disposable getContentAssetView(BodyContentAssetView body, APICallback<ContentAssetView, String> callback) {
        // Asset-view calls go through rtbgoslApi, not the main API, but share the same client and
        // so the same token header.
        return call(rtbgoslApi.getContentAssetView(body), callback);
    }

    public Disposable reportAssetView(ReportAssetView reportAssetView, APICallback<AssetView, String> callback) {
        return call(rtbgoslApi.reportAssetView(reportAssetView), callback);
    }

    /**
     * The journal reply has no body to read; it is closed and the call counts as done.
     */
    public Disposable reportAssetViewJournal(ReportAssetViewJournal journal, APICallback<Boolean, String> callback) {
        return call(rtbgoslApi.reportAssetViewJournal(journal).map(body -> {
            // The body is closed at once so that its connection is freed; the mapped true is what
            // the callback receives.
            body.close();
            return true;
        }), callback);
    }

    //FEEDBACK
    /**
     * The email goes in the form's second field; the reply page is closed unread and the callback
     * gets the number of entries sent.
     */
    public Disposable sendFeedback(String name, String comment, String email, APICallback<Integer, String> callback) {
        // The trailing 1 is a fixed argument that the caller cannot change.
        return call(ipsbApi.sendFeedback(name, email, comment, 1).map(body -> {
            body.close();
            // A successful post always yields 1, for the single entry sent per call; a failed post
            // reaches error instead.
            return 1;
        }), callback);
    }
}
