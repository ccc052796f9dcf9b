// Stand-in for the IDE host: JCEF string holder
package org.cef.misc;

public class StringRef {
  private String value;

  public String get() {
    return value;
  }

  public void set(String value) {
    this.value = value;
  }
}
