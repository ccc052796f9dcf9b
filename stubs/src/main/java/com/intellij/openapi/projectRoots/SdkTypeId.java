// Stand-in for the IDE host: the kind of an SDK.
package com.intellij.openapi.projectRoots;

public interface SdkTypeId {
  String getName();
}
