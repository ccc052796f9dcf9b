// Stand-in for the IDE host: an SDK (a JDK) with its home.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.vfs.VirtualFile;

public interface Sdk {
  String getName();

  SdkTypeId getSdkType();

  String getHomePath();

  VirtualFile getHomeDirectory();

  String getVersionString();
}
