// Stand-in for the IDE host (JavaScript plug-in): a variable declaration
package com.intellij.lang.javascript.psi.impl;

import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.JSType;
import com.intellij.lang.javascript.psi.JSVariable;
import javax.swing.Icon;

public class JSVariableImpl extends JSElementBaseImpl implements JSVariable {
  public JSVariableImpl(String name, JSType type) {
    super(name, type);
  }

  @Override
  public Icon getIcon(int flags) {
    return AllIcons.Nodes.Variable;
  }
}
