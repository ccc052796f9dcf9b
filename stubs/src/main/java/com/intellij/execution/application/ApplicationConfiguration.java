// Stand-in for the IDE host: a run configuration of a Java application.
package com.intellij.execution.application;

import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.configurations.RunConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApplicationConfiguration implements RunConfiguration, CommonJavaRunConfigurationParameters {
  private final String name;
  private String vmParameters;
  private final Map<String, String> envs = new LinkedHashMap<>();

  public ApplicationConfiguration(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getVMParameters() {
    return vmParameters;
  }

  public void setVMParameters(String vmParameters) {
    this.vmParameters = vmParameters;
  }

  @Override
  public Map<String, String> getEnvs() {
    return envs;
  }

  public void setEnvs(Map<String, String> envs) {
    this.envs.clear();
    this.envs.putAll(envs);
  }
}
