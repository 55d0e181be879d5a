/*
 * Error body carrying a single string field named data.
 */
package com.calretec.bn.models;

public class ErrorData {
  private String data;

  public ErrorData() {
  }

  public String getData() {
    return data;
  }
}
