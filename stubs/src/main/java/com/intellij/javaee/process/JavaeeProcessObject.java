// Stand-in for the app-server plug-in: marks objects served by the agent process
package com.intellij.javaee.process;

public interface JavaeeProcessObject {
}
