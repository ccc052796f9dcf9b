// Stand-in for the IDE host: a configured SDK
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  SdkTypeId getSdkType();

  String getHomePath();

  String getVersionString();
}
