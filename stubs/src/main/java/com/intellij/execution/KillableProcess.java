// Stand-in for the IDE host: a process that can be killed by force
package com.intellij.execution;

public interface KillableProcess {
  boolean canKillProcess();

  void killProcess();
}
