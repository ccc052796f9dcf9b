// Stand-in for the IDE host (JavaScript plug-in): an expression
package com.intellij.lang.javascript.psi;

public interface JSExpression extends JSElement {
}
