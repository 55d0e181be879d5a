package com.calretec.bn.models;

import java.util.List;

/**
 * An error body: a message for display, and the single errors behind it, each of the same shape.
 */
public class ErrorResponse {
    private String message;
    private String displayMessage;
    private List<ErrorResponse> errors;

    public String getMessage() {
        return message;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<ErrorResponse> getErrors() {
        return errors;
    }
}
