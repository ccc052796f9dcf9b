package com.jetbrains.ls.requests;

public class PingRequest {
  public void setBuildNumber(java.lang.String a0) {
  }
}
