// Stand-in for the IDE host (JavaScript plug-in): a function parameter
package com.intellij.lang.javascript.psi.impl;

import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.JSParameter;
import com.intellij.lang.javascript.psi.JSType;
import javax.swing.Icon;

public class JSParameterImpl extends JSVariableImpl implements JSParameter {
  public JSParameterImpl(String name, JSType type) {
    super(name, type);
  }

  @Override
  public Icon getIcon(int flags) {
    return AllIcons.Nodes.Parameter;
  }
}
