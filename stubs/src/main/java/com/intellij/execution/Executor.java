// Stand-in for the IDE host: a way to execute a configuration (run, debug, ...)
package com.intellij.execution;

public abstract class Executor {
  public abstract String getId();
}
