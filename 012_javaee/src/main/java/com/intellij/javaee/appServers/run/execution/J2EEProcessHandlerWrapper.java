package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.util.Key;
import java.io.OutputStream;
import org.jetbrains.annotations.NotNull;

/**
 * The process handler the run shows: it starts the server process, forwards its output and ends with it.
 */
public abstract class J2EEProcessHandlerWrapper extends ProcessHandler {
  private final J2EEServerInstance myServerInstance;
  private final CommonStrategy myConfiguration;
  private volatile J2EEProcess myProcess;

  protected J2EEProcessHandlerWrapper(J2EEServerInstance serverInstance, CommonStrategy configuration) {
    myServerInstance = serverInstance;
    myConfiguration = configuration;
  }

  public J2EEServerInstance getServerInstance() {
    return myServerInstance;
  }

  public CommonStrategy getCommonStrategy() {
    return myConfiguration;
  }

  public J2EEProcess getProcess() {
    return myProcess;
  }

  public J2EEProcessHandlerHelper createHelper() {
    return new J2EEProcessHandlerHelper(this);
  }

  /** The server instance follows this handler from now on. */
  public void connectToProcess() {
    myServerInstance.start(this);
  }

  protected abstract J2EEProcess startProcess() throws ExecutionException;

  @Override
  public void startNotify() {
    super.startNotify();
    try {
      J2EEProcess process = startProcess();
      myProcess = process;
      process.addProcessListener(new ProcessListener() {
        @Override
        public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
          notifyTextAvailable(event.getText(), outputType);
        }
      });
      process.startNotify();
    }
    catch (ExecutionException e) {
      notifyTextAvailable(e.getMessage() + "\n", ProcessOutputTypes.STDERR);
      notifyProcessTerminated(1);
    }
  }

  void onTerminated(int exitCode) {
    notifyProcessTerminated(exitCode);
  }

  @Override
  protected void destroyProcessImpl() {
    J2EEProcess process = myProcess;
    if (process != null) {
      process.destroyProcess();
    }
    else {
      notifyProcessTerminated(0);
    }
  }

  @Override
  protected void detachProcessImpl() {
    destroyProcessImpl();
  }

  @Override
  public boolean detachIsDefault() {
    return false;
  }

  @Override
  public OutputStream getProcessInput() {
    return null;
  }
}
