package com.intellij.ide.service.core;

public class DefaultDataProvider extends com.intellij.ide.service.core.DataProvider {
  public DefaultDataProvider(com.intellij.ide.service.source.SourceModel a0, com.intellij.ide.service.source.SourceOptions a1) {
  }
}
