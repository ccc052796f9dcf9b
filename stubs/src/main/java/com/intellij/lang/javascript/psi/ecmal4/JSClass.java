// Stand-in for the IDE host (JavaScript plug-in): a class declaration
package com.intellij.lang.javascript.psi.ecmal4;

import com.intellij.lang.javascript.psi.JSElementBase;

public interface JSClass extends JSElementBase {
}
