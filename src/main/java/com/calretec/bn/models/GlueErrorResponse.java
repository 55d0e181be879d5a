/*
 * Error wrapper whose capitalized ResponseStatus field holds a GlueResponseStatus.
 */
package com.calretec.bn.models;

public class GlueErrorResponse {
  private GlueResponseStatus ResponseStatus;

  public GlueErrorResponse() {
  }

  public GlueResponseStatus getResponseStatus() {
    return ResponseStatus;
  }
}
