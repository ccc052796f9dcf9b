// Stand-in for the IDE host: Version
package com.intellij.ide.gdpr;

public class Version {
  private final int major;
  private final int minor;

  public Version() {
    this(0, 0);
  }

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }

  public boolean isUnknown() {
    return false;
  }
}
