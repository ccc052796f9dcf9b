package com.intellij.ide.client.session;

public class BaseItem extends com.intellij.ide.client.ClientItem {
  public BaseItem(com.intellij.ide.client.session.ProxyHost a0, com.intellij.ide.client.AppInfoProvider a1, long a2) {
  }
}
