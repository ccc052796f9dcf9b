// Stand-in for the IDE host: the stored settings of a configured application server
package com.intellij.javaee.appServers.appServerIntegrations;

public interface ApplicationServerPersistentData {
}
