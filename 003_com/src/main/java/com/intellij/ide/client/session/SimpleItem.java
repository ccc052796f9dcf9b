package com.intellij.ide.client.session;

public class SimpleItem extends com.intellij.ide.client.ClientItem {
  public SimpleItem(long a0, com.intellij.ide.client.AppInfoProvider a1, com.intellij.ide.client.session.ProxyHost a2) {
  }
}
