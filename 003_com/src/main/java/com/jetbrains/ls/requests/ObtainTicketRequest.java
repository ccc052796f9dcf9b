package com.jetbrains.ls.requests;

public class ObtainTicketRequest {
  public ObtainTicketRequest(long a0, java.lang.String a1, int a2, int a3, boolean a4, java.lang.String a5, java.lang.String a6, java.lang.String a7, java.lang.String a8) {
  }
  public void setBuildNumber(java.lang.String a0) {
  }
}
