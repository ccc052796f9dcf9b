package com.intellij.ide.action.focus;

public class ServicePair {
  public ServicePair(com.intellij.ide.service.source.DataSource a0, com.intellij.ide.service.source.DataSession a1) {
  }
  public ServicePair(com.intellij.ide.service.source.CommandSource a0, com.intellij.common.session.Session a1) {
  }
}
