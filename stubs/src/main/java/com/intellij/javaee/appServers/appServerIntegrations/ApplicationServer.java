// Stand-in for the IDE host: a configured application server with its stored settings
package com.intellij.javaee.appServers.appServerIntegrations;

public class ApplicationServer {
  private final String myName;
  private final ApplicationServerPersistentData myPersistentData;

  public ApplicationServer(String name, ApplicationServerPersistentData persistentData) {
    myName = name;
    myPersistentData = persistentData;
  }

  public String getName() {
    return myName;
  }

  public ApplicationServerPersistentData getPersistentData() {
    return myPersistentData;
  }
}
