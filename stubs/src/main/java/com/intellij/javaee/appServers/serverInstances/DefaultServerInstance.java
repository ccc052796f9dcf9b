// Stand-in for the IDE host: base server instance: keeps the process handler and the state listeners
package com.intellij.javaee.appServers.serverInstances;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;
import com.intellij.openapi.project.Project;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultServerInstance implements J2EEServerInstance {
  private final CommonModel myCommonModel;
  private final List<J2EEServerStateListener> myListeners = new CopyOnWriteArrayList<>();
  private ProcessHandler myProcessHandler;

  public DefaultServerInstance(CommonModel commonModel) {
    myCommonModel = commonModel;
  }

  @Override
  public void start(ProcessHandler processHandler) {
    myProcessHandler = processHandler;
  }

  public ProcessHandler getProcessHandler() {
    return myProcessHandler;
  }

  @Override
  public boolean connect() throws Exception {
    return isConnected();
  }

  /** Connected while the server's process runs. */
  @Override
  public boolean isConnected() {
    return myProcessHandler != null && !myProcessHandler.isProcessTerminated();
  }

  @Override
  public boolean isStopped() {
    return myProcessHandler != null && myProcessHandler.isProcessTerminated();
  }

  @Override
  public boolean isStarting() {
    return myProcessHandler != null && !myProcessHandler.isProcessTerminated() && !isConnected();
  }

  @Override
  public void shutdown() {
    if (myProcessHandler != null) myProcessHandler.destroyProcess();
  }

  public boolean isStartupScriptTerminatesAfterServerStartup(ExecutableObject startupScript) {
    return false;
  }

  @Override
  public CommonModel getCommonModel() {
    return myCommonModel;
  }

  @Override
  public AppServerIntegration getIntegration() {
    return myCommonModel.getIntegration();
  }

  @Override
  public Project getProject() {
    return myCommonModel.getProject();
  }

  @Override
  public void addServerListener(J2EEServerStateListener listener) {
    myListeners.add(listener);
  }

  public void fireServerListeners(J2EEServerEvent event) {
    for (J2EEServerStateListener listener : myListeners) {
      listener.serverStateChanged(event);
    }
  }

  protected void notifyBeforeDisconnect() {
    for (J2EEServerStateListener listener : myListeners) {
      listener.beforeDisconnect();
    }
  }
}
