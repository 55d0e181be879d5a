/*
 * Reply holding a single status string, readable only through its getter.
 */
package com.calretec.bn.models;

public class FeedbackResponse {
  private String status;

  public FeedbackResponse() {
  }

  public String getStatus() {
    return status;
  }
}
