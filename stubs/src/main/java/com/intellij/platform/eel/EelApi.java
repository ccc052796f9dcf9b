// Stand-in for the IDE host: access to a described machine
package com.intellij.platform.eel;

public interface EelApi {
  EelDescriptor getDescriptor();
}
