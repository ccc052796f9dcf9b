// Stand-in for the IDE host: Version
package com.intellij.ide.gdpr;

public class Version {
  public boolean isUnknown() {
    return false;
  }
}
