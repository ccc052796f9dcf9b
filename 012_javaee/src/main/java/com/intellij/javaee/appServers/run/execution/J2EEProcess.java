package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.process.ProcessListener;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

/**
 * The process of a running server as its process-handler wrapper drives it.
 */
public interface J2EEProcess {
  void started();

  void terminate();

  CommonStrategy getCommonStrategy();

  void invokeTerminate();

  J2EEServerInstance getServerInstance();

  void startNotify();

  void addProcessListener(ProcessListener listener);

  void destroyProcess();
}
