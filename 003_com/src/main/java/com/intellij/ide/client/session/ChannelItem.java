package com.intellij.ide.client.session;

public class ChannelItem extends com.intellij.ide.client.ClientItem {
  public ChannelItem(com.intellij.ide.client.AppInfoProvider a0, long a1, com.intellij.ide.client.session.ProxyHost a2, int a3) {
  }
}
