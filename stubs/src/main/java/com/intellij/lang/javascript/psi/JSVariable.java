// Stand-in for the IDE host (JavaScript plug-in): a variable declaration
package com.intellij.lang.javascript.psi;

public interface JSVariable extends JSElementBase, JSTypeOwner {
}
