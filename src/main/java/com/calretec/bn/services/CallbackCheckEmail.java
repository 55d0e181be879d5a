/*
 * Reports an email check as registered, not registered, or an error message.
 */
package com.calretec.bn.services;

public interface CallbackCheckEmail {
    void isRegistered();
    void notRegistered();
    void onError(String errorMessage);

}
