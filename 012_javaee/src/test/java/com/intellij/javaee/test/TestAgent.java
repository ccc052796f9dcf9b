package com.intellij.javaee.test;

import com.intellij.javaee.oss.agent.AgentCallback;
import com.intellij.javaee.oss.agent.AgentDeploymentCallback;
import com.intellij.javaee.oss.agent.AgentExtension;
import com.intellij.javaee.oss.agent.ParametersMap;
import com.intellij.javaee.oss.agent.VendorSpecificAgent;
import com.intellij.javaee.process.common.Base64EncodingUtil;
import java.io.File;

/** A vendor agent as an integration ships it; it runs in the agent process. */
public class TestAgent implements VendorSpecificAgent {
  private String myAddress;

  @Override
  public void init(String host, int port, String username, String password, ParametersMap initParameters, AgentCallback callback) {
    myAddress = host + ":" + port;
    callback.info(Base64EncodingUtil.encodeBase64("init " + myAddress + " as " + username + " " + initParameters.get("domain")));
  }

  @Override
  public void destroy() {
    myAddress = null;
  }

  @Override
  public void startDeploy(String archiveFileName, File archiveFile, ParametersMap parameterMap, AgentDeploymentCallback callback) {
  }

  @Override
  public void startUndeploy(String deploymentName, AgentDeploymentCallback callback) {
  }

  @Override
  public void updateDeploymentStatus(String deploymentName, AgentDeploymentCallback callback) {
  }

  @Override
  public boolean connect() {
    return myAddress != null;
  }

  @Override
  public void disconnect() {
  }

  @Override
  public AgentExtension getExtension() {
    return null;
  }
}
