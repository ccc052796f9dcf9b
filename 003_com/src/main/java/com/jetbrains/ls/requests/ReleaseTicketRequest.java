package com.jetbrains.ls.requests;

public class ReleaseTicketRequest {
  public ReleaseTicketRequest(long a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6) {
  }
  public void setBuildNumber(java.lang.String a0) {
  }
}
