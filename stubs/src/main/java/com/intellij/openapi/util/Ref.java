// Stand-in for the IDE host: Ref
package com.intellij.openapi.util;

public class Ref {
  public boolean get() {
    return false;
  }
  public void set(java.lang.Object a0) {
  }
}
