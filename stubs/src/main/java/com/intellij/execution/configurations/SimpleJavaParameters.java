// Stand-in for the IDE host: what a plain java process is started with (main class, class path, VM parameters).
package com.intellij.execution.configurations;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathsList;

public class SimpleJavaParameters {
  private final PathsList classPath = new PathsList();
  private final ParametersList vmParameters = new ParametersList();
  private final ParametersList programParameters = new ParametersList();
  private String mainClass;
  private Sdk jdk;

  public PathsList getClassPath() {
    return classPath;
  }

  public ParametersList getVMParametersList() {
    return vmParameters;
  }

  public ParametersList getProgramParametersList() {
    return programParameters;
  }

  public String getMainClass() {
    return mainClass;
  }

  public void setMainClass(String mainClass) {
    this.mainClass = mainClass;
  }

  public Sdk getJdk() {
    return jdk;
  }

  public void setJdk(Sdk jdk) {
    this.jdk = jdk;
  }
}
