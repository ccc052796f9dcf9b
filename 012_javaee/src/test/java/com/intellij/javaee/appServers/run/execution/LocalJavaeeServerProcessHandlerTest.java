package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.DefaultJ2EEServerEvent;
import com.intellij.javaee.appServers.serverInstances.DefaultServerInstance;
import com.intellij.javaee.test.Fixtures;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.SystemInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LocalJavaeeServerProcessHandlerTest {
  private static final class Handler extends LocalJavaeeServerProcessHandler {
    volatile boolean shutdownCalled;

    Handler(J2EEProcessHandlerHelper helper, OSProcessHandler startupHandler) {
      super(helper, startupHandler, false);
    }

    @Override
    protected void onBaseProcessTerminated() {
    }

    @Override
    public void shutdown() {
      shutdownCalled = true;
      myStartupHandler.destroyProcess();
    }
  }

  private static Handler handler(String integrationId, boolean kill, DefaultServerInstance instance, String script) throws Exception {
    OSProcessHandler startup = new OSProcessHandler(new ProcessBuilder("sh", "-c", script).start(), "sh");
    J2EEProcessHandlerWrapper wrapper = new J2EELocalProcessHandlerWrapper(instance, Fixtures.RUN, null, null);
    return new Handler(wrapper.createHelper(), startup);
  }

  private static CommonStrategy configuration(String integrationId, boolean kill) {
    return new CommonStrategy(new ProjectImpl("p", null), "server", Fixtures.integration(integrationId, kill), null, true);
  }

  private static StringBuffer collect(Handler handler) {
    StringBuffer output = new StringBuffer();
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        output.append(event.getText());
      }
    });
    return output;
  }

  @Test
  void answersNoToBatchPromptsOfJBossOnWindows() throws Exception {
    boolean wasWindows = SystemInfo.isWindows;
    SystemInfo.isWindows = true;
    try {
      Handler handler = handler("JBossIntegration", false, new DefaultServerInstance(configuration("JBossIntegration", false)),
                                "printf 'Terminate batch job (Y/N)?'; read a; echo \"got=$a\"; printf 'Continue (J/X)?'; read b; echo \"got2=$b\"");
      StringBuffer output = collect(handler);
      handler.startNotify();
      assertTrue(handler.waitFor(15_000), output.toString());
      Fixtures.waitUntil(() -> output.toString().contains("got2="));
      assertTrue(output.toString().contains("got=N"), output.toString());
      assertTrue(output.toString().contains("got2=X"), output.toString());
    }
    finally {
      SystemInfo.isWindows = wasWindows;
    }
  }

  @Test
  void leavesPromptsOfOtherIntegrationsUnanswered() throws Exception {
    Handler handler = handler("Tomcat", false, new DefaultServerInstance(configuration("Tomcat", false)),
                              "printf 'Terminate batch job (Y/N)?'; read a; echo \"got=[$a]\"");
    StringBuffer output = collect(handler);
    handler.startNotify();
    Fixtures.waitUntil(() -> output.toString().contains("(Y/N)?"));
    Thread.sleep(300);
    handler.myStartupHandler.getProcessInput().close();
    assertTrue(handler.waitFor(15_000));
    Fixtures.waitUntil(() -> output.toString().contains("got="));
    assertTrue(output.toString().contains("got=[]"), output.toString());
  }

  @Test
  void destroyRunsShutdownOnceStarted() throws Exception {
    Handler handler = handler("Test", true, new DefaultServerInstance(configuration("Test", true)) {
      @Override
      public boolean isStarting() {
        return false;
      }
    }, "sleep 30");
    handler.startNotify();
    handler.destroyProcess();
    assertTrue(handler.waitFor(15_000));
    assertTrue(handler.shutdownCalled);
  }

  @Test
  void destroyKillsTheProcessTreeWhileStarting() throws Exception {
    List<Object> events = new CopyOnWriteArrayList<>();
    DefaultServerInstance instance = new DefaultServerInstance(configuration("Test", true)) {
      @Override
      public boolean isStarting() {
        return true;
      }
    };
    instance.addServerListener(events::add);
    Handler handler = handler("Test", true, instance, "sleep 30 & wait");
    handler.startNotify();
    assertTrue(handler.canKillProcess());
    handler.destroyProcess();
    assertTrue(handler.waitFor(15_000));
    assertFalse(handler.shutdownCalled);
    assertTrue(events.stream().anyMatch(e -> ((DefaultJ2EEServerEvent)e).isKilled()));
  }
}
