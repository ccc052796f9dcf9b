// Stand-in for the IDE host: an action that frontend and backend merge under one id.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionWithMergeId {
  String getMergeId();
}
