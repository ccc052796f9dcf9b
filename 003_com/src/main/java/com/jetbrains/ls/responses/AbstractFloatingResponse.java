package com.jetbrains.ls.responses;

public class AbstractFloatingResponse {
  public com.jetbrains.ls.responses.ResponseCode getResponseCode() {
    return null;
  }
}
