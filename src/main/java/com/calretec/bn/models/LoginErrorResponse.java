/*
 * Wraps the error object of a failed login reply under a single error field.
 */
package com.calretec.bn.models;

public class LoginErrorResponse {

    private ErrorResponse error;

    public ErrorResponse getError() {
        return error;
    }
}
