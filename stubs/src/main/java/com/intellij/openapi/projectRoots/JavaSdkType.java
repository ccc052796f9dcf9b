// Stand-in for the IDE host: marks java SDK kinds
package com.intellij.openapi.projectRoots;

public interface JavaSdkType {
}
