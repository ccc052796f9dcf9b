package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerPersistentData;

/**
 * The stored settings of a server: its home folder.
 */
public class JavaeePersistentData implements ApplicationServerPersistentData {
  public String HOME = "";
}
