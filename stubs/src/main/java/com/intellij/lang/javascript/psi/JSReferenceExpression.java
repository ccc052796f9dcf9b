// Stand-in for the IDE host (JavaScript plug-in): a name used as an expression
package com.intellij.lang.javascript.psi;

public interface JSReferenceExpression extends JSExpression {
  String getReferenceName();
}
