package com.intellij.ide.client.session;

public class ServiceItem extends com.intellij.ide.client.ClientItem {
  public ServiceItem(long a0, com.intellij.ide.client.AppInfoProvider a1, int a2) {
  }
}
