package com.intellij.javaee.oss.agent;

import java.nio.file.Path;
import java.util.List;

/**
 * Creates the IDE-side proxy of a server agent whose classes come from the given libraries.
 */
public interface AgentProxyFactory {
  <T> T createProxy(List<Path> libraries, Class<T> agentInterface, String agentClassName) throws Exception;
}
