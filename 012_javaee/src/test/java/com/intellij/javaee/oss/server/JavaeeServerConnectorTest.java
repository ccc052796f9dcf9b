package com.intellij.javaee.oss.server;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerEvent;
import com.intellij.javaee.test.Fixtures;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.impl.ProjectImpl;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JavaeeServerConnectorTest {
  /** The server process as the run shows it; the test ends it. */
  static final class Process extends ProcessHandler {
    void end() {
      notifyProcessTerminated(0);
    }

    @Override
    protected void destroyProcessImpl() {
      end();
    }

    @Override
    protected void detachProcessImpl() {
      end();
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

  /** An integration's connector. */
  static final class Connector extends JavaeeServerConnector {
    volatile boolean accept = true;
    int connects;
    int disconnects;
    final List<J2EEServerEvent> events = new CopyOnWriteArrayList<>();
    final List<Boolean> onEdt = new CopyOnWriteArrayList<>();

    Connector(boolean local) {
      super(new CommonStrategy(new ProjectImpl("p", null), "server", Fixtures.integration("Test", false), null, local));
      addServerListener(event -> {
        events.add(event);
        onEdt.add(SwingUtilities.isEventDispatchThread());
      });
    }

    @Override
    protected boolean doConnect() {
      connects++;
      return accept;
    }

    @Override
    protected void doDisconnect() {
      disconnects++;
    }
  }

  private static void flushEdt() {
    ApplicationManager.getApplication().invokeAndWait(() -> { });
  }

  @Test
  void goesFromStartingToRunningToStoppingToStopped() throws Exception {
    Connector connector = new Connector(true);
    Process process = new Process();
    connector.start(process);

    assertTrue(connector.isStarting());
    assertFalse(connector.connect());
    assertTrue(connector.isConnected());
    assertTrue(connector.isConnected());
    assertEquals(1, connector.connects);
    assertFalse(connector.isStarting());
    flushEdt();
    assertTrue(connector.events.get(0).isConnected());
    assertEquals(List.of(true), connector.onEdt);

    connector.shutdown();
    assertEquals(1, connector.disconnects);
    assertTrue(connector.isConnected());
    assertFalse(connector.isStopped());
    flushEdt();
    assertTrue(connector.events.get(1).isDisconnected());

    process.end();
    assertEquals(1, connector.disconnects);
    assertFalse(connector.isConnected());
    assertTrue(connector.isStopped());
  }

  @Test
  void aRefusedRemoteConnectDisconnects() throws Exception {
    Connector connector = new Connector(false);
    connector.accept = false;
    connector.start(new Process());
    assertFalse(connector.connect());
    assertEquals(1, connector.disconnects);
    assertFalse(connector.isStarting());
  }

  @Test
  void processEndBeforeConnectStopsWithoutConnecting() {
    Connector connector = new Connector(true);
    Process process = new Process();
    connector.start(process);
    process.end();
    assertFalse(connector.isConnected());
    assertTrue(connector.isStopped());
    assertEquals(0, connector.connects);
  }
}
