/*
 * Provides a lazily created shared helper that reads an asset file into a string, turns newlines
 * into HTML line breaks, and pulls a user-facing message out of a failure. The two error methods
 * branch on the HttpException status code and parse the error body with Gson into a model class
 * chosen per code. They fall back to a fixed text or to the throwable's own message, and any
 * exception raised while parsing yields that exception's message instead.
 */
package com.calretec.bn.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.calretec.bn.models.ErrorData;
import com.calretec.bn.models.ErrorResponseGlue;
import com.calretec.bn.models.GlueErrorResponse;
import com.calretec.bn.models.LoginErrorResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Objects;

import retrofit2.HttpException;

public class Utils {

    private static Utils mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static Utils getInstance() {
        if (mInstance == null) {
            mInstance = new Utils();
        }
        return mInstance;
    }

    /**
     * Opens the named asset through the activity's AssetManager, reads as many bytes as the stream
     * reports available, and decodes them as UTF-8; if opening or reading throws IOException, the
     * method returns null.
     */
    public String loadJSONFromAsset(Activity mActivity , String fileName) {
        String json = null;
        try {

            InputStream is = mActivity.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Turns "a\nb" into "a<br />b" for HTML display; a null description gives an empty string, not
     * null.
     */
    public String getDisplayedDescription(String description) {
        if (description != null) {
            return description.replace("\n", "<br />");
        } else return "";
    }

    /**
     * For 500 it returns responseStatus.message, for 403 error.displayMessage, and for 401 the
     * message of the first entry in error.errors. Other codes, or a 401 whose errors list is
     * empty, return the fixed text; non-HTTP throwables return their own message.
     */
    public String getErrorMessage(Throwable throwable) {
        try {
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                if (exception.code() == 500) {
                    // requireNonNull throws NullPointerException when there is no error body, and
                    // the outer catch turns that into the exception's message.
                    String responseBody = Objects.requireNonNull(exception.response().errorBody()).string();
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        GlueErrorResponse errorResponse = gson.fromJson(responseBody, GlueErrorResponse.class);
                        return errorResponse.getResponseStatus().getMessage();
                    }
                }
                if (exception.code() == 403) {
                    String responseBody = Objects.requireNonNull(exception.response().errorBody()).string();
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        ErrorResponseGlue errorResponse = gson.fromJson(responseBody, ErrorResponseGlue.class);
                        return errorResponse.getError().getDisplayMessage();
                    }
                }
                if (exception.code() == 401) {
                    String responseBody = Objects.requireNonNull(exception.response().errorBody()).string();
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        LoginErrorResponse errorResponse = gson.fromJson(responseBody, LoginErrorResponse.class);
                        // Checking both null and size keeps get(0) from running on a missing or
                        // empty list; for example, a 401 body with "errors": [] falls through to
                        // the fixed text.
                        if (errorResponse.getError().getErrors() != null && errorResponse.getError().getErrors().size() > 0) {
                            return errorResponse.getError().getErrors().get(0).getMessage();
                        }
                    }
                }
                return "Could'nt get error message";
            } else if (throwable instanceof UnknownHostException) {
                return throwable.getMessage();
            } else if (throwable instanceof IOException) {
                return throwable.getMessage();
            } else
                return throwable.getMessage();
        } catch (Exception e) {
            return e.getMessage();
        }
    }


    /**
     * Follows the same flow as getErrorMessage, except that a 500 body is parsed as ErrorData and
     * its data field is returned; there is no 403 branch, so a 403 gets the fixed text.
     */
    public String getErrorDataMessage(Throwable throwable) {
        try {
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                if (exception.code() == 500) {
                    String responseBody = Objects.requireNonNull(exception.response().errorBody()).string();
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        ErrorData errorResponse = gson.fromJson(responseBody, ErrorData.class);
                        return errorResponse.getData();
                    }
                }

                if (exception.code() == 401) {
                    String responseBody = Objects.requireNonNull(exception.response().errorBody()).string();
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        LoginErrorResponse errorResponse = gson.fromJson(responseBody, LoginErrorResponse.class);
                        if (errorResponse.getError().getErrors() != null && errorResponse.getError().getErrors().size() > 0) {
                            return errorResponse.getError().getErrors().get(0).getMessage();
                        }
                    }
                }
                return "Could'nt get error message";
            } else if (throwable instanceof UnknownHostException) {
                return throwable.getMessage();
            } else if (throwable instanceof IOException) {
                return throwable.getMessage();
            } else
                return throwable.getMessage();
        } catch (Exception e) {
            // Any parsing or body-reading failure is reported through its message rather than
            // propagated to the caller.
            return e.getMessage();
        }
    }

}
