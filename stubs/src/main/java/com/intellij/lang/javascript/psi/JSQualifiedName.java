// Stand-in for the IDE host (JavaScript plug-in): a dotted name such as a.b.C
package com.intellij.lang.javascript.psi;

public interface JSQualifiedName {
  String getQualifiedName();

  String getName();
}
