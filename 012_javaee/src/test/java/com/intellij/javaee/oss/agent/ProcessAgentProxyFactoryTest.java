package com.intellij.javaee.oss.agent;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.oss.server.JavaeeServerInstance;
import com.intellij.javaee.oss.server.JavaeePersistentData;
import com.intellij.javaee.oss.server.JavaeeServerModel;
import com.intellij.javaee.test.Fixtures;
import com.intellij.javaee.test.TestAgent;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.PathUtil;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ProcessAgentProxyFactoryTest {
  @TempDir Path home;

  static final class Server extends JavaeeServerInstance {
    volatile int disconnects;

    Server(CommonStrategy configuration) {
      super(configuration);
    }

    @Override
    protected boolean doConnect() {
      return true;
    }

    @Override
    protected void doDisconnect() {
      disconnects++;
    }
  }

  private ProjectImpl project;
  private Server server;

  private VendorSpecificAgent agent(String agentClassName) throws Exception {
    JavaeePersistentData data = new JavaeePersistentData();
    data.HOME = home.toString();
    JavaeeServerModel model = new JavaeeServerModel();
    model.setApplicationServer(new ApplicationServer("server", data));
    project = new ProjectImpl("p", home.toString());
    server = new Server(new CommonStrategy(project, "server", Fixtures.integration("Test", false), model, true));
    List<Path> libraries = List.of(Path.of(PathUtil.getJarPathForClass(TestAgent.class)),
                                   Path.of(PathUtil.getJarPathForClass(VendorSpecificAgent.class)));
    return new ProcessAgentProxyFactory(server).createProxy(libraries, VendorSpecificAgent.class, agentClassName);
  }

  private static AgentCallback callback(List<String> messages) {
    return new AgentCallback() {
      @Override public void debugEx(Exception x) { }
      @Override public void errorEx(Exception x) { }
      @Override public void debug(String message) { }
      @Override public void error(String message) { }
      @Override public void info(String message) { messages.add(message); }
      @Override public void fireUpdateDeploymentStatus() { }
    };
  }

  @Test
  void relaysAgentCallsToTheAgentProcess() throws Exception {
    VendorSpecificAgent agent = agent(TestAgent.class.getName());
    List<String> messages = new CopyOnWriteArrayList<>();
    ParametersMap parameters = new ParametersMap();
    parameters.put("domain", "d1");
    agent.init("127.0.0.1", 9990, "admin", "secret", parameters, callback(messages));
    assertEquals(List.of("init 127.0.0.1:9990 as admin d1"), messages);
    assertTrue(agent.connect());

    agent.destroy();
    Fixtures.waitUntil(() -> server.disconnects == 1);
    Disposer.dispose(project);
  }

  @Test
  void initFailsAtOnceWhenTheAgentProcessEnds() throws Exception {
    VendorSpecificAgent agent = agent("no.such.Agent");
    long start = System.nanoTime();
    assertThrows(RuntimeException.class, () -> agent.init("127.0.0.1", 9990, "admin", "secret", new ParametersMap(), callback(new CopyOnWriteArrayList<>())));
    assertTrue(System.nanoTime() - start < 10_000_000_000L);
    Disposer.dispose(project);
  }
}
