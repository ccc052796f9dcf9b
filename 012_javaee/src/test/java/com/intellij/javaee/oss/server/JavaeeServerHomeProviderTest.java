package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JavaeeServerHomeProviderTest {
  private static ApplicationServer server(String home) {
    JavaeePersistentData data = new JavaeePersistentData();
    data.HOME = home;
    return new ApplicationServer("server", data);
  }

  @Test
  void readsTheHomeFromTheServerOrItsModel() {
    assertEquals("/opt/server", new JavaeeServerHomeProvider(server("/opt/server")).getValue());
    JavaeeServerModel model = new JavaeeServerModel();
    model.setApplicationServer(server("/opt/other"));
    assertEquals("/opt/other", model.getHome());
    assertEquals(Path.of("/opt/other/bin/run.sh"), new JavaeeServerHomeProvider(model).getPathUnderHome("bin/run.sh"));
  }

  @Test
  void noServerDataGivesNoHome() {
    assertNull(new JavaeeServerModel().getHome());
    assertNull(new JavaeeServerHomeProvider(new ApplicationServer("server", null)).getValue());
  }
}
