// Stand-in for the IDE host (JavaScript plug-in): a function declaration
package com.intellij.lang.javascript.psi;

public interface JSFunction extends JSElementBase, JSTypeOwner {
  JSParameter[] getParameters();
}
