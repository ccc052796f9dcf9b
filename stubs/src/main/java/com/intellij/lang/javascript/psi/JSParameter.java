// Stand-in for the IDE host (JavaScript plug-in): a function parameter
package com.intellij.lang.javascript.psi;

public interface JSParameter extends JSVariable {
}
