// Stand-in for the IDE host: the server part of an app-server run configuration
package com.intellij.javaee.appServers.run.configuration;

public interface ServerModel {
}
