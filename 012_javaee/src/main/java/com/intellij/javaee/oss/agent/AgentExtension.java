package com.intellij.javaee.oss.agent;

/**
 * Vendor-specific additions an agent may offer.
 */
public interface AgentExtension {
}
