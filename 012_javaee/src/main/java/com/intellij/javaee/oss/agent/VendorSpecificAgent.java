package com.intellij.javaee.oss.agent;

import java.io.File;

/**
 * The calls the IDE makes on a server agent.
 */
public interface VendorSpecificAgent {
  void init(String host, int port, String username, String password, ParametersMap initParameters, AgentCallback callback)
    throws Exception;

  void destroy();

  void startDeploy(String archiveFileName, File archiveFile, ParametersMap parameterMap, AgentDeploymentCallback agentDeploymentCallback);

  void startUndeploy(String deploymentName, AgentDeploymentCallback agentDeploymentCallback);

  void updateDeploymentStatus(String deploymentName, AgentDeploymentCallback agentDeploymentCallback);

  boolean connect();

  void disconnect();

  AgentExtension getExtension();
}
