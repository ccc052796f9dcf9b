// Stand-in for the IDE host: the data an action event carries, by data-id.
package com.intellij.openapi.actionSystem;

@FunctionalInterface
public interface DataContext {
  DataContext EMPTY_CONTEXT = dataId -> null;

  Object getData(String dataId);
}
