// Stand-in for the IDE host: the build manager's keys
package com.intellij.compiler.server;

import com.intellij.openapi.util.Key;

public final class BuildManager {
  public static final Key<Boolean> ALLOW_AUTOMAKE = Key.create("RunConfiguration.BUILD_MANAGER_ALLOW_AUTOMAKE");

  private BuildManager() {
  }
}
