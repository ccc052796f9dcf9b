package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.projectRoots.impl.JavaAwareProjectJdkTableImpl;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Pair;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WslAwareJreSelectorTest {
  private static JavaeeServerModel model(String home) {
    JavaeePersistentData data = new JavaeePersistentData();
    data.HOME = home;
    JavaeeServerModel model = new JavaeeServerModel();
    model.setApplicationServer(new ApplicationServer("server", data));
    return model;
  }

  private static ProjectImpl project(String basePath, Sdk sdk) {
    ProjectImpl project = new ProjectImpl("p", basePath);
    ProjectRootManager.getInstance(project).setProjectSdk(sdk);
    return project;
  }

  @Test
  void aWslServerHomeOffersTheWslJavaHome() {
    WslAwareJreSelector selector = new WslAwareJreSelector(model("\\\\wsl$\\Ubuntu\\opt\\server"), project("/work/p", null));
    assertEquals("WSL", selector.getNameAndDescription().second);
    assertNull(selector.getVersion());
  }

  @Test
  void otherwiseTheProjectSdk() {
    Sdk sdk = JavaAwareProjectJdkTableImpl.getInstanceEx().getInternalJdk();
    WslAwareJreSelector selector = new WslAwareJreSelector(model("/opt/server"), project("/work/p", sdk));
    assertEquals(Pair.create(sdk.getName(), "project SDK"), selector.getNameAndDescription());
    assertEquals(sdk.getVersionString(), selector.getVersion());

    WslAwareJreSelector wslProject = new WslAwareJreSelector(model("\\\\wsl$\\Ubuntu\\opt\\server"), project("\\\\wsl$\\Ubuntu\\p", sdk));
    assertEquals(sdk.getName(), wslProject.getNameAndDescription().first);
  }
}
