package com.intellij.ide.activation;

public class NotificationSpec extends com.intellij.ide.inproduct.remote.InProductNotification {
  public NotificationSpec(com.intellij.ide.inproduct.remote.NotificationKind a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.util.List a4) {
  }
}
