/*
 * Tracks a server instance's connection through STARTING, RUNNING, STOPPING and STOPPED states,
 * leaving the real connect and disconnect work to the subclass hooks doConnect and doDisconnect. A
 * local run configuration only runs initConnect and reports not connected. A remote one runs
 * initConnect, then checkConnect, and disconnects on failure. Each isConnected call goes through
 * checkConnect, which moves STARTING to RUNNING once doConnect succeeds. Disconnect, whether
 * called directly, from shutdown or on process termination, moves the state to STOPPING. All state
 * changes except STOPPING to STOPPED happen under myConnectingLock.
 */
package com.intellij.javaee.oss.server;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.serverInstances.DefaultJ2EEServerEvent;
import com.intellij.javaee.appServers.serverInstances.DefaultServerInstance;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;

import org.jetbrains.annotations.NotNull;

public abstract class JavaeeServerConnector
extends DefaultServerInstance
{
  /**
   * Stays STARTING until doConnect succeeds or disconnect runs; no code path returns the state to
   * STARTING or RUNNING once it reaches STOPPING.
   */
  private JavaeeServerState myState = JavaeeServerState.STARTING;
  private final Object myConnectingLock = new Object();

  public JavaeeServerConnector( CommonModel runConfiguration )
  {
    super( runConfiguration );
  }

  @Override
  public void start( ProcessHandler processHandler )
  {
    super.start( processHandler );
    processHandler.addProcessListener( new ProcessListener()
    {
      @Override
      public void processTerminated( @NotNull ProcessEvent event )
      {
        // When the server process ends, the state moves to STOPPING unless it is already stopping
        // or stopped.
        disconnect();
      }
    } );
  }

  @Override
  public boolean connect()
    throws Exception
  {
    return getCommonModel().isLocal() ? connectLocal() : connectRemote();
  }

  private boolean connectLocal()
    throws Exception
  {
    initConnect();
    // A local connect always reports false here, whatever initConnect does.
    return false;
  }

  private boolean connectRemote()
    throws Exception
  {
    boolean result = false;
    try {
      initConnect();

      result = checkConnect();

      return result;
    }
    finally {
      // The finally block also covers exceptions: if initConnect or checkConnect throws, result is
      // still false, so disconnect runs before the exception propagates.
      if( !result ) {
        disconnect();
      }
    }
  }

  protected void initConnect()
    throws Exception
  {
    // to be overridden
  }

  protected boolean ping()
  {
    return super.isConnected();
  }

  private boolean checkConnect()
  {
    if( !ping() ) {
      // An unreachable server after disconnect completes the move from STOPPING to STOPPED, which
      // makes isStopped true.
      if( isStopping() ) {
        myState = JavaeeServerState.STOPPED;
      }
      return false;
    }

    synchronized( myConnectingLock ) {
      switch( myState ) {
        case RUNNING:
          return true;

        case STOPPED:
          return false;

        case STOPPING:
          return true;

        // Reached only in STARTING. A failed doConnect leaves the state unchanged, so the next
        // call tries again.
        default:
          if( !doConnect() ) {
            return false;
          }
          myState = JavaeeServerState.RUNNING;
      }
    }

    ApplicationManager.getApplication().invokeLater(
      () -> {
        // The state may change before this queued task runs, so it is rechecked here.
        if( !isRunning() ) {
          return;
        }
        fireServerListeners( new DefaultJ2EEServerEvent( true, false ) );
      },
      ModalityState.any()
    );
    return true;
  }

  @Override
  public final boolean isConnected()
  {
    return checkConnect();
  }

  @Override
  public final void shutdown()
  {
    notifyBeforeDisconnect();
    disconnect();
    ApplicationManager.getApplication().invokeLater(
      () -> fireServerListeners( new DefaultJ2EEServerEvent( false, true ) ),
      ModalityState.any() );
  }

  @Override
  public final boolean isStopped()
  {
    return super.isStopped() || myState == JavaeeServerState.STOPPED;
  }

  @Override
  public final boolean isStarting()
  {
    return myState == JavaeeServerState.STARTING;
  }

  protected final boolean isRunning()
  {
    return myState == JavaeeServerState.RUNNING;
  }

  private boolean isStopping()
  {
    return myState == JavaeeServerState.STOPPING;
  }

  public void disconnect()
  {
    synchronized( myConnectingLock ) {
      // This guard lets doDisconnect run at most once per instance, because the state never leaves
      // STOPPING or STOPPED.
      if( isStopped() || isStopping() ) {
        return;
      }

      doDisconnect();

      // This is set after doDisconnect, so if doDisconnect throws, the state is left unchanged.
      myState = JavaeeServerState.STOPPING;
    }
  }

  protected abstract boolean doConnect();

  protected abstract void doDisconnect();

}
