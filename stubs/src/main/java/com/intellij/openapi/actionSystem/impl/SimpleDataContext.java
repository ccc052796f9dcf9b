// Stand-in for the IDE host: SimpleDataContext
package com.intellij.openapi.actionSystem.impl;

public class SimpleDataContext {
  public static void getProjectContext(com.intellij.openapi.project.Project a0) {
  }
}
