// Stand-in for the IDE host (JavaScript plug-in): an element with a declared type
package com.intellij.lang.javascript.psi;

public interface JSTypeOwner extends JSElement {
  JSType getJSType();
}
