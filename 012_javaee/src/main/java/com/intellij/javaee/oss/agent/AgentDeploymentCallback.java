package com.intellij.javaee.oss.agent;

/**
 * Receives the outcome of one deployment operation of an agent.
 */
public interface AgentDeploymentCallback {
}
