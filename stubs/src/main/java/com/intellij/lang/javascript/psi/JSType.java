// Stand-in for the IDE host (JavaScript plug-in): a JavaScript type
package com.intellij.lang.javascript.psi;

public interface JSType {
  String getTypeText();
}
